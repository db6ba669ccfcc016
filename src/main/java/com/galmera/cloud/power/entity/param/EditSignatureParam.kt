/*
 * Fieldless parameter type whose only content is the BaseParamsInfo supertype.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class EditSignatureParam: BaseParamsInfo {
}
