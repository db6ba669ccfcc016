/*
 * Binds monthly bill summaries to quick-adapter rows. Each row gets a month label, a payment
 * count, the amount due, three sub-cells and a settlement icon chosen from the bill's status. Taps
 * on the card view are registered as child clicks, so the hosting screen handles them through the
 * adapter's child-click listener.
 */
package com.galmera.cloud.power.module.business.module.bill.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.BusinessBillDataBean
import com.galmera.cloud.utils.MoneyUtil

class BusinessBillListAdapter(
    datas: ArrayList<BusinessBillDataBean>
) : BaseQuickAdapter<BusinessBillDataBean, BaseViewHolder>(
    R.layout.business_list_business_bill_list, datas
) {

    override fun convert(helper: BaseViewHolder?, item: BusinessBillDataBean?) {
        if (item == null) return
        helper?.apply {

            addOnClickListener(R.id.mCardView)

            setText(R.id.mMonthBillTV, "${item.payEndDateMonth}月账单")

            setText(R.id.mTotalPayCountTV, "共有${item.billnum}笔支出")

            setText(R.id.mToPayTotalTV, MoneyUtil.format2(item.receivableAmount))

            // The rent, fee and expense cells reuse one inner layout, so each cell is found by its
            // own id before its bottom text view is set.
            getView<View>(R.id.mRentTV).apply {
                findViewById<TextView>(R.id.mBottomTv).text = MoneyUtil.format2(item.realRentFeeVal.toDouble())
            }

            getView<View>(R.id.mFeeTV).apply {
                findViewById<TextView>(R.id.mBottomTv).text = MoneyUtil.format2(item.realPropertyFeeVal.toDouble())
            }

            getView<View>(R.id.mExpensesTV).apply {
                findViewById<TextView>(R.id.mBottomTv).text = "0.00"
            }

            getView<ImageView>(R.id.mIsPayIV).apply {
                // Status 10 shows the not-settled image, and every other value shows the grey paid
                // icon.
                if (item.receiveStatus == 10) {
                    setImageResource(R.mipmap.business_no_settlement)
                } else {
                    setImageResource(R.mipmap.business_pay_gray_icon)
                }
            }
        }

    }
}
