/*
 * Loads the details of one enterprise space for a GetContract view. getGetFlowable supplies the
 * request for the base GetContract.Presenter, built from the screen's EnterpriseSpaceDetailParam.
 * The response is typed as EnterpriseSpaceDetailBean, the data type of the view passed to the
 * constructor.
 */
package com.galmera.cloud.power.module.business.module.space.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceDetailBean
import com.galmera.cloud.power.entity.param.EnterpriseSpaceDetailParam

import io.reactivex.Flowable

class EnterpriseSpaceDetailPresenter(view: GetContract.View<EnterpriseSpaceDetailBean>) :
    GetContract.Presenter<EnterpriseSpaceDetailParam, EnterpriseSpaceDetailBean>(
        view
    ) {
    /**
     * Passes only rooId (as roomId) to the service and returns its Flowable unchanged.
     */
    override fun getGetFlowable(params: EnterpriseSpaceDetailParam): Flowable<BaseDataModel<EnterpriseSpaceDetailBean>>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.enterpriseSpaceDetail(
            roomId = params.rooId
        )
    }
}
