/*
 * Loads one contract's details by chaining two service calls on the same contractId. The
 * electronic contract request starts only after the detail request emits, and its data is stored
 * on the detail bean before the combined model is emitted. An error from either request ends the
 * stream.
 */
package com.galmera.cloud.power.module.business.module.contract.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.ContractDetailBean
import com.galmera.cloud.power.entity.param.ContractDetailParam

import io.reactivex.Flowable

class ContractDetailPresenter(
    view:GetContract.View<ContractDetailBean>
): GetContract.Presenter<ContractDetailParam,ContractDetailBean>(view) {

    override fun getGetFlowable(params: ContractDetailParam): Flowable<BaseDataModel<ContractDetailBean>>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getContractDetailData(
            contractId = params.contractId
        ).flatMap { beanBaseDataModel ->
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getElectronicContractData(
                contractId = params.contractId
            ).flatMap {
                // Changes the first response's data in place, so the view receives a single model
                // that holds both results.
                beanBaseDataModel.data.electronicContractBean=it.data
                Flowable.just(beanBaseDataModel)
            }
        }
    }
}
