/*
 * Keeps the user's own services apart from the titled groups of other services.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.bean

import java.util.ArrayList

class MoreServiceNewData {
    val MY_SERVER = "我的服务"

    var myServiceList = ArrayList<MoreServiceBean>()

    var othersServiceList = ArrayList<MoreServiceNewBean>()
}
