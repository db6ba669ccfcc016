/*
 * Feeds the valet payment list view through LoadDataListPresenter. getRequestDataObservable
 * ignores its params and, two seconds after subscription, emits one list model holding six
 * ValetPaymentListBean items with a maximum page of 1.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.ValetPaymentListBean
import com.galmera.cloud.power.entity.param.ValetPaymentListParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * 代客缴费列表
 */
class ValetPaymentListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ValetPaymentListBean>) :
    LoadDataListPresenter<ValetPaymentListBean, ValetPaymentListParam>(view) {

    override fun getRequestDataObservable(params: ValetPaymentListParam): Flowable<ListDataModel<ValetPaymentListBean>> = Flowable.timer(2, TimeUnit.SECONDS)
        .map {
            object : ListDataModel<ValetPaymentListBean> {
                /**
                 * Each of the six entries is a separate default-constructed bean. A new list is
                 * built on every getList call, so no list is shared between calls.
                 */
                override fun getList() = ArrayList<ValetPaymentListBean>().apply {
                    add(ValetPaymentListBean())
                    add(ValetPaymentListBean())
                    add(ValetPaymentListBean())
                    add(ValetPaymentListBean())
                    add(ValetPaymentListBean())
                    add(ValetPaymentListBean())
                }

                /**
                 * A maximum page of 1 marks these six items as the complete result.
                 */
                override fun getMaxPage() = 1
            }
        }
}
