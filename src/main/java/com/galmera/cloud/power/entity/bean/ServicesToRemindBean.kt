/*
 * Declares a Serializable class with no properties or methods.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class ServicesToRemindBean : Serializable
