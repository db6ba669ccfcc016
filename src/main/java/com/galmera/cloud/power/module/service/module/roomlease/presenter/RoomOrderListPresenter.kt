/*
 * Loads the room order list filtered by order status, ten items per page, and cancels orders
 * through the commit path. Each list response goes through mapListData so the base list presenter
 * can page it, while the commit path calls cancelOrder.
 */
package com.galmera.cloud.power.module.service.module.roomlease.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.RoomOrderListBean
import com.galmera.cloud.power.entity.param.RoomOrderListParam
import io.reactivex.Flowable

/**
 * @describe 房间预定
 */
class RoomOrderListPresenter(view : GeneralLoadDataContract.GeneralLoadDataView<RoomOrderListBean>) :
    LoadDataListPresenter<RoomOrderListBean,
        RoomOrderListParam>(view) {

    override fun getRequestDataObservable(params: RoomOrderListParam):
            Flowable<ListDataModel<RoomOrderListBean>>? {

        return ApiWisdomServiceBuilding.powerService.publicResourceOrder(null,
            params.orderStatus, mPagerIndex, 10).map { mapListData(it) }

    }

    /**
     * The argument must be a StringParam holding the order id; any other type makes the as cast
     * throw a ClassCastException.
     */
    override fun <TRP : BaseParamsInfo?> getCommitDataObservable(params: TRP): Flowable<CodeMsgModel>? {
        return ApiWisdomServiceBuilding.powerService.cancelOrder(null, (params as StringParam).param)
    }

}
