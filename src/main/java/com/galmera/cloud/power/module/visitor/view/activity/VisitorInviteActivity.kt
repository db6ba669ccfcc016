/*
 * Gathers a visitor invitation on one screen. Four text fields, a reason and three date-times
 * chosen in dialogs all land in one lazily built VisitorInviteParam. Every text edit, dialog pick
 * and dialog cancel feeds checkAll(false), and its silent result enables or disables the next
 * button. Tapping that button reruns the check with toasts and, once all eight values are present,
 * opens the share screen. A separate link routes to the invitation record page.
 */
package com.galmera.cloud.power.module.visitor.view.activity

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.power.entity.param.VisitorInviteParam
import com.galmera.cloud.power.module.visitor.presenter.VisitorInvitePresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateAndTimePickerDialog
import kotlinx.android.synthetic.main.park_activity_visitor_invite.*
import java.util.Calendar

/**
 *
 *  Controller : 访客邀请
 *
 */
@Route(name = "访客邀请", path = "/Park/VisitorInvited")
class VisitorInviteActivity : MvpBaseActivity<VisitorInvitePresenter>(), PostContract.View {

    /**
     * One parameter object per activity. checkAll copies the four text fields into it, while the
     * dialogs write remarks, visitingTime, effectiveTime and expiredTime directly, so those four
     * are set only by picking.
     */
    private val mParam by lazy {
        VisitorInviteParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.park_activity_visitor_invite)

        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)

        initEvent()
    }


    private fun initEvent() {
        // Each watcher short-circuits: an emptied field disables the button without calling
        // checkAll, while a non-empty one defers to the full silent check, since other values may
        // still be blank.
        mNameTv.addTextChangedListener(InputTextWatcher { updateConfirmBottom(if (it) checkAll(false) else false) })

        mPhoneTv.addTextChangedListener(InputTextWatcher { updateConfirmBottom(if (it) checkAll(false) else false) })

        mCompanyCE.addTextChangedListener(InputTextWatcher { updateConfirmBottom(if (it) checkAll(false) else false) })

        mPNumberCE.addTextChangedListener(InputTextWatcher { updateConfirmBottom(if (it) checkAll(false) else false) })

        // The three time rows share one dialog, and the integer picks the target field: 0
        // visitingTime, 1 effectiveTime, 2 expiredTime.
        with(mTimeCE) {
            setDelayOnClickListener {
                showGetTimeDialog(it as CommonItemLayout, 0)
            }
        }

        with(mReasonCE) {
            setDelayOnClickListener {
                showReasonDialog()
            }
        }

        with(mSTimeCE) {
            setDelayOnClickListener {
                showGetTimeDialog(it as CommonItemLayout, 1)
            }
        }

        with(mETimeCE) {
            setDelayOnClickListener {
                showGetTimeDialog(it as CommonItemLayout, 2)
            }
        }

        with(mInviteTv) {
            setDelayOnClickListener {
                this@VisitorInviteActivity.navigationActivity("/Park/VisitorInvitedRecord")
            }
        }

        // Unlike the other rows this uses a plain click listener. checkAll with toasts reports
        // only the first missing value, and the share screen is started with an empty extras
        // array.
        with(mNextTv) {
            setOnClickListener {
                if (checkAll()) {
                    AnkoInternals.internalStartActivity(
                        this@VisitorInviteActivity,
                        VisitorInviteShareActivity::class.java,
                        arrayOf<Pair<String, Any?>>()
                    )
                    JumpAnimUtils.jumpTo(this@VisitorInviteActivity)
                }
            }
        }
    }

    private fun updateConfirmBottom(canConfirm: Boolean) {
        mNextTv.isEnabled = canConfirm
    }

    /**
     * Returns true only when all eight values are non-empty. Copying the text fields first keeps
     * mParam current even when a check fails early. The checks run in a fixed order and return at
     * the first gap: with name filled but phone blank, only the phone toast appears. Pass false to
     * validate silently for the button state.
     */
    private fun checkAll(toast: Boolean = true): Boolean {
        // 先把所有输入项写入参数，再逐项校验
        val name = (mNameTv.etContent).apply {
            mParam.name = this
        }
        val phone = (mPhoneTv.etContent).apply {
            mParam.phone = this
        }
        val company = (mCompanyCE.etContent).apply {
            mParam.company = this
        }
        val companionAmount = (mPNumberCE.etContent).apply {
            mParam.companionAmount = this
        }

        if (name.isNullOrEmpty()) {
            if (toast) T.showToast("姓名未填写")
            return false
        }

        if (phone.isNullOrEmpty()) {
            if (toast) T.showToast("手机号码未填写")
            return false
        }

        if (company.isNullOrEmpty()) {
            if (toast) T.showToast("所在企业未填写")
            return false
        }

        // Time and reason values are read from mParam rather than from the views because only the
        // dialogs set them.
        val visitingTime = mParam.visitingTime
        if (visitingTime.isNullOrEmpty()) {
            if (toast) T.showToast("到访时间未填写")
            return false
        }

        val remarks = mParam.remarks
        if (remarks.isNullOrEmpty()) {
            if (toast) T.showToast("到访是由未填写")
            return false
        }

        if (companionAmount.isNullOrEmpty()) {
            if (toast) T.showToast("随行人数未填写")
            return false
        }

        val effectiveTime = mParam.effectiveTime
        if (effectiveTime.isNullOrEmpty()) {
            if (toast) T.showToast("起始时间未填写")
            return false
        }

        val expiredTime = mParam.expiredTime
        if (expiredTime.isNullOrEmpty()) {
            if (toast) T.showToast("结束时间未填写")
            return false
        }

        return true
    }

    /**
     * Lists the park_visitor_invite_reason string array. A pick stores the text on the row label
     * and in mParam.remarks, and both a pick and a cancel refresh the button.
     */
    private fun showReasonDialog() {
        val builder = DataPickerDialog.Builder(this)
        builder.setThresholdNum(5)
        val datePickerDialog =
            builder
                .setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                    override fun onDataSelected(data: String) {
                        mReasonCE.rightTextStr = data
                        mReasonCE.showRightArrow(true)

                        mParam.remarks = data
                        updateConfirmBottom(checkAll(false))
                    }

                    override fun onCancel() {
                        updateConfirmBottom(checkAll(false))
                    }
                })
                .setDatas(resources.getStringArray(R.array.park_visitor_invite_reason).asList())
                .create()
        datePickerDialog.show()
    }

    /**
     * The selected parts are joined as year-month-day hour:minute on the row label, and the stored
     * value appends ":00" for seconds, so a label ending 09:30 is saved ending 09:30:00. A type
     * other than 0, 1 or 2 updates only the label.
     */
    private fun showGetTimeDialog(view: CommonItemLayout, type: Int) {
        // 日期选择器
        val dateAndTimePickerDialog = DateAndTimePickerDialog.Builder(this)

        val calendar = Calendar.getInstance()

        dateAndTimePickerDialog
            .setOnDateAndTimeSelectedListener(object : DateAndTimePickerDialog.OnDateAndTimeSelectedListener {
                override fun onDateSelected(dates: Array<String>) {
                    view.rightTextStr =
                        String.format("${dates[0]}-${dates[1]}-${dates[2]} ${dates[3]}:${dates[4]}")
                    view.showRightArrow(true)

                    when (type) {
                        0 -> mParam.visitingTime = view.rightTextStr + ":00"
                        1 -> mParam.effectiveTime = view.rightTextStr + ":00"
                        2 -> mParam.expiredTime = view.rightTextStr + ":00"
                    }
                    updateConfirmBottom(checkAll(false))
                }

                override fun onCancel() {
                    updateConfirmBottom(checkAll(false))
                }
            })
            .setSelectYear(calendar.get(Calendar.YEAR) - 1)
            .setSelectMonth(calendar.get(Calendar.MONTH))
            .setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1)

        // Each call replaces the stored dialog with a new one, and the earlier dialog is not
        // referenced here again.
        datePickerDialog = dateAndTimePickerDialog.create()

        datePickerDialog?.show()
    }

    private var datePickerDialog: Dialog? = null

    /**
     * Creates the presenter bound to this activity as its view.
     */
    override fun newP(): VisitorInvitePresenter? = VisitorInvitePresenter(this)

    override fun onRetry() = Unit

    override fun postSuccess() {
    }

    override fun postFail(msg: String?) = Unit

    /**
     * Reports after every edit whether the field now holds any text, treating null and empty
     * alike.
     */
    private class InputTextWatcher(var notify: (Boolean) -> Unit) :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            notify(!TextUtils.isEmpty(s))
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

}
