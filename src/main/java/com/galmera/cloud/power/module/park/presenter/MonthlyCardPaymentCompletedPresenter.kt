/*
 * Supplies data to a GetContract view of MonthlyCardPaymentCompletedBean. getGetFlowable hands the
 * inherited presenter a stream that waits two seconds and then emits one result, whatever params
 * it receives.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.MonthlyCardPaymentCompletedBean
import com.galmera.cloud.power.entity.param.MonthlyCardPaymentCompletedParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * <p>月租卡缴费完成 [presenter]</p>
 */
class MonthlyCardPaymentCompletedPresenter(
    view: GetContract.View<MonthlyCardPaymentCompletedBean>
) : GetContract.Presenter<MonthlyCardPaymentCompletedParam, MonthlyCardPaymentCompletedBean>(
    view
) {

    override fun getGetFlowable(params: MonthlyCardPaymentCompletedParam): Flowable<BaseDataModel<MonthlyCardPaymentCompletedBean>>? {
        // One timer tick maps to one BaseDataModel wrapping a no-argument
        // MonthlyCardPaymentCompletedBean, and then the stream completes.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            BaseDataModel<MonthlyCardPaymentCompletedBean>().also {
                it.data = MonthlyCardPaymentCompletedBean()
            }
        }
    }
}
