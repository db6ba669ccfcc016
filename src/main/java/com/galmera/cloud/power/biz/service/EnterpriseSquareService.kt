/*
 * Declares the Retrofit API for an enterprise workspace: enterprise profiles and spaces, staff
 * binding and approval, contacts, value-added permissions, industry categories, contracts, bills
 * and utility or property charges. Each method only describes one HTTP call. The proxy that
 * Retrofit builds from the interface turns it into a cold RxJava Flowable, so nothing is sent
 * until a subscriber arrives. Most methods fill the Authorization header and the projectId from
 * TokenHelper through Kotlin default arguments. Those defaults are read again on every call, so a
 * caller that omits them always sends the current session values. Callers can pass explicit values
 * to override them.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.BusinessBillBean
import com.galmera.cloud.power.entity.bean.BusinessBillDataBean
import com.galmera.cloud.power.entity.bean.BusinessBillListBean
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean
import com.galmera.cloud.power.entity.bean.ClosePermissionBean
import com.galmera.cloud.power.entity.bean.ContractDetailBean
import com.galmera.cloud.power.entity.bean.ContractListTempBean
import com.galmera.cloud.power.entity.bean.ElectronicContractBean
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.entity.bean.EnterpriseCustomData
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.bean.EnterpriseMailDetailsBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceDetailBean
import com.galmera.cloud.power.entity.bean.EnterpriseSquareData
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.bean.PermissionManagementServiceBean
import com.galmera.cloud.power.entity.bean.StaffPermissionBean
import com.galmera.cloud.power.entity.param.ClosePermissionParam
import com.galmera.cloud.power.entity.param.EmployeeCertificationPostParam
import com.galmera.cloud.power.entity.param.EnterpriseDetailPostParam
import com.galmera.cloud.power.entity.param.EnterpriseInfoProjectParam
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.entity.param.JoinEnterprisePostParam
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.powerl.entity.bean.ChnstoneTenementBean
import com.galmera.cloud.powerl.entity.bean.ChnstoneWaterElectricityBean

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.LinkedHashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface EnterpriseSquareService {
    /**
     * 获取我的企业信息
     * projectId	string	必须	项目id
     */
    @GET("/operation/app/enterpriseInfo/completeInfo")
    fun getEnterpriseInfo(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<EnterpriseInformationBean>>

    /**
     * 我的二级页面企业信息
     * projectId	string	必须	项目id
     * enterpriseId	string	必须	企业id
     */
    @GET("/operation/app/enterpriseInfo/completeInfo")
    fun getEnterpriseInfo(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId(),
        @Query(value = "enterpriseId") enterpriseId: String
    ): Flowable<BaseDataModel<EnterpriseInformationBean>>

    /**
     * 获取企业空间列表
     * {企业id}
     */
    @GET("operation/app/enterpriseSpace/{enterpriseId}")
    fun getEnterpriseSpaceList(
        @Path("enterpriseId") enterpriseId: String
    ): Flowable<BaseDataModel<EnterpriseSpaceBean>>

    /**
     * 按名称搜索可关联的企业
     */
    @GET("/operation/app/enterpriseInfo")
    fun getNEnterpriseList(
        @Query(value = "projectId") projectId: String,
        @Query(value = "enterpriseInfoName") enterpriseInfoName: String
    ): Flowable<BaseDataModel<MutableList<JoinEnterpriseSearchBean>>>

    /**
     * 获取完整的企业信息
     */
    @GET("/operation/app/enterpriseInfo/enterprise/{nameId}")
    fun getEnterpriseDetails(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Path(value = "nameId") id: String
    ): Flowable<BaseDataModel<EnterpriseItemBean>>

    /**
     * Lists the permissions reached through functionCode as OpenPermissionBean items. That element
     * type mirrors OpenPermissionParam, the body addEnterPriseUserPermission posts, so a screen
     * can read the open choices here and then submit them. The path has no leading slash, so it
     * resolves below the base URL's path rather than from the host root. The Authorization header
     * defaults to the current token on each call. functionCode is a required non-null String, and
     * Retrofit adds it to the query string unchanged. The result is a mutable list, so a caller
     * can filter or reorder the items in place before showing them.
     */
    @GET("operation/app/enterpriseStaffRecord/admin/function")
    fun getNotPermissionJurisdictionDetails(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "functionCode") functionCode: String
    ): Flowable<BaseDataModel<MutableList<OpenPermissionBean>>>

    /**
     * Uses the same functionCode query as getNotPermissionJurisdictionDetails but calls the
     * authority/jurisdiction/all endpoint and returns ClosePermissionBean items. Those items pair
     * with ClosePermissionParam, the body sent by deleteEnterPriseUserPermission through its
     * DELETE-with-body request. Like the method above, the path is relative to the base URL's
     * path. The same session token is attached as the Authorization header by default. So a screen
     * that removes permissions can read its candidates here, while a screen that grants them reads
     * from the admin/function call. The two calls use separate paths and separate bean types.
     */
    @GET("operation/app/enterpriseInfo/authority/jurisdiction/all")
    fun getPermissionJurisdictionDetails(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "functionCode") functionCode: String
    ): Flowable<BaseDataModel<MutableList<ClosePermissionBean>>>

    /**
     * operation/app/enterpriseInfo/authority/jurisdiction
     * 获取权限与附属权限
     */
    @GET("operation/app/enterpriseInfo/authority/jurisdiction")
    fun getPermissionManagementDetails(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<PermissionManagementServiceBean>>

    /**
     * operation/app/enterpriseStaffRecord/unbind
     * 获取冻结数据
     * userIds	必须	员工id
     */
    @GET("/operation/app/enterpriseStaffRecord/unbind")
    fun enterpriseStaffRecordUnbindRemind(
        @Header("Authorization") authorization: String? = TokenHelper.getAuthorization(),
        @Query(value = "userIds") userIds: String
    ): Flowable<BaseDataModel<StaffPermissionBean>>

    /**
     * 企业人员列表
     * {企业id}
     */
    @GET("/operation/app/enterpriseStaffRecord/admin/{enterpriseId}")
    fun enterpriseStaffRecord(
        @Header("Authorization") authorization: String? = TokenHelper.getAuthorization(),
        @Path("enterpriseId") enterpriseId: String
    ): Flowable<BaseDataModel<List<SortModel>>>

    /**
     * 解绑
     * /operation/app/enterpriseStaffRecord/unbind
     */
    @PUT("/operation/app/enterpriseStaffRecord/unbind")
    fun enterpriseStaffRecordUnbind(
        @Header("Authorization") authorization: String? = TokenHelper.getAuthorization(),
        @Body ids: StaffManagerPostParam
    ): Flowable<CodeMsgModel>

    /**
     * 通讯录
     */
    @GET("/operation/app/enterpriseStaffRecord/addressBook/{enterpriseId}")
    fun addressBook(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Path("enterpriseId") enterpriseId: String
    ): Flowable<BaseDataModel<List<SortModel>>>

    /**
     * 通讯录详情
     */
    @GET("/operation/app/enterpriseStaffRecord/addressBook/detail/{userId}")
    fun addressBookDetail(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Path("userId") userId: String
    ): Flowable<BaseDataModel<EnterpriseMailDetailsBean>>

    /**
     * 企业空间详情
     */
    @GET("/operation/app/enterpriseSpace/detail/{roomId}")
    fun enterpriseSpaceDetail(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Path(value = "roomId") roomId: String
    ): Flowable<BaseDataModel<EnterpriseSpaceDetailBean>>

    /**
     * 增值权限
     */
    @POST("operation/app/enterpriseInfo/authority/add")
    fun addEnterPriseUserPermission(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body param: OpenPermissionParam
    ): Flowable<CodeMsgModel>

    /**
     * 移除增值权限
     */
    @HTTP(method = "DELETE", path = "operation/app/enterpriseInfo/authority/remove", hasBody = true)
    fun deleteEnterPriseUserPermission(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body param: ClosePermissionParam
    ): Flowable<CodeMsgModel>


    /**
     * 企业关联界面
     */
    @GET("/operation/app/enterpriseStaffRecord/user")
    fun getEnterpriseJoinStateData(
    ): Flowable<BaseDataModel<JoinEnterpriseBean>>

    /**
     * 企业关联申请
     */
    @POST("/operation/app/enterpriseStaffRecord")
    fun getEnterpriseJoin(
        @Body param: JoinEnterprisePostParam
    ): Flowable<CodeMsgModel>

    /**
     * 注销关联
     */
    @DELETE("/operation/app/enterpriseStaffRecord")
    fun deleteEnterpriseJoin(
    ): Flowable<CodeMsgModel>

    /**
     * 企业所有员工列表
     */
    @GET("/operation/app/enterpriseStaffRecord/enterpriseStaff/{enterpriseId}")
    fun getEmployeeCertificationList(
        @Path(value = "enterpriseId") enterpriseId: String
    ): Flowable<BaseDataModel<MutableList<EmployeeCertificationBean>>>

    /**
     * 员工考核
     */
    @PUT("/operation/app/enterpriseStaffRecord/staff")
    fun putEmployeeCertificationExamine(
        @Body param: EmployeeCertificationPostParam
    ): Flowable<CodeMsgModel>

    /**
     * 删除员工认证记录
     */
    @DELETE("/operation/app/enterpriseStaffRecord/{id}")
    fun deleteEmployeeCertificationExamine(
        @Path(value = "id") id: Long
    ): Flowable<CodeMsgModel>

    /**
     * 获取审批记录
     */
    @GET("/operation/app/enterpriseStaffRecord/{enterpriseId}")
    fun getEmployeeCertificationRecordList(
        @Path(value = "enterpriseId") enterpriseId: String,
        @Query(value = "queryParam") queryParam: String
    ): Flowable<BaseDataModel<MutableList<CertificationRecordListBean>>>


    /**
     * 更新企业信息
     */
    @PUT("/operation/app/enterpriseInfo")
    fun putEnterpriseInfo(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body enterpriseParam: EnterpriseInformationMainPostParam
    ): Flowable<CodeMsgModel>

    /**
     * 获取企业类型
     * GET /operation/app/userIndustryCategorys/all
     */
    @GET("/operation/app/userIndustryCategorys/all")
    fun getCustomEnterpriseCategory(
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<EnterpriseCustomData>>

    /**
     * 选择企业类型
     * POST /operation/app/userIndustryCategorys/{projectId}
     */
    @POST("/operation/app/userIndustryCategorys/{projectId}")
    fun updateEnterpriseCategory(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Path(value = "projectId") projectId: String = TokenHelper.getProjectId(),
        @Body body: RequestBody
    ): Flowable<CodeMsgModel>

    /**
     * operation/app/userIndustryCategorys
     * 企业空间首页接口
     */
    @GET("/operation/app/userIndustryCategorys")
    fun getEnterpriseSquareHome(
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<EnterpriseSquareData>>

    /**
     * 提交企业消息
     */
    @POST("/operation/app/userEnterpriseMessage")
    fun userEnterpriseMessage(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body params: EnterpriseDetailPostParam
    ): Flowable<CodeMsgModel>


    /**
     * /operation/app/enterpriseInfo/enterprises/industryCategory
     * 根据行业类型和名称获取企业列表
     */
    @GET("/operation/app/enterpriseInfo/enterprises/industryCategory")
    fun getEnterpriseListByCategory(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId(),
        @Query(value = "name") name: String,
        @Query(value = "priName") priName: String
    ): Flowable<ListDataModelImp<EnterpriseItemBean>>


    /**
     * /operation/app/enterpriseInfo/enterprises/enterprisesByName
     * 根据企业名称搜索企业
     */
    @GET("/operation/app/enterpriseInfo/enterprises/enterprisesByName")
    fun getEnterpriseListByName(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "projectId") projectId: String = TokenHelper.getProjectId(),
        @Query(value = "enterpriseName") enterpriseName: String
    ): Flowable<ListDataModelImp<EnterpriseItemBean>>

    /**
     * 获取合同接口列表
     */
    @GET("/operation/app/enterpriseInfo/contractList")
    fun getContractListData(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "customerId") customerId: String
    ): Flowable<BaseDataModel<ContractListTempBean>>

    /**
     * operation/app/enterpriseInfo/contract/info
     * 获取合同接口详情数据
     * {合同id}
     */
    @GET("/operation/app/enterpriseInfo/contract/info")
    fun getContractDetailData(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "contractId") contractId: Int
    ): Flowable<BaseDataModel<ContractDetailBean>>

    /**
     * trade/contract/attach/list
     * 获取电子合同接口详情数据
     */
    @GET("trade/contract/attach/list")
    fun getElectronicContractData(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query(value = "contractId") contractId: Int
    ): Flowable<BaseDataModel<List<ElectronicContractBean>>>

    /**
     * Fetches due-charge bills for one customer and one date as a list of BusinessBillListBean.
     * Both customerId and date are required non-null query strings, passed on as given with no
     * format check in this interface. The path ends in /v2 under /trade, and its leading slash
     * makes it resolve from the host root, so its prefix is the same whatever path the base URL
     * carries. The authorization token defaults to TokenHelper's current value on every call.
     * getDueChargesBill, by contrast, takes a yearMonth documented as yyyyMM and returns a single
     * BusinessBillBean for the month.
     */
    @GET("/trade/app/enterpriseInfo/queryDueChargesBill/v2")
    fun queryDueChargesBill(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String,
        @Query("date") date: String
    ): Flowable<BaseDataModel<List<BusinessBillListBean>>>

    /**
     * Needs only customerId and returns a map from string keys to lists of BusinessBillDataBean.
     * The map is declared as LinkedHashMap, so iterating its keys follows the order in which the
     * entries were inserted while the response was read, rather than a hash order. Code that shows
     * grouped sections in sequence relies on that. Each value is a mutable ArrayList that callers
     * may change. Like queryDueChargesBill, it sits under /trade/app/enterpriseInfo with a
     * root-based path and sends the session Authorization header by default.
     */
    @GET("/trade/app/enterpriseInfo/queryDueChargesBill/date")
    fun queryDueChargesBillDate(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<LinkedHashMap<String, ArrayList<BusinessBillDataBean>>>>
    /**
     * 新增项目
     */
    @POST("/operation/app/enterpriseProduct")
    fun postEnterpriseProject(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body enterpriseProjectParam: EnterpriseInfoProjectParam
    ): Flowable<CodeMsgModel>

    /**
     * 修改项目
     */
    @PUT("/operation/app/enterpriseProduct/{productId}")
    fun putModifyEnterpriseProject(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Body enterpriseProjectParam: EnterpriseInfoProjectParam,
        @Path(value = "productId") productId: Long
    ): Flowable<CodeMsgModel>

    /**
     * 删除项目
     * productId	project_id	integer	必须	项目id
     */
    @DELETE("/operation/app/enterpriseProduct/{productId}")
    fun deleteEnterpriseProject(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Path(value = "productId") productId: Long
    ): Flowable<CodeMsgModel>

    /**
     * 获得账单
     * customerId	enterprise_id	integer	必须	企业id
     * yearMonth	year_month	string	必须	月份 格式：yyyyMM
     */
    @GET("/trade/app/enterpriseInfo/month/bill")
    fun getDueChargesBill(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("customerId") customerId: String,
        @Query("yearMonth") yearMonth: String
    ): Flowable<BaseDataModel<BusinessBillBean>>


    /**
     * 获取其他费用水电账单
     */
    @GET("/trade/app/enterpriseInfo/property/waterEleBill")
    fun getChnstoneWaterElectricityList(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("startDate") startDate: String,
        @Query("enterpriseId") enterpriseId: Long? = TokenHelper.getTokenInfo()?.enterpriseId,
        @Query("endDate") endDate: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("feeItem") feeItem: String = ""
    ): Flowable<ListDataModelImp<ChnstoneWaterElectricityBean>>

    /**
     * 个人 水电账单
     */
    @GET("/trade/app/enterpriseInfo/person/waterEleBill")
    fun getChnstoneWaterElectricityListV2(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("startDate") startDate: String,
        @Query("enterpriseId") enterpriseId: Long? = TokenHelper.getTokenInfo()?.enterpriseId,
        @Query("endDate") endDate: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("feeItem") feeItem: String = "",
        @Query("billType") billType: String = ""
    ): Flowable<ListDataModelImp<ChnstoneWaterElectricityBean>>

    /**
     * 个人 物业账单
     */
    @GET("/trade/app/enterpriseInfo/person/propertyBill")
    fun getChnstoneTenementList(
        @Header("Authorization") authorization: String = TokenHelper.getAuthorization(),
        @Query("startDate") startDate: String,
        @Query("enterpriseId") enterpriseId: Long? = TokenHelper.getTokenInfo()?.enterpriseId,
        @Query("endDate") endDate: String,
        @Query("pageSize") pageSize: Int,
        @Query("pageNumber") pageNumber: Int
    ): Flowable<ListDataModelImp<ChnstoneTenementBean>>
}
