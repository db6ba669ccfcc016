/*
 * Hosts the main screen, a ViewPager of four tab fragments paired with a bottom menu of four
 * icon-and-label groups. A menu tap or a page swipe both write the observable selectedPager. That
 * one property moves the pager, slides the cursor view under the chosen group, and swaps the icon
 * animation and text colour of the new and old groups. On creation it also starts a version check,
 * and a successful check shows an update dialog. A RefreshRoleBean event triggers a role request
 * through the presenter. Success merges role and enterprise fields into the saved token info and
 * reposts the data, while failures post RefreshRoleFailureEvent.
 */
package com.galmera.cloud

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PersistableBundle
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.biz.NetError
import com.td.framework.global.helper.ThemHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.global.router.service.MainTabFragmentService
import com.galmera.cloud.power.module.home.entity.event.RefreshRoleFailureEvent
import com.galmera.cloud.power.module.home.entity.param.MainRoleParam
import com.galmera.cloud.power.module.home.presenter.MainPresenter
import com.galmera.cloud.power.module.home.view.fragment.HomeMainFragment
import com.galmera.cloud.power.module.message.push.helper.JpushHelper
import com.galmera.cloud.version.VersionHelper
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract

import kotlinx.android.synthetic.main.activity_main.*

import kotlin.math.abs
import kotlin.properties.Delegates

import org.greenrobot.eventbus.Subscribe

@Route(path = "/App/Main", extras = 1000)
class MainActivity : MvpBaseActivity<MainPresenter>(), GetContract.View<MainRoleBean>, VersionContract.View {

    /**
     * One parameter object is reused for every role request; refreRole sets its project id before
     * each call.
     */
    private val mParam by lazy { MainRoleParam() }

    /**
     * The helper gets this activity as both context and VersionContract.View, so its results come
     * back to checkVersionSuccess or checkVersionFail; it is unregistered in onDestroy.
     */
    private val mVersionHelper by lazy { VersionHelper(this, this) }

    /**
     * Bundle key under which the selected tab index is saved and restored.
     */
    private val CURRENT_POSITION = "current_position"

    /**
     * Only the latest press animation is kept so the next touch can cancel it while it runs.
     */
    private var lastAnimator: AnimatorSet? = null

    /**
     * List order fixes tab indices 0 to 3 and must match mControlGroup, because selectedPager
     * indexes both lists.
     */
    private val mFragments by lazy {
        ArrayList<Fragment>().apply {
            add(HomeMainFragment.newInstance())

            // Routed fragments are cast to MainTabFragmentService and initialised with true before
            // being added; the cast throws if a routed fragment does not implement it.
            add(mSiteSelectionFragment.apply { (this as MainTabFragmentService).initFragment(true) })
            add(mStrictSelectionFragment.apply { (this as MainTabFragmentService).initFragment(true) })
            add(mMineFragment.apply { (this as MainTabFragmentService).initFragment(true) })
        }
    }

    /**
     * Each tab is resolved by its router path; a null or non-Fragment result from navigation()
     * makes the cast throw.
     */
    private val mSiteSelectionFragment by lazy {
        ARouter.getInstance().build("/Service/ServiceMainFragment").navigation() as Fragment
    }
    private val mStrictSelectionFragment by lazy {
        ARouter.getInstance().build("/StrictSelection/StrictSelectionMainFragment").navigation() as Fragment
    }
    private val mMineFragment by lazy {
        ARouter.getInstance().build("/Personal/PersonalMainFragment").navigation() as Fragment
    }

    /**
     * One group per tab, in the same order as mFragments; the views come from the layout, so this
     * must first be used after setContentView.
     */
    private val mControlGroup by lazy {
        ArrayList<ControlGroup>().apply {
            add(ControlGroup(
                    mMenuHome,
                    mMenuHomeIv,
                    mMenuHomeTv
            ))
            add(ControlGroup(
                    mMenuSiteSelection,
                    mMenuSiteSelectionIv,
                    mMenuSiteSelectionTv
            ))
            add(ControlGroup(
                    mMenuStrictSelection,
                    mMenuStrictSelectionIv,
                    mMenuStrictSelectionTv
            ))
            add(ControlGroup(
                    mMenuMine,
                    mMenuMineIv,
                    mMenuMineTv
            ))
        }
    }

    /**
     * 点击最后结束的时间
     */
    var mFirstClickTime = 0L

    override fun newP() = MainPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initPager and initMenu, which read views from this layout.
        setContentView(R.layout.activity_main)
        //设置竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //状态栏字体颜色
        StatusBarModeUtil.StatusBarLightMode(this)
        // 取消滑动返回
        setSwipeBackEnable(false)
        //设置黑色状态栏
        ThemHelper.setUseDarkStatusBar(true)
        //设置顶部工具栏背景颜色
        ThemHelper.setPrimaryColor(0xFFFFFFFF.toInt())

        // initPager ends by selecting tab 0, which jumps without animation because no tab was
        // selected before.
        initPager()
        initMenu()
        // 检查更新
        mVersionHelper.checkUpdate()
    }

    private fun initMenu() {
        for ((index, group) in mControlGroup.withIndex()) {
            // Press shrinks the icon and release restores it. Returning true consumes every event,
            // so the group needs no click listener.
            group.group.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startTwinkleAnimation(group.icon, true)
                    }
                    MotionEvent.ACTION_UP -> {
                        startTwinkleAnimation(group.icon, false)
                        // A tab is chosen only if the finger lifts inside the group; with width
                        // 200, lifting at x = 250 selects nothing.
                        if (0f <= event.x && event.x <= v.width && 0f <= event.y && event.y <= v.height)
                            selectedPager = index
                    }
                }
                true
            }
        }
    }

    private fun initPager() {
        mWorkFlowMainVp?.apply {
            adapter = BaseFragmentPagerAdapter(
                    supportFragmentManager,
                    mFragments,
                    arrayOf()
            )
            // For four tabs the limit is 8, more than the 3 neighbours needed, so every tab page
            // stays alive.
            setOffscreenPageLimit(mFragments.size * 2)
        }
        mWorkFlowMainVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A tap calls setCurrentItem, which fires this with the same value; the observable
            // sees no change and stops, so there is no loop.
            override fun onPageSelected(position: Int) {
                selectedPager = position
            }
        })
        selectedPager = 0
    }

    /**
     * Starts at -1, meaning none selected; the callback runs after the new value is stored.
     * Example: 0 to 2 scrolls the pager smoothly, animates the cursor to group 2, plays its icon
     * forward and reverses group 0.
     */
    private var selectedPager: Int by Delegates.observable(-1) { _, oldPager, selectedPager ->
        if (oldPager != selectedPager && selectedPager != -1) {

            val smooth = oldPager > -1

            val fragmentsCount = mFragments.size
            // An out-of-range index is still stored but changes no views.
            if (selectedPager < 0 || fragmentsCount <= selectedPager) return@observable

            mWorkFlowMainVp?.setCurrentItem(selectedPager, smooth)
            mControlGroup[selectedPager].let {
                moveCursorToView(it.group, smooth)
                it.selectionIcon(true)
            }

            // On the first selection there is no previous group to deselect.
            if (oldPager == -1) return@observable
            mControlGroup[oldPager].selectionIcon(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to all tab fragments so each can react to requests started from
        // this activity.
        for (f in mFragments)
            f.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The persistable-state variant stores the same key as the single-bundle one below.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState?.putInt(CURRENT_POSITION, selectedPager)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        // A missing bundle falls back to tab 0.
        selectedPager = savedInstanceState?.getInt(CURRENT_POSITION) ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_POSITION, selectedPager)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Bundle.getInt returns 0 when the key is absent; assigning here re-syncs the pager and
        // menu.
        selectedPager = savedInstanceState.getInt(CURRENT_POSITION)
    }

    /**
     * 将底部游标的左右约束对齐到指定菜单项
     */
    private fun moveCursorToView(view: View, smoothScroll: Boolean) {

        // Cloning keeps every other constraint of the menu layout; only the cursor's start and end
        // are tied to both edges of the target, centring it beneath it.
        val cs = ConstraintSet()
        val endViewId: Int = mMenuCursorView.id
        val startViewId: Int = view.id

        cs.clone(mMenuConstraintLayout)
        cs.connect(endViewId, ConstraintSet.START, startViewId, ConstraintSet.START)
        cs.connect(endViewId, ConstraintSet.END, startViewId, ConstraintSet.END)

        if (smoothScroll)
            TransitionManager.beginDelayedTransition(mMenuConstraintLayout)
        cs.applyTo(mMenuConstraintLayout)
    }

    /**
     * 这是一个使用 `scaleX/scaleY` 动画实现的按住闪动动画
     */
    private fun startTwinkleAnimation(view: View, isDown: Boolean) {
        // A running animation is cancelled even when it belongs to another icon.
        if (this.lastAnimator?.isRunning == true)
            this.lastAnimator?.cancel()

        // Press scales 1 to 0.8 and release 0.8 to 1, so a release always starts from 0.8, even if
        // the press animation was cut short.
        val start = if (isDown) 1f else 0.8f
        val end = if (isDown) 0.8f else 1f

        val animator = AnimatorSet().apply {
            duration = 200
            interpolator = DecelerateInterpolator()

            this.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleY", start, end),
                    ObjectAnimator.ofFloat(view, "scaleX", start, end)
            )
        }
        this.lastAnimator = animator

        this.lastAnimator?.start()
    }

    /**
     * 简单的静态内部类
     */
    private data class ControlGroup(
            val group: ViewGroup,
            val icon: LottieAnimationView,
            val text: TextView
    ) {

        /**
         * Tracks the current state so a repeated call with the same value replays nothing.
         */
        var select = false

        fun selectionIcon(isSelect: Boolean) {
            if (this.select == isSelect)
                return

            // The speed sign sets direction: positive plays the Lottie animation forward into the
            // selected look, negative plays it back; abs keeps the magnitude.
            this.icon.speed = if (isSelect)
                abs(icon.speed)
            else
                -abs(icon.speed)
            this.icon.playAnimation()

            this.text.setTextColor(ContextCompat.getColor(this.text.context,
                    if (isSelect) R.color.mainMenuSelection else R.color.mainMenuUnselected))
            this.select = isSelect
        }
    }

    /**
     * refreRole below is an EventBus subscriber; returning true opts this activity into event bus
     * use.
     */
    override fun useEventBus() = true

    override fun onBackPressed() {
        // Two-press exit. Example: a press at 10000 ms shows the toast and records the time. The
        // next press at 11500 ms exits, while one at 12500 ms only shows the toast again.
        val secondClickTime = System.currentTimeMillis()
        if (secondClickTime - mFirstClickTime > 2000) {
            showToast("再按一次退出程序")
            mFirstClickTime = secondClickTime
        } else {
            super.onBackPressed()
        }
    }

    override fun checkVersionSuccess(versionInfo: VersionInfo) {
        mVersionHelper.showUpdateMessageDialog(versionInfo, false)
    }

    /**
     * Version check failures are ignored.
     */
    override fun checkVersionFail(msg: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mVersionHelper.unregister()
    }

    @Subscribe
    fun refreRole(bean: RefreshRoleBean) {
        // Roles are requested only for a logged-in user who has not chosen a park.
        if (TokenHelper.isLogined() && TokenHelper.isChosePark().not()) {
            mParam.setProjectId(TokenHelper.getProjectId())
            p?.getData(mParam)
        }
    }

    /**
     * Push registration repeats on every start, not only on creation.
     */
    override fun onStart() {
        super.onStart()
        // 注册JPush
        JpushHelper.registerJpush()
    }

    /**
     * A network failure also posts the failure event, with an empty message, so listeners see both
     * kinds of failure.
     */
    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        postEvent(RefreshRoleFailureEvent(""));
    }

    override fun getFail(msg: String?) {
        // A null message becomes an empty string.
        postEvent(RefreshRoleFailureEvent(msg?:""));
    }

    override fun getSuccess(data: MainRoleBean) {
        // Role ids and codes are copied only when non-empty and a token exists. The token is saved
        // only if present, but the data is posted either way.
        val tokenInfo = TokenHelper.getTokenInfo()
        if (!data.getRoleId().isNullOrEmpty() && tokenInfo != null) {
            tokenInfo.setRoleIdList(data.getRoleId());
        }
        if (!data.getRoleCode().isNullOrEmpty() && tokenInfo != null) {
            tokenInfo.setRoleList(data.getRoleCode());
        }
        if (data.getEnterpriseId() != null) {
            tokenInfo?.setEnterpriseId(data.getEnterpriseId()!!.toLong())
        }
        if (data.getEnterpriseName() != null) {
            tokenInfo?.setEnterpriseName(data.getEnterpriseName()!!)
        }
        if (tokenInfo != null) TokenHelper.saveTokenInfo(tokenInfo)
        postEvent(data)
    }

}
