/*
 * Adds the stored Authorization header to outgoing requests. When a 401 carries an invalid_token
 * or unauthorized error, it fetches a new token with two blocking ApiToken calls and replays the
 * request once with that token. TokenHelper holds the shared state: it supplies the header before
 * the call and receives the refreshed token afterwards, keeping the earlier project fields.
 */
package com.galmera.cloud.power.biz.interceptor

import com.td.framework.utils.L
import com.td.framework.utils.StringUtils
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.global.constant.PowerAppConstant
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 令牌拦截器
 *
 */
class TokenInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()

        // The position of need_token among the query names is used to read its value. A missing
        // parameter counts as "true", and any other value, such as need_token=false, means no
        // header is added.
        val needToken = chain.request().url().queryParameterNames().indexOf(PowerAppConstant.need_token)
                .let { if (it != -1) request.url().queryParameterValue(it) else "true" } == "true"

        // An empty stored token adds no header.
        if (needToken && TokenHelper.getAuthorization().isNotEmpty()) {
            request = request.newBuilder()
                    .header("Authorization", TokenHelper.getAuthorization())
                    .build()
        }

        val response = chain.proceed(request)

        if (isTokenExpired(response)) {
            // 当token过期，自动刷新token,然后重新请求数据
            L.i("自动刷新令牌,然后重新请求数据")
            val inputStr = request.url().url().toString()
            // A 401 from this endpoint triggers no refresh and is returned unchanged.
            if (inputStr.contains("visitors/appconfig/usermark")) {
                // 获取usermark的接口本身失效，无法刷新token，返回原response
                L.e("重新获取token失败，重新登陆")
            } else {
                // 同步请求并获取新的token
                val newToken = refreshToken()
                if (newToken.isNotEmpty()) {
                    // Rebuilt from chain.request(), and header() sets Authorization to the new
                    // token.
                    val newRequest: Request = chain.request()
                            .newBuilder()
                            .header("Authorization", newToken)
                            .build()
                    // Closed before the second proceed so that only the retried response reaches
                    // the caller; that retry is not checked for expiry again.
                    response.close()
                    return chain.proceed(newRequest)
                }
            }
        }

        return response
    }

    /**
     * 根据Response，判断Token是否失效
     */
    private fun isTokenExpired(response: Response): Boolean {
        val userResponse = response.networkResponse()
        val query = userResponse?.request()?.url()?.url()?.query ?: ""
        try {
            // With no network response the query is empty. A 401 to a request whose query starts
            // with grant_type=password never counts as expired.
            if (response.code() == 401 && !query.startsWith("grant_type=password")) {
                // 读取副本，原 response 的 body 留给调用方
                val responseBody = response.peekBody(Long.MAX_VALUE).string()
                val json = JSONObject(responseBody)
                // A non-JSON body or a missing error field throws, is logged, and counts as not
                // expired.
                val error = json.getString("error")
                if (error == "invalid_token" || error == "unauthorized") {
                    return true
                }
            }
        } catch (e: Exception) {
            L.i("TokenInterceptor", "isTokenExpired :   ${e.message}")
        }
        return false
    }

    /**
     * 同步请求方式，获取最新的Token
     */
    private fun refreshToken(): String {
        val list = mutableListOf<String>()
        L.i("同步请求新token开始")

        // 根据userMarkId重新获取token
        val tokenResponse: retrofit2.Response<TokenBean?> = ApiToken.tokenService.getUsermarkPerformId().execute()
        // Any status other than 200 stops the refresh and returns an empty token.
        if (tokenResponse.code() != 200) {
            L.e("重新获取token失败！")
            return ""
        }

        val tokenData = tokenResponse.body()

        val response =
                ApiToken.tokenService.refreshToken(
                        performId = tokenData?.data ?: "")
                        .execute()
        var newToken = ""
        val body = response.body()
        // Retrofit gives a null body for non-2xx answers, which leaves newToken empty and makes
        // intercept return the original 401 response.
        if (body != null) {
            newToken = StringUtils.captureName(body.token_type) + " " + body.access_token
            L.i("新token$newToken")
            // 保存新Token，并沿用原来的项目信息、城市
            body.projectName = TokenHelper.getProjectName()
            body.projectId = TokenHelper.getProjectId()
            body.projectImg = TokenHelper.getProjectImg()
            body.city = TokenHelper.getProjectCity()
            TokenHelper.saveTokenInfo(body)
        }
        L.i("同步请求新token结束$newToken")
        return newToken
    }
}
