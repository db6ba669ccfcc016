/*
 * Empty class implementing BaseParamsInfo, adding no properties or methods.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterPriseInfoParam : BaseParamsInfo {

}
