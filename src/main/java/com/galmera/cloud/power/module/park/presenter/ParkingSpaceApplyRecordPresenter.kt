/*
 * Serves the parking-space apply-record list through the paged-list presenter. After a two-second
 * timer, it emits a ListDataModel whose getList holds six default-constructed
 * ParkingSpaceApplyRecordBean objects and whose getMaxPage is 1. The request params are never
 * read.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.ParkingSpaceApplyRecordBean
import com.galmera.cloud.power.entity.param.ParkingSpaceApplyRecordParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class ParkingSpaceApplyRecordPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ParkingSpaceApplyRecordBean>) :
    LoadDataListPresenter<ParkingSpaceApplyRecordBean, ParkingSpaceApplyRecordParam>(view) {

    override fun getRequestDataObservable(params: ParkingSpaceApplyRecordParam): Flowable<ListDataModel<ParkingSpaceApplyRecordBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                object : ListDataModel<ParkingSpaceApplyRecordBean> {
                    /**
                     * Each call builds a new list of six new beans, so every bean holds whatever
                     * its no-argument constructor sets and no object identity carries over between
                     * calls.
                     */
                    override fun getList(): MutableList<ParkingSpaceApplyRecordBean>? {
                        return mutableListOf<ParkingSpaceApplyRecordBean>().apply {
                            add(ParkingSpaceApplyRecordBean())
                            add(ParkingSpaceApplyRecordBean())
                            add(ParkingSpaceApplyRecordBean())
                            add(ParkingSpaceApplyRecordBean())
                            add(ParkingSpaceApplyRecordBean())
                            add(ParkingSpaceApplyRecordBean())
                        }
                    }

                    /**
                     * The maximum page is fixed at 1, independent of the request params.
                     */
                    override fun getMaxPage(): Int {
                        return 1
                    }
                }
            }
    }
}
