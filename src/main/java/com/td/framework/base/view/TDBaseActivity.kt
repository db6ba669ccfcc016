/*
 * Base activity that builds on SwipeBackActivity to give every screen a shared toolbar, a layer of
 * loading, retry, empty and no-permission views, and common lifecycle wiring. onCreate locks the
 * screen to portrait, registers the activity with AppManager and, when useEventBus() allows, with
 * EventBus; onDestroy undoes both. The first onStart styles the toolbar and app bar. inflateView
 * must run before the show methods: it wraps the content with a MultipartStateLayout and stores
 * its four state views in fields. Each show method then hides all four through resetLoadView and
 * reveals at most one.
 */
package com.td.framework.base.view

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.R
import com.td.framework.global.app.AppManager
import com.td.framework.global.helper.ThemHelper
import com.td.framework.ui.state.MultipartStateLayout
import com.td.framework.ui.swipebacklayout.SwipeBackLayout
import com.td.framework.ui.swipebacklayout.app.SwipeBackActivity
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

/**
 * desc   : 基类activity
 */
open class TDBaseActivity : SwipeBackActivity() {

    /**
     * Holds a Disposable passed in through setSubscribe; this class only stores it, and subclasses
     * may override the property.
     */
    protected open var subscribe: Disposable? = null

    /**
     * The mutable subscribe property already generates a JVM setter named setSubscribe, so this
     * method needs another JVM name or the two signatures would clash.
     */
    @JvmName("setSubscribeDisposable")
    fun setSubscribe(subscribe: Disposable) {
        this.subscribe = subscribe
    }

    //是否是创建
    @JvmField
    protected var isCreate: Boolean = false

    protected fun setCreate(create: Boolean) {
        isCreate = create
    }


    /**
     * RequestCode
     *
     * @return 根据需要，如果子类需要使用公共的RequestCode
     */
    protected val REQUEST_CODE = 2016

    //view错误时旋转的布局
    protected open var mLoadView: View? = null

    protected open var mRetryView: View? = null
    protected open var mEmptyView: View? = null

    //错误文本view
    protected open var mErrorTextView: TextView? = null

    //数据为空时显示的文本view
    protected open var mEmptyTextView: TextView? = null

    //没有权限的提示
    protected open var mNoPermissionsView: View? = null

    /**
     * TAG
     *
     * @return 当前类名
     */
    protected val TAG: String by lazy {
        // Built on first access from the class's toString, so a subclass gets a value such as
        // "class com.example.MainActivity", with the "class " prefix included.
        this.javaClass.toString()
    }

    //activity管理
    protected val mAppManager: AppManager by lazy {
        AppManager.instance()
    }

    //当前Activity渲染的视图View
    @get:JvmName("mActivity")
    val mActivity: Activity by lazy {
        // Always this same instance; the getter is renamed to mActivity() for Java, so
        // getMActivity below supplies the conventional Java getter name.
        this@TDBaseActivity
    }

    fun getMActivity(): Activity = mActivity

    //toolbar
    @get:JvmName("mToolbar")
    protected val mToolbar: Toolbar? by lazy {
        // The lazy value is cached on first access, so reading it before setContentView caches
        // null for the activity's lifetime. The safe cast also gives null when base_toolbar is
        // missing or is not a Toolbar.
        findViewById<View>(R.id.base_toolbar) as? Toolbar
    }

    protected fun getMToolbar(): Toolbar? = mToolbar


    private var mSwipeBackLayout: SwipeBackLayout? = null


    /**
     * 是否使用deafult状态栏
     * @return
     */
    protected open fun useDarkStatusBar(): Boolean {
        // Subclasses override this to choose dark toolbar icons and text in initToolbar; the
        // default comes from the theme helper.
        return ThemHelper.getUseDarkStatusBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 默认设置大部分用竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Must be true before onStart runs, because the toolbar setup there checks it.
        isCreate = true
        // Paired with removeOnStartActivity in onDestroy, so the manager only tracks activities
        // that have not been destroyed.
        mAppManager.addOnStartActivity(this)
        if (useEventBus()) {
            // Any exception from register is swallowed, so the activity still starts; onDestroy
            // calls unregister under the same useEventBus() check.
            try {
                EventBus.getDefault().register(this)
            } catch (e: Exception) {
            }

        }
    }

    private var toolbarInitDone = false

    override fun onStart() {
        super.onStart()

        // 在子类中调用initToolbar()即可使用toolbar功能
        if (isCreate && isInitToolBar() && !toolbarInitDone) {
            // The toolbar is set up only on the first onStart, not on return from another
            // activity. isCreate stays set: list subclasses read it after this.
            initToolbar(ThemHelper.getPrimaryColor(), null)
            // This flag, not isCreate, keeps later onStart calls from restyling the toolbar.
            toolbarInitDone = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAppManager.removeOnStartActivity(this)
        if (useEventBus())
            EventBus.getDefault().unregister(this)
        System.gc()
    }

    private fun initSwipeActivity() {
        mSwipeBackLayout = swipeBackLayout
        mSwipeBackLayout?.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT)
    }


    /**
     * Applies a new Configuration with fontScale 1 on every call, so sp sizes ignore the system
     * font-size setting. For example, at a system scale of 1.3, 14sp text still renders like 14dp.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = Configuration()
        configuration.fontScale = 1f//设置默认为1.0
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    @SafeVarargs
    protected fun startActivityFromSharedElementsTransition(toClass: Class<*>, intentData: Serializable?, vararg sharedElements: Pair<View, String>) {
        // Both branches put the optional payload under "intent_data_key", so the target activity
        // must read that key. On Lollipop and later the shared elements animate as a scene
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val intent = Intent(mActivity, toClass)
            if (intentData != null) {
                intent.putExtra("intent_data_key", intentData)
            }
            val activityOptions = ActivityOptions.makeSceneTransitionAnimation(mActivity, *sharedElements)
            ActivityCompat.startActivity(mActivity, intent, activityOptions.toBundle())
        } else {
            val intent = Intent(mActivity, toClass)
            if (intentData != null) {
                intent.putExtra("intent_data_key", intentData)
            }
            // The fallback uses only the first pair, so at least one shared element must be passed
            // or this index throws.
            val transitionView = sharedElements[0].first
            // The scale-up starts as a 0×0 rectangle at the view's centre, relative to the view. A
            // 200×100 view, for example, starts the animation at (100, 50).
            val transitionActivityOptions = ActivityOptionsCompat.makeScaleUpAnimation(transitionView, transitionView.width / 2, transitionView.height / 2, 0, 0)
            ActivityCompat.startActivity(mActivity, intent, transitionActivityOptions.toBundle())
        }

    }

    /**
     * The exit animation is requested after super.finish so it replaces the default closing
     * transition.
     */
    override fun finish() {
        super.finish()
        slideLeftOut()
        System.gc()
    }

    /**
     * post Event
     */
    fun postEvent(event: Any) {
        // Delivers to every subscriber registered on the default bus, including activities whose
        // useEventBus() returns true.
        EventBus.getDefault().post(event)
    }


    /**
     * 子类是否需要使用EventBus，默认不需要
     *
     * @return
     */
    protected open fun useEventBus(): Boolean {
        return false
    }


    /**
     * 初始化头部导航事件
     */
    protected fun initNavigationEvent() {
        // Both the navigation icon and the optional toolbar_nav_text view lead to the same
        // onNavigationClick.
        mToolbar?.setNavigationOnClickListener { onNavigationClick() }
        val textView = findViewById<View>(R.id.toolbar_nav_text)
        textView?.setOnClickListener { onNavigationClick() }
    }

    /**
     * 子类是否要使用toolBar,默认使用，一般都要使用
     *
     * @return
     */
    protected open fun isInitToolBar(): Boolean {
        return true
    }

    /**
     * Used by both initToolbar and initLoadView, so overriding it moves the app bar and the top of
     * the state layer together.
     */
    protected open fun getAppBarLayoutHeight(): Float = resources.getDimension(R.dimen.AppBarLayoutHeight)

    /**
     * 初始化头部导航栏
     */
    protected fun initToolbar(colorPrimaryId : Int, drawableColorPrimary : Int?) {
         // The built-in title is blanked because visible titles go through tv_toolbar_title in
         // setToolBarTitle.
         mToolbar?.title = ""

        // A navigation icon already set from the layout is kept; only a missing icon is replaced
        // with the black or white default. Dark mode also colours the title and nav text
        // 0xFF333333.
        if (useDarkStatusBar()) {
            if (mToolbar?.navigationIcon == null) {
                mToolbar?.setNavigationIcon(R.drawable.candy_toolbar_navigation_black_icon)
            }
            (findViewById<View>(R.id.tv_toolbar_title) as? TextView)?.setTextColor(0xFF333333.toInt())
            (findViewById<View>(R.id.toolbar_nav_text) as? TextView)?.setTextColor(0xFF333333.toInt())
        } else {
            if (mToolbar?.navigationIcon == null) {
                mToolbar?.setNavigationIcon(R.drawable.candy_toolbar_navigation_white_icon)
            }
        }
        mToolbar?.setContentInsetStartWithNavigation(DensityUtils.dp2px(mActivity, 16f))
        // Made transparent so the app bar background set below shows through.
        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        if (mToolbar?.background != null) {
            mToolbar?.background?.alpha = 0
        }
        // On KitKat and later the app bar grows by the status bar height and is padded by it, so
        // its content sits below the translucent status bar. For example, a 168px bar with a 72px
        // status bar becomes 240px tall with 72px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val appBarLayout = findViewById<View>(R.id.app_bar_layout) as? AppBarLayout
            if (appBarLayout != null) {
                val params = appBarLayout.layoutParams as ViewGroup.MarginLayoutParams
                val statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity)
                params.height = (getAppBarLayoutHeight()+statusBarHeight).toInt()
                appBarLayout.setPadding(0, statusBarHeight, 0, 0)
                StatusBarUtil.setTranslucentForImageView(mActivity,0,null)
                StatusBarModeUtil.StatusBarLightMode(mActivity)
                appBarLayout.setLayoutParams(params)
                // colorPrimaryId is first tried as a resource id. If setBackgroundResource throws,
                // the value is used as a colour int instead. onStart passes
                // ThemHelper.getPrimaryColor() with a null drawable.
                if(drawableColorPrimary == null){
                    try{
                        appBarLayout.setBackgroundResource(colorPrimaryId)
                    }catch (ex : Exception){
                        appBarLayout.setBackgroundColor(colorPrimaryId)
                    }
                }else{
                    appBarLayout.setBackgroundResource(drawableColorPrimary)
                }

            }
        } else {
            // Before KitKat the colour is applied directly to the status bar and the toolbar.
            StatusBarUtil.setColor(mActivity, colorPrimaryId, 1)
            mToolbar?.setBackgroundColor(colorPrimaryId)
        }


        initNavigationEvent()
    }


    /**
     * 设置头部标题
     */
    protected open fun setToolBarTitle(title: Int) {
        val tvToolbarTitle = findViewById<View>(R.id.tv_toolbar_title) as? TextView
        tvToolbarTitle?.setText(title)
    }

    /**
     * 设置头部标题
     */
    protected open fun setToolBarTitle(title: String) {
        val tvToolbarTitle = findViewById<View>(R.id.tv_toolbar_title) as? TextView
        tvToolbarTitle?.text = title
    }

    /**
     * Toolbar导航点击事件
     */
    protected open fun onNavigationClick() {
        onBackPressed()
        slideLeftOut()
        System.gc()
    }

    /**
     * 关闭Activity的动画效果
     */
    protected open fun slideLeftOut() {
        JumpAnimUtils.out(mActivity)
    }

    /**
     * 打开Activity的动画效果
     */
    protected open fun slideRightIn() {
        JumpAnimUtils.jumpTo(mActivity)
    }


    fun showToast(msgText: String?) {
        T.showToast(mActivity, msgText)
    }

    protected fun showToast(@StringRes msgId: Int) {
        T.showToast(mActivity, msgId)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        slideLeftOut()
    }

    /**
     * ==================================布局填充与状态显示========================================
     */

    fun <T> getCompose(): FlowableTransformer<T, T> {
        // Use it as flowable.compose(getCompose()): work subscribes on the io scheduler, results
        // arrive on the main thread, and the stream ends at the DESTROY lifecycle event.
        return FlowableTransformer { observable ->
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))

        }
    }



    /**
     * 布局填充
     *
     * @param resId
     * @return 填充后的视图view
     */
    protected fun inflateView(resId: Int): View {
        // With a null parent, the root's own layout params are dropped. The root must be a
        // ViewGroup or this cast throws, because the state layer is added to it as a child.
        val inflate = LayoutInflater.from(mActivity).inflate(resId, null, false) as ViewGroup
        initLoadView(inflate)
        return inflate
    }


    protected open fun initLoadView(view: View) {
        // A new state layout is made on each call, and the fields are overwritten, so the show
        // methods only control the most recently inflated layer.
        val loadingView = MultipartStateLayout(this)

        loadingView.setLoadingViewId(getRootLoadingLayoutId())
        loadingView.setRetryViewId(getRootRetryLayoutId())
        loadingView.setEmptyViewId(getRootEmptyLayoutId())
        loadingView.setNoPermissionView(getNoPermissionsLayoutId())
        mLoadView = loadingView.mLoadingLayout
        mRetryView = loadingView.mRetryLayout
        mEmptyView = loadingView.mEmptyLayout
        mNoPermissionsView = loadingView.mNoPermissionLayout
        // These stay null if a custom retry or empty layout lacks tvError or tv_load_empty;
        // setErrorText and setEmptyText then have no effect.
        mErrorTextView = mRetryView?.findViewById(R.id.tvError)
        mEmptyTextView = mEmptyView?.findViewById(R.id.tv_load_empty)

        setRetryEvent(mRetryView)
        // Starts with every state view hidden, so the real content is visible until a show method
        // is called.
        resetLoadView()

        // The value -1 means MATCH_PARENT for both width and height; the FrameLayout params suit a
        // FrameLayout root.
        val frameLayout = FrameLayout.LayoutParams(-1, -1)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The top margin matches the app bar height computed in initToolbar, so the state
            // views start just below the bar.
            frameLayout.topMargin = (getAppBarLayoutHeight() + StatusBarUtil.getStatusBarHeight(mActivity)).toInt()
        } else {
            frameLayout.topMargin = getAppBarLayoutHeight().toInt()
        }


        loadingView.layoutParams = frameLayout
        (view as ViewGroup).addView(loadingView)
    }

    /**
     * Override these to supply custom state layouts; a retry layout needs id_retry for the click
     * handler and tvError for setErrorText.
     */
    protected open fun getRootLoadingLayoutId(): Int = R.layout.loding_base_loading

    protected open fun getRootRetryLayoutId(): Int = R.layout.loding_base_retry

    protected open fun getRootEmptyLayoutId(): Int = R.layout.loding_base_empty

    protected open fun getNoPermissionsLayoutId(): Int = R.layout.loding_no_permissions

    /**
     * Hides all four state views; showContent relies on this alone, and each other show method
     * calls it before revealing its own view.
     */
    protected fun resetLoadView() {
        // A null empty view means inflateView has not run yet; this only logs, and the null-safe
        // calls below then do nothing.
        if (mEmptyView == null) {
            L.i("你可能没有调用inflateView()方法来解析布局。")
        }
        mEmptyView?.visibility = View.GONE
        mRetryView?.visibility = View.GONE
        mLoadView?.visibility = View.GONE
        mNoPermissionsView?.visibility = View.GONE

    }

    fun showLoading() {
        resetLoadView()
        mLoadView?.visibility = View.VISIBLE
    }

    open fun showRetry() {
        resetLoadView()
        mRetryView?.visibility = View.VISIBLE
    }

    /**
     * A null message is ignored, so the previous error text stays.
     */
    protected fun setErrorText(errorText: String?) {
        if (errorText != null) {
            mErrorTextView?.text = errorText
        }
    }

    fun showNoPermissions() {
        resetLoadView()
        mNoPermissionsView?.visibility = View.VISIBLE
    }


    fun showContent() {
        resetLoadView()
    }

    fun showEmpty() {
        resetLoadView()
        mEmptyView?.visibility = View.VISIBLE
    }

    /**
     * @param retryView click retry event
     */
    protected open fun setRetryEvent(retryView: View?) {
        // Tapping id_retry switches to the loading view before calling onRetry, so an override
        // only needs to reload the data and then call showContent, showEmpty or showRetry.
        retryView?.run{
            findViewById<View>(R.id.id_retry)
                    ?.setOnClickListener{
                        showLoading()
                        onRetry()
                    }
        }


    }



    protected fun setEmptyText(emptyText: String?) {
        if (emptyText != null) {
            mEmptyTextView?.text = emptyText
        }
    }

    /**
     * The default only logs a hint; without an override, the loading view from the retry click
     * stays visible.
     */
    protected open fun onRetry() {
        L.i("如果你点击重试的时候没有发起请求，那就是onRetry()方法没重写。")

    }

}
