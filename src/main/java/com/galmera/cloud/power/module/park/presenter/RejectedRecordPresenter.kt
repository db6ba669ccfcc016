/*
 * Serves rejected records to a list screen by overriding the request hook of
 * LoadDataListPresenter. The params argument is never read, so every request yields the same five
 * records, each with a code, a place name, a plate and a date.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.RejectedRecordBean
import com.galmera.cloud.power.entity.param.RejectedRecordParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class RejectedRecordPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<RejectedRecordBean>) : LoadDataListPresenter<RejectedRecordBean, RejectedRecordParam>(
    view) {
    /**
     * Flowable.timer emits a single tick after two seconds, on RxJava's computation scheduler by
     * default, and map turns that tick into the list model, so the stream completes after one
     * emission.
     */
    override fun getRequestDataObservable(params: RejectedRecordParam): Flowable<ListDataModel<RejectedRecordBean>> = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            object : ListDataModel<RejectedRecordBean> {
                /**
                 * A new ArrayList is built on every getList call, so two calls return separate
                 * lists with equal contents.
                 */
                override fun getList() = ArrayList<RejectedRecordBean>().apply {
                    add(RejectedRecordBean("UG23864432990", "大连软件园","粤B11025","2019-07-03"))
                    add(RejectedRecordBean("UG67323889800", "武汉软件新城","粤B11025","2019-07-02"))
                    add(RejectedRecordBean("UG43264432990", "保利停车场","粤B11025","2019-06-08"))
                    add(RejectedRecordBean("UG23864437766", "未来科技城","粤B11025","2019-06-03"))
                    add(RejectedRecordBean("UG23864432392", "光谷广场","粤B11025","2019-07-01"))
                }

                /**
                 * A maximum page of 1 means the whole result fits in this single response.
                 */
                override fun getMaxPage() = 1
            }
        }
}
