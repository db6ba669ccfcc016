/*
 * Holds the keys under which TokenHelper stores login, manager and project values in SPUtils, plus
 * the file name used for the serialized TokenBean.
 */
package com.galmera.cloud.power.biz.token

import com.td.framework.biz.BaseApi

/**
 * @Description: Token
 */
object KeyConstant {

    /**
     * Declared var, so the authorization key can be reassigned at runtime; it starts as BaseApi's
     * value.
     */
    var AUTHORIZATION: String = BaseApi.AUTHORIZATION

    val REFRESH_TOKEN: String = BaseApi.REFRESH_TOKEN

    // 当前登录用户的基本信息缓存文件名
    var PARTY_USER_INFO = "merchants_user_info.dt"

    /**
     * TokenHelper.isFirstInstall reads this key and then flips it to false.
     */
    const val FIRST_INSTALL = "first_install"

    //项目编号
    const val PROJECT_ID = "project_id"

    //项目名称
    const val PROJECT_NAME = "project_name"

    const val PROJECT_IMG = "project_img"

    const val PROJECT_CITY = "project_city"

    //入驻类型
    const val PROJECT_LEASE_TYPE = "project_lease_type"

    //  客户经理编码
    const val MANAGER_NO = "manager_No"

    const val CURRENT_STRICT_SELECTION = "current_strict_selection"

    const val CURRENT_ENVIRONMENT_BEAN = "current_environment_bean"

}
