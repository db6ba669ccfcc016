/*
 * Parameter marker type implementing BaseParamsInfo, with an empty body and no fields.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterpriseCenterParam : BaseParamsInfo {

}
