/*
 * Serves two requests to the power service: getGetFlowable returns the selector data stream as is,
 * and getRoomListDataFlowable fetches a room list whose rooms are also broadcast on the default
 * EventBus as each response passes through.
 */
package com.galmera.cloud.power.module.service.module.please.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.HousingBean
import com.galmera.cloud.power.entity.bean.PleaseSelectorMapBean
import com.galmera.cloud.power.entity.event.EventMessage
import com.galmera.cloud.power.entity.param.PlaeseSelectorMapParam

import io.reactivex.Flowable

import org.greenrobot.eventbus.EventBus

class PleaseSelectorMapPresenter(view: GetContract.View<List<PleaseSelectorMapBean>>) : GetContract.Presenter<PlaeseSelectorMapParam, List<PleaseSelectorMapBean>>(view) {

    override fun getGetFlowable(params: PlaeseSelectorMapParam): Flowable<BaseDataModel<List<PleaseSelectorMapBean>>>? =
            ApiWisdomServiceBuilding.powerService.getPleaseSelectorData()

    /**
     * Only page 1 with pageSize 100 is requested, so at most the first 100 rooms are posted, and
     * the params argument does not change the request; a response with null data makes the !!
     * throw and fails the stream.
     */
    fun getRoomListDataFlowable(params: PlaeseSelectorMapParam): Flowable<ListDataModelImp<HousingBean>>? =
            ApiWisdomServiceBuilding.powerService.getRoomListData(pageNo = 1, pageSize = 100).filter {
                // Posts the room list on the event bus and lets every result through
                EventBus.getDefault().post(EventMessage("", it.data!!.data as List<HousingBean>))
                true
            }
}
