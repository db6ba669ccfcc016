/*
 * Shows a list of lease contracts, one row per wrapped ContractPageBean.DataBean, in a
 * single-layout quick adapter. convert writes the contract name and the lease period formatted by
 * DateUtils. It then fills three summary cells for area, total amount and payment period count.
 * Each cell is a CustomAutoTopBottomView whose value TextView is found within that cell.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.ContractPageBean
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.ui.CustomAutoTopBottomView
import java.math.BigDecimal
import java.math.RoundingMode

class EnterpriseContractAdapter(datas: List<EnterpriseAdapterBean<ContractPageBean.DataBean>>)
    : BaseQuickAdapter<EnterpriseAdapterBean<ContractPageBean.DataBean>, BaseViewHolder>(R.layout.personal_item_enterprise_contract, datas) {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: EnterpriseAdapterBean<ContractPageBean.DataBean>?) {
        val data = item?.data
        helper?.let {
            // 标题
            val tvName = it.getView<TextView>(R.id.tvContractName)
            tvName.text = data?.contractName
            // 时间
            val tvDate = it.getView<TextView>(R.id.tvContractDate)
            val start = DateUtils.getTimeString(data?.leaseStartDate, DateUtils.FORMAT_1)
            val end = DateUtils.getTimeString(data?.leaseEndDate, DateUtils.FORMAT_1)
            // Joins the two formatted dates with 至 to give "start至end" on one line.
            tvDate.text = "${start}至$end"
            // 数据面积
            val catbvContractDataArea = it.getView<CustomAutoTopBottomView>(R.id.ctbvContractDataArea)
            val mBottomTv = catbvContractDataArea.findViewById<TextView>(R.id.mBottomTv)
            mBottomTv.text = data?.leaseArea.toString()

            val catbvContractTotalAmount = it.getView<CustomAutoTopBottomView>(R.id.ctbvContractTotalAmount)
            val mBottomTv2 = catbvContractTotalAmount.findViewById<TextView>(R.id.mBottomTv)
            // A null total becomes 0.0. BigDecimal then rounds to one decimal place with HALF_UP,
            // so 12.25 shows as "12.3" and 8.0 as "8.0".
            mBottomTv2.text = BigDecimal(data?.totalAmount ?: 0.0).setScale(1, RoundingMode.HALF_UP).toString()

            val catbvContractLeasePeriod = it.getView<CustomAutoTopBottomView>(R.id.ctbvContractLeasePeriod)
            val mBottomTv3 = catbvContractLeasePeriod.findViewById<TextView>(R.id.mBottomTv)
            // A missing period count prints as 0. Because the format is %d, payPeroidNum must be
            // an integer type.
            mBottomTv3.text = String.format("%d", data?.payPeroidNum ?: 0)
        }
    }
}
