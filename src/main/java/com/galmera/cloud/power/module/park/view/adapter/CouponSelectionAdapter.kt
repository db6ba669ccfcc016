/*
 * Binds CouponSelectionBean items into rows inflated from park_list_coupon_selection, showing the
 * list passed to the constructor through the base quick adapter's single-layout handling.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.CouponSelectionBean
import com.galmera.cloud.power.park.R

class CouponSelectionAdapter(datas: List<CouponSelectionBean>) : BaseQuickAdapter<CouponSelectionBean, BaseViewHolder>(R.layout.park_list_coupon_selection, datas) {
    override fun convert(helper: BaseViewHolder?, item: CouponSelectionBean?) {

    }
}
