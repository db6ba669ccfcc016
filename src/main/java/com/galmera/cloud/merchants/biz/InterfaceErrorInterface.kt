/*
 * OkHttp interceptor that lets each call proceed, then inspects the response only to report
 * errors, always returning it. URLs containing a key from the whitelist asset are skipped. HTTP
 * codes of 300 and above are reported with their body. Otherwise an uncompressed, plaintext,
 * non-empty body is parsed as JSON, and reported when its "code" field isn't "200" and the body
 * has no Chinese characters. Reports pass through reportApiErrorInfo, which serializes them with
 * Gson, logs them and posts them to CrashReport; any failure while inspecting is printed and
 * ignored.
 */
package com.galmera.cloud.merchants.biz

import com.google.gson.Gson
import com.td.framework.global.app.App
import com.td.framework.utils.L
import com.tencent.bugly.crashreport.CrashReport
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ApiReportErrorInfo
import com.galmera.cloud.power.entity.bean.InterfaceErrorWhitelistDto
import com.galmera.cloud.power.utils.ResourceUtil

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

import okio.Buffer

import org.json.JSONObject

/**
 * 接口错误拦截器，自动上报接口错误
 *
 */
class InterfaceErrorInterface : Interceptor {

    private val UTF8 = Charset.forName("UTF-8")
    /**
     * Read from the token at most until it is first non-null, then reused for every report.
     */
    private var mobile: String? = null
    private val mGson by lazy {
        Gson()
    }
    /**
     * Loaded from the assets on first use; its data holds the URL substrings whose errors are
     * never reported.
     */
    private val mInterfaceErrorWhitelistDto: InterfaceErrorWhitelistDto by lazy {
        mGson.fromJson(ResourceUtil.getAssetsJson(App.newInstance(), "interface_error_whitelist.json"), InterfaceErrorWhitelistDto::class.java)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response? {
        if (mobile == null) {
            mobile = TokenHelper.getTokenInfo()?.mobile
        }
        val request = chain.request()
        // The request is sent first, so reporting never delays or changes the call itself.
        val response = chain.proceed(request)

        try {
            val url = request.url().toString()

            val whitelistUrlKeyList = mInterfaceErrorWhitelistDto.data

            //不上报白名单接口的错误信息
            if (whitelistUrlKeyList != null) {
                for (key in whitelistUrlKeyList) {
                    if (url.contains(key)) {
                        return response
                    }
                }
            }
            val responseBody = response.body()
            val code = response.code()
            val contentLength: Long?
            //非成功请求码
            if (code >= 300) {
                val source = responseBody!!.source()
                // Buffers the whole body; reading from a clone leaves the original buffer unread
                // for the caller.
                source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer()
                var charset = UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }
                reportApiErrorInfo(url, code.toString(), buffer.clone().readString(charset))
                return response
            }

            // A length of 0 later skips parsing, while an unknown length (-1) still lets the body
            // be read.
            contentLength = responseBody?.contentLength()

            val headers = response.headers()
            // Compressed bodies, meaning any Content-Encoding except identity, are not inspected.
            if (!bodyEncoded(headers)) {
                val source = responseBody!!.source()
                source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer()
                var charset = UTF8
                val contentType = responseBody.contentType()
                if (contentType != null) {
                    charset = contentType.charset(UTF8)
                }
                if (!isPlaintext(buffer)) {
                    return response
                }

                if (contentLength != null && contentLength == 0L) {
                    return response
                }

                val responseContent = buffer.clone().readString(charset)
                // A body that is not a JSON object, or lacks a "code" field, throws here and is
                // caught below without a report.
                val jsonObject = JSONObject(responseContent)
                val errorCode = jsonObject.getString("code")
                // 过滤自定义成功码和包含中文的响应,保留其他code
                if (errorCode != "200" && !isChinese(responseContent)) {
                    reportApiErrorInfo(url, errorCode, responseContent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    private fun reportApiErrorInfo(url: String, code: String, error: String) {
        val apiReportErrorInfo = ApiReportErrorInfo(url, code, error, mobile ?: "")
        val json = mGson.toJson(apiReportErrorInfo)
        L.e("上报API错误", json)
        CrashReport.postCatchedException(ApiReportErrorInfoException(json))
    }

    /**
     * A missing header counts as not encoded.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Checks at most the first 64 bytes and 16 code points. A control character other than
            // whitespace, or a truncated UTF-8 sequence (EOFException), marks the body as binary.
            val byteCount = if (buffer.size() < 64) buffer.size() else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    /**
     * True as soon as any character falls in the range that isChinese(Char) accepts; null input
     * gives false.
     */
    private fun isChinese(str: String?): Boolean {
        var isValue = false
        if (str == null) {
            return false
        }
        for (c in str.toCharArray()) {
            if (isChinese(c)) {
                isValue = true
                break
            }
        }
        return isValue
    }

    private fun isChinese(c: Char): Boolean {
        return c >= '\u4e00' && c <= '\u9fa5'
    }

}
