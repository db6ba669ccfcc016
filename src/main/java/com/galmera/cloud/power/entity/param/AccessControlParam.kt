/*
 * Declares an empty request parameter type that adds nothing to BaseParamsInfo.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class AccessControlParam: BaseParamsInfo {
}
