/*
 * Binds a list of BillInfoBean into a RecyclerView with two row layouts. Beans flagged isLastBill
 * show a summary card with the remaining unpaid amount and bill count, which opens
 * BusinessNoPayBillActivity. Every other bean shows an expandable bill detail, with amounts
 * formatted by MoneyUtil.format2 and dates by DateUtils. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Expansion state
 * lives in each bean's isExpand field, and a title tap resets every bean and redraws the whole
 * list.
 */
package com.galmera.cloud.power.module.business.module.bill.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.DateUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.BillInfoBean
import com.galmera.cloud.power.module.business.module.bill.view.activity.BusinessNoPayBillActivity
import com.galmera.cloud.power.ui.view.LineTextView
import com.galmera.cloud.utils.MoneyUtil

/**
 * context inflates the row layouts and, in the summary card, supplies the incoming intent's
 * "intent_data_key" extra and starts the next screen, so it has to be the hosting Activity.
 */
class BusinessBillDetailsAdapter(var context: Activity, var datas: List<BillInfoBean>)
    : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and compared against in both onCreateViewHolder
     * and onBindViewHolder.
     */
    private val VIEW_TYPE_ONE = 1
    private val VIEW_TYPE_TWO = 2

    /**
     * Only its -1 state is read: once any title or dismiss tap stores a position, onBindViewHolder
     * stops forcing row 0 open and follows isExpand instead.
     */
    private var lastClickPosition = -1 // 上次点击position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // getItemViewType only returns the two constants, so one branch assigns the holder before
        // the non-null assertion below.
        var viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder? = null
        if (viewType == VIEW_TYPE_ONE) {
            val view = View.inflate(context, R.layout.business_list_details_item, null)
            viewHolder = ViewHolderOne(view)
        } else if (viewType == VIEW_TYPE_TWO) {
            val view = View.inflate(context, R.layout.business_bill_no_pay_item, null)
            viewHolder = ViewHolderTwo(view)
        }
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

        // The click lambdas below capture this bean, so a tap acts on the bean bound at this
        // position.
        val bean = datas[position]
        if (getItemViewType(position) == VIEW_TYPE_TWO) {
            // The cast holds because onCreateViewHolder built this holder from the same
            // getItemViewType result.
            val holderTwo = holder as ViewHolderTwo
            // payEndDateMonth is read as year digits followed by month digits. Characters 0-3
            // become the year and 4-5 the month, so at least six characters are needed for
            // substring(4, 6). An empty or shorter value clears the texts and click on this row.
            if (!TextUtils.isEmpty(bean.payEndDateMonth) && bean.payEndDateMonth.length > 5) {
                // For payEndDateMonth "202403" this gives "2024年03月", so the left text reads
                // "2024年03月剩余应付".
                var temp = "${bean.payEndDateMonth.substring(0, 4)}年${bean.payEndDateMonth.substring(4, 6)}月"
                holderTwo.mResidueAmountIL.setLeftTextStr("${temp}剩余应付")
                holderTwo.mResidueAmountIL.setRightTextStr(MoneyUtil.format2(bean.receivableAmount))
                holderTwo.mNoPayCountTV.text = "还有${bean.billnum}笔账单没有结算"
                // The tap passes on the "intent_data_key" extra this screen received, unchanged,
                // and adds the row's year-month under "intent_data_key2"; JumpAnimUtils.jumpTo
                // runs right after the start.
                holderTwo.mCardView.setDelayOnClickListener {
                    AnkoInternals.internalStartActivity(context, BusinessNoPayBillActivity::class.java, arrayOf(Pair("intent_data_key",
                            context.intent.getStringExtra("intent_data_key")), Pair("intent_data_key2", bean.payEndDateMonth)))
                    JumpAnimUtils.jumpTo(context)
                }
            } else {
                holderTwo.mResidueAmountIL.setLeftTextStr("")
                holderTwo.mResidueAmountIL.setRightTextStr("")
                holderTwo.mNoPayCountTV.text = ""
                // Holders are recycled, so clearing the listener stops a reused card from opening
                // the month of the row it showed before.
                holderTwo.mCardView.setOnClickListener(null)
            }
        } else {
            val holderOne = holder as ViewHolderOne
            // Every money field goes through MoneyUtil.format2 and has "元" appended.
            holderOne.mPayAccountTV.text = MoneyUtil.format2(bean.originReceivableAmount) + "元"
            holderOne.mConNameTV.mText = bean.contractName
            holderOne.mConNameTV.setTextColor(Color.parseColor("#838598"))
            holderOne.mTemp2TV.text = "${bean.peroidNumber}期"
            holderOne.mAlreadyPayTV.text = MoneyUtil.format2(bean.receivedAmount) + "元"
            holderOne.mAdjustTV.text = MoneyUtil.format2(bean.adjustmentAmount) + "元"
            holderOne.mMitigateTV.text = MoneyUtil.format2(bean.reduceAmount) + "元"
            holderOne.mLeftPayTV.text = MoneyUtil.format2(bean.receivableAmount) + "元"
            holderOne.mRealRentFeeTV.text = MoneyUtil.format2(bean.realRentFeeVal) + "元"
            holderOne.mRealPropertyFeeTV.text = MoneyUtil.format2(bean.realPropertyFeeVal) + "元"
            holderOne.mLateFeeAmountTV.text = MoneyUtil.format2(bean.lateFeeAmount) + "元"
            holderOne.mRealPenaltyFeeTV.text = MoneyUtil.format2(bean.realEarnestFeeVal) + "元"
            val customFinance = bean.customFinance
            holderOne.mOtherTV.text = MoneyUtil.format2(customFinance) + "元"
            holderOne.mCustomerNameTV.text = bean.receiveAccountName
            // The period text joins the start and end dates, both in DateUtils.FORMAT_1, with "至"
            // between them.
            val period = DateUtils.getTimeString(bean.periodStartDate, DateUtils.FORMAT_1) + "至" +
                    DateUtils.getTimeString(bean.periodEndDate, DateUtils.FORMAT_1)
            holderOne.mPeriodDateTV.text = (period)
            holderOne.mPayEndDateTV.text = (DateUtils.getTimeString(bean.paymentDeadline, DateUtils.FORMAT_1))

            // lastClickPosition stays -1 until the first title or dismiss tap. Until then the first row opens
            // by default and the rest are closed. The choice is written back to isExpand so later
            // binds keep it.
            if (lastClickPosition == -1) {
                if (position == 0) {
                    holderOne.mBillContentLL.visibility = View.VISIBLE
                    bean.isExpand = true
                } else {
                    holderOne.mBillContentLL.visibility = View.GONE
                    bean.isExpand = false
                }
            } else {
                if (bean.isExpand) {
                    holderOne.mBillContentLL.visibility = View.VISIBLE
                } else {
                    holderOne.mBillContentLL.visibility = View.GONE
                }
            }
            // Stores the bean's old state, collapses every bean, then sets this one to the
            // opposite, so at most one detail row is open. notifyDataSetChanged rebinds all rows,
            // and because lastClickPosition is no longer -1 they follow isExpand. Example: row 0
            // is open by default and row 2 is tapped. All beans become false, row 2 becomes true
            // and lastClickPosition becomes 2, so after the rebind only row 2 is open. Tapping an
            // open row closes it, and the immediate VISIBLE here is replaced on that rebind.
            holderOne.mBillTitleRL.setDelayOnClickListener {
                holderOne.mBillContentLL.visibility = View.VISIBLE

                val clickExpand = bean.isExpand
                datas.forEach { oneBean ->
                    oneBean.isExpand = false
                }
                bean.isExpand = !clickExpand
                lastClickPosition = position
                notifyDataSetChanged()
            }
            // Hides only this row's content and updates its bean without notifying the adapter.
            // Setting lastClickPosition keeps a later rebind from reopening row 0 by default.
            holderOne.mBillDismissLL.setDelayOnClickListener {
                bean.isExpand = false
                lastClickPosition = position
                holderOne.mBillContentLL.visibility = View.GONE
            }
        }

    }

    /**
     * A bean flagged isLastBill gets the summary card layout; any other bean gets the detail
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (datas[position].isLastBill) {
            return VIEW_TYPE_TWO
        }
        return VIEW_TYPE_ONE
    }

    /**
     * Holds the detail row's views. They are looked up by id once, when the holder is created, so
     * every bind reuses them.
     */
    inner class ViewHolderOne(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        var mPayAccountTV: TextView
        var mConNameTV: LineTextView
        var mTemp2TV: TextView
        var mAlreadyPayTV: TextView
        var mAdjustTV: TextView
        var mMitigateTV: TextView
        var mLeftPayTV: TextView
        var mRealRentFeeTV: TextView
        var mRealPropertyFeeTV: TextView
        var mLateFeeAmountTV: TextView
        var mRealPenaltyFeeTV: TextView
        var mOtherTV: TextView
        var mCustomerNameTV: TextView
        var mPeriodDateTV: TextView
        var mPayEndDateTV: TextView
        var mBillTitleRL: RelativeLayout
        val mBillContentLL: LinearLayout
        val mBillDismissLL: LinearLayout
        val mLayoutOther: LinearLayout

        init {
            mPayAccountTV = view.findViewById(R.id.mPayAccountTV)
            mConNameTV = view.findViewById(R.id.mConNameTV)
            mTemp2TV = view.findViewById(R.id.mTemp2TV)
            mAlreadyPayTV = view.findViewById(R.id.mAlreadyPayTV)
            mAdjustTV = view.findViewById(R.id.mAdjustTV)
            mMitigateTV = view.findViewById(R.id.mMitigateTV)
            mLeftPayTV = view.findViewById(R.id.mLeftPayTV)
            mRealRentFeeTV = view.findViewById(R.id.mRealRentFeeTV)
            mRealPropertyFeeTV = view.findViewById(R.id.mRealPropertyFeeTV)
            mLateFeeAmountTV = view.findViewById(R.id.mLateFeeAmountTV)
            mRealPenaltyFeeTV = view.findViewById(R.id.mRealPenaltyFeeTV)
            mOtherTV = view.findViewById(R.id.mOtherTV)
            mCustomerNameTV = view.findViewById(R.id.mCustomerNameTV)
            mPeriodDateTV = view.findViewById(R.id.mPeriodDateTV)
            mPayEndDateTV = view.findViewById(R.id.mPayEndDateTV)
            mBillTitleRL = view.findViewById(R.id.mBillTitleRL)
            mBillContentLL = view.findViewById(R.id.mBillContentLL)
            mBillDismissLL = view.findViewById(R.id.mBillDismissLL)
            mLayoutOther = view.findViewById(R.id.mLayoutOther)
        }
    }

    /**
     * Holds the summary card's views: the CommonItemLayout for the month label and remaining
     * amount, the unpaid count text, and the clickable card root.
     */
    inner class ViewHolderTwo(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        var mResidueAmountIL: CommonItemLayout
        var mNoPayCountTV: TextView
        var mCardView: View

        init {
            mResidueAmountIL = view.findViewById(R.id.mResidueAmountIL)
            mNoPayCountTV = view.findViewById(R.id.mNoPayCountTV)
            mCardView = view.findViewById(R.id.mCardView)
        }
    }

}
