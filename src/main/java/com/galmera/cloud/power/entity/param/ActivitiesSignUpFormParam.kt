/*
 * Stores a single form id, set from the constructor and changeable afterward.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ActivitiesSignUpFormParam(formId: Int) : BaseParamsInfo {

    var formId = 0

    init {
        this.formId = formId
    }

}
