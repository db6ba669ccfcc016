package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.custom.DateLimitBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.HousingAreaDataBean
import com.galmera.cloud.power.entity.bean.HousingBean
import com.galmera.cloud.power.entity.bean.LeaseCommTopBean
import com.galmera.cloud.power.entity.bean.OfficeAreaDeatailBean
import com.galmera.cloud.power.entity.bean.ParkDetailBean
import com.galmera.cloud.power.entity.bean.PleaseSelectorMapBean
import com.galmera.cloud.power.entity.bean.PropertyBean
import com.galmera.cloud.power.entity.bean.PublicResourceBean
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.entity.bean.RoomOrderDetailsBean
import com.galmera.cloud.power.entity.bean.RoomOrderListBean
import com.galmera.cloud.power.entity.bean.SelectionCityBean
import com.galmera.cloud.power.entity.bean.SimpleUserBean
import com.galmera.cloud.power.entity.bean.SubmitOrderBean
import com.galmera.cloud.power.entity.param.RoomSubmitOrderParam
import com.galmera.cloud.power.global.constant.PowerAppConstant

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 模块接口定义
 */
interface PowerService {

    /**
     * 配置城市以及请选择信息
     */
    @GET("office-finder/app/visitors/siteSelections/map")
    fun getSelectionData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("companyId") companyId : String = PowerAppConstant.member_id
    ): Flowable<BaseDataModel<ArrayList<PleaseSelectorMapBean>>>

    /**
     * 获取请选择地图数据
     */
    @GET("office-finder/app/visitors/siteSelections/map")
    fun getPleaseSelectorData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("companyId") companyId : String = PowerAppConstant.member_id
    ): Flowable<BaseDataModel<List<PleaseSelectorMapBean>>>


    /**
     * 获取房屋列表数据
     */
    @GET("office-finder/app/visitors/siteSelections")
    fun getRoomListData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("pageNo") pageNo : Int,
        @Query("pageSize") pageSize : Int
    ): Flowable<ListDataModelImp<HousingBean>>

    /**
     * 获取房屋搜索数据
     */
    @GET("office-finder/app/visitors/siteSelections")
    fun getHousingResData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("priceOrder") priceOrder: String?,
        @Query("useTypes") useType: String?,
        @Query("stationRange") stationRange: String?,
        @Query("areaRange") areaRange: String?,
        @Query("pageNo") pageNo : Int,
        @Query("pageSize") pageSize : Int
    ): Flowable<BaseDataModel<SelectionCityBean>>

    /**
     * 获取房屋搜索统计数据
     */
    @GET("office-finder/app/visitors/siteSelections/area")
    fun getHousingAreaStatisticsData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId()
    ): Flowable<BaseDataModel<ArrayList<HousingAreaDataBean>>>

    /**
     * 获取办公范围内的详情
     */
    @GET("office-finder/app/visitors/siteSelections/{houseId}")
    fun getOfficeAreaDeatailData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("houseId") houseId: String
    ): Flowable<BaseDataModel<OfficeAreaDeatailBean>>

    /**
     * 获取园区详情数据
     */
    @GET("office-finder/app/visitors/siteSelections/projects/{projectId}")
    fun getParkDetailData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Path("projectId") projectId: String
    ): Flowable<BaseDataModel<ParkDetailBean>>


    /**
     * 获取服务列表数据
     */
    @GET("property/app/property/service/query")
    fun getPropertyServiceData(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("serviceId") serviceId : String
    ): Flowable<BaseDataModel<List<PropertyBean>>>
    /**
     * 获取简单用户信息
     */
    @GET("operation/app/enterpriseStaffRecord/getEnterpriseStaffH5RepairParam")
    fun getSimpleUser(
        @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<SimpleUserBean>>

    /**
     * 获取租赁公共顶部标签
     */
    @GET("operation/app/resourceLabel")
    fun getResourceLabel(
        @Header("Authorization") token: String? = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("labelType") labelType: String? = "CONFERENCE_ROOM"
    ): Flowable<BaseDataModel<ArrayList<LeaseCommTopBean>>>

    /**
     * 获取其他租赁空间列表信息
     */
    @GET("/operation/app/PublicResource/other/page")
    fun getResourceList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("pageNo") pageIndex : Int,
        @Query("pageSize") pageSize : Int = 10,
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("resourceType") resourceType: String,
        @Query("labelIds") labelIds: String,
        @Query("order") order: String,
        @Query("sort") sort: String
    ): Flowable<ListDataModelImp<PublicResourceBean>>

    /**
     * 获取租赁的最底部数据列表
     */
    @GET("/operation/app/PublicResource/selectSameCityResource")
    fun getSameCityList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("resourceType") resourceType: String
    ): Flowable<BaseDataModel<ArrayList<PublicResourceBean>>>

    /**
     * 获取租赁的筛选标签
     */
    @GET("operation/app/resourceLabel")
    fun getScreenLeaseList(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("labelType") resourceType: String
    ): Flowable<BaseDataModel<ArrayList<LeaseCommTopBean>>>

    /**
     * 获取会议室租赁列表
     */
    @GET("/operation/app/PublicResource/conference_room/page")
    fun getRoomLeaseList(
        @Header("Authorization") token: String? = TokenHelper.getAuthorization(),
        @Query("quDay") quDay: String,
        @Query("labelIds") labelIds: String,
        @Query("canReserveStartTime") canReserveStartTime: String,
        @Query("canReserveEndTime") canReserveEndTime: String,
        @Query("maxNumberLessArrStr") maxNumberLess: String,
        @Query("maxNumberMoreArrStr") maxNumberMore: String,
        @Query("orderByClause") orderByClause: String,
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("pageNo") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<RoomLeaseBean>>


    /**
     * 获取会议室可用日期
     */
    @GET("/operation/app/visitors/PublicResource/availableDay")
    fun getRoomAvailableDay(
        @Query("projectId") projectId: String
    ): Flowable<BaseDataModel<ArrayList<DateLimitBean>>>

    /**
     * 获取同城会议室资源
     */
    @GET("/operation/app/PublicResource/selectSameCityResource")
    fun getSelectSameCityResource(
        @Header("Authorization") token: String? = TokenHelper.getAuthorization(),
        @Query("projectId") projectId: String = TokenHelper.getProjectId(),
        @Query("resourceType") labelType: String? = "CONFERENCE_ROOM"
    ): Flowable<BaseDataModel<ArrayList<RoomLeaseBean>>>

    /**
     * 提交会议室预订订单
     */
    @POST("operation/app/PublicResourceOrder")
    fun publicResourceOrder(
        @Header("Authorization") token: String = TokenHelper.getAuthorization(),
        @Body orderParam: RoomSubmitOrderParam
    ): Flowable<BaseDataModel<SubmitOrderBean>>

    /**
     * 获取会议室我的订单列表信息
     */
    @GET("operation/app/PublicResourceOrder")
    fun publicResourceOrder(
        @Header("Authorization") token: String? = TokenHelper.getAuthorization(),
        @Query("orderStatus") orderStatus: String,
        @Query("pageNo") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<RoomOrderListBean>>

    /**
     * 获取会议室订单详情
     */
    @GET("operation/app/PublicResourceOrder/{id}")
    fun publicOrderDetails(
        @Header("Authorization") token: String? = TokenHelper.getAuthorization(),
        @Path("id") id: String
    ): Flowable<BaseDataModel<RoomOrderDetailsBean>>

    /**
     * 取消会议室订单
     */
    @PUT("operation/app/PublicResourceOrder/{id}/cancel")
    fun cancelOrder(
        @Header("Authorization") token: String? = TokenHelper.getAuthorization(),
        @Path("id") id: String
    ): Flowable<CodeMsgModel>
}
