/*
 * Binds water and electricity bills to list rows. Fields common to both kinds are set first. Then
 * feeItem picks the electricity or water wording and unit, billType picks prepaid or postpaid, and
 * billStatus picks the stamp image. Usage amounts pass through getVerifyNum, which trims zero-only
 * decimals before the unit is appended.
 */
package com.galmera.cloud.power.module.business.module.bill.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.powerl.entity.bean.ChnstoneWaterElectricityBean
import com.galmera.cloud.utils.MoneyUtil

class ChnstoneWaterElectricityAdapter(
    datas: List<ChnstoneWaterElectricityBean>
) : BaseQuickAdapter<ChnstoneWaterElectricityBean, BaseViewHolder>(
    R.layout.list_chnstone_water_electricity, datas
) {
    override fun convert(helper: BaseViewHolder, item: ChnstoneWaterElectricityBean?) {
        item?.let {
            helper.setText(R.id.mTopDate, item.pushDate)
                .setText(R.id.mBillCharges, "${MoneyUtil.format2(item.usageCost ?: 0.0)}元")
                .setText(R.id.mPrepayData, "${MoneyUtil.format2(item.prepaidBalance ?: 0.0)}元")
                .setText(R.id.mCollectionData, item.receiveName.toString())
                .setText(R.id.mPeriodData, "${item.startDate}至${item.endDate}")
            // Only the exact string ELECTRICITY gives the electricity labels and the 度 unit. Any
            // other value, including null, falls to the water labels and 吨.
            if (item.feeItem == "ELECTRICITY") {
                helper.setText(R.id.mBillType, "电费单")
                    .setText(R.id.mBillDataTitle, "耗电量")
                    .setText(R.id.mBillChargesTitle, "电费")
                    .setText(R.id.mBillData, "${getVerifyNum(item.usageAmount)}度")
            } else {
                helper.setText(R.id.mBillType, "水费单").setText(R.id.mBillDataTitle, "耗水量").setText(R.id.mBillChargesTitle, "水费").setText(R.id.mBillData, "${getVerifyNum(item.usageAmount)}吨")
            }
            // billType 1 reads as prepaid and every other value as postpaid, so each bind
            // overwrites the account text.
            when (item.billType) {
                1 -> {
                    helper.setText(R.id.mAccountData, "预付费")
                }

                else -> {
                    helper.setText(R.id.mAccountData, "后付费")
                }
            }
            // Status values other than 1, 2 or 3 clear the stamp, so a recycled row shows none.
            when (item.billStatus) {
                1 -> {
                    helper.setImageResource(R.id.mBillStatus, R.mipmap.icon_yinzhang_lv)
                }

                2 -> {
                    helper.setImageResource(R.id.mBillStatus, R.mipmap.icon_yinzhang_cheng)
                }

                3 -> {
                    helper.setImageResource(R.id.mBillStatus, R.mipmap.icon_yinzhang_red)
                }

                else -> {
                    helper.setImageResource(R.id.mBillStatus, 0)
                }
            }
        }
    }

    /**
     * Returns the amount with a zero-only fraction removed and otherwise unchanged. For example,
     * 12.00 becomes 12, 12.50 stays as it is because its fraction 50 has a non-zero digit, 120
     * stays because it has no point, and null stays null.
     */
    private fun getVerifyNum(num: String?): String? {
        num?.let {
            if (it.contains(".") && it.endsWith("0")) {
                // drop a fractional part made only of zeros
                val fraction = it.substringAfter(".")
                return if (fraction.all { c -> c == '0' }) it.substringBefore(".") else it
            }
        }
        return num
    }
}
