/*
 * A base fragment that wraps a subclass layout in a MultipartStateLayout and switches it between
 * loading, retry, empty, no-permission and content states by changing visibility. A subclass calls
 * inflateView while creating its view and returns the result; that call saves the state views,
 * wires the retry button and hides every state view. Each show method first calls resetLoadView to
 * hide all state views, then shows at most one of them. The class can also register with EventBus
 * from onCreate to onDestroy, and it provides an Rx transformer bound to the DESTROY event.
 */
package com.td.framework.base.view

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat

import com.td.framework.R
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.VStatusBar
import com.td.framework.ui.state.MultipartStateLayout
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment

import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

open class TDBaseFragment : RxFragment() {
    protected val REQUEST_CODE = 2017
    protected val LOGIN_OUT = 401
    /**
     * Filled by inflateView from the tvError view in the retry layout, and stays null if that
     * layout has no such view.
     */
    protected open var mErrorTextView: TextView? = null
        set
    /**
     * Set to true in onCreate, and subclasses can change it through setCreate.
     */
    @JvmField
    protected var isCreate = false

    protected fun setCreate(create: Boolean) {
        isCreate = create
    }

    /**
     * Resolved on first access and cached after that, so the first read must happen while the
     * fragment is attached; otherwise activity!! throws.
     */
    val mActivity: Activity by lazy {
        activity!!
    }

    protected var mLoadView: View? = null
    protected var mRetryView: View? = null
    protected var mEmptyView: View? = null
    protected var mNoPermissionsView: View? = null
    protected var mStatusBarView: View? = null
    protected var subscribe: Disposable? = null

    /**
     * The var subscribe already creates a JVM setter setSubscribe(Disposable), so this method
     * needs a different JVM name to avoid a signature clash.
     */
    @JvmName("setSubscribeDisposable")
    fun setSubscribe(subscribe: Disposable) {
        this.subscribe = subscribe
    }

    var contentView: View? = null
        private set

    /** 本 Fragment 的根 View（inflateView 返回的状态布局） */
    val rootView: View
        get() = view!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreate = true
        // useEventBus() must answer the same in onCreate and onDestroy, or register and
        // unregister calls won't pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected open fun useEventBus(): Boolean {
        return false
    }

    protected fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    protected fun openActivity(toClass: Intent) {
        startActivity(toClass)
        JumpAnimUtils.jumpTo(mActivity)
    }

    fun showToast(msgText: String) {
        T.showToast(mActivity, msgText)
    }

    protected fun showToast(@StringRes msgId: Int) {
        T.showToast(mActivity, msgId)
    }

    /**
     * 共享元素切换
     *
     * @param toClass
     * @param intentData
     * @param sharedElements
     */
    protected fun startActivityFromSharedElementsTransition(toClass: Class<*>, intentData: Serializable?, vararg sharedElements: Pair<View, String>) {
        val intent = Intent(mActivity, toClass)
        if (intentData != null) {
            // The started activity must read its data back under this same key.
            intent.putExtra("intent_data_key", intentData)
        }
        // On API 21 and later, every shared element pair goes into the scene transition. On older
        // versions only the first pair is used, as the origin of a scale-up animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val options = ActivityOptions.makeSceneTransitionAnimation(mActivity, *sharedElements)
            ActivityCompat.startActivity(mActivity, intent, options.toBundle())
        } else {
            // With no shared elements there is nothing to scale from, so the plain launch with its
            // jump animation is used.
            if (sharedElements.size == 0) {
                openActivity(intent)
                return
            }
            val first = sharedElements[0].first
            // The animation grows from the centre of the view at zero size. For example, a 200x100
            // view starts the new screen from point (100,50).
            val compat = ActivityOptionsCompat.makeScaleUpAnimation(first, first.width / 2, first.height / 2, 0, 0)
            ActivityCompat.startActivity(mActivity, intent, compat.toBundle())
        }
    }


    /**
     * 添加线程管理，并在DESTROY时解除绑定
     * @param <T>
     * @return
     */
    protected fun <T> getCompose(): FlowableTransformer<T, T> {
        // The upstream subscribes on the io scheduler and delivers on the main thread. It is then
        // bound so that it terminates when the fragment reaches onDestroy.
        return FlowableTransformer {
            upstream -> upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<T>(FragmentEvent.DESTROY))
        }
    }

    //替换Loading加载View
    protected open fun getRootLoadingLayoutId(): Int = R.layout.loding_base_loading

    open fun getListEmptyLayoutId(): Int {
        return R.layout.layout_adatper_empty_view
    }

    //替换retry加载View
    protected open fun getRootRetryLayoutId(): Int = R.layout.loding_base_retry

    protected open fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty
    }

    protected open fun getNoPermissionsLayoutId(): Int {
        return R.layout.loding_no_permissions
    }


    /**
     * Requires an attached context. The returned wrapper, not the inflated layout, must be the
     * fragment's root view.
     */
    protected fun inflateView(@LayoutRes resId: Int, container: ViewGroup?): View {
        val layout = MultipartStateLayout(context!!)
        layout.layoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)

        // The inflate call passes container only for layout params and does not attach, because
        // the wrapper adds the view itself.
        contentView = LayoutInflater.from(mActivity).inflate(resId, container, false)
        layout.addView(contentView)
        // The layout ids come from the overridable getters, so a subclass can swap in its own
        // loading, retry, empty or no-permission layout.
        layout.setRetryViewId(getRootRetryLayoutId())
        layout.setEmptyViewId(getRootEmptyLayoutId())
        layout.setLoadingViewId(getRootLoadingLayoutId())
        layout.setNoPermissionView(getNoPermissionsLayoutId())

        mLoadView = layout.mLoadingLayout
        mRetryView = layout.mRetryLayout
        mErrorTextView = mRetryView?.findViewById<TextView>(R.id.tvError)
        mEmptyView = layout.mEmptyLayout
        mStatusBarView = VStatusBar(mActivity)
        // The ARGB value is black at alpha 0x80, about half opaque. toInt() is needed because the
        // literal is larger than Int.MAX_VALUE and so is a Long.
        mStatusBarView?.setBackgroundColor(0x80000000.toInt())
        mStatusBarView?.visibility = View.GONE
        mNoPermissionsView = layout.mNoPermissionLayout
        setRetryEvent(mRetryView)
        mLoadView?.visibility = View.GONE
        // Hiding every state view leaves the content visible at first.
        resetLoadView()
        // The status bar view is added as the last child, after the content and state views.
        layout.addView(mStatusBarView)

        return layout
    }

    protected fun setErrorText(errorText: String?) {
        // A null value leaves the earlier text in place. Nothing happens if the retry layout has
        // no tvError.
        if (errorText != null) {
            val errorTextView = mErrorTextView
            errorTextView?.text = errorText
        }

    }

    /**
     * 设置状态栏View的可见性
     */
    protected fun resetStatusBarView(visibility: Int) {
        val statusBarView = mStatusBarView
        statusBarView?.visibility = visibility
    }

    /**
     * 隐藏所有状态View
     */
    private fun resetLoadView() {
        val retryView = mRetryView
        val emptyView = mEmptyView
        val loadingView = mLoadView
        val noPermissionView = mNoPermissionsView
        // show methods can run before inflateView; every field is still null then, so each hide
        // below does nothing.
        if (mEmptyView == null) {
            L.i("你可能没有调用inflateView()方法来解析布局。")
        }
        if (emptyView != null) {
            emptyView.visibility = View.GONE
        }
        if (retryView != null) {
            retryView.visibility = View.GONE
        }
        if (loadingView != null) {
            loadingView.visibility = View.GONE
        }
        if (noPermissionView != null) {
            noPermissionView.visibility = View.GONE
        }
    }

    fun showLoading() {
        resetLoadView()
        val loadingView = mLoadView
        loadingView?.visibility = View.VISIBLE
    }

    fun showRetry() {
        resetLoadView()
        val retryView = mRetryView
        retryView?.visibility = View.VISIBLE
    }

    /**
     * The content view is never hidden, so hiding all state views reveals it.
     */
    fun showContent() {
        resetLoadView()
    }

    fun showEmpty() {
        resetLoadView()
        val emptyView = mEmptyView
        emptyView?.visibility = View.VISIBLE
    }

    fun showNoPermissions() {
        resetLoadView()
        val noPermHasLayout = mNoPermissionsView
        noPermHasLayout?.visibility = View.VISIBLE
    }

    protected fun setRetryEvent(retryView: View?) {
        if (retryView == null) return
        // Only a view with id id_retry in the retry layout reacts to clicks. Without one, retry
        // cannot be triggered.
        val tv_description = retryView.findViewById<View>(R.id.id_retry)
        if (tv_description != null) {
            tv_description.setDelayOnClickListener {
                // Loading is shown before onRetry runs, so onRetry can switch to another state
                // once its request finishes.
                showLoading()
                onRetry()
            }
        }
    }

    /**
     * The default only logs. Subclasses override this to send the request again.
     */
    protected open fun onRetry() {
        L.i("如果你点击重试的时候没有发起请求，那就是onRetry()方法没重写。")
    }

}
