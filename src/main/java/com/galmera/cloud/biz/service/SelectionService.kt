/*
 * Declares the Retrofit endpoints for the strict-selection module, which ApiSelectionBuilding
 * builds once against the strict-selection base URL and hands out. Each call returns a Flowable,
 * with single objects wrapped in BaseDataModel and paged lists in ListDataModelImp. Most
 * project-scoped calls default the project id to TokenHelper.projectId, read when a Kotlin caller
 * invokes them, so the current token's project is used unless one is passed. Product, merchant and
 * merchant-goods queries take their ids explicitly.
 */
package com.galmera.cloud.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.selection.entity.bean.HotSearchBean
import com.galmera.cloud.power.module.selection.entity.bean.ProductDetailBean
import com.galmera.cloud.power.module.selection.entity.bean.SearchResultBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceItemBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantDetailBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantListBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.module.selection.entity.bean.StrictSelectionHomeData

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SelectionService {

    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root of the base URL and
     * drops any path the base URL carries. Here the project id goes out under the query name
     * parkId.
     */
    @GET("/app/visitors/api/index/es/first/page/query")
    fun getHomePage(@Query("parkId") projectId: String = TokenHelper.projectId):
            Flowable<BaseDataModel<StrictSelectionHomeData>>

    /**
     * Paging uses pageNumber and pageSize, which have no defaults; the categoryId variant below
     * adds one Long filter to the same query.
     */
    @GET("/app/visitors/api/index/es/query/by/projectId")
    fun getServiceSListData(
        @Query("projectId") projectId: String = TokenHelper.projectId,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<ServiceMerchantListBean>>


    @GET("/app/visitors/api/index/es/query/by/projectId/categoryId")
    fun getServiceSListDataForCategoryId(
        @Query("projectId") projectId: String = TokenHelper.projectId,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("categoryId") categoryId: Long
    ): Flowable<ListDataModelImp<ServiceMerchantListBean>>

    /**
     * Sent as a form-encoded POST body: projectType travels as categoryId and startLine as
     * pageNumber. When omitted, status is 10, the sort is REVIEW_STAR_DESC, onlineStatus is 1 and
     * pageSize is 10.
     */
    @FormUrlEncoded
    @POST("/app/visitors/api/index/es/list")
    fun getProjectList(
        @Field("parkId") projectId: String = TokenHelper.projectId,
        @Field("categoryId") projectType: String,
        @Field("pageNumber") startLine: Int,
        @Field("status") status: Int = 10,
        @Field("productSortType") productSortType: String = "REVIEW_STAR_DESC",
        @Field("onlineStatus") onlineStatus: Int = 1,
        @Field("pageSize") pageSize: Int = 10
    ): Flowable<ListDataModelImp<ServiceProductListBean>>

    /**
     * The data type is a nullable ArrayList, so callers must handle a body that carries no list.
     */
    @GET("/app/visitors/api/index/es/category/list")
    fun getAllCategory(
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseDataModel<ArrayList<ServiceItemBean>?>>

    @GET("/app/visitors/api/index/es/query/by/hostSearch")
    fun hostSearch(
        @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseDataModel<HotSearchBean>>

    @GET("/app/visitors/api/index/es/query/by/searchName")
    fun searchName(
        @Query("projectId") projectId: String = TokenHelper.projectId,
        @Query("searchName") productName: String
    ): Flowable<BaseDataModel<SearchResultBean>>

    @GET("/app/visitors/api/index/es/query/by/productId")
    fun getProductData(
        @Query("productId") productId: String
    ): Flowable<BaseDataModel<ProductDetailBean>>

    @GET("/app/visitors/api/index/es/query/merchant/by/id")
    fun getBusinessInfo(
        @Query("shopId") shopId: String
    ): Flowable<BaseDataModel<ServiceMerchantDetailBean>>

    /**
     * parkId is an Int here rather than the String project id used elsewhere, and it has no
     * default, so the caller supplies it.
     */
    @GET("/app/visitors/api/index/es/query/merchantGood/by/merchantNo")
    fun getBusinessInfoProjectList(
        @Query("merchantNo") merchantNo: String,
        @Query("shopId") shopId: String,
        @Query("parkId") parkId: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<ListDataModelImp<ServiceProductListBean>>
}
