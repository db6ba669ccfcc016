/*
 * Declares a serializable class with no properties or members.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

class StringBean : Serializable
