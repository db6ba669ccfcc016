/*
 * Renders TYPE_FOUR rows of RoomLeaseAdapter with the service_room_empty_layout layout.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.service.R

class RoomLeaseEmptyProvider : BaseItemProvider<RoomLeaseBean, BaseViewHolder>() {

    override fun layout(): Int = R.layout.service_room_empty_layout

    override fun viewType(): Int = RoomLeaseAdapter.TYPE_FOUR

    /**
     * Nothing is bound here; the row shows the inflated layout as it is, independent of the bean
     * and position.
     */
    override fun convert(helper: BaseViewHolder?, data: RoomLeaseBean?, position: Int) {

    }
}
