package com.galmera.cloud.power.biz.file

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.biz.token.TokenHelper
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 文件相关接口
 *
 */
interface FileServices {

    /**
     * 文件上传
     * [param] parts MultipartBody.Part
     * [param] token 令牌
     */
    @Multipart
    @POST("system/file/upload")
    fun uploadFile(@Part parts: List<MultipartBody.Part>,
                   @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<Map<String, String>>>

    /**
     * 图片上传
     * [param] parts MultipartBody.Part
     * [param] token 令牌
     */
    @Multipart
    @POST("system/image/upload")
    fun uploadImage(@Part parts: List<MultipartBody.Part>,
                    @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<Map<String, String>>>
}
