package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *  个人用户个人中心 根Bean
 */
class PersonalCenterBean(
                         /**
                          * 企业中心信息
                          */
                         var enterpriseCenterInfoBean: EnterpriseCenterInfoBean? = null,
                         /**
                          * 个人中心信息
                          */
                         var personalCenterInfoBean: PersonalCenterInfoBean? = null,

                         /**
                          * 个人权限信息
                          */
                         var permissionInfo: PersonalPermissionBean? = null,
                         ) : Serializable
