/*
 * Stacks up to four state views (loading, retry, empty, no permission) inside one FrameLayout and
 * shows one at a time. The attribute-reading constructor takes each layout id from styled
 * attributes, then inflates and adds every view whose id differs from DEFAULT_LAYOUT_ID. Each
 * setter stores a new id and re-inflates that view, removing the old one first. Each show method
 * passes one view to showTheLayout, which makes it visible and hides the others.
 */
package com.galmera.cloud.state

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.galmera.cloud.candy.ui.R

class MultipartStateLayout : FrameLayout {
    var mLoadingLayout: View? = null
    var mRetryLayout: View? = null
    var mEmptyLayout: View? = null
    var mNoPermissionLayout: View? = null

    private var mLoadingLayoutId: Int = 0
    private var mRetryLayoutId: Int = 0
    private var mEmptyLayoutId: Int = 0

    private var mNoPermissionLayoutId: Int = 0


    companion object {
        /**
         * Serves both as the fallback id and as the marker for "no view": any state still at this
         * id is never inflated, so its field stays null.
         */
        var DEFAULT_LAYOUT_ID = R.layout.empty_view
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * This constructor neither reads attributes nor inflates anything, so no state view exists
     * until a setter is called.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Ids must be read before recycle(); only the ids are kept, so the array can be released
        // before inflation.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MultipartStateLayout)
        mLoadingLayoutId = array.getResourceId(R.styleable.MultipartStateLayout_layout_loading, DEFAULT_LAYOUT_ID)
        mRetryLayoutId = array.getResourceId(R.styleable.MultipartStateLayout_layout_retry, DEFAULT_LAYOUT_ID)
        mEmptyLayoutId = array.getResourceId(R.styleable.MultipartStateLayout_layout_empty, DEFAULT_LAYOUT_ID)
        mNoPermissionLayoutId = array.getResourceId(R.styleable.MultipartStateLayout_layout_no_permission, DEFAULT_LAYOUT_ID)
        array.recycle()

        // Views are added in this order, so in the FrameLayout later ones draw above earlier ones
        // until a show method hides the rest.
        initLoadingView()
        initEmptyView()
        initRetryView()
        initNoPermissionView()
    }

    /**
     * When the id equals the default, nothing happens and any earlier view stays in place;
     * otherwise the previous view is removed so that repeated calls never stack duplicates.
     */
    private fun initLoadingView() {
        if (mLoadingLayoutId != DEFAULT_LAYOUT_ID) {
            mLoadingLayout?.let {
                removeView(it)
            }
            // Inflated with a null parent, so the root's XML layout params are dropped and addView
            // applies FrameLayout defaults (match parent).
            mLoadingLayout = View.inflate(context, mLoadingLayoutId, null)
            addView(mLoadingLayout)
        }
    }

    private fun initEmptyView() {
        if (mEmptyLayoutId != DEFAULT_LAYOUT_ID) {
            mEmptyLayout?.let {
                removeView(it)
            }
            mEmptyLayout = View.inflate(context, mEmptyLayoutId, null)
            addView(mEmptyLayout)
        }
    }

    private fun initRetryView() {
        if (mRetryLayoutId != DEFAULT_LAYOUT_ID) {
            mRetryLayout?.let {
                removeView(it)
            }
            mRetryLayout = View.inflate(context, mRetryLayoutId, null)
            addView(mRetryLayout)
        }
    }

    /**
     * Same replace-and-add pattern as initLoadingView, for the no-permission view.
     */
    private fun initNoPermissionView() {
        if (mNoPermissionLayoutId != DEFAULT_LAYOUT_ID) {
            mNoPermissionLayout?.let {
                removeView(it)
            }
            mNoPermissionLayout = View.inflate(context, mNoPermissionLayoutId, null)
            addView(mNoPermissionLayout)
        }

    }

    /**
     * 更新正在加载时显示的View的id
     *
     * @param layoutId
     */
    fun setLoadingViewId(layoutId: Int) {
        // The new view's visibility is not adjusted here, so call a show method afterwards to hide
        // the others again.
        this.mLoadingLayoutId = layoutId
        initLoadingView()
    }

    /**
     * 更新无网络错误时加载的View的id
     *
     * @param layoutId
     */
    fun setRetryViewId(layoutId: Int) {
        this.mRetryLayoutId = layoutId
        initRetryView()
    }

    /**
     * 更新无数据错误时加载的View的id
     *
     * @param layoutId
     */
    fun setEmptyViewId(layoutId: Int) {
        this.mEmptyLayoutId = layoutId
        initEmptyView()
    }

    /**
     * 更新无权限时的布局
     */
    fun setNoPermissionView(layoutId: Int) {
        this.mNoPermissionLayoutId = layoutId
        initNoPermissionView()
    }

    /**
     * 显示网络异常
     */
    fun showRetry() {
        showTheLayout(mRetryLayout)
    }

    /**
     * 显示正在加载
     */
    fun showLoading() {
        showTheLayout(mLoadingLayout)
    }

    /**
     * 显示无权限限制
     */
    fun showNoPermission(){
        showTheLayout(mNoPermissionLayout)
    }

    /**
     * 显示空数据
     */
    fun showEmpty() {
        showTheLayout(mEmptyLayout)
    }

    /**
     * 隐藏其余几种页面，达到只显示view的目的，比如说点击重试后，重试布局需要消失，但是loading布局需要显示
     *
     * @param view
     */
    private fun showTheLayout(view: View?) {

        // Views are compared by reference, so a null argument hides every view; for example,
        // showEmpty with no inflated empty layout sets the three other views to GONE and shows
        // nothing.
        mLoadingLayout?.let {
            it.visibility = if (view == it) View.VISIBLE else View.GONE
        }

        mRetryLayout?.let {
            it.visibility = if (view == it) View.VISIBLE else View.GONE
        }

        mEmptyLayout?.let {
            it.visibility = if (view == it) View.VISIBLE else View.GONE
        }

        mNoPermissionLayout?.let {
            it.visibility = if (view == it) View.VISIBLE else View.GONE
        }
    }
}
