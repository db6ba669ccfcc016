/*
 * Shows a health-report form that fills the user's name, sex, mobile and enterprise from the
 * server, or from the stored token if the request fails, and shows the enterprise's return-to-work
 * status. It then collects symptoms, a resumption date and two optional sections turned on by
 * switches. The switch listeners write leaveStatus and contactStatus into the shared mParam and
 * show either a return-trip section inflated from a ViewStub or the quarantine layout. On submit,
 * healthReport checks the visible fields and copies them into mParam before the presenter posts
 * it. postSuccess sets isSuccessReport so that finish skips the exit confirmation, and onDestroy
 * disposes both server subscriptions.
 */
package com.galmera.cloud.power.module.service.module.health.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.closeKeyboard
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ReturnWorkRegistrationBean
import com.galmera.cloud.power.expand.necessary
import com.galmera.cloud.power.module.service.module.health.entity.bean.StatusMessageBean
import com.galmera.cloud.power.module.service.module.health.entity.bean.SymptomBean
import com.galmera.cloud.power.module.service.module.health.entity.bean.TrafficWayBean
import com.galmera.cloud.power.module.service.module.health.entity.param.HealthReportParamPost
import com.galmera.cloud.power.module.service.module.health.presenter.HealthReportPresenter
import com.galmera.cloud.power.module.service.module.health.view.adapter.SymptomAdapter
import com.galmera.cloud.power.module.service.module.health.view.adapter.TrafficWayAdapter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.service_activity_health_report.*
import java.text.DecimalFormat
import java.util.Calendar

@Route(path = "/Service/HealthReport")
class HealthReportActivity : MvpBaseActivity<HealthReportPresenter>(), PostContract.View {
    //今天
    val mCurrentDate by lazy { Calendar.getInstance() }
    //上报请求参数
    val mParam by lazy { HealthReportParamPost() }
    //返程城市View
    var mLeaseCityView: View? = null

    /**
     * Handle for the user-info request started in initView; onDestroy disposes it so its callbacks
     * do not update views after the activity is gone.
     */
    private var localSubscribe1: Disposable? = null
    /**
     * Handle for the return-to-work status request, released the same way as localSubscribe1.
     */
    private var localSubscribe2: Disposable? = null

    /**
     * Set after a successful post or a confirmed exit; while it is false, finish shows a
     * confirmation dialog instead of closing.
     */
    private var isSuccessReport: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over the
        // form's text inputs.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.service_activity_health_report)
        setSwipeBackEnable(false)
        initView()
        addListener()
    }
    private fun initView() {
        //从接口获取个人信息
        localSubscribe1 = ApiWisdomServiceBuilding.healthReportService.getWorkRegistrationUserInfo()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<BaseDataModel<ReturnWorkRegistrationBean>>(null) {
                // On success the profile fields come from the response, with data asserted
                // non-null; a missing enterpriseName shows "--".
                override fun onNext(t: BaseDataModel<ReturnWorkRegistrationBean>) {
                    mTextName.text = t.data!!.realName
                    // Any gender other than FEMALE, in any letter case, is shown as male, and so
                    // is a null value.
                    mTextSex.text = if (t.data!!.gender?.toUpperCase() == "FEMALE") "女" else "男"
                    mTextMobile.text = t.data!!.mobile
                    mTextEnterpriseName.text = t.data!!.enterpriseName ?: "--"
                }

                override fun onFail(error: NetError) {
                    // On failure the same fields are filled from the locally stored token info; if
                    // there is none, the fields keep their layout defaults.
                    val tokenInfo = TokenHelper.getTokenInfo() ?: return
                    mTextName.text = tokenInfo.realName
                    mTextSex.text = if (tokenInfo.sex?.toUpperCase() == "FEMALE") "女" else "男"
                    mTextMobile.text = tokenInfo.mobile
                    mTextEnterpriseName.text = tokenInfo.enterpriseName ?: "--"
                }
            })

        mHealthReportTitle.necessary()

        // Symptoms are shown three per row, so the six entries below fill two rows; only the
        // first, the no-symptom option, starts selected.
        mRVSymptom.layoutManager = GridLayoutManager(this, 3)
        mRVSymptom.adapter = SymptomAdapter(ArrayList<SymptomBean>().apply {
            add(SymptomBean("无症状", true))
            add(SymptomBean("咳嗽"))
            add(SymptomBean("呼吸急促"))
            add(SymptomBean("四肢无力"))
            add(SymptomBean("黄绿色浓痰"))
            add(SymptomBean("其他症状"))
        })
        // Builds today's date as yyyy-MM-dd. Calendar.MONTH is zero-based, hence the +1, and
        // DecimalFormat("00") pads to two digits, so a month index of 2 becomes 03 and a day of 5
        // becomes 05.
        mTextBackWorkDate.text =
            mCurrentDate[Calendar.YEAR].toString() + "-" + DecimalFormat("00").format(
                mCurrentDate[Calendar.MONTH] + 1
            ) + "-" + DecimalFormat("00").format(mCurrentDate[Calendar.DATE])
        // Seeds the parameter with the default before the user opens the picker; healthReport
        // reads it from the TextView again on submit.
        mParam.resumptionDate = mTextBackWorkDate.text.toString()

        //查询复工状态
        localSubscribe2 =
            ApiWisdomServiceBuilding.healthReportService.queryEnterpriseRecoverStatus()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<BaseDataModel<StatusMessageBean>>(null) {
                override fun onNext(t: BaseDataModel<StatusMessageBean>) {
                    // Status codes 2 and 5 read as registered; any other value, including null,
                    // reads as not registered.
                    mTextRecoverStatus.text = getRecoverStatus(t.data?.value)
                }

                override fun onFail(error: NetError) {
                    showToast("查询企业复工状态异常")
                }

            })

        // Posted to the view's message queue so the scroll runs after the work already queued,
        // leaving the form at the top.
        mScrollView.post { mScrollView.scrollTo(0, 0) }
    }

    private fun addListener() {
        // Leave-city switch: sets leaveStatus to 1 or 0 and shows or hides the return-trip
        // section.
        mSwitchLeaseCity.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    mParam.leaveStatus = 1
                    // A ViewStub can be inflated only once, so the section is built on the first
                    // check and afterwards only its visibility changes; the traffic adapter,
                    // default date and click listener are set up only that time.
                    if (mLeaseCityView == null) {
                        mLeaseCityView = mViewStubLeaseCity.inflate()
                        mTextBackCityInfo.necessary()
                        mTextBackDateInfo.necessary()
                        // The order matters: healthReport reads positions 0 to 3 as other, plane,
                        // railway and bus.
                        mRVReturnTrackingWay.adapter = TrafficWayAdapter(ArrayList<TrafficWayBean>().apply {
                            add(TrafficWayBean(false, "其他", "备注(选填）", ""))
                            add(TrafficWayBean(false, "飞机", "请输入航班号(必填）", ""))
                            add(TrafficWayBean(false, "高铁", "请输入车次(必填）", ""))
                            add(TrafficWayBean(false, "大巴", "请输入车牌号(必填）", ""))
                        })
                        mTextBackDateContent.text =
                            mCurrentDate[Calendar.YEAR].toString() + "-" + DecimalFormat("00").format(
                                mCurrentDate[Calendar.MONTH] + 1
                            ) + "-" + DecimalFormat("00").format(mCurrentDate[Calendar.DATE])
                        mTextBackDateContent.setDelayOnClickListener {
                            showDateDialog(it as TextView)
                        }
                    }
                    mLeaseCityView!!.visibility = View.VISIBLE
                    mSwitchLeaseCity.setBackColorRes(R.color.mainColor)
                } else {
                    // Hides the keyboard from the city field before the section is hidden.
                    mEditCity.closeKeyboard()
                    mParam.leaveStatus = 0
                    mLeaseCityView?.visibility = View.GONE
                    mSwitchLeaseCity.setBackColorRes(R.color.fourthLvAuxiliaryColor)
                }
            }

        })
        // Close-contact switch: sets contactStatus to 1 or 0 and shows or hides the quarantine
        // layout.
        mSwitchTouchPerson.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    mParam.contactStatus = 1
                    mLayoutQuarantine.visibility = View.VISIBLE
                    mSwitchTouchPerson.setBackColorRes(R.color.mainColor)
                    // Whether a click listener exists serves as a first-time flag, so the default
                    // date and the listener are set only on the first check and a date the user
                    // picked stays through later toggles.
                    if(!mTextQuarantineDate.hasOnClickListeners()){
                        mTextQuarantineDate.text =
                            mCurrentDate[Calendar.YEAR].toString() + "-" + DecimalFormat("00").format(
                                mCurrentDate[Calendar.MONTH] + 1
                            ) + "-" + DecimalFormat("00").format(mCurrentDate[Calendar.DATE])
                        mTextQuarantineDate.setDelayOnClickListener {
                            showDateDialog(it as TextView)
                        }
                    }

                    // Scrolls to the bottom after the newly visible quarantine layout has been
                    // laid out.
                    mScrollView.post { mScrollView.fullScroll(View.FOCUS_DOWN) }
                } else {
                    mParam.contactStatus = 0
                    mLayoutQuarantine.visibility = View.GONE
                    mSwitchTouchPerson.setBackColorRes(R.color.fourthLvAuxiliaryColor)
                }
            }

        })
        mTextBackWorkDate.setDelayOnClickListener { view ->
            showDateDialog(view as TextView)
        }
        // Submit calls healthReport first; only when it returns true are the loading dialog shown
        // and mParam passed to the presenter, whose success callback is postSuccess.
        mTextSubmit.setDelayOnClickListener {
            if (healthReport()) {
                if (mParam.leaveStatus == 1) {
                    mEditCity.closeKeyboard()
                }
                showLoadingDialog("提交中")
                p?.also {
                    it.postData(mParam)
                }
            }

        }
    }

    /**
     * 校验并填充上报内容
     * @return Boolean true:可以请求 false:未完成请求内容
     */
    private fun healthReport(): Boolean {
        // Return-trip fields are checked only when the leave switch is on; the city is required
        // and is stored trimmed.
        if (mParam.leaveStatus == 1) {
            if (mEditCity.text.toString().trim().isEmpty()) {
                showToast("返程前所在城市未填")
                return false
            }
            mParam.journeyCity = mEditCity.text.toString().trim()
            mParam.journeyDate = mTextBackDateContent.text.toString()
            (mRVReturnTrackingWay.adapter as TrafficWayAdapter).also {trafficWayAdapter->
                trafficWayAdapter.invokeTrafficWayStr(mParam)
                // invokeTrafficWayStr first writes the journey fields of mParam from the adapter,
                // so these checks read its output: a selected plane, railway or bus entry with an
                // empty value fails.
                if (trafficWayAdapter.data[1].isSelected && TextUtils.isEmpty(
                        mParam.journeyPlane)){
                    showToast("航班号未填")
                    return false
                }
                if (trafficWayAdapter.data[2].isSelected && TextUtils.isEmpty(
                        mParam.journeyRailway)){
                    showToast("车次未填")
                    return false
                }
                if (trafficWayAdapter.data[3].isSelected && TextUtils.isEmpty(
                        mParam.journeyBus)){
                    showToast("车牌号未填")
                    return false
                }
                // At least one of the four return ways must be selected.
                if (!trafficWayAdapter.data[0].isSelected&&  !trafficWayAdapter.data[1].isSelected&&  !trafficWayAdapter.data[2].isSelected&&  !trafficWayAdapter.data[3].isSelected){
                    showToast("返程方式未填")
                    return false
                }
                // When the other way is selected and its value is the string none, the remark is
                // set to null.
                if (trafficWayAdapter.data[0].isSelected&&mParam.journeyOther=="none"){
                    mParam.journeyOther=null
                }
            }
        }
        // An empty symptom string means nothing is selected, which blocks submission.
        val symptomStr = (mRVSymptom.adapter as SymptomAdapter).getSymptomStr()
        if (TextUtils.isEmpty(symptomStr)) {
            showToast("健康情况未填")
            return false
        }
        mParam.symptomsList = symptomStr
        // Dates are read back from the TextViews, so they hold the yyyy-MM-dd text last written by
        // the default or by the picker.
        mParam.resumptionDate = mTextBackWorkDate.text.toString()
        //是否密切接触者
        if (mParam.contactStatus == 1) {
            // The isolation date is copied only for close contacts.
            mParam.isolationDate = mTextQuarantineDate.text.toString()
        }
        return true
    }

    /**
     * Presenter factory for the MVP base class; the presenter gets this activity as its view.
     */
    override fun newP(): HealthReportPresenter = HealthReportPresenter(this)

    /**
     * 日期选择
     */
    fun showDateDialog(textView: TextView) {
        // The picker's starting selection comes from mCurrentDate, with one subtracted from the
        // year and from the day before they are passed in.
        DatePickerDialog.Builder(this)
            .setSelectYear(mCurrentDate[Calendar.YEAR] - 1)
            .setSelectMonth(mCurrentDate[Calendar.MONTH])
            .setSelectDay(mCurrentDate[Calendar.DATE] - 1)
            .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                override fun onDateSelected(dates: IntArray) {
                    // Writes the chosen date as yyyy-MM-dd into the TextView that opened the
                    // picker, which is where healthReport reads it; dates[1] is formatted as
                    // given, without the +1 used for Calendar months.
                    textView.text =
                        dates[0].toString() + "-" + DecimalFormat("00").format(dates[1]) + "-" + DecimalFormat(
                            "00"
                        ).format(dates[2])
                }

                // Cancelling leaves the TextView unchanged.
                override fun onCancel() {
                }
            })
            .create().show()
    }

    /**
     * Without a completed report, closing asks for confirmation; the confirm action sets
     * isSuccessReport before super.finish, so a later call closes without asking again.
     */
    override fun finish() {
        if (isSuccessReport) {
            super.finish()
        } else {
            showConfirmDialog("退出健康上报", "退出健康上报将不保存已填写的内容，确认退出？", "退出", "取消", {
                isSuccessReport = true
                super.finish()
            })
        }

    }

    /**
     * Closes the loading dialog and marks the report as done before the tip is shown, so the
     * finish called from the tip's button closes without the exit prompt before the pass-code
     * route opens.
     */
    override fun postSuccess() {
        dismissDialog()
        isSuccessReport = true
        showTipDialog("提交成功", "您的信息已经成功提交，请返回查看信息", "确定") {
            finish()
            navigationActivity(this@HealthReportActivity, "/Service/PassCode")
        }
    }

    override fun onDestroy() {
        // Each subscription is disposed, and its handle set to null, only while it is still
        // active.
        localSubscribe1?.apply {
            if (!isDisposed) {
                dispose()
                localSubscribe1 = null
            }
        }
        localSubscribe2?.apply {
            if(!isDisposed){
                dispose()
                localSubscribe2 = null
            }
        }
        super.onDestroy()
    }

    private fun getRecoverStatus(status: Int?): String =
        if (status == 2 || status == 5) "已登记" else "未登记"
}
