/*
 * Backs the feedback form with two requests. The get side loads the list of feedback types from
 * the personal service. The post side submits the filled-in post param. Because the view type uses
 * an out projection, a view for any subtype of List<FeedbackBean> is accepted.
 */
package com.galmera.cloud.power.module.personal.module.feedback.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.FeedbackBean
import com.galmera.cloud.power.entity.param.FeedbackParamGet
import com.galmera.cloud.power.entity.param.FeedbackParamPost
import io.reactivex.Flowable

class FeedbackPresenter(view: PostAndGetContract.View<out List<FeedbackBean>>) :
        PostAndGetContract.Presenter<List<FeedbackBean>, FeedbackParamGet, FeedbackParamPost>(view) {

    /**
     * The get param is ignored, since the type list request takes no arguments.
     */
    override fun getDataObservable(params: FeedbackParamGet): Flowable<BaseDataModel<List<FeedbackBean>>>? {
        return ApiWisdomPersonalBuilding.personalService
                .getRequestTypeList()
    }

    /**
     * The whole FeedbackParamPost object goes as the request data, and the reply is only a code
     * and message model.
     */
    override fun postDataObservable(params: FeedbackParamPost): Flowable<CodeMsgModel>? {
        return ApiWisdomPersonalBuilding.personalService
                .postRequestSure(data = params)
    }
}
