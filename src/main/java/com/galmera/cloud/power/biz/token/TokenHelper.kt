/*
 * Persists and reads the login session in two stores. The whole TokenBean goes to a serialized
 * file through SerializableUtil. The authorization string, refresh token, manager number, lease
 * type and chosen project go into SPUtils key-value storage. saveTokenInfo writes both stores;
 * clearTokenInfo removes the file and the two tokens but keeps the project, manager and lease
 * values. Getters fall back to defaults when nothing is stored, and the property forms near the
 * top only forward to the matching functions.
 */
package com.galmera.cloud.power.biz.token

import com.td.framework.global.app.App
import com.td.framework.utils.SPUtils
import com.td.framework.utils.StringUtils
import com.td.framework.utils.cache.SerializableUtil

/**
 * @Description: Token
 */
object TokenHelper {

    /**
     * Created on first use with the App instance, then shared by every read and write of the user
     * info file.
     */
    private val mSerializableUtil: SerializableUtil<TokenBean> by lazy {
        SerializableUtil<TokenBean>(
            App.newInstance()
        )
    }

    // 属性写法的调用方（TokenHelper.tokenInfo、TokenHelper.isLogined …）读取的同名属性
    val tokenInfo: TokenBean? @JvmName("tokenInfoValue") get() = getTokenInfo()
    val authorization: String @JvmName("authorizationValue") get() = getAuthorization()
    val projectId: String @JvmName("projectIdValue") get() = getProjectId()
    val projectName: String @JvmName("projectNameValue") get() = getProjectName()
    val isLogined: Boolean @JvmName("isLoginedValue") get() = isLogined()
    val isChosePark: Boolean @JvmName("isChoseParkValue") get() = isChosePark()
    val isFirstInstall: Boolean @JvmName("isFirstInstallValue") get() = isFirstInstall()
    val isFirstLogin: Boolean @JvmName("isFirstLoginValue") get() = isFirstLogin()

    /**
     * 保存TOKEN
     * 没有角色时以访客角色YD-DL-VISITOR保存
     */
    fun saveTokenInfo(token: TokenBean) {
        // Stored in the same "<captured token_type> <access_token>" format that saveAuthorization
        // writes.
        SPUtils.put(
            App.newInstance(), KeyConstant.AUTHORIZATION,
            "${StringUtils.captureName(token.token_type)} ${token.access_token}"
        )
        SPUtils.put(
            App.newInstance(),
            KeyConstant.REFRESH_TOKEN, token.refresh_token ?: ""
        )

        SPUtils.put(
            App.newInstance(), KeyConstant.MANAGER_NO,
            token.managerNo ?: ""
        )

        SPUtils.put(
            App.newInstance(), KeyConstant.PROJECT_LEASE_TYPE,
            token.leaseOrSale ?: ""
        )
        // For a null or empty roleList, the else branch replaces the list on the passed bean
        // itself before saving, so the caller's object also ends up with the visitor role.
        if (token.roleList != null && token.roleList?.size != 0) {
            mSerializableUtil.saveSerializableObject(token, KeyConstant.PARTY_USER_INFO)
        } else {
            val roles = arrayListOf<String>()
            roles.add("YD-DL-VISITOR")
            token.roleList = roles
            mSerializableUtil.saveSerializableObject(token, KeyConstant.PARTY_USER_INFO)
        }


    }

    /**
     * 保存园区信息
     */
    fun saveProjectInfo(
        projectId: String? = null,
        projectName: String? = null,
        projectImg: String? = null,
        city: String? = null
    ) {
        // Null arguments are stored as empty strings. So after saveProjectInfo() with no
        // arguments, getProjectId returns "" rather than "-9999", and isChosePark becomes false.
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_ID, projectId ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_NAME, projectName ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_IMG, projectImg ?: "")
        SPUtils.put(App.newInstance(), KeyConstant.PROJECT_CITY, city ?: "")
    }

    /**
     * 清理TOKEN
     */
    fun clearTokenInfo() {
        // Project, manager number and lease type entries stay stored after this.
        mSerializableUtil.clearSerializable(KeyConstant.PARTY_USER_INFO)
        SPUtils.remove(App.newInstance(), KeyConstant.AUTHORIZATION)
        SPUtils.remove(App.newInstance(), KeyConstant.REFRESH_TOKEN)
    }

    /**
     * 保存用于后续接口访问授权令牌
     */
    fun saveAuthorization(token_type: String?, access_token: String?) {
        val authorization = "${StringUtils.captureName(token_type)} $access_token"
        SPUtils.put(
            App.newInstance(), KeyConstant.AUTHORIZATION,
            authorization
        )
    }

    /**
     * 获取保存的登录信息
     */
    fun getTokenInfo(): TokenBean? {
        // isLogined treats a null result from this read as not logged in.
        return mSerializableUtil.getSerializable(KeyConstant.PARTY_USER_INFO)
    }

    /**
     * 获取用于后续接口访问授权令牌
     */
    fun getAuthorization(): String {
        return SPUtils.get(
            App.newInstance(),
            KeyConstant.AUTHORIZATION, ""
        ) as String
    }

    /**
     * 获取园区id
     */
    fun getProjectId(): String {
        // "-9999" marks that no project id was saved; isChosePark compares against it.
        return SPUtils.get(
            App.newInstance(),
            KeyConstant.PROJECT_ID, "-9999"
        ) as String
    }

    /**
     * 获取园区名称
     */
    fun getProjectName(): String {
        // Returns the default label when no project name was saved.
        return SPUtils.get(
            App.newInstance(),
            KeyConstant.PROJECT_NAME, "未加入项目"
        ) as String
    }

    fun getProjectImg(): String {
        return SPUtils.get(
            App.newInstance(),
            KeyConstant.PROJECT_IMG, ""
        ) as String
    }

    fun getProjectCity(): String {
        return SPUtils.get(
            App.newInstance(),
            KeyConstant.PROJECT_CITY, ""
        ) as String
    }

    /**
     * 获取用户刷新令牌
     */
    fun getRefreshToken(): String {
        return SPUtils.get(
            App.newInstance(), KeyConstant.REFRESH_TOKEN,
            ""
        ) as String
    }

    /**
     * 判断用户是否登录
     */
    fun isLogined(): Boolean {
        return getTokenInfo() != null
    }

    /**
     * 选择园区判断
     */
    fun isChosePark(): Boolean {
        // True only while the id is still the "-9999" default, meaning no project has been saved
        // yet.
        return getProjectId() == "-9999"
    }

    fun isFirstInstall(): Boolean {
        // Returns true on the first call only, because the put below stores false for every later
        // call, including reads through the isFirstInstall property.
        val isFirstInstall =
            SPUtils.get(App.newInstance(), KeyConstant.FIRST_INSTALL, true) as Boolean
        SPUtils.put(App.newInstance(), KeyConstant.FIRST_INSTALL, false)
        return isFirstInstall
    }

    fun isFirstLogin(): Boolean {
        val tokenBean = getTokenInfo()
        val lastTime = tokenBean?.lastLoginTime

        // A missing bean, a null time and 0 all count as a first login.
        val lastLoginTime = if (lastTime == null || lastTime == 0L) {
            true
        } else false
        if (lastLoginTime) {
            // 第一次登陆
            // 记录本次登陆时间
            tokenBean?.lastLoginTime = System.currentTimeMillis()
            // 保存登陆信息
            tokenBean?.let { saveTokenInfo(it) }
        }
        return lastLoginTime
    }
}
