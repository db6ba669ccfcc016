/*
 * A mutable, serializable record for one access message. It combines message and template fields
 * with fields for the sender and reply of a leave-message. Most string fields default to an empty
 * string rather than null, so reading them gives "" until they are set. enterpriseId is the only
 * string field that cannot be null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class GeneralAccessMessageListBean : Serializable {

    var audience: String? = ""
    var audienceList: String? = ""
    var creationDate: String? = ""
    var isRead: Int = 0
    var messageTitle: String? = ""

    var sendFlag: String? = ""
    var sendType: String? = ""

    var appMessageType: String? = ""
    var platform: String? = ""
    var projectId: Int = 0
    var recordId: Int = 0
    var userId: Int = 0
    var templateCode: String? = ""
    var templateContent: String? = ""

    //获取留言要用的字段
    var enterpriseId: String = "" //企业id
    var leaveMsgName: String? = "" //留言人名字
    var leaveMsgCompany: String? = "" //留言人企业名
    var leaveMsgTel: String? = "" //留言人电话
    var leaveMsgTime: String? = "" //留言时间
    var leaveMsgLogo: String? = "" //留言人logo
    var sayToHeTime: String? = "" //回复留言时间
    var sayToHeTel: String? = ""
    var sayToHeCompany: String? = "" //回复留言人企业名

    var businessKey: String? = ""

    /**
     * Unlike the other string fields, this one starts as null rather than empty, so callers must
     * handle null.
     */
    var phone: String? = null

}
