/*
 * Serializable class declaring no properties or methods; its instances hold no data.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class MessageNotificationBean : Serializable
