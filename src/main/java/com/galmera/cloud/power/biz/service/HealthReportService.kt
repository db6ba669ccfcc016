/*
 * Declares the Retrofit endpoints for return-to-work registration, epidemic content and staff
 * health reporting. Each method returns an RxJava Flowable that carries the server's BaseDataModel
 * or CodeMsgModel envelope. Most methods take the Authorization header, and where needed the
 * project id, from TokenHelper as default arguments. Kotlin evaluates those defaults on every
 * call, so each request picks up the current token and project unless the caller passes its own.
 * Through Retrofit's RxJava adapter, no request is sent until the Flowable is subscribed, and each
 * new subscription sends it again.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.DownloadAttachmentBean
import com.galmera.cloud.power.entity.bean.ReturnWorkRegistrationBean
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import com.galmera.cloud.power.entity.bean.WorkAgreementBean
import com.galmera.cloud.power.entity.param.ReturnWorkRegistrationParamPost
import com.galmera.cloud.power.module.service.module.health.entity.bean.StatusMessageBean

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Two pairs of methods share one endpoint and differ only in how the response is parsed.
 * getWorkAgreement and getDownloadAttachment both read epidemiccontent/config/{projectId}, and
 * queryReturnWorkState and queryEnterpriseRecoverStatus both read register/reviewstatus, so a
 * change to either path or to the server's payload affects both models. Retrofit resolves paths
 * that start with a slash from the host root, but it resolves the two config paths, which have no
 * slash, against the base URL. healthReportPost sends its prebuilt RequestBody unchanged, while
 * confirmReturnWorkData has its parameter object serialized by the service's converter.
 */
interface HealthReportService {

    /**
     * 获取工作协议
     */
    @GET("operation/app/epidemiccontent/config/{projectId}")
    fun getWorkAgreement(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Path("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<WorkAgreementBean>>


    /**
     * 获取复工登记信息
     */
    @GET("/operation/app/enterprise/epidemic/register/userprofile")
    fun getWorkRegistrationUserInfo(
            @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<ReturnWorkRegistrationBean>>


    /**
     * 确认复工登记数据
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/operation/app/enterprise/epidemic/register")
    fun confirmReturnWorkData(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Body params: ReturnWorkRegistrationParamPost
    ): Flowable<CodeMsgModel>


    /**
     * 获取复工状态
     */
    @GET("/operation/app/enterprise/epidemic/register/reviewstatus")
    fun queryReturnWorkState(
            @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<ReturnWorkStateBean>>


    /**
     * 查询复工审核状态
     */
    @GET("/operation/app/enterprise/epidemic/register/reviewstatus")
    fun queryEnterpriseRecoverStatus(
            @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<StatusMessageBean>>


    /**
     * 获取防疫指南
     */
    @GET("/operation/app/epidemicprevention/manual/{projectId}")
    fun getProtectManual(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Path("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<WorkAgreementBean>>


    /**
     * 浏览资讯
     */
    @GET("/operation/app/epidemicnews")
    fun lookProtectNews(
            @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<CodeMsgModel>


    /**
     * 查询健康上报状态
     */
    @GET("/operation/app/enterprisestaff/epidemic/report/exist")
    fun queryHealthReportStatus(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<Boolean>>


    /**
     * 获取二维码图片
     */
    @GET("/operation/app/enterprisestaff/epidemic/report/qrcode")
    fun getQrCode(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<String>>


    /**
     * 获取下载附件
     */
    @GET("operation/app/epidemiccontent/config/{projectId}")
    fun getDownloadAttachment(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Path("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<DownloadAttachmentBean>>

    /**
     * 健康上报
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/operation/app/enterprisestaff/epidemic/report")
    fun healthReportPost(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Body body: RequestBody
    ): Flowable<CodeMsgModel>
}
