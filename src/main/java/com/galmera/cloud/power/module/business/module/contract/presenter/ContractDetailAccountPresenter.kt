/*
 * Feeds contract account rows that are already held in the request parameter into the generic
 * list-loading presenter, without calling a network service. params.data is wrapped in a one-item
 * Flowable and mapped to a ListDataModel that reports a single page, so paging stops after the
 * first load.
 */
package com.galmera.cloud.power.module.business.module.contract.presenter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.ContractDetialAccountBean
import com.galmera.cloud.power.entity.param.ContractDetialAccountParam

import io.reactivex.Flowable

class ContractDetailAccountPresenter(
    view:GeneralLoadDataContract.GeneralLoadDataView<ContractDetialAccountBean>
): LoadDataListPresenter<ContractDetialAccountBean, ContractDetialAccountParam>(view) {

    override fun getRequestDataObservable(params: ContractDetialAccountParam): Flowable<ListDataModel<ContractDetialAccountBean>>? {
        return Flowable.just(params.data).map {
            object : ListDataModel<ContractDetialAccountBean> {
                override fun getList(): List<ContractDetialAccountBean>? {
                    // Serializing with Gson and parsing back with a TypeToken turns whatever
                    // params.data holds into a typed List<ContractDetialAccountBean>. This round
                    // trip runs again on every getList call.
                    val json = Gson().toJson(it)
                    val beanBean = Gson().fromJson<List<ContractDetialAccountBean>>(
                        json,
                        object : TypeToken<List<ContractDetialAccountBean>>() {}.type
                    )
                    return beanBean
                }

                override fun getMaxPage(): Int {
                    return 1
                }
            }
        }
    }
}
