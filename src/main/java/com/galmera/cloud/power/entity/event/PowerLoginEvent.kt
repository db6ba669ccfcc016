/*
 * Data class event carrying a login flag that defaults to true.
 */
package com.galmera.cloud.power.entity.event

data class PowerLoginEvent(var isLogin: Boolean = true)
