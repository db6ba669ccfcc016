/*
 * Shows the personal center page for a user. When the user is logged in, it asks the presenter for
 * data and shows loading. When logged out, it clears personalCenterBean and draws the page at
 * once. Each time data arrives, getSuccess runs initView, which rebuilds everything in a fixed
 * order: card backgrounds, then attestationStep and isAttestation from the enterprise staff
 * record, then theme, lists, visibility rules and profile header. Click handlers are set once in
 * initEvent and read the current personalCenterBean, isAttestation and login state when tapped.
 * EventBus events reload the data or drop it.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.picture.tools.ScreenUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.PersonalCenterParam
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.module.personal.module.user.view.activity.PersonalInformationActivity
import com.galmera.cloud.power.module.personal.module.user.view.adapter.PersonalCenterAdapter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.VisitorInviteRecordAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.qmui.QMUIConstraintLayout
import com.galmera.cloud.ui.image.NiceImageView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @des 个人中心右边页面
 */
class PersonalCenterRightFragment : PersonalControlFragment("consumer_general") {

    /**
     * Built once on first use and reused for every getData call, so a first load, a retry and a
     * reload all send the same request parameters.
     */
    private val mParam: PersonalCenterParam by lazy {
        PersonalCenterParam("consumer_general")
    }

    /**
     * 实名认证+角色
     */
    private var attestationStep = -1

    /**
     * Set by initState to true only when attestationStep is 2. It chooses the theme drawables,
     * shows the company name instead of the state labels, and decides whether enterprise modules
     * may show.
     */
    private var isAttestation = false

    companion object {
        /**
         * The arguments bundle is empty, so the fragment takes nothing from its arguments.
         */
        fun newInstance(): PersonalCenterRightFragment {
            val args = Bundle()
            val fragment = PersonalCenterRightFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initData runs before initEvent, and both call requireView, so neither can move before
        // the view exists. initEvent runs once per view, while initView may run again on every
        // successful load.
        super.onViewCreated(view, savedInstanceState)
        initData()
        initEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.personal_content_personal_center, container)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initData() {
        // When logged in, the page is drawn later from getSuccess or replaced by the retry state
        // in getFail. When logged out, nulling the bean makes every derived value fall back to its
        // default, such as attestationStep -1.
        if (TokenHelper.isLogined()) {
            showLoading()
            p?.getData(mParam)
        } else {
            personalCenterBean = null
            initView()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initView() {
        // 更新背景
        updateBackground()
        // 初始化状态
        initState()
        // 更新样式
        updateUITheme()
        // 初始化adapter
        initRecycleView()
        // 更新认证状态
        updateAttestationUI()
        // 更新个人中心UI
        updatePersonCenterUI()
    }

    /**
     * 更新背景
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun updateBackground() {
        // All four cards get the same rounded, shadowed white style. The style is applied again on
        // every initView, which is harmless because it only sets fixed values.
        val mPersonContentTv = requireView().findViewById<QMUIConstraintLayout>(R.id.mPersonContentTv)
        initBg(mPersonContentTv)
        val mParkingLl = requireView().findViewById<QMUIConstraintLayout>(R.id.mParkingLl)
        initBg(mParkingLl)
        val mControlLl = requireView().findViewById<QMUIConstraintLayout>(R.id.mControlLl)
        initBg(mControlLl)
        val mVisitorLl = requireView().findViewById<QMUIConstraintLayout>(R.id.mVisitorLl)
        initBg(mVisitorLl)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun initBg(view: QMUIConstraintLayout) {
        // The dp8 dimension is turned into pixels and cut down to an int for the corner radius.
        // Setting elevation needs API 21, which is why the Lollipop annotations spread up the call
        // chain.
        view.setRadius(resources.getDimension(R.dimen.dp8).toInt())
        view.setShadowAlpha(0.5f)
        view.elevation = 5.0f
        view.setBackgroundColor(Color.WHITE)
    }


    /**
     * 当前状态
     */

    private fun initState() {
        val userProfileDetailVO = personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO
        // Missing enterprise info counts as usable (1), so a user with no enterprise gets a check
        // state of -1, not the disabled value -2.
        val enterpriseIsUseable = userProfileDetailVO?.enterpriseInfo?.isUseable()?:1
        val enterprisePersonCheckState = if (enterpriseIsUseable == 1) {
            userProfileDetailVO?.enterpriseStaffRecord?.checkState ?: -1
        } else {
            -2
        }
        // Any value outside -2..5 is folded to -1. Examples: no staff record gives -1; enterprise
        // not usable gives -2; check state 7 gives -1; check state 3 stays 3.
        attestationStep = if (-2 > enterprisePersonCheckState || 5 < enterprisePersonCheckState) {
            -1
        } else {
            enterprisePersonCheckState
        }

        // A check state of 0 is treated like no record (-1), so the user sees the apply button
        // again.
        attestationStep = if (attestationStep == 0) -1 else attestationStep
        isAttestation = (attestationStep == 2)
    }


    /**
     * 更新UI主题
     */
    private fun updateUITheme() {
        // Only attested users (step 2) get the d4b484 fill on the parking and visitor views; every
        // other step uses the main fill.
        if (isAttestation) {
            requireView().findViewById<View>(R.id.mParkView)
                .setBackgroundResource(R.drawable.personal_bg_fill_d4b484_radius)
            requireView().findViewById<View>(R.id.mVisitorView)
                .setBackgroundResource(R.drawable.personal_bg_fill_d4b484_radius)
        } else {
            requireView().findViewById<View>(R.id.mParkView)
                .setBackgroundResource(R.drawable.personal_bg_fill_main_radius)
            requireView().findViewById<View>(R.id.mVisitorView)
                .setBackgroundResource(R.drawable.personal_bg_fill_main_radius)
        }
    }

    private fun initRecycleView() {
        // Each grid cell is a quarter of the screen width after 32dp of side spacing. For example,
        // a 1080px screen at 3x density gives (1080 - 96) / 4 = 246px, using integer division.
        val itemWidth =
            (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 32f)) / 4
        val mThreeRecycleView = requireView().findViewById<RecyclerView>(R.id.mThreeRecycleView)
        mThreeRecycleView.layoutManager = GridLayoutManager(activity, 4)
        val consoleAdapter =
            PersonalCenterAdapter(loadEnterpriseConsoleItem(), itemWidth)
        // Clicks on the console items are handled by this fragment, and the same holds for the
        // other two item lists.
        consoleAdapter.setOnClickListener(this)
        mThreeRecycleView.adapter = consoleAdapter

        // Being attested or having role "ADMIN" is enough here. This is looser than
        // isEnterpriseAdminTotalInfo in updateAttestationUI, which also needs a usable enterprise
        // in the token info.
        val isEnterpriseAdmin = isAttestation || roleType == "ADMIN"
        val mTwoRecycleView = requireView().findViewById<RecyclerView>(R.id.mTwoRecycleView)
        mTwoRecycleView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val parkingAdapter =
            PersonalCenterAdapter(loadParkingFeeItem(isEnterpriseAdmin), itemWidth)
        parkingAdapter.setOnClickListener(this)
        mTwoRecycleView.adapter = parkingAdapter

        val mOnRecycleView = requireView().findViewById<RecyclerView>(R.id.mOnRecycleView)
        mOnRecycleView.layoutManager = GridLayoutManager(activity, 4)
        val todayAdapter =
            PersonalCenterAdapter(loadPersonalTitleItem(isEnterpriseAdmin), itemWidth)
        todayAdapter.setOnClickListener(this)
        mOnRecycleView.adapter = todayAdapter

        // 访客信息列表
        val visitorRecycleView = requireView().findViewById<RecyclerView>(R.id.mVisitorRecycleView)
        visitorRecycleView.layoutManager = LinearLayoutManager(activity)
        val visitorInviteRecordAdapter =
            VisitorInviteRecordAdapter(loadVisitorRecordItem())
        // Every adapter is replaced on each initView. updateAttestationUI then reads these
        // adapters' data to decide visibility, so initRecycleView must run before it.
        visitorRecycleView.adapter = visitorInviteRecordAdapter
        initEnterpriseSpaceHandler()
        initEnterpriseContractHandler()
    }


    /**
     * 根据认证状态 更新UI界面元素
     */
    private fun updateAttestationUI() {
        // A null bean or missing permission info leaves this null. Null makes both the console
        // check and the visitor check come out false.
        val allowShowModule = personalCenterBean?.permissionInfo?.allowShowModule
        val isCompanyAdmin = roleType ==
                "ADMIN"

        // The token info is read only for the "ADMIN" role. Non-admins get null, which makes the
        // next flag false.
        val tokenInfo = if (isCompanyAdmin) {
            TokenHelper.getTokenInfo()
        } else {
            null
        }
        // 是否为企业管理员且企业可用
        val isEnterpriseAdminTotalInfo =
            if (isCompanyAdmin) { tokenInfo?.isUseable() == 1 } else false

        // 左侧企业认证
        requireView().findViewById<TextView>(R.id.mLeftStateTv).visibilityOrGone(!isAttestation)
        requireView().findViewById<TextView>(R.id.mCompanyTv).text =
            personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseInfo?.enterpriseName
        requireView().findViewById<TextView>(R.id.mCompanyTv).visibilityOrGone(isAttestation)
        // The apply button shows only for step -1, which covers no record, an out-of-range state
        // or a check state of 0.
        requireView().findViewById<TextView>(R.id.mApplyTv)
            .visibilityOrGone(attestationStep == -1)
        // This depends on mApplyTv's visibility having just been set above. Example: step 1 hides
        // apply and is not attested, so the label shows "审核中". Step -1 leaves apply visible, so
        // the label hides.
        requireView().findViewById<TextView>(R.id.mRightStateTv).visibilityOrGone(
            (!isAttestation && requireView().findViewById<TextView>(R.id.mApplyTv).visibility == View.GONE)
        )

        // 更新个人中心title视图
        requireView().findViewById<RelativeLayout>(R.id.mTopPartRl)
            .visibilityOrGone(!isEnterpriseAdminTotalInfo)
        // INVISIBLE keeps the placeholder's space for an admin with a usable enterprise; GONE
        // removes it for everyone else.
        requireView().findViewById<View>(R.id.mPlaceView).visibility =
            if (isEnterpriseAdminTotalInfo) View.INVISIBLE else View.GONE

        // 控制台
        requireView().findViewById<LinearLayout>(R.id.mControlContentLl).visibilityOrGone(
            getControlVisibilityState(
                isEnterpriseAdminTotalInfo, isAttestation,
                allowShowModule
            )
        )

        // 空间预约
        val mCompanyRoomLl = requireView().findViewById<LinearLayout>(R.id.mCompanyRoomLl)
        // The row's current visibility is part of the condition, so this call can keep the row
        // visible or hide it, but never show a row that is GONE. The same rule holds for the
        // contract and bill rows below.
        mCompanyRoomLl.visibilityOrGone(
            !isEnterpriseAdminTotalInfo && isAttestation
                    && mCompanyRoomLl.visibility == View.VISIBLE
        )
        // 企业合同
        val mCompanyContractLl = requireView().findViewById<LinearLayout>(R.id.mCompanyContractLl)
        mCompanyContractLl.visibilityOrGone(
            !isEnterpriseAdminTotalInfo && isAttestation
                    && mCompanyContractLl.visibility == View.VISIBLE
        )
        // 待缴费账单
        val mCompanyBillLl = requireView().findViewById<LinearLayout>(R.id.mCompanyBillLl)
        mCompanyBillLl.visibilityOrGone(
            !isEnterpriseAdminTotalInfo && isAttestation
                    && mCompanyBillLl.visibility == View.VISIBLE
        )
        // 访客信息 allowShowModule是否包含访客信息
        val mVisitorContentLl = requireView().findViewById<LinearLayout>(R.id.mVisitorContentLl)
        // The visitor section needs both the "VISITOR_INVATION_RECORD" permission and at least one
        // record in the adapter built in initRecycleView. The cast relies on that adapter being a
        // BaseQuickAdapter.
        val isContainVisitor = allowShowModule?.contains("VISITOR_INVATION_RECORD") == true
        var isVisitorData = false
        if (isContainVisitor) {
            val mVisitorRecycleView = requireView().findViewById<RecyclerView>(R.id.mVisitorRecycleView)
            val visitorInviteRecordAdapter =
                mVisitorRecycleView.adapter as BaseQuickAdapter<*, *>

            isVisitorData = visitorInviteRecordAdapter.data.isNotEmpty()
        }
        mVisitorContentLl.visibilityOrGone(isContainVisitor && isVisitorData)
        requireView().findViewById<FrameLayout>(R.id.tvManagerTag)
            .visibilityOrGone(isEnterpriseAdminTotalInfo)

        // Any step not listed, including -2 and -1, reads "企业已停用". For -1 the label is hidden
        // anyway, because the apply button is visible.
        requireView().findViewById<TextView>(R.id.mRightStateTv).text =
            when (attestationStep) {
                0 -> { "审核取消" }
                1 -> { "审核中" }
                2 -> { "审核通过" }
                3 -> { "审核不通过" }
                4 -> { "企业认证已解绑" }
                5 -> { "企业认证已移除" }
                else -> { "企业已停用" }
            }
    }

    /**
     * The first parameter gets isEnterpriseAdminTotalInfo from the caller. The console shows only
     * for attested non-admins whose permission list has "ENTERPRISE_CONSOLO" and whose console
     * adapter has at least one item. A null list returns false.
     */
    private fun getControlVisibilityState(isCompanyAdmin: Boolean, isAttestation: Boolean, permissionFunctionList: List<String>?): Boolean {
        if (isCompanyAdmin || !isAttestation) {
            return false
        }
        val contain = permissionFunctionList?.contains("ENTERPRISE_CONSOLO") == true
        if (!contain) {
            return false
        }
        val mThreeRecycleView = requireView().findViewById<RecyclerView>(R.id.mThreeRecycleView)
        return (mThreeRecycleView.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty()
    }

    /**
     * 更新个人中心界面
     */
    private fun updatePersonCenterUI() {
        if (TokenHelper.isLogined()) {
            val userProfileDetailVO = personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO
            // The nickname may be null, which leaves the text view empty.
            requireView().findViewById<TextView>(R.id.mPersonalTv).text = userProfileDetailVO?.nickname
            requireView().findViewById<TextView>(R.id.mAutographTv).visibilityOrGone(true)
            // The signature is written only when it is non-empty. With no signature, the view
            // keeps whatever text it already had, even though it is made visible.
            if (userProfileDetailVO != null && !userProfileDetailVO.signature.isNullOrEmpty()) requireView().findViewById<TextView>(R.id.mAutographTv).text =
                userProfileDetailVO.signature
            // activity!! throws if the fragment is detached when this runs. The mipmap is used as
            // the fallback image when headPhoto is missing.
            ImageHelper.loadImageFromGlide(activity!!, userProfileDetailVO?.uaaUser?.headPhoto,
                requireView().findViewById<NiceImageView>(R.id.mHeaderImg),
                R.mipmap.personal_icon_me_center_img
            )
        } else {
            requireView().findViewById<TextView>(R.id.mPersonalTv).text = "登录/注册"
            requireView().findViewById<TextView>(R.id.mAutographTv).visibilityOrGone(false)
            ImageHelper.loadRoundImage(
                activity!!, R.mipmap.personal_icon_me_center_img,
                requireView().findViewById<NiceImageView>(R.id.mHeaderImg)
            )
        }
    }

    private fun initEvent() {
        // The 66dp height is worked out once and passed to the scroll listener on every scroll
        // event. If no listener is set, scrolling does nothing here.
        val appBarHeight = DensityUtils.dp2px(activity, 66f)
        requireView().findViewById<NestedScrollView>(R.id.mScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                listener?.onScrollListener(v, scrollX, scrollY, oldScrollX, oldScrollY, appBarHeight)
            })
        requireView().findViewById<RelativeLayout>(R.id.rlPersonDetails).setDelayOnClickListener {
            // Login state is checked at tap time, not when the handler is set, so taps after
            // logging in or out take the right path without re-binding.
            val isLogined = TokenHelper.isLogined()
            if (!isLogined) {
                navigationActivityFromPair("/entrance/login")
            } else {
                AnkoInternals.internalStartActivity(
                    activity as Context,
                    PersonalInformationActivity::class.java,
                    arrayOf()
                )
                // The transition runs right after the activity start is requested from the same
                // activity.
                JumpAnimUtils.jumpTo(activity)
            }
        }

        requireView().findViewById<NiceImageView>(R.id.mHeaderImg).setDelayOnClickListener {
            if (TokenHelper.isLogined()) {
                // The gallery gets a one-element list. If the user has no head photo, that element
                // is null.
                val url = personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.uaaUser?.headPhoto
                navigationActivityFromPair(
                        "/Basic/ImageGallery",
                        "intent_data_key" to listOf(url)
                    )
            } else {
                navigationActivityFromPair("/entrance/login")
            }
        }

        // 我企业的入口
        requireView().findViewById<android.widget.TextView>(R.id.mCompanyTv).setDelayOnClickListener {
            if (isAttestation) {
                // A missing staff record sends enterprise id 0 as the string "0". The second extra
                // tells the target screen whether the role is "ADMIN".
                val enterpriseId = personalCenterBean?.personalCenterInfoBean?.userProfileDetailVO?.enterpriseStaffRecord?.enterpriseId ?: 0L
                navigationActivityFromPair(
                        "/Business/EnterpriseDetail",
                        "intent_data_key" to enterpriseId.toString(),
                        "intent_data_key2" to JoinDto(roleType == "ADMIN"))
            } else {
                navigationActivityFromPair("/entrance/login")
            }
        }

        // 未绑定或审核不通过 进入
        requireView().findViewById<TextView>(R.id.mRightStateTv).setDelayOnClickListener {
            if (TokenHelper.isLogined()) {
                navigationActivityFromPair(
                        "/Business/JoinEnterpriseActivity",
                        "intent_data_key" to JoinDto(false))
            } else {
                navigationActivityFromPair("/entrance/login")
            }
        }

        // 访客记录
        requireView().findViewById<TextView>(R.id.tvVisitorRecord).setDelayOnClickListener {
            // The visitor-record entry uses the same callback path as the adapter items, with
            // visitorRecordStr as the item title.
            val residentInviteCodeData = visitorRecordStr
            callback(PersonalCenterAdapterBean(title = residentInviteCodeData))
        }

        // This does the same thing as the mRightStateTv handler: both open the join screen with
        // JoinDto(false), or the login route when logged out.
        requireView().findViewById<TextView>(R.id.mApplyTv).setDelayOnClickListener {
            if (TokenHelper.isLogined()) {
                navigationActivityFromPair(
                        "/Business/JoinEnterpriseActivity",
                        "intent_data_key" to JoinDto(false))
            } else {
                navigationActivityFromPair("/entrance/login")
            }
        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getSuccess(data: PersonalCenterBean) {
        // The bean is replaced before initView, so every step of the rebuild reads the new data.
        showContent()
        // 更新个人中心界面
        personalCenterBean = data
        initView()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun getFail(msg: String?) {
        // Only the retry state is shown. onRetry then runs initData again, which checks login once
        // more before requesting.
        showRetry()
    }

    override fun newP(): PersonalCenterPresenter {
        return PersonalCenterPresenter(this)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onRetry() {
        initData()
    }

    override fun loadDataAgain() {
        // Unlike initData, this requests again without showing loading and without checking the
        // login state.
        super.loadDataAgain()
        p?.getData(mParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnvent(event: PowerLoginEvent) {
        // On logout the bean is dropped, but nothing is redrawn here, so the page keeps its old
        // content until the next initData or initView.
        if (!event.isLogin) {
            personalCenterBean = null
        }
        checkRole() // 更新角色
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onRefreshPersonInfoEvent(event: PersonalInformationEvent) {
        // Runs initData again, so a logged-in user gets a fresh request and a logged-out user gets
        // the default page.
        initData()
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
