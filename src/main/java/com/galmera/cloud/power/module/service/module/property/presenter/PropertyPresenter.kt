/*
 * Fetches the service description list for a property service id and hands it to the view typed as
 * Any?.
 */
package com.galmera.cloud.power.module.service.module.property.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.param.PropertyParam
import io.reactivex.Flowable

/**
 * 物业服务：按服务 id 获取服务说明（列表，第一条为当前服务）
 */
class PropertyPresenter(view: GetContract.View<Any?>) : GetContract.Presenter<PropertyParam, Any?>(view) {

    /**
     * The generic cast is erased at runtime, so nothing checks the element type here, and the view
     * receives the list typed only as Any?.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getGetFlowable(params: PropertyParam): Flowable<out BaseDataModel<Any?>?>? {
        return ApiWisdomServiceBuilding.powerService
            .getPropertyServiceData(serviceId = params.serviceId) as Flowable<BaseDataModel<Any?>>
    }
}
