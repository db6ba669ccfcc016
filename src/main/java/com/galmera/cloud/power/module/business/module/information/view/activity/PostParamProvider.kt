/*
 * A no-argument function that returns a new, default-constructed
 * EnterpriseInformationMainPostParam each time it is invoked.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam

private object PostParamProvider : () -> EnterpriseInformationMainPostParam {
    override fun invoke() = EnterpriseInformationMainPostParam()

}
