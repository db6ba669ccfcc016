/*
 * Both of this presenter's streams run on a two-second RxJava timer and ignore their params: the
 * get stream emits a BaseDataModel with a freshly built ParkingHomeBean, and the post stream emits
 * a default CodeMsgModel.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.ParkingHomeBean
import com.galmera.cloud.power.entity.param.ParkingHomeParamGet
import com.galmera.cloud.power.entity.param.ParkingHomeParamPost

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class ParkingHomePresenter(view: PostAndGetContract.View<ParkingHomeBean>) :
    PostAndGetContract.Presenter<ParkingHomeBean, ParkingHomeParamGet, ParkingHomeParamPost>(view) {

    override fun getDataObservable(params: ParkingHomeParamGet): Flowable<BaseDataModel<ParkingHomeBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            BaseDataModel<ParkingHomeBean>().apply {
                data = ParkingHomeBean()
            }
        }
    }

    override fun postDataObservable(params: ParkingHomeParamPost): Flowable<CodeMsgModel>? {
        // Each subscription starts its own timer, so a repeated post waits another two seconds
        // instead of sharing an earlier result.
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            CodeMsgModel()
        }
    }
}
