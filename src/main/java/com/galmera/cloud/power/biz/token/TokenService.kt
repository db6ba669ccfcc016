/*
 * Retrofit interface for the login, token-refresh, auth-code, role and usermark endpoints. Most
 * calls return Flowables wrapping BaseDataModel, but refreshToken and getUsermarkPerformId return
 * a plain Call<TokenBean> that the caller must execute or enqueue.
 */
package com.galmera.cloud.power.biz.token

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.entity.param.LoginParam
import io.reactivex.Flowable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TokenService {

    @POST("/user/app/visitors/super-app/login")
    fun login(@Body params: LoginParam,
		@Query("need_token") need_token: Boolean = false): Flowable<BaseDataModel<TokenBean>>

    /**
     * The Field values are form-encoded into the body and the Query values stay in the URL. The
     * refresh_token default reruns TokenHelper.getRefreshToken() on every call that omits it.
     */
    @FormUrlEncoded
    @POST("/oauthep/uaa/oauth/token")
    fun refreshToken(@Field("grant_type") grant_type: String = "refresh_token",
		@Field("refresh_token") refresh_token: String = TokenHelper.getRefreshToken(),
		@Field("performId") performId: String,
		@Query("need_token") need_token: Boolean = false,
		@Query("appId") appId: String = "YOUR_WECHAT_APP_ID",
		@Query("appMark") appMark: String = "ycf-wechat"): Call<TokenBean>

    @POST("/oauthep/uaa/auth/code")
    fun oauth2Code(): Flowable<BaseDataModel<String>>

    @GET("/operation/app/app-auth/role/enterpriseRole/list")
    fun refreshRole(@Query("projectId") projectId: String): Flowable<BaseDataModel<MainRoleBean>>

	@GET("/system/app/visitors/appconfig/usermark")
	fun getUsermarkPerformId(
		@Query("appId") appId: String = "YOUR_WECHAT_APP_ID",
		@Query("need_token") need_token: Boolean = false,
		@Query("appMark") appMark: String = "ycf-wechat"
	): Call<TokenBean>
}
