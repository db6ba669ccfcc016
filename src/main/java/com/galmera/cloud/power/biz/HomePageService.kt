package com.galmera.cloud.power.biz

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.home.entity.bean.HomeHeadBean

import io.reactivex.Flowable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 首页相关网络接口
 */
interface HomePageService {

    /**
     * 获取首页数据
     */
    @GET("/operation/app/visitors/index")
    fun getHomePageData(
        @Header("Authorization")
        authorization: String = TokenHelper.authorization,
        @Query("need_token")
        need_token: Boolean = TokenHelper.isLogined,
        @Query("projectId")
        projectId: String = TokenHelper.projectId,
        @Query("isFirstLogin")
        isFirstLogin: Boolean = TokenHelper.isFirstLogin
    ): Flowable<BaseDataModel<HomeHeadBean>>

    /**
     * 收藏活动或新闻资讯
     */
    @FormUrlEncoded
    @POST("/operation/app/{resourceId}/collect/{type}")
    fun collectionActivityOrNews(
        @Header("Authorization")
        authorization: String = TokenHelper.authorization,
        @Field("projectId")
        projectId: String = TokenHelper.projectId,
        @Path("resourceId")
        id: Long,
        @Path("type")
        type: Int
    ): Flowable<CodeMsgModel>

    /**
     * 取消收藏
     */
    @PUT("/operation/app/resource/collect/{resourecId}/{type}")
    fun cancelCollection(
        @Header("Authorization")
        authorization: String = TokenHelper.authorization,
        @Path("resourecId")
        id: Long,
        @Path("type")
        type: Int
    ): Flowable<CodeMsgModel>

    /**
     * 获取消息盒子未读消息数
     */
    @GET("/system/app/message/record/service/message/query/count")
    fun queryMsgUnreadCount(): Flowable<BaseDataModel<Int>>

    /**
     * 获取活动当前状态
     */
    @GET("operation/app/visitors/activity/valid/{id}")
    fun getActivityState(@Path("id") id: Long): Flowable<BaseDataModel<String>>

    /**
     * 收藏、取消收藏活动、新闻资讯
     */
    @POST("operation/app/collect/{type}/{operaType}")
    fun activityNewsCollectionAndCancel(
        @Path("type") type: Int,
        @Path("operaType") operaType: Int,
        @Query("projectId") projectId: String = TokenHelper.projectId,
        @Query("resourceId") resourceId: String
    ): Flowable<BaseDataModel<String>>
}
