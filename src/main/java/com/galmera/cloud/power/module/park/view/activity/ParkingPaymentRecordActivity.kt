/*
 * Shows a list of parking payment records with two date fields above it. The base list activity
 * does the loading, using the presenter from newP, the param from getParam, an adapter over
 * mDatas, and the swipe-refresh and recycler views. Both date fields share one date picker, which
 * is built on the first tap and reused after that. Tapping a child view in a row opens a detail
 * screen, chosen by the row's paymentId.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.utils.DateUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.ParkingPaymentRecordBean
import com.galmera.cloud.power.entity.param.ParkingPaymentRecordParam
import com.galmera.cloud.power.module.park.presenter.ParkingPaymentRecordPresenter
import com.galmera.cloud.power.module.park.view.adapter.ParkingPaymentRecordAdapter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import kotlinx.android.synthetic.main.park_activity_parking_payment_record.*

import java.util.Calendar

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/Park/ParkingPaymentRecord", name = "缴费记录")
class ParkingPaymentRecordActivity : AppMvpLoadListDataBaseActivity<ParkingPaymentRecordPresenter,
        ParkingPaymentRecordBean>() {
    /**
     * Built only once, on the first date-field tap, so its initial selection and year range are
     * fixed at that moment.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Reassigned on every tap before show(), and the callback reads it when a date is chosen, so
     * the date goes to whichever field opened the dialog last.
     */
    private var mCurrentDateTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initData and addListener use the synthetic views
        // mTextDateStart and mTextDateEnd.
        setContentView(inflateView(R.layout.park_activity_parking_payment_record))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initData()
        addListener()
    }

    private fun addListener() {
        // shared by both date fields; the picker writes into the field that was clicked
        val selectDateListener = View.OnClickListener {
            mCurrentDateTextView = it as TextView
            if (datePickerDialog == null) {
                val builder = DatePickerDialog.Builder(this@ParkingPaymentRecordActivity)
                val calendar = Calendar.getInstance()
                // The initial selection is the current year minus one, the Calendar.MONTH value as
                // it is, and the day of month minus one; years are limited to 2000 through 2099.
                builder.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                    override fun onDateSelected(dates: IntArray) {
                        // Month and day below 10 get a leading zero, so parts {y, 3, 7} become
                        // "y-03-07" and {y, 11, 25} become "y-11-25".
                        mCurrentDateTextView?.text = String.format("%d-%s-%s",
                                dates[0],
                                if (dates[1] > 9) dates[1] else "0" + dates[1],
                                if (dates[2] > 9) dates[2] else "0" + dates[2])
                    }

                    // Cancelling leaves the field's current text as it was.
                    override fun onCancel() {

                    }
                }).setSelectYear(calendar.get(Calendar.YEAR) - 1)
                        .setSelectMonth(calendar.get(Calendar.MONTH))
                        .setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) -1)
                        .setMinYear(2000)
                        .setMaxYear(2099)
                datePickerDialog = builder.create()
            }
            datePickerDialog?.show()
        }
        mTextDateStart.setOnClickListener(selectDateListener)
        mTextDateEnd.setOnClickListener(selectDateListener)
    }

    private fun initData() {
        val calendar = Calendar.getInstance()
        // Today's date in yyyy-MM-dd is set only as the hint, so the text stays empty until a date
        // is picked.
        val timeString = DateUtils.getTimeString(calendar.timeInMillis, "yyyy-MM-dd")
        mTextDateStart.hint = timeString
        mTextDateEnd.hint = timeString
    }

    override fun newP() = ParkingPaymentRecordPresenter(this)

    override fun getSwipeRefreshLayout() = mParkingPaymentRecordRl

    override fun getAdapter() = ParkingPaymentRecordAdapter(mDatas)

    override fun getRecyclerView() = mParkingPaymentRecordRv

    override fun getParam() = ParkingPaymentRecordParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int,
                                              data: ParkingPaymentRecordBean) {
        // Only paymentId "1" (TemporaryPaymentDetailActivity) and "2"
        // (MonthCardPaymentDetailActivity) open a screen, and neither passes extras; any other
        // value does nothing.
        if (data.paymentId == "1") {
            AnkoInternals.internalStartActivity(this, TemporaryPaymentDetailActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        } else if (data.paymentId == "2") {
            AnkoInternals.internalStartActivity(this, MonthCardPaymentDetailActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
    }
}
