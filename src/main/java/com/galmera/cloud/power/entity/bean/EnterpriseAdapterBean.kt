/*
 * A Serializable wrapper for one optional payload of any type, null by default.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class EnterpriseAdapterBean<T>(var data: T? = null) : Serializable
