/*
 * Fetches one customer's contracts and adapts the response into the list model that the shared
 * list presenter works with. getRequestDataObservable sends only the customerId from the param. It
 * maps each emitted response into an anonymous ListDataModel that reads from that response.
 */
package com.galmera.cloud.power.module.business.module.contract.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.ContractListBean
import com.galmera.cloud.power.entity.bean.ContractListTempBean
import com.galmera.cloud.power.entity.param.ContractListParam

import io.reactivex.Flowable

class ContractListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ContractListBean>)
    : LoadDataListPresenter<ContractListBean,ContractListParam>(view) {

    override fun getRequestDataObservable(params: ContractListParam): Flowable<ListDataModel<ContractListBean>?>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getContractListData(customerId = params.customerId)
            .map{ model: BaseDataModel<ContractListTempBean> ->
                object : ListDataModel<ContractListBean> {
                    // Each call reads the nested data list of the wrapped response, so it returns
                    // whatever list that response object holds at the time of the call.
                    override fun getList(): MutableList<ContractListBean>? {
                        return model.data.data
                    }

                    // The page limit is the response's total field, passed through unchanged with
                    // no division by page size.
                    override fun getMaxPage(): Int {
                        return model.data.total
                    }

                }
            }
    }

}
