/*
 * Extends the list-loading activity base with the app's state layouts, refresh colour, load-more
 * background and end-of-list text. Every override returns a resource value that the parent uses
 * when it builds the list and its state views.
 */
package com.galmera.cloud.power.base

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.td.framework.expand.getColorCompat
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.power.provider.R

/**
 * 主要修改三态
 */
abstract class AppMvpLoadListDataBaseActivity<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T> :
        MvpLoadListDataBaseActivity<P, T>() {

    /**
     * Colours the refresh spinner before the parent sets up the adapter. The safe cast skips this
     * when the field is null or holds another view type.
     */
    override fun initAdapter() {
        (swipeRefreshLayout as? SwipeRefreshLayout)?.setColorSchemeResources(R.color.mainColor)
        super.initAdapter()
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
    override fun getRootRetryLayoutId(): Int {
        return R.layout.loding_base_retry_app
    }

    /* *
     * 设置 空数据时显示的view
     *
     */
    override fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty_app
    }


    /* *
     * 设置 无权限时显示的view
     *
     */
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
        return getColorCompat(R.color.background)
    }

    /**
     * 获取加载更多结束的文本
     *
     * @return
     */
    override fun getListLoadEndText(): String? {
        // The text is read from resources on each call, so it follows the current locale.
        return resources.getString(R.string.provider_list_end_text)
    }

}
