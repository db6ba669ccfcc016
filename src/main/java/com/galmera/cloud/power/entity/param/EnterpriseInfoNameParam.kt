/*
 * Empty parameter type implementing BaseParamsInfo, declaring no fields or methods.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EnterpriseInfoNameParam : BaseParamsInfo {

}
