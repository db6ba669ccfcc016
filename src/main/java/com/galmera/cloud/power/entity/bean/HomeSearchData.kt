package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean

/**
 *Describe:搜索关键字数据集
 */
class HomeSearchData {
  /**
   * 企业集合
   */
  var enterpriseInfoList: ArrayList<EnterpriseInfoBean> = ArrayList()
  /**
   * 服务集合
   */
  var commonServiceList: ArrayList<MoreServiceBean> = ArrayList()
}
