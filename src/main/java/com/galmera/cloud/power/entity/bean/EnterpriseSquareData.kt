/*
 * Holds two mutable lists that start empty rather than null, though either one can still be set to
 * null.
 */
package com.galmera.cloud.power.entity.bean

import java.io.Serializable
import java.util.ArrayList

class EnterpriseSquareData : Serializable {
    var list: ArrayList<EnterpriseItemBean>? = ArrayList() //发现

    var data: ArrayList<EnterpriseCategorySortBean>? = ArrayList() //分类
}
