/*
 * Fills one bill row for view type 0. The row has a styled count badge, a month heading, the
 * receivable total and three fee cells. convert takes the BillListBean out of its wrapper and
 * styles the badge with initNumbShape. It then passes every amount through covertDoubleStr, which
 * formats numeric text and leaves anything else as it came.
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
import com.galmera.cloud.power.ui.CustomAutoTopBottomView
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import com.galmera.cloud.utils.MoneyUtil
import java.util.Date

class EnterpriseBillOneProvider : BaseItemProvider<EnterpriseAdapterBean<BillListBean>, BaseViewHolder>() {

    /**
     * The hosting multi-type adapter sends items of type 0 to this provider. The Two and Three
     * providers take types 1 and 2, so the three values must stay distinct.
     */
    override fun viewType(): Int = 0

    override fun layout(): Int = R.layout.personal_item_enterprise_bill_one

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, data: EnterpriseAdapterBean<BillListBean>?, position: Int) {
        val bill = data?.data
        helper?.let {
            val mNumbTv = it.getView<TextView>(R.id.mNumbTv)
            initNumbShape(mNumbTv)

            val payEndDateMonth = bill?.payEndDateMonth
            // Starts as the month DateUtils reports for today. It is replaced only by a positive
            // payEndDateMonth, and only that value's last two digits are kept, so 202403 gives
            // "3".
            var month = DateUtils.getMonth(Date())
            payEndDateMonth?.let { pay ->
                if (pay > 0) {
                    month = ("${pay * 1 % 100}")
                }
            }
            val numb = bill?.billnum ?: 1
            mNumbTv.text = String.format("共有%d笔支出", numb)
            it.setText(R.id.tvMonth, "${month}月账单")
            it.setText(R.id.tvTotalMoney, covertDoubleStr(bill?.receivableAmount?.toString()))

            // Each fee cell holds its value in a child with the shared id mBottomTv, so the
            // TextView is looked up inside its own container. A search from the row root would
            // return only the first match.
            val catbvRealEarnestFeeVal = it.getView<CustomAutoTopBottomView>(R.id.catbvRealEarnestFeeVal)
            val realEarnestFeeVal = catbvRealEarnestFeeVal.findViewById<TextView>(R.id.mBottomTv)
            realEarnestFeeVal.text = covertDoubleStr(bill?.realEarnestFeeVal)

            val catbvRealRentFeeVal = it.getView<CustomAutoTopBottomView>(R.id.tatbvRealRentFeeVal)
            val realRentFeeVal = catbvRealRentFeeVal.findViewById<TextView>(R.id.mBottomTv)
            realRentFeeVal.text = covertDoubleStr(bill?.realRentFeeVal)

            val catbvRealPropertyFeeVal = it.getView<CustomAutoTopBottomView>(R.id.catbvRealPropertyFeeVal)
            val realPropertyFeeVal = catbvRealPropertyFeeVal.findViewById<TextView>(R.id.mBottomTv)
            realPropertyFeeVal.text = covertDoubleStr(bill?.realPropertyFeeVal)
        }
    }

    /**
     * Null is formatted as 0.0. Text that cannot be parsed or formatted is shown raw, so "abc"
     * stays "abc".
     */
    private fun covertDoubleStr(realStr: String?): String {
        return try {
            MoneyUtil.format2(realStr?.toDouble() ?: 0.0)
        } catch (ex: Exception) {
            realStr ?: "0.00"
        }
    }

    private fun initNumbShape(mNumbTv: TextView?) {
        mNumbTv?.let {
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
