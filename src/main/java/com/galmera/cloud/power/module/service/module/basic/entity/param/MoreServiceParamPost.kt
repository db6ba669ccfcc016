/*
 * Carries a list of service entries and the project id, which is read from TokenHelper when each
 * instance is created.
 */
package com.galmera.cloud.power.module.service.module.basic.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.SimpleSortService

import java.util.ArrayList

class MoreServiceParamPost : BaseParamsInfo {

    /**
     * Marks the backing field transient, so Java serialization leaves it out.
     */
    @Transient
    var postType: Int = 0

    var serviceDatas :ArrayList<SimpleSortService> = ArrayList()
    var projectId = TokenHelper.getProjectId().toInt()


    companion object {
        // One postType value, which callers can store in the transient postType field.
        const val MY_SERVICE_SORT = 0x1001
    }
}
