/*
 * Binds recent payment beans to a list row by copying parking address, car licence, entry time,
 * exit time and payment amount into five text views.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.RecentPaymentBean
import com.galmera.cloud.power.park.R

/**
 * 最近缴费列表适配器
 */
class RecentPaymentAdapter(data: MutableList<RecentPaymentBean>?) :
        BaseQuickAdapter<RecentPaymentBean, BaseViewHolder>(R.layout.park_list_recent_payment
                , data) {
    override fun convert(helper: BaseViewHolder?, item: RecentPaymentBean?) {
        // Each setText returns the holder, so the chain continues. A null item sets all five texts
        // to null instead of skipping the bind.
        helper?.setText(R.id.mTitleTv, item?.parkingAddress)
                ?.setText(R.id.mCarLicenseTv, item?.carLicense)
                ?.setText(R.id.mEnterTimeTv, item?.entryTime)
                ?.setText(R.id.mExitTimeTv, item?.exitTime)
                ?.setText(R.id.mAmountTv, item?.paymentAmount)
    }
}
