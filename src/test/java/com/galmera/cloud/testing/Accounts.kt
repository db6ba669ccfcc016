package com.galmera.cloud.testing

import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.param.LoginParam

/**
 * Puts the app in the state a user leaves it in after choosing a park and logging in, through the
 * app's own token service and TokenHelper, for the tests whose job starts behind the log-in.
 */
object Accounts {

    const val ADMIN_PHONE = "13800000001"
    const val ADMIN_PASSWORD = "zhang123456"

    fun choosePark(id: Int = 99, name: String = "天府软件园", city: String = "成都") {
        TokenHelper.saveProjectInfo(id.toString(), name, city = city)
    }

    fun logIn(phone: String = ADMIN_PHONE, password: String = ADMIN_PASSWORD) {
        val answer = ApiToken.tokenService.login(LoginParam().apply { password(phone, password) }).blockingFirst()
        TokenHelper.saveTokenInfo(answer.data!!)
    }
}
