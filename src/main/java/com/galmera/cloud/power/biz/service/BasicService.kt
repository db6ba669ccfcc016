/*
 * Declares Retrofit GET, PUT and POST endpoints for service lists, searches, hot services, usage
 * reports, workbench ordering and enterprise lookup, each returning an RxJava Flowable of the
 * framework's response wrappers. Kotlin default arguments read TokenHelper at every call, so the
 * Authorization header and projectId follow the currently stored token and project unless the
 * caller passes its own. Paths begin with "/", so Retrofit resolves them from the host root, not
 * under any path in the base URL. queryNewMoreService and queryMoreService hit the same GET path
 * and differ only in the type the body is parsed into.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.HomeSearchData
import com.galmera.cloud.power.entity.bean.MoreServiceData
import com.galmera.cloud.power.entity.bean.ServiceHotSearchBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean
import io.reactivex.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 基础信息相关
 *
 */
interface BasicService {

    /**
     * 更多服务 分页搜索
     * @param projectId 项目id
     * @param searchName 服务名称
     * @param pageNo 页码
     * @param pageSize 每页数量
     */
    @GET("/operation/app/visitors/commonServices/search")
    fun getMoreServicePage(@Query("projectId") projectId: String = TokenHelper.getProjectId(),
                           @Query("searchName") searchName: String,
                           @Query("pageNo") pageNo: Int,
                           @Query("pageSize") pageSize: Int = 10): Flowable<ListDataModelImp<MoreServiceBean>>

    /**
     *  搜索首页结果
     *  @param token 令牌
     *  @param projectId 项目id
     *  @param searchName 搜索内容
     *  @param limit 数量
     *  @return searchDataModel
     */
    @GET("/operation/app/visitors/index/search")
    fun searchEnterpriseAndService(@Header("Authorization") token: String = TokenHelper.getAuthorization(),
                                   @Query("projectId") projectId: String = TokenHelper.getProjectId(),
                                   @Query("searchName") searchName: String = "",
                                   @Query("limit") limit: Int = 4)
            : Flowable<BaseDataModel<HomeSearchData>>


    /**
     * Reads the hot-service list for the given project and shares its path with putHotServiceData,
     * which writes it with PUT. The data is declared as a nullable list, so callers must handle a
     * response whose data is null as well as an empty list.
     */
    @GET("/operation/app/visitors/commonServices/hot")
    fun hotServiceData(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Query("projectId") projectId: String = TokenHelper.getProjectId()):
            Flowable<BaseDataModel<ArrayList<ServiceHotSearchBean>?>>

    /**
     * Retrofit sends the RequestBody exactly as the caller built it, so its media type and content
     * are the caller's to set. Unlike the GET on the same path, no projectId query is added, and
     * only a code and message come back as CodeMsgModel.
     */
    @PUT("/operation/app/visitors/commonServices/hot")
    fun putHotServiceData(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Body body: RequestBody): Flowable<CodeMsgModel>

    /**
     * 更多服务页获取接口
     */
    @GET("/operation/app/visitors/commonServices")
    fun queryNewMoreService(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<List<MoreServiceNewBean>>>

    /**
     * 根据用户权限获取更多页服务列表
     */
    @GET("/operation/app/visitors/commonServices")
    fun queryMoreService(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<MoreServiceData>>


    /**
     * 行为上报接口
     */
    @POST("/operation/app/commonServices/recentlyUsed")
    fun uploadMoreService(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Body req: RecentlyUsedBean
    ): Flowable<CodeMsgModel>


    /**
     * 更多服务页面 的 我的工作台 排序
     */
    @PUT("/operation/app/commonServices/user")
    fun sortMyService(
            @Header("Authorization") token: String = TokenHelper.getAuthorization(),
            @Body body: RequestBody
    ): Flowable<CodeMsgModel>


    /**
     * 企业信息 搜索
     * @param projectId 项目id
     * @param searchName 企业名称
     * @param pageNo 页码
     * @param pageSize 每页数量
     */
    @GET("/operation/app/visitors/enterpriseInfo")
    fun getMoreEnterprisePage(@Query("projectId") projectId: String = TokenHelper.getProjectId(),
                              @Query("searchName") searchName: String,
                              @Query("pageNo") pageNo: Int,
                              @Query("pageSize") pageSize: Int = 10): Flowable<ListDataModelImp<EnterpriseInfoBean>>

}
