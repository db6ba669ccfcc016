/*
 * Builds the list feed behind a GeneralLoadDataView of ParkPaymentOrderListBean.
 * LoadDataListPresenter asks getRequestDataObservable for a Flowable of ListDataModel. After a
 * two-second timer, this returns one anonymous ListDataModel: its getList picks a fixed set of
 * entries by params.orderStatus, and its getMaxPage reports a single page. No other field of
 * params is read.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.ParkPaymentOrderListBean
import com.galmera.cloud.power.entity.param.ParkPaymentOrderListParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * <p>缴纳停车费清单列表 [presenter]</p>
 */
class ParkPaymentOrderListPresenter(
    view: GeneralLoadDataContract.GeneralLoadDataView<ParkPaymentOrderListBean>
) : LoadDataListPresenter<ParkPaymentOrderListBean, ParkPaymentOrderListParam>(view) {
    /**
     * Emits exactly one ListDataModel, two seconds after subscription, and then completes. The
     * list contents are built only when getList is called, not when the timer fires.
     */
    override fun getRequestDataObservable(params: ParkPaymentOrderListParam): Flowable<ListDataModel<ParkPaymentOrderListBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
            .map {
                // The anonymous object captures params from the enclosing call. getList makes a
                // new list on each call, so repeated calls return equal but separate lists.
                object : ListDataModel<ParkPaymentOrderListBean> {
                    override fun getList(): MutableList<ParkPaymentOrderListBean> {
                        val items: MutableList<ParkPaymentOrderListBean> =
                            mutableListOf()
                        // Matches exact status values only. Any value other than 4096 through 4099
                        // falls to the empty else branch, and getList then returns an empty list.
                        when (params.orderStatus) {
                            // Yields the same three entries as the 4098 and 4099 branches
                            // together. Each entry keeps its own status, 4098 or 4099, rather than
                            // 4096, so a status check on these items finds two 4098 and one 4099.
                            4096 -> {
                                items.add(
                                    ParkPaymentOrderListBean(
                                        4098,
                                        "2019-07-08 01:40:12",
                                        "2954741004"
                                    )
                                )
                                items.add(
                                    ParkPaymentOrderListBean(
                                        4098,
                                        "2019-07-08 22:11:13",
                                        "2954741005"
                                    )
                                )
                                items.add(
                                    ParkPaymentOrderListBean(
                                        4099,
                                        "2019-07-07 10:30:33",
                                        "2954741006"
                                    )
                                )
                            }
                            // In this branch and the next two, each entry's first argument is
                            // params.orderStatus itself, so every item matches the requested
                            // status. For 4097 there are three entries.
                            4097 -> {
                                items.add(
                                    ParkPaymentOrderListBean(
                                        params.orderStatus,
                                        "2019-07-09 11:42:28",
                                        "2954741001"
                                    )
                                )
                                items.add(
                                    ParkPaymentOrderListBean(
                                        params.orderStatus,
                                        "2019-07-08 18:42:28",
                                        "2954741002"
                                    )
                                )
                                items.add(
                                    ParkPaymentOrderListBean(
                                        params.orderStatus,
                                        "2019-07-09 14:25:00",
                                        "2954741003"
                                    )
                                )
                            }
                            // Two entries, the same as the first two of the 4096 branch.
                            4098 -> {
                                items.add(
                                    ParkPaymentOrderListBean(
                                        params.orderStatus,
                                        "2019-07-08 01:40:12",
                                        "2954741004"
                                    )
                                )
                                items.add(
                                    ParkPaymentOrderListBean(
                                        params.orderStatus,
                                        "2019-07-08 22:11:13",
                                        "2954741005"
                                    )
                                )
                            }
                            // One entry, the same as the last one of the 4096 branch.
                            4099 -> {
                                items.add(
                                    ParkPaymentOrderListBean(
                                        params.orderStatus,
                                        "2019-07-07 10:30:33",
                                        "2954741006"
                                    )
                                )
                            }
                            else -> {
                            }
                        }
                        // Items come back in insertion order, with no sorting by their time
                        // strings; for 4097 the third entry's time is later than the second's.
                        return items
                    }

                    /**
                     * Returns the constant 1 however many entries getList returns, including zero.
                     */
                    override fun getMaxPage(): Int {
                        return 1
                    }
                }
            }
    }
}
