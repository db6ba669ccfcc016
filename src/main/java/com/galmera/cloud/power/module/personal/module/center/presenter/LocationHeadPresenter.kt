/*
 * Presenter for a location header screen. Its post request is a two-second timer that emits an
 * empty CodeMsgModel. getNearbyPark fetches nearby parks for the given coordinates.
 */
package com.galmera.cloud.power.module.personal.module.center.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.ParkListBean
import com.galmera.cloud.power.entity.param.LocationHeadParam

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class LocationHeadPresenter(view: PostContract.View) : PostContract.Presenter<LocationHeadParam>(view) {

    override fun getPostFlowable(params: LocationHeadParam): Flowable<CodeMsgModel>? =
        Flowable.timer(2, TimeUnit.SECONDS).map { CodeMsgModel() }

    /**
     * Longitude and latitude must be non-null. success receives the data only when the response
     * code is 200; any other code sends the response message to errorBack.
     */
    fun getNearbyPark(params: LocationHeadParam, success: (ParkListBean) -> Unit, errorBack: (String) -> Unit) {
        request(
            ApiWisdomPersonalBuilding.getPersonalService()
                .getNearbyPark(params.longitude!!, params.latitude!!),
            onSuccess = { dataModel ->
                if (dataModel?.code == 200) {
                    success(dataModel.data)
                } else {
                    errorBack(dataModel?.message!!)
                }
            }
        )
    }
}
