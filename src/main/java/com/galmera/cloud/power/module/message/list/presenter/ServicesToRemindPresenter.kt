/*
 * Loads one message category page by page and chooses the backend query from requestType. The
 * paging position comes from the base's mPagerIndex and pageSize, and every branch ends in
 * mapListData, so the base always receives the same list model. Property announcements come back
 * in their own response shape and are first converted into message items, so the list and its
 * click handling treat them like any other message.
 */
package com.galmera.cloud.power.module.message.list.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiMessageBuilding
import com.galmera.cloud.power.entity.bean.AppMessageType
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.param.MessageListType
import com.galmera.cloud.power.entity.param.ServicesToRemindParam
import io.reactivex.Flowable

/**
 * 消息分类列表，按 requestType 请求：
 * 1 服务提醒，2 服务通知，3 物业公告列表，4/5 按消息类型（系统公告、物业公告消息）
 */
class ServicesToRemindPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<GeneralAccessMessageListBean>)
    : LoadDataListPresenter<GeneralAccessMessageListBean, ServicesToRemindParam>(view) {

    override fun getRequestDataObservable(params: ServicesToRemindParam): Flowable<ListDataModel<GeneralAccessMessageListBean>>? {
        val service = ApiMessageBuilding.powerMessageService
        // Any requestType other than the three named cases falls to the else branch, which filters
        // by params.appMessageType.
        return when (params.requestType) {
            MessageListType.ServicesToRemind ->
                service.queryServiceMessageRecord(pageNo = mPagerIndex, pageSize = pageSize).map { mapListData(it) }
            MessageListType.ServiceNotifications ->
                service.queryServiceNoticeRecord(pageNo = mPagerIndex, pageSize = pageSize).map { mapListData(it) }
            MessageListType.PropertyAnnouncement ->
                service.queryPropertyAnnouncementForList(pageNo = mPagerIndex, pageSize = pageSize).map { data ->
                    // 物业公告转为列表消息，点击时按 businessKey（公告id）打开详情
                    val list = ListDataModelImp<GeneralAccessMessageListBean>()
                    // Code and message are copied so the converted page keeps the result status of
                    // the original response.
                    list.code = data.code
                    list.message = data.message
                    list.data = ListDataModelImp.DataBeanX<GeneralAccessMessageListBean>().apply {
                        // With no data, total and index default to 0 and the item list stays null.
                        total = data.data?.total ?: 0
                        index = data.data?.index ?: 0
                        this.data = data.data?.data?.map { notice ->
                            GeneralAccessMessageListBean().apply {
                                // For example, a notice whose noticeId is 42 becomes an item of
                                // type PROPERTY_ANNOUNCEMENT with businessKey 42, and its title
                                // and content become the message title and template content.
                                appMessageType = AppMessageType.PROPERTY_ANNOUNCEMENT
                                messageTitle = notice.noticeTitle
                                templateContent = notice.noticeContent
                                creationDate = notice.creationDate
                                businessKey = notice.noticeId
                            }
                        }?.toMutableList()
                    }
                    mapListData(list)
                }
            else ->
                service.queryTypeMessageRecord(appMessageType = params.appMessageType, pageNo = mPagerIndex, pageSize = pageSize)
                    .map { mapListData(it) }
        }
    }
}
