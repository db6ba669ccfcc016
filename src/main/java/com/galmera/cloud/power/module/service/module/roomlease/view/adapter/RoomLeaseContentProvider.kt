/*
 * Renders TYPE_TWO rows of RoomLeaseAdapter with the service_list_recommend_tv layout.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.service.R

class RoomLeaseContentProvider : BaseItemProvider<RoomLeaseBean, BaseViewHolder>() {

    override fun layout(): Int = R.layout.service_list_recommend_tv

    override fun viewType(): Int = RoomLeaseAdapter.TYPE_TWO

    /**
     * Binds nothing, so every row of this type shows the layout exactly as inflated, whatever its
     * bean holds.
     */
    override fun convert(
        helper: BaseViewHolder?,
        data: RoomLeaseBean?,
        position: Int
    ) {
    }

}
