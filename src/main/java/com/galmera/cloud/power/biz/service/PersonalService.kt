/*
 * Declares the Retrofit HTTP endpoints of the personal and enterprise center: profile data,
 * activity sign-ups, collections, repair requests and their records, due bills, the permission
 * function tree and park lookup by position or name. Each method returns an RxJava Flowable of
 * BaseDataModel, ListDataModelImp or CodeMsgModel. Many parameters default to
 * TokenHelper.authorization or TokenHelper.projectId. For Kotlin callers those defaults are
 * evaluated on every call, so the current value is read per request rather than fixed once. Paths
 * that begin with "/" resolve from the host root, while the others are appended to the base URL's
 * own path.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.entity.bean.BackRecordBean
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.entity.bean.CollectionsInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseCenterInfoBean
import com.galmera.cloud.power.entity.bean.FeedbackBean
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.bean.ParkListBean
import com.galmera.cloud.power.entity.bean.PermissionFunctionBean
import com.galmera.cloud.power.entity.bean.PersonalCenterInfoBean
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.bean.SimplePersonUserBean
import com.galmera.cloud.power.entity.param.ActivitiesOrderSignUpDeleteParam
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.entity.param.FeedbackParamPost
import com.galmera.cloud.power.global.constant.PowerAppConstant

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PersonalService {
    /**
     * 获取个人中心管理者数据
     */
    @GET("operation/app/UserProfile/getUserProfile")
    fun getPersonalCenterInfo(@Header("Authorization")
                              token: String = TokenHelper.authorization): Flowable<BaseDataModel<PersonalCenterInfoBean>>

    /**
     * 获取公司中心管理者数据
     */
    @GET("operation/app/enterpriseInfo/center")
    fun getEnterpriseCenterInfo(@Header("Authorization")
                                token: String = TokenHelper.authorization): Flowable<BaseDataModel<EnterpriseCenterInfoBean>>

    /**
     * 预报修用户个人信息
     */
    @GET("operation/app/enterpriseStaffRecord/getEnterpriseStaffH5RepairParam")
    fun getSimpleUser(@Header("Authorization")
                      token: String = TokenHelper.authorization): Flowable<BaseDataModel<SimplePersonUserBean>>

    /**
     * 查询原因分类列表
     */
    @GET("operation/app/requireConfigs")
    fun getRequestTypeList(@Header("Authorization")
                           token: String = TokenHelper.authorization,
                           @Query("projectId")
                           type: String = TokenHelper.projectId): Flowable<BaseDataModel<List<FeedbackBean>>>

    /**
     * 查询我的活动报名记录列表
     */
    @GET("operation/app/user/activities")
    fun getActivitySignUpList(@Header("Authorization")
                              token: String = TokenHelper.authorization,
                              @Query("pageNo")
                              pageNo: Int = 1,
                              @Query("pageSize")
                              pageSize: Int = 10): Flowable<ListDataModelImp<ActivitiesSignUpListBean>>

    /**
     * 活动报名/取消
     */
    @POST("operation/app/activities/apply")
    fun activitySignUpAndCancel(@Query("operaType")
                                operaType: Int,
                                @Body
                                body: ActivitiesOrderSignUpDeleteParam): Flowable<CodeMsgModel>

    /**
     * 我的收藏列表
     */
    @GET("operation/app/resource/collects/{type}")
    fun userCollection(@Path("type")
                       type: Int,
                       @Query("projectId")
                       projectId: Int,
                       @Query("pageNo")
                       pageNo: Int = 1,
                       @Query("pageSize")
                       pageSize: Int = 10): Flowable<ListDataModelImp<CollectionsInformationBean>>

    /**
     * 新闻收藏
     */
    @POST("operation/app/collect/{type}/{operaType}")
    fun activityNewsCollectionAndCancel(@Path("type")
                                        type: Int,
                                        @Path("operaType")
                                        operaType: Int,
                                        @Query("projectId")
                                        projectId: String = TokenHelper.projectId,
                                        @Query("collectionId")
                                        collectionId: Long): Flowable<BaseDataModel<String>>

    /**
     * 检验活动是否过期，是否可以进行收藏功能
     */
    @GET("operation/app/visitors/activity/valid/{id}")
    fun getActivityState(@Path("id")
                         id: Long): Flowable<BaseDataModel<String>>

    /**
     * 收藏功能，旧版本用法，弃用
     */
    @Deprecated("已废弃")
    @POST("operation/app/{resourceId}/collect/{type}")
    fun addActivityCollection(@Path("resourceId")
                              resourceId: Int,
                              @Path("type")
                              type: Int,
                              @Query("projectId")
                              projectId: Int): Flowable<BaseDataModel<String>>

    @Deprecated("已废弃")
    @PUT("operation/app/resource/collect/{resourecId}/{type}")
    fun addActivityCollectionCancel(@Path("resourecId")
                                    resourceId: Int,
                                    @Path("type")
                                    type: Int): Flowable<BaseDataModel<String>>

    /**
     * 报事报修记录详情（包含满意度评价列表）
     */
    @GET("operation/app/requireInfos")
    fun getFeedBackRecordData(@Header("Authorization")
                              token: String = TokenHelper.authorization,
                              @Query("projectId")
                              projectId: String = TokenHelper.projectId,
                              @Query("pageNo")
                              index: Int,
                              @Query("pageSize")
                              pageSize: String = "10",
                              @Query("status")
                              status: String,
                              @Query("id")
                              objectId: String): Flowable<ListDataModelImp<BackRecordBean>>

    /**
     * 获取个人信息
     */
    @GET("/operation/app/UserProfile/profile")
    fun getUserProfile(): Flowable<BaseDataModel<PersonalInformationBean>>

    /**
     * 更新个人信息
     */
    @PUT("/operation/app/UserProfile")
    fun modifyUserProfile(@Body
                  paramsModifyUserProfile: CompleteMaterialParam): Flowable<CodeMsgModel>

    /**
     * 提交报修单
     */
    @POST("operation/app/requireInfo")
    fun postRequestSure(@Header("Authorization")
                        token: String = TokenHelper.authorization,
                        @Body
                        data: FeedbackParamPost): Flowable<CodeMsgModel>

    /**
     * 删除报名记录
     */
    @DELETE("operation/app/activites/apply/{id}")
    fun deleteSignUpRecord(@Header("Authorization")
                           token: String = TokenHelper.authorization,
                           @Path("id")
                           id: Long): Flowable<BaseDataModel<String>>

    /**
     * 查询客户应缴未缴账单list v2
     *
     * @param customerId
     */
    @GET("/trade/app/enterpriseInfo/queryDueChargesBill/v2")
    fun queryDueChargesBill(@Header("Authorization")
                            token: String = TokenHelper.authorization,
                            @Query("customerId")
                            customerId: String): Flowable<BaseDataModel<MutableList<BusinessBillListBeanV2>>>

    /**
     * 根据项目id和用户id查找对应权限功能树
     */
    @GET("user/app/app-auth/function/query/userId/projectId/tree")
    fun queryFunctionPermissionInfo(@Header("Authorization")
                                    token: String = TokenHelper.authorization,
                                    @Query("projectId")
                                    projectId: String = TokenHelper.projectId): Flowable<BaseDataModel<MutableList<PermissionFunctionBean>>>

    /**
     * 获取系统默认计划位置下园区信息
     */
    @GET("/resource/app/visitors/parkProjects/position")
    fun getNearbyPark(@Query("longitude")
                      longitude: String,
                      @Query("latitude")
                      latitude: String,
                      @Query("companyId")
                      companyId: String? = PowerAppConstant.member_id,
                      @Query("userMark")
                      userMark: String? = PowerAppConstant.user_mark): Flowable<BaseDataModel<ParkListBean>>

    /**
     * 获取系统下园区列表
     */
    @GET("/resource/app/visitors/parkProjects")
    fun getParkList(@Query("projectName")
                    projectName: String,
                    @Query("companyId")
                    companyId: String? = PowerAppConstant.member_id,
                    @Query("userMark")
                    userMark: String? = PowerAppConstant.user_mark): Flowable<BaseDataModel<MutableList<LocationParkBean>>>

    /**
     * 收藏新闻的查询
     */
    @GET("operation/app/visitors/news/valid/{id}")
    fun getNewsLimitState(@Path("id")
                          id: String): Flowable<BaseDataModel<String>>
}
