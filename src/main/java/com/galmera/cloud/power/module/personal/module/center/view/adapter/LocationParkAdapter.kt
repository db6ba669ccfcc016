/*
 * Binds LocationParkBean entries to rows of the park layout, putting each entry's project name
 * into the tv_letter view.
 */
package com.galmera.cloud.power.module.personal.module.center.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.profile.R

class LocationParkAdapter(data: MutableList<LocationParkBean>) :
    BaseQuickAdapter<LocationParkBean, BaseViewHolder>(R.layout.personal_list_location_park, data) {

    override fun convert(helper: BaseViewHolder?, item: LocationParkBean?) {
        // Only projectName is shown; no other field of the bean reaches the row.
        helper?.setText(R.id.tv_letter, item?.projectName)
    }
}
