/*
 * Fragment counterpart of the list-loading activity base: it returns the app's state layouts,
 * load-more background colour and end-of-list text for MvpLoadListDataBaseFragment to use. The
 * refresh spinner colour is set as a side effect inside getLoadMoreView, so it takes effect only
 * when the parent calls that method.
 */
package com.galmera.cloud.power.base

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.power.provider.R

/**
 *
 *主要修改三态
 *
 */
abstract class AppMvpLoadListDataBaseFragment<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T> :
        MvpLoadListDataBaseFragment<P, T>() {


    /**
     * The returned view is the parent's, unchanged. Only the swipe layout is touched, and the safe
     * cast skips it if the field is null or is not a SwipeRefreshLayout.
     */
    override fun getLoadMoreView(): LoadMoreView? {
        (swipeRefreshLayout as? SwipeRefreshLayout)?.setColorSchemeResources(R.color.mainColor)
        return super.getLoadMoreView()
    }

    /* *
     * 设置加载中展示的页面
     *
     */
    @LayoutRes
    override fun getRootLoadingLayoutId(): Int {
        return R.layout.loding_base_loading_app
    }

    /* *
     * 设置加载失败时显示View
     *
     */
    @LayoutRes
    override fun getRootRetryLayoutId(): Int {
        return R.layout.loding_base_retry_app
    }

    /* *
     * 设置 空数据时显示的view
     *
     */
    @LayoutRes
    override fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty_app
    }

    /* *
     * 设置 无权限时显示的view
     *
     */
    @LayoutRes
    override fun getNoPermissionsLayoutId(): Int {
        return R.layout.loding_no_permissions_app
    }


    /**
     * 获取loadMoreView的背景色
     *
     * @return
     */
    @ColorInt
    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return resources.getColor(R.color.background)
    }

    /**
     * 获取加载更多结束的文本
     *
     * @return
     */
    override fun getListLoadEndText(): String? {
        return resources.getString(R.string.provider_list_end_text)
    }


}
