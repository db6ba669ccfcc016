package com.galmera.cloud.power.entity.bean

import java.io.Serializable

/**
 *
 * @Description:     EnterpriseCenterBean
 */
class EnterpriseCenterBean:Serializable
