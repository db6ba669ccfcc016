/*
 * A no-argument function that returns a new, default-constructed CorporateInformationParamGet on
 * each call.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import com.galmera.cloud.power.entity.param.CorporateInformationParamGet

private object ParamGetProvider : () -> CorporateInformationParamGet {
    override fun invoke() = CorporateInformationParamGet()

}
