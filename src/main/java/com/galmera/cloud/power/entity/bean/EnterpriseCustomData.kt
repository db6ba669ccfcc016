/*
 * Holds two category lists that both start empty; only data may become null.
 */
package com.galmera.cloud.power.entity.bean

import java.util.ArrayList

class EnterpriseCustomData {
    var data: ArrayList<EnterpriseCategorySortBean>? = ArrayList()
    var list: ArrayList<EnterpriseCategoryBean> = ArrayList()
}
