/*
 * Parameter type with no fields of its own; it only implements BaseParamsInfo.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EditNickNameParam : BaseParamsInfo {

}
