/*
 * Binds one billing period of a contract into a rounded, shadowed card. The card shows the period
 * number, the period's date range, receivable amounts, the invoice date and the payment due date.
 * Null fields fall back to defaults instead of leaving views blank. A missing period number shows
 * as "1期", missing amounts show as "0" or "0元", and missing dates show the current time, formatted
 * with FORMAT_1.
 */
package com.galmera.cloud.power.module.business.module.contract.view.adapter

import android.os.Build
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ContractDetialAccountBean
import com.galmera.cloud.qmui.QMUIConstraintLayout

/**
 * The nullable list is handed straight to BaseQuickAdapter, which uses it as the row data.
 */
class ContractDetialAccountAdapter(datas: MutableList<ContractDetialAccountBean>?)
    : BaseQuickAdapter<ContractDetialAccountBean,BaseViewHolder>(R.layout.business_list_contract_detial_account,datas) {

    /**
     * setElevation on a View needs API 21, so callers of convert must meet this level.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: BaseViewHolder?, item: ContractDetialAccountBean?) {
        // When helper is null, nothing is bound and the row keeps its previous content.
        helper?.apply {
            //设置阴影
            val contentLl: QMUIConstraintLayout = getView(R.id.mContentLl)

            // getDimension returns pixels as a float, which is truncated to Int. For example, 8dp
            // at density 2.0 gives a radius of 16.
            contentLl.radius = mContext.resources.getDimension(R.dimen.dp8).toInt()
            //设置阴影透明度
            contentLl.setShadowAlpha(0.5f)
            //设置阴影延展强度
            contentLl.setElevation(5f)
            //期数
            getView<TextView>(R.id.mSiteTv).text = String.format("%d期",item?.peroidNumber ?: 1)
            //周期时间
            val startDate = DateUtils.getTimeString(
                item?.peroidStartDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )
            // A null start or end date becomes the time at which the row binds, so an absent date
            // shows today rather than a blank.
            val endDate = DateUtils.getTimeString(
                item?.peroidEndDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )
            // The two formatted dates are joined by 至, for example start 至 end in FORMAT_1.
            getView<TextView>(R.id.tvContractDate).text = String.format("%s至%s", startDate, endDate)
            //应收总金额
            getView<TextView>(R.id.tvReceivableTotalAmount).text = (item?.receivableTotalAmount ?: "0").toString()
            //应收租金
            getView<CommonItemLayout>(R.id.cilReceivableRent).rightTextStr = String.format("%s元",item?.receivableRent?.toString() ?: "0")
            //应收物业费
            getView<CommonItemLayout>(R.id.cilReceivablePropertyFee).rightTextStr = String.format("%s元",item?.receivablePropertyFee?.toString() ?: "0")
            //开票日期
            getView<CommonItemLayout>(R.id.cilPreInvoiceDate).rightTextStr = DateUtils.getTimeString(
                item?.preInvoiceDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )
            //收款截至日期
            getView<CommonItemLayout>(R.id.cilPayEndDate).rightTextStr = DateUtils.getTimeString(
                item?.payEndDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )
        }
    }
}
