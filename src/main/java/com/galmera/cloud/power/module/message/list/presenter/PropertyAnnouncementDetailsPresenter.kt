/*
 * Fetches the details of one property announcement: the announcement id in StringParam.param is
 * passed to queryPropertyAnnouncementForDetails, and the GetContract base delivers the result to
 * the view.
 */
package com.galmera.cloud.power.module.message.list.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiMessageBuilding
import com.galmera.cloud.power.entity.bean.MessagePropertyAnnouncementForDetails
import io.reactivex.Flowable

/**
 * 物业公告详情，params.param 为公告id
 */
class PropertyAnnouncementDetailsPresenter(view: GetContract.View<MessagePropertyAnnouncementForDetails>)
    : GetContract.Presenter<StringParam, MessagePropertyAnnouncementForDetails>(view) {

    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<MessagePropertyAnnouncementForDetails>>? {
        return ApiMessageBuilding.powerMessageService.queryPropertyAnnouncementForDetails(params.param)
    }
}
