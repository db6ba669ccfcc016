/*
 * Supplies a new default HomeHeadParam instance on each call, never a shared one.
 */
package com.galmera.cloud.power.module.home.view.fragment

import com.galmera.cloud.power.module.home.entity.param.HomeHeadParam

internal object HomeHeadParamProvider : () -> HomeHeadParam {
    override fun invoke(): HomeHeadParam {
        return HomeHeadParam()
    }
}
