/*
 * Fetches one message record for a detail screen. The GetContract.Presenter base runs the flowable
 * built here from the id in the params, and its view is typed to receive a MessageForDetailsBean.
 */
package com.galmera.cloud.power.module.message.list.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiMessageBuilding
import com.galmera.cloud.power.entity.bean.MessageForDetailsBean
import com.galmera.cloud.power.entity.param.MessageForDetailsParam
import io.reactivex.Flowable

class MessageForDetailsPresenter(view: GetContract.View<MessageForDetailsBean>)
    : GetContract.Presenter<MessageForDetailsParam, MessageForDetailsBean>(view) {
    override fun getGetFlowable(params: MessageForDetailsParam): Flowable<BaseDataModel<MessageForDetailsBean>>? {
        return ApiMessageBuilding.powerMessageService.queryMsgRecordById(params.id)
    }
}
