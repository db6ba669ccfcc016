package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 * Every field must hold a Serializable value for serialization to succeed, including whatever a
 * parser puts into the Any? fields.
 */
class EnterpriseInfoBean : Serializable {
    /**
     * address                     地址
     * buildingId : null          楼
     * buildingName : null        楼名
     * companyId : 267            公司id
     * createTime : 1629950951000  创建时间
     * creator : null              创建人
     * customerId : 12               所属客户经理
     * deleteFlag : 0                 删除标识
     * displayOrder : 0            工商排名
     * employeeNumberMax : 99       最大员工数
     * employeeNumberMix : 70       最小员工数
     * enterTime : 1629950894000    入驻时间
     * enterpriseComment : 这是备注信息    备注
     * enterpriseDemand : 新框架     企业需求
     * enterpriseEmail              邮箱
     * enterpriseLogo : www.baidu.com   企业LOGO地址
     * enterpriseName               企业名称
     * enterprisePhone              企业电话
     * enterpriseSupply : 新框架     企业供应
     * floorId : null                楼层
     * floorName : null              楼层名
     * id : 1162                     id
     * industryClassification : 投资公司  行业类别
     * industryType1 : 农，林，牧，渔业   一级分类
     * industryType2 : 农业           二级
     * industryType3 : null           三级
     * industryType4 : null
     * isShow : 1
     * isUseable : 1                     是否使用
     * listArea : null                  名录面积
     * listType : 1,2,3,4              名录类型
     * modifier : null                  修改人
     * modifyTime : null
     * projectId : 19                 园区
     * projectName : 华东测试园区       园区名
     * projectStage : null             区域
     * projectStageName : null         区域名
     * remark : null                   说明
     * residenceDays : 0               入驻天数
     * roomCode : null                 房间编码
     * roomId : null                   房间id
     * subProjectId : null             园区拆分（待定
     * websiteUrl : www.baidu.com      企业网址
     */
    var address: Any? = null
    /**
     * Typed Any? because the sample payload only shows null here, so callers must check the
     * runtime type before use.
     */
    var buildingId: Any? = null
    var buildingName: Any? = null
    var companyId = 0
    var createTime: Long? = null
    var creator: Any? = null
    var customerId = 0
    var deleteFlag = 0
    var displayOrder = 0
    var employeeNumberMax = 0
    /**
     * Lower bound paired with employeeNumberMax, e.g. 70..99; nothing here checks that it is not
     * larger.
     */
    var employeeNumberMix = 0
    /**
     * Milliseconds since epoch, as in 1629950894000; unlike createTime it is non-null, so 0 stands
     * for absent.
     */
    var enterTime: Long = 0
    var enterpriseComment: String? = null
    var enterpriseDemand: String? = null
    var enterpriseEmail: String? = null
    var enterpriseName: String? = null
    var enterprisePhone: String? = null
    var enterpriseSupply: String? = null
    var floorId: Any? = null
    var floorName: Any? = null
    var id: Long = 0
    var industryClassification: String? = null
    var industryType1: String? = null
    var industryType2: String? = null
    var industryType3: Any? = null
    var industryType4: Any? = null
    var isShow = 0
    var isUseable = 0
    var listArea: Any? = null
    /**
     * Comma-separated codes such as "1,2,3,4", so split on commas to read single types.
     */
    var listType: String? = null
    var modifier: Any? = null
    var modifyTime: Any? = null
    var projectId = 0
    var projectName: String? = null
    var projectStage: Any? = null
    var projectStageName: Any? = null
    var remark: Any? = null
    var roomCode: Any? = null
    var roomId: Any? = null
    var subProjectId: Any? = null
    var websiteUrl: String? = null

    var enterpriseLogo: String? = ""
    //停留时间（天）
    var residenceDays: Int? = 0

    // 二级行业 详情
    class IndustryTypeBean(
            var name: String? = "",
            var faName: String? = ""
    ) : Serializable

}
