/*
 * Defines public path constants under the /App/ prefix, and GROUP itself is public as well.
 */
package com.galmera.cloud.power.global.router

object RouterApp {
    /**
     * 依赖注入的跳转组
     */
    const val GROUP = "/App/"

    /**
     * 跳转到App的主Activity的路由
     */
    const val Main = GROUP + "Main"

    /**
     * 跳转到切换环境的主Activity的路由
     */
    const val SWITCH_ENVIRONMENT = GROUP + "SwitchEnvironment/"

}
