/*
 * Parameters holding a required non-null houseId string; the constructor gives no default.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class OfficeAreaDeatailParam(var houseId: String) : BaseParamsInfo {

}
