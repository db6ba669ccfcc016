/*
 * Carries paging counters that default to zero, beside two list properties that default to null,
 * so readers must null-check data and area.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable
import java.util.ArrayList

class SelectionCityBean(
    var size: Int = 0,
    var index: Int = 0,
    var total: Int = 0,
    var totalRecord: Int = 0,
    var data: ArrayList<HousingResourcesDataBean>? = null,
    var area: ArrayList<HousingAreaDataBean>? = null,
) : Serializable
