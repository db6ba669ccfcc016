/*
 * Loads the message-center categories, each with its unread count and latest message, by adapting
 * the unread-record response to the ListDataModel that the list presenter base expects;
 * readMessage marks one category as read.
 */
package com.galmera.cloud.power.module.message.list.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiMessageBuilding
import com.galmera.cloud.power.entity.bean.MessageMainBean
import com.galmera.cloud.power.entity.param.MessageMainParam
import io.reactivex.Flowable

/**
 * 消息中心：各分类的未读数与最新一条，点击分类时按类型置为已读
 */
class MessageMainPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MessageMainBean>)
    : LoadDataListPresenter<MessageMainBean, MessageMainParam>(view) {

    override fun getRequestDataObservable(params: MessageMainParam): Flowable<ListDataModel<MessageMainBean>>? {
        // Each response goes through checkCode before it is wrapped in the list model.
        return ApiMessageBuilding.powerMessageService.queryMessageUnreadRecord()
            .map { data ->
                checkCode(data)
                // 分类列表不分页，一页即全部
                object : ListDataModel<MessageMainBean> {
                    // A null data field yields an empty list rather than null.
                    override fun getList(): MutableList<MessageMainBean> = data.data ?: ArrayList()

                    override fun getMaxPage(): Int = 1
                }
            }
    }

    /**
     * 根据消息类型置为已读
     */
    fun readMessage(appMessageType: String) {
        // The empty success callback means the view is not told when marking as read completes.
        request(ApiMessageBuilding.powerMessageService.readMessage(appMessageType)) { }
    }
}
