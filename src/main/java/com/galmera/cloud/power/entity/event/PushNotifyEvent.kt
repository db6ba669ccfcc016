/*
 * Data class event carrying push extra data text, empty by default.
 */
package com.galmera.cloud.power.entity.event

data class PushNotifyEvent(var extData: String = "")
