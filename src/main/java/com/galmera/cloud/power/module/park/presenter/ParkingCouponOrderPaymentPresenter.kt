/*
 * Supplies the get-side stream for this presenter: whatever params arrive, it waits two seconds
 * and then emits one BaseDataModel holding a newly built ParkingCouponOrderPaymentBean.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.ParkingCouponOrderPaymentBean
import com.galmera.cloud.power.entity.param.ParkingCouponOrderPaymentParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class ParkingCouponOrderPaymentPresenter(view: GetContract.View<ParkingCouponOrderPaymentBean>) : GetContract.Presenter<ParkingCouponOrderPaymentParam, ParkingCouponOrderPaymentBean>(view) {

    override fun getGetFlowable(params: ParkingCouponOrderPaymentParam): Flowable<BaseDataModel<ParkingCouponOrderPaymentBean>>? {
        // timer emits a single 0L tick on RxJava's computation scheduler by default and then
        // completes; map discards the tick.
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                BaseDataModel<ParkingCouponOrderPaymentBean>().apply {
                    data = ParkingCouponOrderPaymentBean()
                }
            }
    }
}
