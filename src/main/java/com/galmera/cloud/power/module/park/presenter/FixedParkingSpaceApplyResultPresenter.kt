/*
 * Supplies the two Flowables that the PostAndGetContract presenter base expects for the fixed
 * parking space apply result view. Each one waits two seconds on RxJava's timer, then maps that
 * single tick into one freshly built response and completes, so every get or post resolves to a
 * single item.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.FixedParkingSpaceApplyResultBean
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyResultParamGet
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyResultParamPost
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 该类功能：固定车位申请结果
 */
class FixedParkingSpaceApplyResultPresenter(view: PostAndGetContract.View<FixedParkingSpaceApplyResultBean>) : PostAndGetContract.Presenter<FixedParkingSpaceApplyResultBean, FixedParkingSpaceApplyResultParamGet, FixedParkingSpaceApplyResultParamPost>(view) {
    override fun getDataObservable(params: FixedParkingSpaceApplyResultParamGet): Flowable<BaseDataModel<FixedParkingSpaceApplyResultBean>>? {
        // Flowable.timer emits one tick after two seconds, on RxJava's computation scheduler by
        // default, so the response arrives off the calling thread and the stream then completes.
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    BaseDataModel<FixedParkingSpaceApplyResultBean>().apply {
                        data = FixedParkingSpaceApplyResultBean()
                    }
                }
    }

    /**
     * Uses the same two-second delay as the get path; the emitted CodeMsgModel is
     * default-constructed, so its fields hold whatever that class defaults to.
     */
    override fun postDataObservable(params: FixedParkingSpaceApplyResultParamPost): Flowable<CodeMsgModel>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    CodeMsgModel()
                }
    }
}
