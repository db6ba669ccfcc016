/*
 * Binds past parking coupons, as MineParkingCouponBean items, to rows inflated from
 * park_list_mine_history_parking_coupon, showing the list given to the constructor.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.park.R

class MineHistoryParkingCouponAdapter(datas: List<MineParkingCouponBean>) : BaseQuickAdapter<MineParkingCouponBean, BaseViewHolder>(R.layout.park_list_mine_history_parking_coupon, datas) {
    override fun convert(helper: BaseViewHolder?, item: MineParkingCouponBean?) {

    }

}
