/*
 * Binds a list of project entries to rows of the history location layout, showing each entry's
 * project name in a single text view.
 */
package com.galmera.cloud.power.module.personal.module.center.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.profile.R

class HistoryChooseListAdapter(data: MutableList<LocationParkBean.ProjectsBean>) :
    BaseQuickAdapter<LocationParkBean.ProjectsBean, BaseViewHolder>(R.layout.personal_adapter_history_location, data) {

    override fun convert(helper: BaseViewHolder?, item: LocationParkBean.ProjectsBean?) {
        // The ?. calls skip binding entirely when the holder is null.
        helper?.setText(R.id.locationName, item?.projectName)
    }
}
