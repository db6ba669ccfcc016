/*
 * Supplies the visitor invite record list with one page of twenty rows, emitted once, two seconds
 * after subscription. The timer tick is mapped to an anonymous ListDataModel whose getMaxPage
 * reports a single page and whose getList builds the rows. The rows fall into four groups that
 * share a dateDisplay value, and only the first row of each group sets hasDividerHead, marking
 * where that group begins.
 */
package com.galmera.cloud.power.module.visitor.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.VisitorInviteRecordBean
import com.galmera.cloud.power.entity.param.VisitorInviteRecordParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class VisitorInviteRecordPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<VisitorInviteRecordBean>)
    : LoadDataListPresenter<VisitorInviteRecordBean, VisitorInviteRecordParam>(view) {

    override fun getRequestDataObservable(params: VisitorInviteRecordParam): Flowable<ListDataModel<VisitorInviteRecordBean>>? {
        // By default, Flowable.timer emits its single tick on RxJava's computation scheduler, so
        // the map below runs on that thread.
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    // ListDataModel is implemented as an anonymous object, so the page count and
                    // rows come from the overridden getters below rather than from stored fields.
                    return@map object : ListDataModel<VisitorInviteRecordBean> {

                        /**
                         * Fixed at 1: the twenty rows built in getList are the whole result.
                         */
                        override fun getMaxPage(): Int {
                            return 1
                        }

                        override fun getList(): MutableList<VisitorInviteRecordBean> {

                            // A new list is built on each getList call, so separate calls return
                            // equal but independent lists.
                            return mutableListOf<VisitorInviteRecordBean>().apply {

                                // First group: six rows, with hasDividerHead true only on this
                                // leading row; counts range from 0 to 3.
                                add(VisitorInviteRecordBean(name = "张三", dateDisplay = "2019年5月20", hasDividerHead = true, count = 2))

                                add(VisitorInviteRecordBean(name = "李四", dateDisplay = "2019年5月20", hasDividerHead = false, count = 0))

                                add(VisitorInviteRecordBean(name = "王五", dateDisplay = "2019年5月20", hasDividerHead = false, count = 3))

                                add(VisitorInviteRecordBean(name = "翠花", dateDisplay = "2019年5月20", hasDividerHead = false, count = 2))

                                add(VisitorInviteRecordBean(name = "何一", dateDisplay = "2019年5月20", hasDividerHead = false, count = 0))

                                add(VisitorInviteRecordBean(name = "李大大", dateDisplay = "2019年5月20", hasDividerHead = false, count = 0))


                                // Second group of five rows; the named arguments appear in a
                                // different order, which changes nothing.
                                add(VisitorInviteRecordBean(name = "三丰", dateDisplay = "2019年5月23", count = 1, hasDividerHead = true))

                                add(VisitorInviteRecordBean(name = "段猴", dateDisplay = "2019年5月23", hasDividerHead = false, count = 0))

                                add(VisitorInviteRecordBean(name = "郭小小", dateDisplay = "2019年5月23", hasDividerHead = false, count = 4))

                                add(VisitorInviteRecordBean(name = "黄小花", dateDisplay = "2019年5月23", hasDividerHead = false, count = 0))

                                add(VisitorInviteRecordBean(name = "贾方红", dateDisplay = "2019年5月23", hasDividerHead = false, count = 2))


                                add(VisitorInviteRecordBean(name = "王二", dateDisplay = "2019年5月25", count = 1, hasDividerHead = true))

                                add(VisitorInviteRecordBean(name = "李西卡", dateDisplay = "2019年5月25", hasDividerHead = false, count = 3))

                                add(VisitorInviteRecordBean(name = "流奔雷", dateDisplay = "2019年5月25", hasDividerHead = false, count = 0))

                                add(VisitorInviteRecordBean(name = "上官洪", dateDisplay = "2019年5月25", hasDividerHead = false, count = 4))


                                // Fourth group of five rows; this head row omits count, so it
                                // takes the default declared by the VisitorInviteRecordBean
                                // constructor.
                                add(VisitorInviteRecordBean(name = "王云", dateDisplay = "2019年5月26", hasDividerHead = true))

                                add(VisitorInviteRecordBean(name = "李嫌中", dateDisplay = "2019年5月26", hasDividerHead = false, count = 0))

                                add(VisitorInviteRecordBean(name = "张爱国", dateDisplay = "2019年5月26", hasDividerHead = false, count = 1))

                                add(VisitorInviteRecordBean(name = "何其正", dateDisplay = "2019年5月26", hasDividerHead = false, count = 0))

                                add(VisitorInviteRecordBean(name = "哈哈精", dateDisplay = "2019年5月26", hasDividerHead = false, count = 1))
                            }
                        }
                    }
                }
    }
}
