/*
 * Answers the agreement data request with a two-second timer that emits one BaseDataModel holding
 * a new, empty AgreementBean. The AgreementParam passed in is never read, so every call yields the
 * same result.
 */
package com.galmera.cloud.power.module.personal.module.setting.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.AgreementBean
import com.galmera.cloud.power.entity.param.AgreementParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class AgreementPresenter(v: GetContract.View<AgreementBean>) :
        GetContract.Presenter<AgreementParam, AgreementBean>(v) {

    /**
     * The timer fires once, so this Flowable emits a single item and then completes.
     */
    override fun getGetFlowable(params: AgreementParam): Flowable<BaseDataModel<AgreementBean>>? {
        // Placeholder data emitted after a short delay
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            val baseData = BaseDataModel<AgreementBean>()
            baseData.data = AgreementBean()
            baseData
        }
    }

}
