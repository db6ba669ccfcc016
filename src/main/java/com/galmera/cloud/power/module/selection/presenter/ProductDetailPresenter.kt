/*
 * Loads one product's detail into a GetContract view of ProductDetailBean by requesting
 * getProductData from the selection service.
 */
package com.galmera.cloud.power.module.selection.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.biz.ApiSelectionBuilding
import com.galmera.cloud.power.module.selection.entity.bean.ProductDetailBean
import com.galmera.cloud.power.module.selection.entity.param.ProductDetailParam

import io.reactivex.Flowable

class ProductDetailPresenter(
    view: GetContract.View<ProductDetailBean>
) : GetContract.Presenter<ProductDetailParam, ProductDetailBean>(view) {
    /**
     * The only input is params.productId; with ProductDetailParam's default the request asks for
     * product "1".
     */
    override fun getGetFlowable(params: ProductDetailParam): Flowable<BaseDataModel<ProductDetailBean>>? =
        ApiSelectionBuilding.getSelectionService()
            .getProductData(params.productId)


}
