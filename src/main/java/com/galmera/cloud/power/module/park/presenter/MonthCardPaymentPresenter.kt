/*
 * Answers the month card payment view's get request for GetContract.Presenter. Two seconds after
 * subscription, the Flowable emits one BaseDataModel holding a new MonthCardPaymentBean and then
 * completes.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.MonthCardPaymentBean
import com.galmera.cloud.power.entity.param.MonthCardPaymentParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 该类功能：包月缴纳
 */
class MonthCardPaymentPresenter(view: GetContract.View<MonthCardPaymentBean>) : GetContract.Presenter<MonthCardPaymentParam, MonthCardPaymentBean>(view) {
    override fun getGetFlowable(params: MonthCardPaymentParam): Flowable<BaseDataModel<MonthCardPaymentBean>>? {
        // Only data is assigned; other BaseDataModel fields such as code keep their defaults.
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    BaseDataModel<MonthCardPaymentBean>().apply {
                        data = MonthCardPaymentBean()
                    }
                }
    }
}
