/*
 * Empty serializable class; it declares no fields or methods to fill.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class RegisterBean : Serializable
