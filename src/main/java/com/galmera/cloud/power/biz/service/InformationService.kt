/*
 * Describes the Retrofit endpoints for park news and activities: column and list queries, detail
 * and validity checks, collecting, sign-up forms, and signing up or cancelling. Paged list methods
 * default to the first page. The project id defaults to TokenHelper's value converted with
 * toInt(), so a project id that is not a decimal integer throws NumberFormatException at the call,
 * before any request is built. No method here sets an Authorization header itself, unlike the
 * health-report service.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ActivitiesDetailBean
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpFormBean
import com.galmera.cloud.power.entity.bean.InformationBean
import com.galmera.cloud.power.entity.bean.InformationCopyBean
import com.galmera.cloud.power.entity.bean.InformationDetailBean
import com.galmera.cloud.power.entity.bean.ParkInsideBean
import com.galmera.cloud.power.entity.bean.SameCityBean
import com.galmera.cloud.power.entity.param.ActivitiesSignUpParamPost

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * In getNewsList the Kotlin parameter isCity is sent under the query key isHot, and its default
 * empty string still puts isHot= in the URL. A null columnId leaves its key out, because Retrofit
 * skips null query values. Page sizes default to 10, except in getActivityColumns, which asks for
 * 50 columns in one page. Identifier types vary by endpoint: Long for activity validity and
 * collection, Int for details and forms, and String for news validity and collection, so callers
 * convert ids to the type each method declares. activityNewsCollectionAndCancel sends projectId as
 * the raw String, not as the Int that the list methods send.
 */
interface InformationService {

    /**
     * 获取园区资讯栏目
     */
    @GET("operation/app/visitors/newsColumns")
    fun getNewsColumns(
            @Query("projectId") projectId: Int = TokenHelper.getProjectId().toInt(),
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 10
    ): Flowable<BaseDataModel<List<InformationCopyBean>>>

    /**
     * 获取园区资讯
     * @param columnId 栏目Id
     */
    @GET("operation/app/visitors/news")
    fun getNewsList(
            @Query("projectId") projectId: Int = TokenHelper.getProjectId().toInt(),
            @Query("columnId") columnId: String?,
            @Query("isHot") isCity: String = "",
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 10
    ): Flowable<ListDataModelImp<InformationBean>>

    /**
     * 获取活动栏目
     */
    @GET("operation/app/visitors/activityColumns")
    fun getActivityColumns(
            @Query("projectId") projectId: Int = TokenHelper.getProjectId().toInt(),
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 50
    ): Flowable<BaseDataModel<List<ParkInsideBean>>>

    /**
     * 获取活动列表
     */
    @GET("operation/app/visitors/activities")
    fun getActivitiesList(
            @Query("projectId") projectId: Int = TokenHelper.getProjectId().toInt(),
            @Query("typeId") typeId: String,
            @Query("isCity") isCity: String,
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 10
    ): Flowable<ListDataModelImp<SameCityBean>>


    /**
     * 校验活动状态
     */
    @GET("operation/app/visitors/activity/valid/{id}")
    fun getActivityState(
            @Path("id") id: Long
    ): Flowable<BaseDataModel<String>>

    /**
     * 获取活动详情
     */
    @GET("operation/app/visitors/activity/{id}")
    fun getActivitiesDetail(
            @Path("id") id: Int
    ): Flowable<BaseDataModel<ActivitiesDetailBean>>

    /**
     * Collecting and cancelling a collection now go through activityNewsCollectionAndCancel, where
     * operaType 0 collects and 2 cancels.
     */
    @Deprecated("已废弃")
    @POST("operation/app/{resourceId}/collect/{type}")
    fun addActivityCollection(
            @Path("resourceId") resourceId: Long,
            @Path("type") type: Int,
            @Query("projectId") projectId: Int
    ): Flowable<BaseDataModel<String>>

    @Deprecated("已废弃")
    @PUT("operation/app/resource/collect/{resourecId}/{type}")
    fun addActivityCollectionCancel(
            @Path("resourecId") resourceId: Long,
            @Path("type") type: Int
    ): Flowable<BaseDataModel<String>>


    /**
     * 活动新闻收藏与取消收藏
     * operaType 0收藏 2取消收藏
     */
    @POST("operation/app/collect/{type}/{operaType}")
    fun activityNewsCollectionAndCancel(
            @Path("type") type: Int,
            @Path("operaType") operaType: Int,
            @Query("projectId") projectId: String = TokenHelper.getProjectId(),
            @Query("resourceId") resourceId: String
    ): Flowable<BaseDataModel<String>>


    /**
     * 活动报名与取消报名
     * operaType 0报名 1取消
     */
    @POST("operation/app/activities/apply")
    fun activitySignUpAndCancel(
            @Query("operaType") operaType: Int,
            @Body body: ActivitiesSignUpParamPost
    ): Flowable<CodeMsgModel>


    /**
     * 取消报名
     */
    @DELETE("operation/app/activites/apply/{applyId}")
    fun cancelSignUp(
            @Path("applyId") applyId: Long
    ): Flowable<BaseDataModel<String>>




    /**
     * 查询资讯限流状态
     */
    @GET("operation/app/visitors/news/valid/{id}")
    fun getNewsLimitState(
            @Path("id") id: String
    ): Flowable<BaseDataModel<String>>



    /**
     * 查询资讯详情
     */
    @GET("operation/app/visitors/news/{id}")
    fun getNewsDetail(
            @Path("id") id: Int
    ): Flowable<BaseDataModel<InformationDetailBean>>


    /**
     * 获取活动报名表单
     */
    @GET("operation/app/activities/{formId}/form")
    fun getForm(
            @Path("formId") formId: Int
    ): Flowable<BaseDataModel<ActivitiesSignUpFormBean>>


    /**
     * 活动报名
     */
    @Deprecated("已废弃")
    @POST("operation/app/activities/{activityId}/apply")
    fun apply(
            @Path("activityId") activityId: Long,
            @Body params: ActivitiesSignUpParamPost
    ): Flowable<CodeMsgModel>

}
