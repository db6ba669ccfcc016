/*
 * Serves a merchant detail screen: getGetFlowable loads ServiceMerchantDetailBean by shopId
 * through the GetContract flow, while getProjectList fetches one page of that merchant's products
 * and hands it to callbacks rather than the view.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantDetailBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.module.selection.entity.param.ServiceMerchantDetailParam

import io.reactivex.Flowable

class ServiceMerchantDetailPresenter(
    view: GetContract.View<ServiceMerchantDetailBean>
) : GetContract.Presenter<ServiceMerchantDetailParam, ServiceMerchantDetailBean>(view) {
    override fun getGetFlowable(params: ServiceMerchantDetailParam): Flowable<BaseDataModel<ServiceMerchantDetailBean>>? =
        ApiSelectionBuilding.getSelectionService().getBusinessInfo(params.shopId)

    /**
     * 商家项目列表数据
     */
    fun getProjectList(
        parkId: Int,
        merchantNo: String,
        shopId: String,
        pageNumber: Int,
        success: (List<ServiceProductListBean>) -> Unit,
        error: (String) -> Unit
    ) {
        unSubscribe()
        // The page size is fixed at 10 whatever the caller wants, and parkId is passed third
        // although it is declared first.
        request(
            ApiSelectionBuilding.getSelectionService()
                .getBusinessInfoProjectList(
                    merchantNo,
                    shopId,
                    parkId,
                    pageNumber,
                    10
                )
        ) {
            // A null response ends the callback silently, with neither success nor error invoked.
            if (it == null) return@request
            if (it.code == 200) {
                val data = it.data
                // A 200 code with missing inner data still calls success, with an empty list.
                success.invoke(data?.data ?: ArrayList())
            } else {
                val message = it.message
                // Any other code reports the server message, or an empty string when it is null.
                error.invoke(message.orEmpty())
            }

        }

    }
}
