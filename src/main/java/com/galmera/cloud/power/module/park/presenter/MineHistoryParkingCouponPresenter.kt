/*
 * Feeds the parking coupon history list to the LoadDataListPresenter base. Each request becomes a
 * Flowable that waits two seconds and then emits one ListDataModel. That model's getList yields
 * six default MineParkingCouponBean rows, and getMaxPage reports one page, so every request
 * resolves to the same single page of six rows.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.param.MineParkingCouponParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 该类功能：我的停车券历史订单列表
 */
class MineHistoryParkingCouponPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MineParkingCouponBean>) : LoadDataListPresenter<MineParkingCouponBean, MineParkingCouponParam>(view) {
    override fun getRequestDataObservable(params: MineParkingCouponParam): Flowable<ListDataModel<MineParkingCouponBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {

                    // ListDataModel is implemented as an anonymous object, so the rows exist only
                    // through getList and are built when it is called rather than when the timer
                    // fires.
                    object : ListDataModel<MineParkingCouponBean> {
                        override fun getList(): MutableList<MineParkingCouponBean> {
                                // Builds a new list on every call, so two calls
                                // return different instances with equal contents.
                                val list = ArrayList<MineParkingCouponBean>()

                                list.apply {
                                    add(MineParkingCouponBean())
                                    add(MineParkingCouponBean())
                                    add(MineParkingCouponBean())
                                    add(MineParkingCouponBean())
                                    add(MineParkingCouponBean())
                                    add(MineParkingCouponBean())
                                }

                                return list
                            }

                        /**
                         * Reporting a maximum of one page marks the first page as also the last.
                         */
                        override fun getMaxPage(): Int = 1

                    }
                }
    }
}
