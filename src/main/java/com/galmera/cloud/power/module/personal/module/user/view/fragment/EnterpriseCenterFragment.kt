/*
 * Shows the enterprise center page for an account, using the "consumer_admin" parameter. When
 * logged in, it shows a loading state and asks the presenter for data. The presenter's getSuccess
 * stores the result in the inherited personalCenterBean, builds every section from it, then
 * requests the due bill for the enterprise's customer id. When logged out, the sections are built
 * at once from whatever personalCenterBean already holds. Click handlers read personalCenterBean
 * when clicked, so they always see the latest loaded data, and retry, reload and EventBus update
 * paths all repeat the fetch.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.loadRoundImage
import com.td.framework.expand.visibilityOrGone
import com.td.framework.expand.getResourceColor
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.galmera.cloud.picture.tools.ScreenUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.EnterpriseInfoUpdateEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.PersonalCenterParam
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.EnterpriseServiceAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.PersonalCenterAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import kotlinx.android.synthetic.main.personal_fragment_enterprise_center_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The superclass gets the same "consumer_admin" key that mParam carries, so both request the same
 * role's data.
 */
class EnterpriseCenterFragment: PersonalControlFragment("consumer_admin") {

    /**
     * Built once on first use, then reused by every getData call in initData and loadDataAgain.
     */
    private val mParam by lazy { PersonalCenterParam("consumer_admin") }

    override fun newP(): PersonalCenterPresenter = PersonalCenterPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.personal_fragment_enterprise_center_fragment,
        container,
        false
    )

    /**
     * initData runs before initEvent, but listeners attached afterwards still work because they
     * read personalCenterBean only when clicked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()

        initEvent()
    }

    private fun initData() {
        // In the logged-in branch the views are not built here; initView waits for getSuccess. In
        // the logged-out branch initView runs now, and the null-safe reads fall back to empty text
        // and default labels.
        if (TokenHelper.isLogined()) {
            showLoading()
            p?.getData(mParam)
        } else {
            initView()
        }
    }

    private fun getDueChargesBill() {
        // A missing id becomes "". A customerId of 0 becomes "0", and the check below excludes it,
        // so no bill request is sent for either case.
        val customerId: String =
            personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.customerId?.toString() ?: ""
        if (customerId.isNotEmpty() && customerId != "0") {
            p?.getDueChargesBillV2(customerId,
                success = {
                    initEnterpriseBillHandler(it.data!!)
                },
                fail = {
                    L.e(it?.message)
                })
        }
    }

    private fun initEvent() {
        // Converted once, and the same pixel value is handed to the listener on every scroll
        // change.
        val dp66 = DensityUtils.dp2px(activity, 66f)
        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, i, i2, i3, i4 ->
            listener?.onScrollListener(view, i, i2, i3, i4, dp66)
        })

        mPersonContentTv.setDelayOnClickListener {
            // With no data, the id falls back to 0L, so the detail screen receives "0" as its
            // first extra.
            navigationActivityFromPair(
                "/Business/EnterpriseDetail",
                Pair(
                    "intent_data_key",
                    (this.personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.id ?: 0L).toString()
                ),
                Pair(
                    "intent_data_key2", JoinDto(true)
                )
            )
        }

        mCompanyLogImg.setDelayOnClickListener {
            // A one-element list is passed, and that element is null when no logo is loaded.
            navigationActivityFromPair(
                "/Basic/ImageGallery",
                Pair(
                    "intent_data_key", listOf(
                        this.personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo?.enterpriseLogo
                    )
                )
            )
        }

        mPowerManagerTv.setDelayOnClickListener {
            // Goes through the same callback as the console grid items, so it is handled like an
            // item titled permissionControlStr.
            callback(PersonalCenterAdapterBean(title = permissionControlStr))
        }
    }

    private fun initView() {
        updateCompanyDetails()

        initControlList()

        initServiceList()

        initEnterpriseSpaceHandler()

        initEnterpriseContractHandler()

        initShape()
    }

    @SuppressLint("SetTextI18n")
    private fun updateCompanyDetails() {
        val enterpriseInfo = this.personalCenterBean?.enterpriseCenterInfoBean?.enterpriseInfo
        mCompanyLogImg.loadRoundImage(
            R.mipmap.personal_enterprise_logo_icon,
            enterpriseInfo?.enterpriseLogo,
            8
        )
        mCompanyTv.text = enterpriseInfo?.enterpriseName
        // industryType2 holds JSON that is parsed into IndustryTypeBean, and only its name is
        // shown. When the field is null or empty, the fixed label in the else branch is shown
        // instead.
        tvCompanyIndustryType.text = if (!TextUtils.isEmpty(enterpriseInfo?.industryType2)) {
            val gson = Gson()
            val industry =
                gson.fromJson(enterpriseInfo?.industryType2, EnterpriseInfoBean.IndustryTypeBean::class.java)
            industry.name
        } else {
            "应用软件"
        }
        val employeeNumberMix = enterpriseInfo?.employeeNumberMix
        val employeeNumberMax = enterpriseInfo?.employeeNumberMax
        // The lower bound wins. For example, mix=50 and max=100 gives the "50 and above" form.
        // mix=0 or null with max=100 gives "0-100". If neither is positive, the text and separator
        // are left unchanged.
        when {
            employeeNumberMix != null && employeeNumberMix > 0 -> {
                tvCompanyNumber.text = "${employeeNumberMix}人以上"
                mSeparator.visibility = View.VISIBLE
            }
            employeeNumberMax != null && employeeNumberMax > 0 -> {
                tvCompanyNumber.text = "${employeeNumberMix ?: 0}-${employeeNumberMax}人"
                mSeparator.visibility = View.VISIBLE
            }
        }
        // Only the exact string "1" counts as listed; null and any other value take the second
        // label.
        tvCompanyListType.text = if ("1" == enterpriseInfo?.listType) "已上市" else "未上市"
        // With no createTime, the current time is used, so the entry date reads as today.
        val createTime = enterpriseInfo?.createTime ?: System.currentTimeMillis()
        tvEnterTime.text = "${DateUtils.getTimeString(createTime, DateUtils.FORMAT_1)}入驻"
        // Fall back to the days since the enterprise was created when no residence days are given
        val residenceDays = enterpriseInfo?.residenceDays ?: 0
        tvEnterDay.text = String.format(
            "共 %d 天",
            if (residenceDays > 0) residenceDays else DateUtils.differentDays(
                createTime,
                System.currentTimeMillis()
            )
        )
    }

    private fun initShape() {
        // The null-safe let skips styling when the synthetic view lookup returns null.
        mPowerManagerTv?.let {
            // Normal, pressed and disabled states share one color, a 0.5dp stroke and a 4dp
            // radius, so the button looks the same in every state.
            val config = StateConfig.newBuilder()
                .setStateStrokeColor(
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484)
                )
                .setStateTextColor(
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484),
                    getResourceColor(R.color.personal_color_D4B484)
                )
                .setNormalStrokeWidth(DensityUtils.dp2px(activity, 0.5f))
                .setPressedStrokeWidth(DensityUtils.dp2px(activity, 0.5f))
                .setUnableStrokeWidth(DensityUtils.dp2px(activity, 0.5f))
                .setRadius(DensityUtils.dp2px(activity, 4f))
                .build()
            it.setState(config)
        }
    }

    private fun initControlList() {
        val dataList = loadEnterpriseConsoleItem()
        mControlRecycleView.layoutManager = GridLayoutManager(
            activity,
            4
        )
        // Each cell's width is a quarter of the screen minus 32dp, matching the 4-column grid. For
        // example, a 1080px screen at 3x density gives (1080 - 96) / 4 = 246px.
        val adapter = PersonalCenterAdapter(
            dataList,
            (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 32f)) / 4
        )
        adapter.setOnClickListener(this)
        mControlRecycleView.adapter = adapter
        mCompanyControlLl.visibilityOrGone(true)
    }

    @SuppressLint("WrongConstant")
    private fun initServiceList() {
        mServiceRecycleView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        val dataList = loadOpenedServicesItem()
        val adapter = EnterpriseServiceAdapter(dataList)
        // A click on a child view of a service item opens the certification screen with that
        // item's data as a string extra.
        adapter.setDelayOnItemChildClickListener { _, _, position ->
            navigationActivityFromPair(
                "/Business/EmployeeCertificationAuthority",
                Pair(
                    "intent_data_key",
                    adapter.data[position].data.toString()
                )
            )
        }
        mServiceRecycleView.adapter = adapter
    }

    override fun onRetry() {
        super.onRetry()
        initData()
    }

    /**
     * Every failure shows the retry state, and the message is not used.
     */
    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun getSuccess(data: PersonalCenterBean) {
        // The bean must be stored before initView, which reads it. The bill request comes last
        // because it needs the customer id from this data.
        this.showContent()
        this.personalCenterBean = data
        initView()
        getDueChargesBill()
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // Only errors of type 500 are rebroadcast, wrapped in an EnterpriseAdapterBean carrying
        // the error message.
        if (error.errorType == 500) {
            postEvent(EnterpriseAdapterBean(error.message))
        }
    }

    override fun loadDataAgain() {
        super.loadDataAgain()
        // This path refetches without the login check and without showLoading, unlike initData.
        p?.getData(mParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEnterpriseInfoEvent(event: EnterpriseInfoUpdateEvent) {
        onRetry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnvent(event: PowerLoginEvent) {
    }

    override fun useEventBus(): Boolean = true

    companion object {
        /**
         * Attaches an empty arguments Bundle, so the fragment always has non-null arguments.
         */
        fun newInstance(): EnterpriseCenterFragment =
            EnterpriseCenterFragment().apply {
                arguments = Bundle()
            }
    }
}
