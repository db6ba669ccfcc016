/*
 * Binds tenement bill records to list rows, showing the push date, the usage cost with a yuan
 * suffix, the receiver name and the billing period written as start date 至 end date.
 */
package com.galmera.cloud.power.module.business.module.bill.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.powerl.entity.bean.ChnstoneTenementBean
import com.galmera.cloud.utils.MoneyUtil

class ChnstoneTenementAdapter(
    datas: List<ChnstoneTenementBean>
) : BaseQuickAdapter<ChnstoneTenementBean, BaseViewHolder>(
    R.layout.list_chnstone_tenement, datas
) {
    override fun convert(helper: BaseViewHolder, item: ChnstoneTenementBean?) {
        // A null record is skipped, and a missing usage cost is formatted as 0.0 instead of
        // failing.
        item?.let { data ->
            helper.setText(R.id.mTopDate, data.pushDate)
                .setText(R.id.mPrepayData, "${MoneyUtil.format2(data.usageCost ?: 0.0)}元")
                .setText(R.id.mAccountData, data.receiveName.toString())
                .setText(R.id.mBillData, "${data.startDate}至${data.endDate}")
        }
    }
}
