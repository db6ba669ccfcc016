/*
 * Contract for the settings an HTTP client is built from: a Retrofit converter, optional
 * interceptors and cookie jar, an HTTPS hook on the OkHttp builder, a logging switch, the base URL
 * and timeouts in milliseconds.
 */
package com.td.framework.biz

import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter

/**
 * description ：网络配置，由应用在 App.initNetConfig() 中注册
 */
interface NetProvider {

    fun configConverterFactory(): Converter.Factory

    fun configInterceptors(): Array<Interceptor>?

    fun configHttps(builder: OkHttpClient.Builder?)

    fun configLogEnable(): Boolean

    fun configBaseUrl(): String

    fun configConnectTimeoutMills(): Long

    fun configReadTimeoutMills(): Long

    fun configCookie(): CookieJar?
}
