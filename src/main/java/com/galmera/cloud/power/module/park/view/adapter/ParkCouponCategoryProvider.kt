/*
 * Draws category header rows, view type 0, in the parking coupon list, showing the category name
 * followed by its coupon count.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.park.R

class ParkCouponCategoryProvider(datas: List<MineParkingCouponBean>) : BaseItemProvider<MineParkingCouponBean, BaseViewHolder>() {
    public override fun layout() = R.layout.park_parking_coupon_category_title_layout


    public override fun convert(helper: BaseViewHolder?, data: MineParkingCouponBean?, position: Int) {
        helper?.let {
            // Category "A" with couponNum 3 gives "A(3张)"; a null field prints as the text null.
            it.setText(R.id.mCategoryParkingCouponTv, ("${data?.categoryName}(" + "${data?.couponNum}" + "张" + ")"))
        }
    }

    override fun viewType() = 0
}
