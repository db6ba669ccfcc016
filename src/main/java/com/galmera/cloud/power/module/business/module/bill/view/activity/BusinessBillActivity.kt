/*
 * Shows one business customer's bill for one month. The customer id and an optional year-month
 * value come from the launching intent and are wrapped in a request param. A load starts as soon
 * as the screen is created. The presenter answers through getSuccess, which fills the list and the
 * amount header, or through getFail, which shows a toast. Picking another month in the month
 * dialog rewrites the param's month and calls onRetry again, so every reload reuses the same param
 * object.
 */
package com.galmera.cloud.power.module.business.module.bill.view.activity

import android.app.Dialog
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.BillInfoBean
import com.galmera.cloud.power.entity.bean.BusinessBillBean
import com.galmera.cloud.power.entity.param.BusinessBillParam
import com.galmera.cloud.power.module.business.module.bill.presenter.BusinessBillPresenter
import com.galmera.cloud.power.module.business.module.bill.view.adapter.BusinessBillDetailsAdapter
import com.galmera.cloud.ui.wheel.datapicker.MonthPickerDialog
import com.galmera.cloud.utils.MoneyUtil
import kotlinx.android.synthetic.main.business_activity_business_bill.*

import java.util.Calendar

@Route(
    path = "/Business/BusinessBillListDetail",
    name = "企业账单详情"
)
class BusinessBillActivity : AppMvpBaseActivity<BusinessBillPresenter>(), GetContract.View<BusinessBillBean> {

    /**
     * 选择月份的弹窗
     */
    private var dateDialog: Dialog? = null

    /**
     * Read from the intent extra and passed as-is into the request param. It is null when the
     * extra is absent.
     */
    val customerId by lazy {
        intent.getStringExtra("intent_data_key")
    }

    /**
     * Optional month from the intent, expected in a year-month form that initData splits on "-"
     * for the header label.
     */
    private val date by lazy {
        intent.getStringExtra("intent_data_key2")
    }


    /**
     * Built once on first access, which is the first onRetry. After that, selectMonth changes it
     * in place, so every getData call carries the latest chosen month.
     */
    private val mParam: BusinessBillParam by lazy {
        BusinessBillParam(customerId, date)
    }


    /**
     * onRetry runs before setListener, so the first request is already under way before the month
     * picker can be opened.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_business_bill))
        StatusBarUtil.setTranslucentForImageView(this, 0, mRLayout)
        StatusBarModeUtil.StatusBarLightMode(this)
        initEvent()
        initData()
        onRetry()
        setListener()
    }

    private fun initData() {

        // Only a value containing "-" changes the label. The first part becomes the year and the
        // second the month, and any other value leaves the label as laid out.
        if (date != null) {
            if (date.contains("-")) {
                val list = date.split("-")
                mFilterYearTV.text = "${list[0]}年${list[1]}月"
            }
        }


    }

    private fun setListener() {
        mFilterYearLL.setDelayOnClickListener {
            selectMonth()
        }
    }

    /***************************************************************************************************************************************************************** 选择月份 */
    /**
     * 选择月份
     */
    private fun selectMonth() {
        // Calendar.MONTH counts from zero, and the dialog is preset to this month index in the
        // previous year.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val builder = MonthPickerDialog.Builder(this@BusinessBillActivity)
        builder.setOnDateSelectedListener(object : MonthPickerDialog.OnDateSelectedListener {
            override fun onDateSelected(dates: IntArray) {
                // The dialog returns year and month in that order. The label and the param's month
                // are both built from them before the bill reloads.
                mFilterYearTV.text = String.format("%s年%s月", dates[0], dates[1])
                mParam?.month = String.format("%s-%s", dates[0], dates[1])
                onRetry()
            }

            override fun onCancel() {
            }
        }).setSelectYear(year - 1).setSelectMonth(month)
        dateDialog = builder.create()
        dateDialog?.show()
    }
    /***************************************************************************************************************************************************************** 选择月份 */

    override fun getSuccess(data: BusinessBillBean) {
        // Replaces the loading state that onRetry showed.
        showContent()
        setRecyclerViewData(data.rentalBillAppVo)
        setTitleInfo(data)
    }


    /**
     * A missing amount shows as 0.00. Status 10 shows the unpaid icon, and any other status, or a
     * null bill, shows the paid icon.
     */
    private fun setTitleInfo(thisTotal: BusinessBillBean?) {
        mLeftAccountTV.text =
            MoneyUtil.format2(thisTotal?.originReceivableAmount ?: 0.00)
        mPayTV.text =
            MoneyUtil.format2(thisTotal?.receivedAmount ?: 0.00)
        mTotalTV.text =
            MoneyUtil.format2(thisTotal?.receivableAmount ?: 0.00)
        if (thisTotal?.receiveStatus == 10) {
            mIsPayFinishIV.setImageResource(R.mipmap.business_no_pay_white_icon)
        } else {
            mIsPayFinishIV.setImageResource(R.mipmap.business_pay_white_icon)
        }
    }


    /**
     * Each success sets a new layout manager and adapter, so the previous month's rows are
     * replaced rather than appended.
     */
    private fun setRecyclerViewData(thisMonth: List<BillInfoBean>) {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = BusinessBillDetailsAdapter(this, thisMonth)
    }

    override fun getFail(msg: String?) {
        // Falls back to a fixed message when the presenter gives no text.
        showToast(msg ?: "获取数据失败")
    }


    /********************************************************************************************************************************************************************* 展示状态 */
    override fun onRetry() {
        showLoading()
        // When p is null, no request is sent and the loading state stays.
        p?.getData(mParam)
    }

    /********************************************************************************************************************************************************************* 展示状态 */

    override fun newP(): BusinessBillPresenter? {
        // The presenter gets this activity as its view so it can call getSuccess or getFail.
        return BusinessBillPresenter(this)
    }


    private fun initEvent() {
    }

}
