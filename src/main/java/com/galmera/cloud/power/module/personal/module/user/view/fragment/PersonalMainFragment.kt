/*
 * Builds the personal-center tab, showing a single personal page or an enterprise page plus a
 * personal page, depending on login state, roleType and token usability. refreshUI runs initView
 * to derive the role flags, then initEvent to wire the listeners, then refreshShowUI to restyle
 * the header and rebuild the pager. Sticky EventBus events, and hiding the fragment after a build,
 * lead to refreshRole or updateRoleFragments. These re-derive the role after a 100 ms delay and
 * rebuild only when a flag or the login state differs from the last build.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.listener.BaseViewPagerOnPageChangeListener
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.ui.refresh.RefreshViewInterface
import com.td.framework.utils.L
import com.galmera.cloud.custom.SegmentTabLayout
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.PersonalCenterBean
import com.galmera.cloud.power.entity.event.PermissionChangeEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.RoleChangeEvent
import com.galmera.cloud.power.global.router.service.MainTabFragmentService
import com.galmera.cloud.power.module.personal.module.center.presenter.PersonalCenterPresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_fragment_personal_center.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 个人中心 - 主Fragment
 */
@Route(path = "/Personal/PersonalMainFragment", name = "个人中心主 Fragment")
class PersonalMainFragment : PersonalCenterBaseFragment(),
    PersonalCenterBaseFragment.ScrollListener, MainTabFragmentService {

    /**
     * Both child pages are created once and reused by every rebuild, so the scroll listeners set
     * in initEvent stay attached to the instances the pager shows.
     */
    private val personalCenterFragment by lazy {
        PersonalCenterRightFragment.newInstance()
    }

    private val enterpriseCenterFragment by lazy {
        EnterpriseCenterFragment.newInstance()
    }

    /**
     * isBoss is true only for roleType "ADMIN" with isUseable() == 1; isAttestation adds "STAFF";
     * mLzyLoad comes from initFragment and defers the first build until the fragment becomes
     * visible.
     */
    private var isBoss = false
    private var isAttestation = true
    private var mLzyLoad = false
    /**
     * Holds TokenHelper.isLogined() as seen by the last refreshShowUI; updateRoleFragments
     * compares it with the current state to detect a login or logout.
     */
    private val loaded = AtomicBoolean(false) // 是否登录

    // ViewPager 适配器的展示数据
    private var mFragments = emptyList<Fragment>()

    /**
     * Keeps the tab strip in step with swipes; tab clicks drive the pager the other way in
     * initEvent.
     */
    private val mPageChangeListener = object : BaseViewPagerOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            mTabLayout.currentTab = position
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflateView(R.layout.personal_fragment_personal_center, container)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        // Without lazy loading the page is built at once; otherwise setUserVisibleHint triggers
        // the build.
        if (!mLzyLoad) refreshUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that hiding the fragment before the next build skips refreshRole, and the
        // next build starts from a not-loaded state.
        loaded.set(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // refreshUI clears isCreate, so later visibility changes do not rebuild again unless
        // isCreate is set back elsewhere.
        if (isVisibleToUser && isCreate && mLzyLoad)
            refreshUI()
        else if (!isVisibleToUser) {
            // 初始化成功后才刷新身份信息
            if (loaded.get()) {
                refreshRole()
            }
        }
    }

    private fun refreshUI() {
        isCreate = false
        initView()
        initEvent()
        showContent()
    }

    private fun initView() {
        L.i("isUseable1: ${TokenHelper.getTokenInfo()?.isUseable()}, roleType: $roleType")
        // Example: roleType "ADMIN" with isUseable() returning 0 or a null token gives isBoss
        // false and isAttestation false, so the blue user style is shown.
        isBoss = roleType == "ADMIN" && TokenHelper.getTokenInfo()?.isUseable() == 1
        isAttestation = isBoss || roleType == "STAFF"
        L.i("isBoss: $isBoss, isAttestation: $isAttestation")

        // 刷新初始化数据
        if (TokenHelper.isLogined())
            // When logged out, showNotLoginContentUI forces both flags false, whatever roleType
            // holds.
            refreshShowUI()
        else
            showNotLoginContentUI()
    }

    private fun initEvent() {
        // Gold spinner for boss or staff, the main colour otherwise.
        mPersonalMainRefresh.setColorSchemeResources(if (isAttestation) R.color.personal_color_D4B484 else R.color.mainColor)

        (mPersonalMainRefresh as? RefreshViewInterface)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            if (TokenHelper.isLogined())
                // The cast holds because refreshShowUI only ever fills mFragments with the two
                // PersonalCenterBaseFragment pages.
                mFragments.forEach {
                    (it as PersonalCenterBaseFragment).loadDataAgain()
                }

            // The spinner is stopped at once rather than after the pages finish reloading.
            mPersonalMainRefresh.isRefreshing = false
        })

        personalCenterFragment.setOnScrollListener(this)
        enterpriseCenterFragment.setOnScrollListener(this)

        // Removing first keeps repeated refreshUI calls from stacking duplicate listeners.
        mViewPager.removeOnPageChangeListener(mPageChangeListener)
        mViewPager.addOnPageChangeListener(mPageChangeListener)

        mTabLayout?.setOnTabSelectListener(object : SegmentTabLayout.OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mViewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        mSettingImg?.setDelayOnClickListener {
            navigationActivity(mActivity, "/Personal/Setting")
        }
    }

    override fun onScrollListener(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
        maxHeight: Int
    ) {
        mToolbarBackgroundRl?.run {
            // Example with maxHeight 200: scrollY 201 turns the toolbar white, while 200 keeps it
            // transparent.
            if (scrollY > maxHeight) {
                setBackgroundColor(Color.WHITE)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun showNotLoginContentUI() {
        isBoss = false
        isAttestation = false
        refreshShowUI()
    }

    private fun refreshShowUI() {
        loaded.set(TokenHelper.isLogined())
        mTabLayout?.visibilityOrGone(isBoss)
        mTitleTv?.visibilityOrGone(!isBoss)

        // Order matters: enterprise at index 0 and personal at 1 match the tab titles set below.
        mFragments = if (isBoss) { // 大佬身份以企业维度进行展示
            mTopImg.setImageResource(R.mipmap.personal_bg_black)
            mSettingImg.setImageResource(R.mipmap.personal_icon_setting_kin)
            listOf(enterpriseCenterFragment, personalCenterFragment)
        } else {
            // Blue is set first and then overwritten with black for staff.
            mTopImg.setImageResource(R.mipmap.personal_bg_blue)
            if(isAttestation){  // 普通工作人员，展示黑金风格
                mTopImg.setImageResource(R.mipmap.personal_bg_black)
                mTitleTv.setTextColor(getResourceColor(R.color.personal_color_D4B484))
                mSettingImg.setImageResource(R.mipmap.personal_icon_setting_kin)
            }else{       // 普通用户，展示蓝色
                mTitleTv.setTextColor(getResourceColor(R.color.white))
                mSettingImg.setImageResource(R.mipmap.personal_icon_setting)
            }
            listOf(personalCenterFragment)
        }

        // A fresh adapter on each rebuild. POSITION_NONE makes the pager drop and recreate every
        // page, and a null saveState means no page state is carried over.
        mViewPager?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int) = mFragments[position]

            override fun getCount() = mFragments.size

            override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

            override fun saveState(): Parcelable? = null
        }
        // Titles are set even for non-boss users, whose tab strip is hidden.
        mTabLayout.setTabData(
            arrayOf(
                getString(R.string.personal_enterprise_center_title),
                getString(R.string.personal_center_title)
            )
        )
        mTabLayout.currentTab = 0

        // 清除 SegmentTabLayout 子项的背景色
        for (i in 0 until mTabLayout.childCount) {
            // Only LinearLayout children are cleared; other child types keep their background.
            val childAt = mTabLayout.getChildAt(i)
            if (childAt is LinearLayout) {
                childAt.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun newP() = PersonalCenterPresenter(this)

    override fun onRetry() {
        showContent()
        // Re-checks the role so a retry can rebuild the pages if the identity changed.
        updateRoleFragments()
    }

    override fun init(context: Context?) {

    }

    override fun initFragment(lazy: Boolean) {
        this.mLzyLoad = lazy
    }

    override fun getSuccess(data: PersonalCenterBean) {
    }

    override fun getFail(msg: String?) {

    }

    /**
     * 刷新身份信息
     */
    private fun refreshRole() {
        // The success callback copies each non-null field into the stored token. roleId and
        // roleCode are applied only when non-empty, and nothing is written if there is no token.
        p?.refreshRole({
            val instance = TokenHelper.getTokenInfo()
            it.roleId?.run {
                if (this.isNotEmpty() && null != instance) instance.roleIdList = it.roleId
            }
            it.roleCode?.run {
                if (this.isNotEmpty() && null != instance) instance.roleList = it.roleCode
            }
            it.enterpriseId?.run {
                if (null != instance) instance.enterpriseId = this.toLong()
            }
            it.enterpriseName?.run {
                if (null != instance) instance.enterpriseName = this
            }
            // The token is saved before updateRoleFragments, which reads it again to derive the
            // flags.
            if (null != instance) TokenHelper.saveTokenInfo(instance)
            updateRoleFragments()
        }, {
            // Failures are only logged; the current pages stay as they are.
            Log.d("personal_main", "refreshRole error : $it")
        })
    }

    /**
     * 更新身份对应的选项卡
     */
    private fun updateRoleFragments() {
        // Runs after 100 ms and returns if the view has been destroyed in the meantime.
        mViewPager?.postDelayed({
            if (view == null) return@postDelayed
            checkRole()
            // Compares the stored flags with freshly derived ones, e.g. isBoss true with
            // isUseable() now 0 gives isBossChanged true.
            val isBossChanged = isBoss != (roleType == "ADMIN" && TokenHelper.getTokenInfo()?.isUseable() == 1)
            val isChanged = isBossChanged || isAttestation != (isBoss || roleType == "STAFF")
            if (isBossChanged) {
                // The page set changes between one and two entries, so the existing page views are
                // removed before rebuilding.
                mViewPager?.removeAllViewsInLayout()
            }
            // A login or logout alone also forces a rebuild, even when the flags are unchanged.
            if (isChanged || loaded.get() != TokenHelper.isLogined()) refreshUI()
        }, 100L)
    }

    override fun useEventBus() = true

    /**
     * Sticky subscriptions also deliver the last posted event when the fragment registers, so a
     * change made before it existed is still applied.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEnvent(event: PowerLoginEvent) {
        updateRoleFragments()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainRoleBean) {
        updateRoleFragments()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PermissionChangeEvent) {
        updateRoleFragments()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoleChangeEvent) {
        refreshRole()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onNoDataEvent(event: EnterpriseAdapterBean<String>) {
        // The retry state is shown even without a message; an empty message keeps the default
        // error text and shows no dialog.
        showRetry()
        val msg = event.data
        if (TextUtils.isEmpty(msg)) return
        setErrorText(msg)
        mDialogHelper.showWarningDialog("提示", msg, "确定") {}
    }

    companion object {
        fun newInstance(): PersonalMainFragment {
            val args = Bundle()
            val fragment = PersonalMainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
