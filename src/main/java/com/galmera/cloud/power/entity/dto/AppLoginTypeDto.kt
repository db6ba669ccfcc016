/*
 * Serializable holder of a login-scenario Int code that defaults to FIRST_LOGIN; companion
 * constants give codes 1 to 3, and factory methods build first-install and post-exit instances.
 */
package com.galmera.cloud.power.entity.dto

import java.io.Serializable

class AppLoginTypeDto(var loginType: Int = FIRST_LOGIN) : Serializable {

    companion object {
        val FIRST_LOGIN = 1
        val EXIT_LOGIN = 2
        val PERSONNEL_LOGIN = 3

        /**
         * 第一次登录
         */
        fun loginByFirstInstall(): AppLoginTypeDto {
            return AppLoginTypeDto(loginType = FIRST_LOGIN)
        }

        /**
         * 退出后的登录
         */
        fun loginByExit(): AppLoginTypeDto {
            return AppLoginTypeDto(loginType = EXIT_LOGIN)
        }
    }
}
