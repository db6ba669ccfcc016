/*
 * Answers the message notification data request with a two-second timer that emits one
 * BaseDataModel wrapping a new, empty MessageNotificationBean. The MessageNotificationParam
 * argument is ignored, so each call gives an identical result.
 */
package com.galmera.cloud.power.module.personal.module.setting.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.MessageNotificationBean
import com.galmera.cloud.power.entity.param.MessageNotificationParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class MessageNotificationPresenter(v: GetContract.View<MessageNotificationBean>) :
        GetContract.Presenter<MessageNotificationParam, MessageNotificationBean>(v) {

    /**
     * Flowable.timer emits exactly once, so subscribers get one wrapped bean followed by
     * completion.
     */
    override fun getGetFlowable(params: MessageNotificationParam): Flowable<BaseDataModel<MessageNotificationBean>>? {
        // Placeholder data emitted after a short delay
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            val baseData = BaseDataModel<MessageNotificationBean>()
            baseData.data = MessageNotificationBean()
            baseData
        }
    }

}
