/*
 * Supplies data to a GetContract view of MonthlyCardElectronicAgreementBean. The inherited
 * GetContract.Presenter gets its stream from getGetFlowable, which emits one result after a fixed
 * delay and does not read its params.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.MonthlyCardElectronicAgreementBean
import com.galmera.cloud.power.entity.param.MonthlyCardElectronicAgreementParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * <p>月租卡线上列表协议 [presenter]</p>
 */
class MonthlyCardElectronicAgreementPresenter(
    view: GetContract.View<MonthlyCardElectronicAgreementBean>
) :
    GetContract.Presenter<MonthlyCardElectronicAgreementParam, MonthlyCardElectronicAgreementBean>(
        view
    ) {

    override fun getGetFlowable(params: MonthlyCardElectronicAgreementParam): Flowable<BaseDataModel<MonthlyCardElectronicAgreementBean>>? {
        // Flowable.timer emits a single tick after two seconds and then completes. The map turns
        // that tick into one BaseDataModel holding a bean built by its no-argument constructor.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            BaseDataModel<MonthlyCardElectronicAgreementBean>().also {
                it.data = MonthlyCardElectronicAgreementBean()
            }
        }
    }
}
