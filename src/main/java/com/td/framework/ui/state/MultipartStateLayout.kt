/*
 * A FrameLayout holding up to four optional state views: loading, retry, empty and no-permission.
 * Each one is inflated from a layout id taken from XML attributes or from a setter. A view is
 * created only when its id differs from DEFAULT_LAYOUT_ID, so that id means "no view". The show
 * methods make one view visible and hide the others; any state that was never inflated stays null
 * and is skipped.
 */
package com.td.framework.ui.state

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.td.framework.R

/**
 * description ：多状态布局
 */
class MultipartStateLayout : FrameLayout {

    /**
     * These stay null until inflated. They are public and writable, but assigning one from outside
     * does not add it to the layout.
     */
    var mLoadingLayout: View? = null
    var mRetryLayout: View? = null
    var mEmptyLayout: View? = null
    var mNoPermissionLayout: View? = null

    private var mLoadingLayoutId: Int = 0
    private var mRetryLayoutId: Int = 0
    private var mEmptyLayoutId: Int = 0
    private var mNoPermissionLayoutId: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This constructor only calls super, so no attributes are read and no view is inflated. The
     * ids stay 0, and the show methods do nothing until a setter is called.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // An attribute left unset falls back to DEFAULT_LAYOUT_ID, so that state gets no view.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MultipartStateLayout)
        mLoadingLayoutId = a.getResourceId(R.styleable.MultipartStateLayout_layout_loading, DEFAULT_LAYOUT_ID)
        mRetryLayoutId = a.getResourceId(R.styleable.MultipartStateLayout_layout_retry, DEFAULT_LAYOUT_ID)
        mEmptyLayoutId = a.getResourceId(R.styleable.MultipartStateLayout_layout_empty, DEFAULT_LAYOUT_ID)
        mNoPermissionLayoutId = a.getResourceId(R.styleable.MultipartStateLayout_layout_no_permission, DEFAULT_LAYOUT_ID)
        a.recycle()

        // The order of these calls sets the child order: loading, empty, retry, no-permission.
        // Later children draw above earlier ones in a FrameLayout.
        initLoadingView()
        initEmptyView()
        initRetryView()
        initNoPermissionView()
    }

    private fun initLoadingView() {
        // An old view is removed before the new one is inflated, so calling a setter again
        // replaces the view instead of stacking it. Passing DEFAULT_LAYOUT_ID keeps the existing
        // view.
        if (mLoadingLayoutId != DEFAULT_LAYOUT_ID) {
            mLoadingLayout?.let { removeView(it) }
            // Inflating with a null root drops the layout's own root params. addView then gives
            // the view FrameLayout's default params, which fill the frame.
            mLoadingLayout = View.inflate(context, mLoadingLayoutId, null)
            addView(mLoadingLayout)
        }
    }

    private fun initEmptyView() {
        if (mEmptyLayoutId != DEFAULT_LAYOUT_ID) {
            mEmptyLayout?.let { removeView(it) }
            mEmptyLayout = View.inflate(context, mEmptyLayoutId, null)
            addView(mEmptyLayout)
        }
    }

    private fun initRetryView() {
        if (mRetryLayoutId != DEFAULT_LAYOUT_ID) {
            mRetryLayout?.let { removeView(it) }
            mRetryLayout = View.inflate(context, mRetryLayoutId, null)
            addView(mRetryLayout)
        }
    }

    private fun initNoPermissionView() {
        if (mNoPermissionLayoutId != DEFAULT_LAYOUT_ID) {
            mNoPermissionLayout?.let { removeView(it) }
            mNoPermissionLayout = View.inflate(context, mNoPermissionLayoutId, null)
            addView(mNoPermissionLayout)
        }
    }

    /**
     * The new view starts visible and can overlap the others until a show method is called.
     */
    fun setLoadingViewId(layoutId: Int) {
        mLoadingLayoutId = layoutId
        initLoadingView()
    }

    fun setRetryViewId(layoutId: Int) {
        mRetryLayoutId = layoutId
        initRetryView()
    }

    fun setEmptyViewId(layoutId: Int) {
        mEmptyLayoutId = layoutId
        initEmptyView()
    }

    fun setNoPermissionView(layoutId: Int) {
        mNoPermissionLayoutId = layoutId
        initNoPermissionView()
    }

    fun showRetry() {
        showTheLayout(mRetryLayout)
    }

    fun showLoading() {
        showTheLayout(mLoadingLayout)
    }

    fun showNoPermission() {
        showTheLayout(mNoPermissionLayout)
    }

    fun showEmpty() {
        showTheLayout(mEmptyLayout)
    }

    /**
     * Matching uses View equality, which is identity. Calling showEmpty with no empty view passes
     * null, so every existing view is hidden.
     */
    private fun showTheLayout(view: View?) {
        mLoadingLayout?.visibility = if (view == mLoadingLayout) View.VISIBLE else View.GONE
        mRetryLayout?.visibility = if (view == mRetryLayout) View.VISIBLE else View.GONE
        mEmptyLayout?.visibility = if (view == mEmptyLayout) View.VISIBLE else View.GONE
        mNoPermissionLayout?.visibility = if (view == mNoPermissionLayout) View.VISIBLE else View.GONE
    }

    /**
     * This is a mutable companion var, so changing it changes which id means "no view" for later
     * construction and setter calls. The empty_view layout itself can never be used as a state
     * view.
     */
    companion object {
        var DEFAULT_LAYOUT_ID = R.layout.empty_view
    }
}
