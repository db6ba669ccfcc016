/*
 * Fragment version of the activity base: for MvpBaseFragment it returns this app's layouts for the
 * loading, retry, empty and no-permission states. These are the same four layouts the activity and
 * list bases use, so those screens share one look.
 */
package com.galmera.cloud.power.base

import androidx.annotation.LayoutRes
import com.td.framework.mvp.base.MvpBaseFragment
import com.galmera.cloud.power.provider.R

/**
 * Fragment通用基类，主要为修改三态的颜色
 */
abstract class AppMvpLoadingFragment<P> : MvpBaseFragment<P>() {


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
    override fun getNoPermissionsLayoutId(): Int {
        return R.layout.loding_no_permissions_app
    }

}
