/*
 * Supplies the coupon selection list with locally built data instead of a network call: after a
 * two-second timer it emits one page of six default beans.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.CouponSelectionBean
import com.galmera.cloud.power.entity.param.CouponSelectionParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class CouponSelectionPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CouponSelectionBean>) :
    LoadDataListPresenter<CouponSelectionBean, CouponSelectionParam>(view) {

    override fun getRequestDataObservable(params: CouponSelectionParam): Flowable<ListDataModel<CouponSelectionBean>>? {
        // The params are not read, so every request yields the same result, one emission after the
        // delay.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            object : ListDataModel<CouponSelectionBean> {
                /**
                 * Each call builds a fresh list of six beans.
                 */
                override fun getList(): List<CouponSelectionBean> {
                    val listData = ArrayList<CouponSelectionBean>()
                    listData.add(CouponSelectionBean())
                    listData.add(CouponSelectionBean())
                    listData.add(CouponSelectionBean())
                    listData.add(CouponSelectionBean())
                    listData.add(CouponSelectionBean())
                    listData.add(CouponSelectionBean())

                    return listData
                }

                /**
                 * Reporting one page tells the list presenter there is nothing further to load.
                 */
                override fun getMaxPage(): Int {
                    return 1
                }

            }
        }
    }
}
