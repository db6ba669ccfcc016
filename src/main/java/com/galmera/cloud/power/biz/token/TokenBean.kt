/*
 * Serializable login result that TokenHelper stores whole in a file; it carries token fields plus
 * user, project and role details.
 */
package com.galmera.cloud.power.biz.token

import java.io.Serializable
import java.util.ArrayList

class TokenBean : Serializable {

    /**
     * TokenHelper joins this with token_type into the stored authorization string, as "<captured
     * token_type> <access_token>".
     */
    var access_token: String? = null//  令牌(用户使用)
    var token_type: String? = null//  授权类型
    var refresh_token: String? = null//  刷新令牌
    var expires_in: Int = 0//  过期时间
    var scope: String? = null//         作用域
    var head: String? = null              // 头像

    var managerType: Int = 0             //  经理类型
    var realName: String? = null             //  真实姓名
    var companyId: Int = 0               //企业id
    var loginName: String? = null            //登录名
    var mobile: String? = null               //    手机号
    var userid: Int = 0                  //    用户id
    var managerNo: String? = null            //    客户经理编码
    var projectId: String? = null            //   园区id
    var projectName: String? = null          //   园区名称
    var projectImg: String? = ""             //   园区封面
    var city: String? = ""                   // 所在城市
    var enterpriseName: String? = null       //企业名称
    var leaseOrSale: String? = null        //    招租类型

    var jti: String? = null                  //  jwt id
    /**
     * When this is null or 0, TokenHelper.isFirstLogin reports a first login and then saves the
     * current time here.
     */
    var lastLoginTime: Long? = null           // 上次登录时间（毫秒）
    /**
     * When this is null or empty, TokenHelper.saveTokenInfo replaces it with a single
     * YD-DL-VISITOR entry.
     */
    var roleList: ArrayList<String>? = null           // 角色List

    var roleIdList: ArrayList<String>? = null   // 角色id列表
    var enterpriseId: Long? = null        //    企业id
    var data: String? = null

    /**
     * The property getter would compile to isUseable(), the same JVM signature as the function
     * below, so it is renamed to getIsUseable.
     */
    @get:JvmName("getIsUseable")
    var isUseable: Int? = null

    fun isUseable() = isUseable
    var sex: String? = ""

    // 供以 setXxx() 写入的调用方使用
    @JvmName("roleListOf") fun setRoleList(roles: ArrayList<String>?) { roleList = roles }
    @JvmName("roleIdListOf") fun setRoleIdList(ids: ArrayList<String>?) { roleIdList = ids }
    @JvmName("enterpriseIdOf") fun setEnterpriseId(id: Long?) { enterpriseId = id }
    @JvmName("enterpriseNameOf") fun setEnterpriseName(name: String?) { enterpriseName = name }

    /**
     * Lists most fields but leaves out enterpriseName, isUseable and sex.
     */
    override fun toString(): String {
        return "TokenBean(access_token=$access_token, token_type=$token_type, refresh_token=$refresh_token, expires_in=$expires_in, scope=$scope, head=$head, managerType=$managerType, realName=$realName, companyId=$companyId, loginName=$loginName, mobile=$mobile, userid=$userid, managerNo=$managerNo, projectId=$projectId, projectName=$projectName, projectImg=$projectImg, city=$city, leaseOrSale=$leaseOrSale, jti=$jti, lastLoginTime=$lastLoginTime, roleList=$roleList, roleIdList=$roleIdList, enterpriseId=$enterpriseId, data=$data)"
    }


}
