/*
 * Holds the data for transferring management permissions, grouped by permission area. Each area
 * has a nullable list of PermissionDetailsInfo people. Every area except accessControl also has a
 * matching PermissionPersonSize count. All fields default to null, so an absent area reads as null
 * rather than as an empty list. Both nested classes are Serializable, so the whole object graph
 * can be serialized together.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * 转让管理权限业务类对象
 *
 * @desc PermissionManagementServiceBean
 */
class PermissionManagementServiceBean(
    var enterpriseContactSize: PermissionPersonSize? = null,
    var inviteVisitorsSize: PermissionPersonSize? = null,

    var enterpriseInfoSize: PermissionPersonSize? = null,
    var staffAuthenticationSize: PermissionPersonSize? = null,
    var enterpriseSpaceSize: PermissionPersonSize? = null,
    var enterpriseBillSize: PermissionPersonSize? = null,
    var fuPropertyBillSize: PermissionPersonSize? = null,
    var staffManageSize: PermissionPersonSize? = null,
    
    var enterpriseInfo: MutableList<PermissionDetailsInfo>? = null,
    var staffManage: MutableList<PermissionDetailsInfo>? = null,
    var staffAuthentication: MutableList<PermissionDetailsInfo>? = null,
    var enterpriseContact: MutableList<PermissionDetailsInfo>? = null,
    var inviteVisitors: MutableList<PermissionDetailsInfo>? = null,
    var accessControl: MutableList<PermissionDetailsInfo>? = null,
    var enterpriseBill: MutableList<PermissionDetailsInfo>? = null,
    var enterpriseSpace: MutableList<PermissionDetailsInfo>? = null,
    var fuPropertyBill: MutableList<PermissionDetailsInfo>? = null
) : Serializable {

    /**
     * 站内页-权限管理-页面返回权限具体信息类
     */
    class PermissionDetailsInfo(
        var id: Int = 0,
        var realName: String? = null,
        var headPhoto: String? = null,
        var mobile: String? = null,
        var userPosition: String? = null,
        var functionCode: String? = null
    ) : Serializable

    /**
     * Pairs a count with the function code it belongs to; built with no arguments it holds 0 and
     * null.
     */
    class PermissionPersonSize(
        var size: Int = 0,
        var functionCode: String? = null
    ) : Serializable

}
