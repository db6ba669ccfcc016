/*
 * Serves the payment-record list: after a two-second timer, getRequestDataObservable emits one
 * ListDataModel whose getList builds six ParkingPaymentRecordBean entries from string literals and
 * whose getMaxPage reports 1. The incoming params are never read, so every request gets the same
 * six records. The list model is an anonymous object created inside map, so each subscription
 * produces a new one.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.ParkingPaymentRecordBean
import com.galmera.cloud.power.entity.param.ParkingPaymentRecordParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class ParkingPaymentRecordPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ParkingPaymentRecordBean>) :
    LoadDataListPresenter<ParkingPaymentRecordBean, ParkingPaymentRecordParam>(view) {

    override fun getRequestDataObservable(params: ParkingPaymentRecordParam): Flowable<ListDataModel<ParkingPaymentRecordBean>>? {
        // The delay runs on RxJava's computation scheduler by default, so anything downstream that
        // touches views needs its own observeOn.
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                // ListDataModel is implemented inline with just two overrides and no stored
                // fields, so getList and getMaxPage are all a consumer can read from it.
                object : ListDataModel<ParkingPaymentRecordBean> {
                    /**
                     * A new MutableList with new beans is built on every call, so changes a caller
                     * makes to a returned list do not show up in the next call.
                     */
                    override fun getList(): MutableList<ParkingPaymentRecordBean>? {
                        return mutableListOf<ParkingPaymentRecordBean>().apply {
                            // Each bean takes six strings in this order: a short numeric string
                            // ("1" or "2"), a whole-number string such as "30", a yyyy-MM-dd
                            // HH:mm:ss timestamp, a duration written as hours 时 and minutes 分, a
                            // place name and a web link.
                            add(
                                ParkingPaymentRecordBean(
                                    "1",
                                    "30",
                                    "2019-07-09 09:20:12",
                                    "3时10分",
                                    "科兴科学园",
                                    "https://ss2.bdstatic.com/8_V1bjqh_Q23odCf/pacific/1841337246.jpg"


                                )
                            )
                            // The list keeps insertion order, not timestamp order: the fourth
                            // entry carries an earlier time than the fifth and sixth.
                            add(
                                ParkingPaymentRecordBean(
                                    "2",
                                    "20",
                                    "2019-07-08 10:12:19",
                                    "2时20分",
                                    "梅溪湖创新中心",
                                    "https://ss2.bdstatic.com/8_V1bjqh_Q23odCf/pacific/1841602423.jpg"


                                )
                            )
                            // The first field repeats across entries, with three "1" and three
                            // "2", so it cannot serve as a unique key for list items.
                            add(
                                ParkingPaymentRecordBean(
                                    "2",
                                    "10",
                                    "2019-07-07 11:30:15",
                                    "1时19分",
                                    "中法生态城",
                                    "https://ss2.bdstatic.com/8_V1bjqh_Q23odCf/pacific/1841602429.jpg"


                                )
                            )
                            add(
                                ParkingPaymentRecordBean(
                                    "2",
                                    "26",
                                    "2019-07-04 18:19:23",
                                    "3时50分",
                                    "长城汇中心",
                                    "http://image.bitautoimg.com/appimage/media/20180403/w1024_h701_08251d54e8bb49a4a319d1eb82cd7679.jpeg"

                                )
                            )
                            add(
                                ParkingPaymentRecordBean(
                                    "1",
                                    "50",
                                    "2019-07-06 12:35:50",
                                    "5时01分",
                                    "示例产业园",
                                    "https://ss0.bdstatic.com/-0U0bnSm1A5BphGlnYG/tam-ogel/f574e5a4ca259a39d8362872c22fd7a6_259_194.jpg"
                                )
                            )
                            add(
                                ParkingPaymentRecordBean(
                                    "1",
                                    "35",
                                    "2019-07-05 15:40:22",
                                    "3时40分",
                                    "光谷企业天地",
                                    "https://ss2.baidu.com/6ONYsjip0QIZ8tyhnq/it/u=2729004569,1698767970&fm=58"


                                )
                            )
                        }
                    }

                    /**
                     * The maximum page is fixed at 1 regardless of the params passed in.
                     */
                    override fun getMaxPage(): Int {
                        return 1
                    }
                }
            }
    }
}
