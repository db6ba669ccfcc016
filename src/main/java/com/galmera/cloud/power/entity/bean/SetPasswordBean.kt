/*
 * Declares an empty Serializable class that carries no properties.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class SetPasswordBean : Serializable
