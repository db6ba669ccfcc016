/*
 * Fills the simplest bill row, view type 2, which has only the count badge, the month heading and
 * the receivable total. The steps match the other bill providers with two differences: the total
 * is formatted straight from the number with no string fallback, and no fee cells are bound.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.BillListBean
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import com.galmera.cloud.utils.MoneyUtil
import java.util.Date

class EnterpriseBillThreeProvider : BaseItemProvider<EnterpriseAdapterBean<BillListBean>, BaseViewHolder>() {

    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.personal_item_enterprise_bill_three

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, data: EnterpriseAdapterBean<BillListBean>?, position: Int) {
        val bill = data?.data
        helper?.let {
            val mNumbTv = it.getView<TextView>(R.id.mNumbTv)
            initNumbShape(mNumbTv)

            val payEndDateMonth = bill?.payEndDateMonth
            // With no positive payEndDateMonth, the heading uses the current month. Otherwise the
            // modulo below keeps the last two digits, so 7 stays "7" and 202411 becomes "11".
            var month = DateUtils.getMonth(Date())
            payEndDateMonth?.let { pay ->
                if (pay > 0) {
                    month = ("${pay * 1 % 100}")
                }
            }
            // A null billnum displays as one expense, not zero.
            val numb = bill?.billnum ?: 1
            mNumbTv.text = String.format("共有%d笔支出", numb)
            it.setText(R.id.tvMonth, "${month}月账单")

            it.setText(R.id.tvTotalMoney, MoneyUtil.format2(bill?.receivableAmount ?: 0.0))
        }
    }

    private fun initNumbShape(mNumbTv: TextView?) {
        mNumbTv?.let {
            // Pressed colors equal the normal ones, so the badge does not change when touched. The
            // background is the text color with a 0x19 alpha byte in front, which gives a faint
            // tint.
            val stateConfig = StateConfig.newBuilder()
                .setNormalBackgroundColor(Color.parseColor("#196890F9"))
                .setPressedBackgroundColor(Color.parseColor("#196890F9"))
                .setPressedTextColor(Color.parseColor("#6890F9"))
                .setNormalTextColor(Color.parseColor("#6890F9"))
                .setRadius(2f).build()
            mNumbTv.setState(stateConfig)
        }
    }
}
