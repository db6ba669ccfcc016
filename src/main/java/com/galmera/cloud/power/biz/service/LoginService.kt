/*
 * Lists the Retrofit endpoints for SMS codes, registration, phone binding and password handling,
 * each answered through an RxJava Flowable. Calls made before login pass need_token=false as a
 * query flag, while modifyPwd defaults it to true. setPassword and modifyPwd share one path and
 * differ only in body type and that flag. Registration and phone binding answer with a TokenBean.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.param.EditCodeParam
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.RegisterParam
import com.galmera.cloud.power.entity.param.RetrievePasswordParam
import com.galmera.cloud.power.entity.param.SettingChangePhoneByCodeParam
import com.galmera.cloud.power.entity.param.SettingChangePwdParam

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Only checkHasSetPassword adds the Authorization header, which it reads from TokenHelper on each
 * call, and the other methods carry none themselves. bindPhoneNumber and modifyPhoneByToken use
 * paths without a leading slash, which Retrofit resolves against the base URL, while the rest
 * resolve from the host root.
 */
interface LoginService {

    /**
     * 发送短信验证码
     */
    @POST("/user/app/visitors/super-app/send/sms/code")
    fun getSmsCode(
            @Body param: LoginByCodeParam,
            @Query("need_token") need_token: Boolean = false
    ): Flowable<CodeMsgModel>


    /**
     * 注册
     */
    @POST("/user/app/visitors/super-app/register")
    fun registered(
            @Body param: RegisterParam,
            @Query("need_token") need_token: Boolean = false
    ): Flowable<BaseDataModel<TokenBean>>


    /**
     * 绑定手机号
     */
    @POST("user/app/super-app/modify/mobile")
    fun bindPhoneNumber(
            @Body param: RegisterParam
    ): Flowable<BaseDataModel<TokenBean>>


    /**
     * 检查验证码是否匹配
     */
    @POST("/user/app/visitors/super-app/check/sms/code")
    fun checkCode(
            @Body param: EditCodeParam,
            @Query("need_token") need_token: Boolean = false
    ): Flowable<CodeMsgModel>


    /**
     * 校验是否已设置密码
     */
    @GET("/user/app/super-app/has/set/password")
    fun checkHasSetPassword(
            @Header("Authorization") token: String = TokenHelper.getAuthorization()
    ): Flowable<BaseDataModel<Int>>


    /**
     * 忘记密码
     */
    @POST("/user/app/visitors/super-app/modify/password")
    fun setPassword(
            @Body param: RetrievePasswordParam,
            @Query("need_token") need_token: Boolean = false
    ): Flowable<CodeMsgModel>


    /**
     * 修改密码
     */
    @POST("/user/app/visitors/super-app/modify/password")
    fun modifyPwd(
            @Body param: SettingChangePwdParam,
            @Query("need_token") need_token: Boolean = true
    ): Flowable<CodeMsgModel>


    /**
     * 换绑手机
     */
    @POST("user/app/super-app/modify/mobile2")
    fun modifyPhoneByToken(
            @Body param: SettingChangePhoneByCodeParam
    ): Flowable<CodeMsgModel>

}
