/*
 * Process-wide factory of Retrofit instances configured by a registered NetProvider. getRetrofit
 * caches one Retrofit per useRx flag and base URL. Each gets its own OkHttpClient built from the
 * provider's timeouts, cookie jar, interceptors and HTTPS setup. registerConfigProvider must run
 * first; it also empties the cache so later instances use the new configuration.
 */
package com.td.framework.biz

import com.td.framework.utils.L
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * description ：Retrofit 构建，按 baseUrl 缓存
 */
class BaseApi private constructor() {

    private val retrofits = HashMap<String, Retrofit>()

    /**
     * @param useRx 是否使用 RxJava 的 CallAdapter
     * @param baseUrl 默认取 NetProvider.configBaseUrl()
     */
    @JvmOverloads
    fun getRetrofit(useRx: Boolean, baseUrl: String = provider().configBaseUrl()): Retrofit {
        // The key prefixes the URL with true or false, so the Rx and plain variants of one URL are
        // cached separately.
        val key = "$useRx$baseUrl"
        // Locking the map makes getOrPut build at most one Retrofit per key, even with concurrent
        // callers.
        return synchronized(retrofits) {
            retrofits.getOrPut(key) {
                val builder = Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client())
                        .addConverterFactory(provider().configConverterFactory())
                if (useRx) {
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                }
                builder.build()
            }
        }
    }

    private fun client(): OkHttpClient {
        val provider = provider()
        val builder = OkHttpClient.Builder()
                .connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                .readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS)
        provider.configCookie()?.let { builder.cookieJar(it) }
        provider.configInterceptors()?.forEach { builder.addInterceptor(it) }
        provider.configHttps(builder)
        if (provider.configLogEnable()) {
            // Added after the provider's interceptors, so it logs the method and URL as they
            // modified them.
            builder.addInterceptor { chain ->
                val request = chain.request()
                L.d("BaseApi", "${request.method()} ${request.url()}")
                chain.proceed(request)
            }
        }
        return builder.build()
    }

    companion object {

        const val AUTHORIZATION = "AUTHORIZATION"
        const val REFRESH_TOKEN = "REFRESH_TOKEN"

        private val instance = BaseApi()
        private var provider: NetProvider? = null

        @JvmStatic
        fun getInstance(): BaseApi = instance

        @JvmStatic
        fun registerConfigProvider(netProvider: NetProvider) {
            provider = netProvider
            synchronized(instance.retrofits) { instance.retrofits.clear() }
        }

        private fun provider(): NetProvider =
                provider ?: throw IllegalStateException("BaseApi: 请先调用 registerConfigProvider()")
    }
}
