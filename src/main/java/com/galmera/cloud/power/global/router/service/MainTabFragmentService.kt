/*
 * Declares an ARouter provider contract with a single fragment-initializing call.
 */
package com.galmera.cloud.power.global.router.service

import com.alibaba.android.arouter.facade.template.IProvider

interface MainTabFragmentService : IProvider {

    /**
     * 参数中 lazy 设置是否采用懒加载机制，默认开启
     */
    fun initFragment(lazy: Boolean = true)
}
