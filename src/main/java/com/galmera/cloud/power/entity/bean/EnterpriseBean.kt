package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *
 * @Description:     EnterpriseBean
 */
class EnterpriseBean(val enterpriseName: String?=null, val enterpriseLogo: String?=null):Serializable {
}
