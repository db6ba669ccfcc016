/*
 * Presenter for a get-style view that fetches door-lock data from the park service, plus a
 * separate QR code state check reported through callbacks.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomParkBuilding
import com.galmera.cloud.power.entity.bean.AccessControlBean
import com.galmera.cloud.power.entity.param.AccessControlParam

import io.reactivex.Flowable

class AccessControlPresenter(view: GetContract.View<AccessControlBean>) : GetContract.Presenter<AccessControlParam, AccessControlBean>(view) {

    override fun getGetFlowable(params: AccessControlParam): Flowable<BaseDataModel<AccessControlBean>>? {

        return ApiWisdomParkBuilding.getParkService().doorlock()
    }

    fun getQRCodeState(success: () -> Unit, error: (message: String) -> Unit){
        // Only code 200 calls success; otherwise error gets the response message, or the fallback
        // text when the message or the whole response is null.
        request(ApiWisdomParkBuilding.getParkService().getQRCodeState()) { data: BaseDataModel<AccessControlBean>? ->
            data?.let {
                if (it.code == 200) success()
                else error(it.message?:"获取状态失败")
            } ?: error("获取状态失败")
        }
    }
}
