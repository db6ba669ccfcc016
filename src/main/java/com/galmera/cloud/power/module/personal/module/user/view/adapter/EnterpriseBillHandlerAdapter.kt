/*
 * Binds one monthly enterprise bill summary per row: the month heading, the number of expenses,
 * the formatted receivable total and a status icon.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.utils.MoneyUtil

class EnterpriseBillHandlerAdapter(datas: List<BusinessBillListBeanV2>) :
    BaseQuickAdapter<BusinessBillListBeanV2, BaseViewHolder>(R.layout.adapter_enterprise_bill, datas) {
    override fun convert(helper: BaseViewHolder?, item: BusinessBillListBeanV2?) {
            helper?.run {
                setText(R.id.tvMonth,"${item?.payEndDateMonth}月账单")
                // A null bill count is shown as 1.
                setText(R.id.mNumbTv,String.format("共有%d笔支出",item?.billnum?:1))
                // A null receivable amount is formatted as 0.
                setText(R.id.tvTotalMoney, MoneyUtil.format2(item?.receivableAmount?:0))
                // Only a receiveStatus of exactly 10 picks the no-settlement icon; any other
                // value, or a null item, gets the gray icon.
                if (item?.run {  this.receiveStatus == 10 } == true){
                    setImageResource(R.id.mStatus, R.mipmap.business_no_settlement)
                }else{
                    setImageResource(R.id.mStatus, R.mipmap.business_pay_gray_icon)
                }
            }
    }

}
