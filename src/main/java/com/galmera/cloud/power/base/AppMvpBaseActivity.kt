/*
 * Gives an MVP activity base that swaps the four state views (loading, retry, empty and
 * no-permission) for this app's own layouts from the provider module. Each override returns a
 * layout id for MvpBaseActivity to use. Subclasses inherit these and can override them again.
 */
package com.galmera.cloud.power.base

import androidx.annotation.LayoutRes
import com.td.framework.mvp.base.MvpBaseActivity
import com.galmera.cloud.power.provider.R

/**
 * 基类，修改三态
 */
abstract class AppMvpBaseActivity<P> : MvpBaseActivity<P>() {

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
    override open fun getRootRetryLayoutId(): Int {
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
    override open fun getNoPermissionsLayoutId(): Int {
        return R.layout.loding_no_permissions_app
    }
}
