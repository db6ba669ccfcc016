/*
 * Fills each rejected-application row with the record's order number, address name, car number and
 * apply time.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.RejectedRecordBean
import com.galmera.cloud.power.park.R

/**
 * desc   : 申请驳回记录列表适配器
 */
class RejectedRecordAdapter(datas: MutableList<RejectedRecordBean>) :
        BaseQuickAdapter<RejectedRecordBean, BaseViewHolder>(R.layout.park_list_rejected_record, datas) {

    override fun convert(helper: BaseViewHolder?, item: RejectedRecordBean?) {
        // Returns without touching the views when either argument is null, so a recycled row keeps
        // the text from its previous binding.
        if (helper == null || item == null) return

        helper.setText(R.id.noTV, item.orderNo)
        helper.setText(R.id.addressTV, item.addressName)
        helper.setText(R.id.carNO, item.carNo)
        helper.setText(R.id.mTimeTV, item.applyTime)

    }
}
