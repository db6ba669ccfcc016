/*
 * A container view that shows one of several child states (content, loading, retry, empty or no
 * permission) by hiding every child and then making the chosen one visible. Each state view is
 * inflated lazily the first time its property is read, and is added as a child at that point, so
 * the first show call for a state both creates it and reveals it. Subclasses supply content in
 * onCreateView, which runs once on first attach and usually calls inflateContent. They can also
 * override the layout ids and onRetry. Attach and detach register and unregister the view with the
 * default EventBus when useEventBus returns true.
 */
package com.td.framework.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.td.framework.R
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.rxview.RxView
import com.td.framework.utils.L
import com.td.framework.utils.T
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

abstract class TDBaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RxView(context, attrs, defStyleAttr) {

    /**
     * Set to true on the first attach, so that later re-attachments don't call onCreateView again.
     */
    private var isInit = false//控制初始化

    /**
     * 显示正文的View
     */
    protected var mContentView: View? = null

    /**
     * 显示Loading的View
     */
    protected val mLoadView: View? by lazy {
        // Inflation failures give null (see inflateViewFrame), so the show methods and
        // mErrorTextView treat every state view as optional.
        inflateViewFrame(getRootLoadingLayoutId())
    }

    /**
     * 显示重试的View
     */
    protected val mRetryView: View? by lazy {
        inflateViewFrame(getRootRetryLayoutId())?.apply {
            // The retry and empty layouts both wire their id_retry child, if they have one, to
            // onRetry.
            setRetryEvent(this)
        }
    }

    /**
     * 显示空缺的View
     */
    protected val mEmptyView: View? by lazy {
        inflateViewFrame(getRootEmptyLayoutId())?.apply {
            setRetryEvent(this)
        }
    }

    /**
     * 显示无权限的View
     */
    protected val mNoPermissionsView: View? by lazy {
        inflateViewFrame(getNoPermissionsLayoutId())
    }

    /**
     * 显示错误信息的View
     */
    protected open val mErrorTextView: TextView? by lazy {
        // Reading this inflates and adds the retry view if that hasn't happened yet. It gives null
        // when that view failed to inflate or has no tvError.
        mRetryView?.findViewById<TextView>(R.id.tvError)
    }

    abstract fun onCreateView()

    /**
     * 是否使用EventBus
     */
    protected open fun useEventBus(): Boolean = false

    /**
     * 发送事件
     */
    protected fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    /**
     * 显示吐司
     */
    protected fun showToast(msgText: String) {
        T.showToast(context, msgText)
    }

    /**
     * 显示吐司
     */
    protected fun showToast(@StringRes msgId: Int) {
        T.showToast(context, msgId)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T> getCompose(): FlowableTransformer<T, T> {
        return object : FlowableTransformer<T, T> {
            override fun apply(observable: Flowable<T>): Flowable<T> {
                // Upstream work is subscribed on the io scheduler and delivered on the main
                // thread, then passed through bindToLifecycle().
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
            }
        }
    }

    //****************** 以下是方便我们子类继承的方法 *******************/
    protected open fun getRootLoadingLayoutId(): Int {
        return R.layout.loding_base_loading
    }

    protected open fun getRootRetryLayoutId(): Int {
        return R.layout.loding_base_retry
    }

    protected open fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty
    }

    protected open fun getNoPermissionsLayoutId(): Int {
        return R.layout.loding_no_permissions
    }

    open fun showContent() {
        // =========开始布局内容=========
        hideChildView()
        // mContentView stays null until inflateContent is called; before then this call only hides
        // every child.
        mContentView?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * 开始布局Loading布局
     */
    open fun showLoading() {
        // =========开始布局Loading=========
        hideChildView()
        mLoadView?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * 开始布局重试的布局
     */
    open fun showRetry() {
        // =========开始布局重试布局=========
        hideChildView()
        mRetryView?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * 开始布局无数据的布局
     */
    open fun showEmpty() {
        // =========开始布局无数据布局=========
        hideChildView()
        mEmptyView?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * 开始布局无权限的布局
     */
    open fun showNoPermissions() {
        // =========开始布局无权限布局=========
        hideChildView()
        mNoPermissionsView?.apply {
            visibility = View.VISIBLE
        }
    }

    open fun setErrorText(message: String) {
        mErrorTextView?.apply {
            text = message
        }
    }

    /**
     * 隐藏子View
     */
    private fun hideChildView() {
        // Every child is set to GONE rather than INVISIBLE, so hidden states take no layout space.
        // This includes children added outside the lazy state properties.
        val childcount = childCount
        for (m in 0 until childcount) {
            getChildAt(m).visibility = View.GONE
        }
    }

    /**
     * 添加布局View
     */
    private fun inflateViewFrame(@LayoutRes resId: Int): View? {
        return try {
            // With attachToRoot set to false, the inflated root gets layout params from this
            // parent and is itself returned; addView then appends it as the newest child.
            LayoutInflater.from(context).inflate(resId, this, false).also { addView(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 填充主体布局View
     */
    protected fun inflateContent(@LayoutRes resId: Int) {
        // Unlike inflateViewFrame, inflation errors propagate here. Each call adds another child,
        // and mContentView then points only at the newest one.
        mContentView = LayoutInflater.from(context).inflate(resId, this, false)
        addView(mContentView)
    }

    /**
     * 设置重试内容
     */
    protected fun setRetryEvent(retryView: View?) {
        retryView?.let {
            it.findViewById<View>(R.id.id_retry)?.apply {
                setDelayOnClickListener { onRetry() }
            }
        }
    }

    /**
     * 重试时重写onRetry() 方法即可
     */
    open fun onRetry() {
        L.i("如果你点击重试的时候没有发起请求，那就是onRetry()方法没重写。")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        /*override onCreate -> onResume*/
        if (!isInit) {
            isInit = true
            onCreateView()
        }
        // The isRegistered check keeps repeated attaches from registering the same subscriber
        // twice.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // This pairs with the registration in onAttachedToWindow, so no events are delivered while
        // the view is detached.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }
}
