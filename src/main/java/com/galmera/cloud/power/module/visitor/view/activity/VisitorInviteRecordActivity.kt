/*
 * Lists visitor invitation records in a screen reached through the router path on the class, with
 * a start and end date filter above the list. Loading, paging and refresh are driven by
 * AppMvpLoadListDataBaseActivity. This class only supplies the presenter, adapter, RecyclerView,
 * swipe-refresh view and request param through the overridden getters. onCreate fills both date
 * fields with today's date, wires the date pickers and the search button, and adds a hover-index
 * decoration that draws group headers. Tapping an item child opens VisitorInviteDetailActivity.
 */
package com.galmera.cloud.power.module.visitor.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DateUtils
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.hover_index.HoverIndexDecoration
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.VisitorInviteRecordBean
import com.galmera.cloud.power.entity.param.VisitorInviteRecordParam
import com.galmera.cloud.power.module.visitor.presenter.VisitorInviteRecordPresenter
import com.galmera.cloud.power.module.visitor.view.adapter.VisitorInviteRecordAdapter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.utils.DensityUtils
import kotlinx.android.synthetic.main.park_activity_visitor_invite_record.*

import java.util.Calendar

/**
 * 访客邀请记录
 */
@Route(path = "/Park/VisitorInvitedRecord")
class VisitorInviteRecordActivity
    : AppMvpLoadListDataBaseActivity<VisitorInviteRecordPresenter, VisitorInviteRecordBean>() {

    // Holds the most recently created picker, since each date tap builds a new dialog.
    private var datePickerDialog: DatePickerDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_visitor_invite_record))

        initData()
        initEvent()

        // Header and divider sizes are given in sp or dp and converted to pixels for this
        // activity's display before being passed to the decoration.
        mVisitorInviteRecordRv.addItemDecoration(
            HoverIndexDecoration.Builder()
                .setHeadTextSize(DensityUtils.sp2px(this, 12f))
                .setHeadTextPadding(DensityUtils.dp2px(this, 16f))
                .setHeadHeight(DensityUtils.dp2px(this, 32f))
                .setDividerHeight(DensityUtils.dp2px(this, 1f))
                .setDividerPadding(DensityUtils.dp2px(this, 16f))
                .build()
        )
    }

    private fun initData() {
        val calendar = Calendar.getInstance()
        // Both fields get the same yyyy-MM-dd string, so the default filter range starts and ends
        // on the current day.
        val time = DateUtils.getTimeString(calendar.timeInMillis, "yyyy-MM-dd")
        mTextDateStart.text = time
        mTextDateEnd.text = time
    }

    private fun initEvent() {
        // One listener serves both date fields, so the picked date is written to whichever
        // TextView was tapped. That `it` is the clicked view.
        val listener =
            View.OnClickListener {
                val builder = DatePickerDialog.Builder(this@VisitorInviteRecordActivity)
                    .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {

                        override fun onDateSelected(dates: IntArray) {
                            // Month and day values of 9 or less get a leading zero, while larger
                            // values are formatted as they are. For example, month 3 and day 12
                            // become "03" and "12", giving year-03-12.
                            val time = String.format(
                                "%d-%s-%s",
                                dates[0],
                                if (dates[1] > 9) dates[1] else "0${dates[1]}",
                                if (dates[2] > 9) dates[2] else "0${dates[2]}"
                            )
                            (it as TextView).text = time
                        }

                        override fun onCancel() {

                        }
                    })
                val calendar = Calendar.getInstance()
                // The preselection is derived from now: the year minus one, Calendar's zero-based
                // month as is, and the day of month minus one. For example, day 15 is passed as
                // 14.
                builder.setSelectYear(calendar.get(Calendar.YEAR) - 1)
                builder.setSelectMonth(calendar.get(Calendar.MONTH))
                builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1)

                datePickerDialog = builder.create()
                datePickerDialog?.show()
            }
        mTextDateStart.setOnClickListener(listener)
        mTextDateEnd.setOnClickListener(listener)

        mSearchImg.setDelayOnClickListener {
            // Search only shows a toast and does not reload the list with the chosen dates.
            T.showToast("开始搜索")
        }
    }

    override fun newP(): VisitorInviteRecordPresenter? {
        return VisitorInviteRecordPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return mVisitorInviteRecordRl
    }

    override fun getAdapter(): BaseQuickAdapter<VisitorInviteRecordBean, *>? {
        // The adapter wraps the inherited mDatas list, so whatever the base class puts into that
        // list is what gets displayed.
        return VisitorInviteRecordAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return mVisitorInviteRecordRv
    }

    override fun getParam(): BaseParamsInfo {
        // A fresh param object is returned on every call, so it carries no date range from the
        // text fields.
        return VisitorInviteRecordParam()
    }

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: VisitorInviteRecordBean
    ) {
        // No extras are passed, so neither position nor data reaches the detail screen.
        AnkoInternals.internalStartActivity(this, VisitorInviteDetailActivity::class.java, emptyArray())
        JumpAnimUtils.jumpTo(this)
    }
}
