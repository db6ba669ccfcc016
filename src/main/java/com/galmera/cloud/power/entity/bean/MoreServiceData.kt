package com.galmera.cloud.power.entity.bean

import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean

/**
 * -----------------------------------------------------------------
 * @Description:更多服务实体类
 * -----------------------------------------------------------------
 */
class MoreServiceData {
    // 最近使用
    var recentlyUsedList:ArrayList<MoreServiceBean> = java.util.ArrayList()
    // 资源服务
    var resourceList:ArrayList<MoreServiceBean> = java.util.ArrayList()
    // 车辆服务
    var propertyList:ArrayList<MoreServiceBean> = java.util.ArrayList()
    // 工作服务
    var projectList:ArrayList<MoreServiceBean> = java.util.ArrayList()
    // 生活服务
    var userServiceList:ArrayList<MoreServiceBean> = java.util.ArrayList()
}
