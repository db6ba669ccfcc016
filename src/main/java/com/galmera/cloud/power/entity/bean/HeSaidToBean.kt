/*
 * Serializable data class holding four mutable strings, with generated equals, hashCode and copy.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable

data class HeSaidToBean(var sayToHeTime:String,
                        var sayToHeTel:String,
                        var sayToHeCompany:String,
                        var templateContent:String):Serializable
