package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *
 * @Description:    企业信息中心数据 ：企业信息 + 合约 + 工位 + 账单等
 */
class EnterpriseCenterInfoBean(var enterpriseInfo: EnterpriseInfoBean? = null, var contractPage: ContractPageBean? = null,
                               var enterpriseSpaceListVO: EnterpriseSpaceListVOBean? = null, var billList: MutableList<BillListBean>? = null,
                               //企业类型 true商务中心 false普通企业 是企业服务功能模块的一个是否显示的限制
                               var enterpriseType: Boolean = true):Serializable
