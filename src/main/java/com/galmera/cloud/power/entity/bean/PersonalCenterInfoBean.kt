package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *  个人中心 个人中心信息Bean
 */
class PersonalCenterInfoBean(
        var contractPage: ContractPageBean? = null, //合同接口数据
        var enterpriseSpaceListVO: EnterpriseSpaceListVOBean? = null,//房间数据
        var userProfileDetailVO: UserProfileDetailVOBean? = null,//智能家居用户信息
        var billList: List<BillListBean?>? = null, //物业账单
        var visitorRecord: VisitorRecordBean? = null,//访客记录
) : Serializable
