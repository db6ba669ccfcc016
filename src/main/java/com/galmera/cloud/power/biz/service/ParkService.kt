/*
 * Declares Retrofit endpoints for the door-lock configuration and for creating a vehicle payment
 * order, with doorlock taking the project id from TokenHelper by default on each call.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.AccessControlBean
import com.galmera.cloud.power.entity.bean.ValetPaymentBean
import com.galmera.cloud.power.entity.param.ValetPaymentParamGet

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getQRCodeState's path has no braces, so projectId is sent as literal path text and the method
 * takes no arguments. doorlock, by contrast, fills {projectId} and adds granteeType=1 unless the
 * caller passes another value.
 */
interface ParkService {

    /**
     * 获取开门方式配置
     * @param granteeType 对象类型，默认 1
     */
    @GET("operation/app/doorlock/{projectId}")
    fun doorlock(
            @Path("projectId") projectId: String = TokenHelper.getProjectId(),
            @Query("granteeType") granteeType: Int = 1
    ): Flowable<BaseDataModel<AccessControlBean>>


    /**
     * 获取二维码状态
     */
    @GET("operation/app/doorlock/projectId")
    fun getQRCodeState(): Flowable<BaseDataModel<AccessControlBean>>


    /**
     * 添加车辆生成订单
     */
    @POST("operation/app/visitors/carwalk/plate/pay")
    fun generatingLicensedVehicleOrders(
            @Body params: ValetPaymentParamGet
    ): Flowable<BaseDataModel<ValetPaymentBean>>

}
