/*
 * Binds each contract summary card with its name, lease date range, lease area, total amount and
 * lease period. It also registers the card container for child clicks, which the list screen turns
 * into navigation to the contract detail.
 */
package com.galmera.cloud.power.module.business.module.contract.view.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ContractListBean
import com.galmera.cloud.power.module.business.view.CustomTopBottomView

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The list is non-null and is passed directly to BaseQuickAdapter as the row data.
 */
class ContractListAdapter(datas: MutableList<ContractListBean>)
    : BaseQuickAdapter<ContractListBean,BaseViewHolder>(R.layout.business_list_contract_list,datas) {

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: BaseViewHolder?, item: ContractListBean?) {
        // When helper is null, nothing is bound, including the click registration.
        helper?.apply {
            // Without this registration, card taps never reach the activity's
            // onRecyclerViewItemChildClick.
            addOnClickListener(R.id.mContentLl)
            //设置合同名称
            getView<TextView>(R.id.tvContractName).text = item?.contractName
            //设置合同日期
            val startDate = DateUtils.getTimeString(
                item?.leaseStartDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )
            // A missing lease date is replaced by the current time at bind.
            val endDate = DateUtils.getTimeString(
                item?.leaseEndDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )

            // Below this line, a null area shows "0" and a null lease period shows "0期". The total
            // amount goes through BigDecimal built from the double and is rounded to one decimal
            // place with HALF_UP. For example, 2.25 becomes 2.3, and a null total becomes 0.0.
            getView<TextView>(R.id.tvContractDate).text = String.format("%s至%s", startDate, endDate)

            //设置合同面积
            getView<CustomTopBottomView>(R.id.ctbvContractDataArea).findViewById<TextView>(R.id.mBottomTv).text = item?.leaseArea?.toString() ?: "0"

            //设置合同总金额
            getView<CustomTopBottomView>(R.id.ctbvContractTotalAmount).findViewById<TextView>(R.id.mBottomTv).text =  BigDecimal(
                item?.totalAmount ?: 0.0
            ).setScale(1, RoundingMode.HALF_UP).toString()

            //设置合同期限
            getView<CustomTopBottomView>(R.id.ctbvContractLeasePeriod).findViewById<TextView>(R.id.mBottomTv).text = item?.leaseMonth ?: "0期"
        }
    }
}
