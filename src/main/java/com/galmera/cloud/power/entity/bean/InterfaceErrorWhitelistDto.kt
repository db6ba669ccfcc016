/*
 * Mutable holder for a nullable list of strings, null until assigned.
 */
package com.galmera.cloud.power.entity.bean

import java.util.ArrayList

class InterfaceErrorWhitelistDto {
    var data: ArrayList<String>? = null
}
