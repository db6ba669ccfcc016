/*
 * Supplies data to a GetContract view of ParkingApplicationDetailsBean. getGetFlowable gives the
 * inherited presenter a stream that waits two seconds and emits one result without reading its
 * params.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.ParkingApplicationDetailsBean
import com.galmera.cloud.power.entity.param.ParkingApplicationDetailsParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * <p>查询申请详情 [presenter]</p>
 */
class ParkingApplicationDetailsPresenter(
        view: GetContract.View<ParkingApplicationDetailsBean>
) : GetContract.Presenter<ParkingApplicationDetailsParam, ParkingApplicationDetailsBean>(view) {

    override fun getGetFlowable(params: ParkingApplicationDetailsParam): Flowable<BaseDataModel<ParkingApplicationDetailsBean>>? {

        // The single timer tick maps to one BaseDataModel wrapping a no-argument
        // ParkingApplicationDetailsBean, and then the stream completes.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            BaseDataModel<ParkingApplicationDetailsBean>().also {
                it.data = ParkingApplicationDetailsBean()
            }
        }
    }

}
