/*
 * Drives the activity detail screen: the base GET flow loads details by id, and helper methods
 * fetch the sign-up form, cancel a sign-up, query activity state and toggle collections or
 * sign-ups. Each helper calls the base presenter's unSubscribe before issuing its own call.
 * Helpers built on request check for code 200 themselves and route a null model or any other code
 * to the error callback, usually with the server message or a fixed fallback text. Helpers built
 * on post tell the view complete("") and then run the caller's success callback.
 */
package com.galmera.cloud.power.module.activity.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiInformationBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ActivitiesDetailBean
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpFormBean
import com.galmera.cloud.power.entity.param.ActivitiesDetailParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpParamPost
import com.galmera.cloud.power.entity.param.ActivityNewsCollectionParam
import com.galmera.cloud.power.entity.param.SignUpCollectionParam
import io.reactivex.Flowable

class ActivitiesDetailPresenter(view: GetContract.View<ActivitiesDetailBean>) :
    GetContract.Presenter<ActivitiesDetailParam, ActivitiesDetailBean>(view) {

    override fun getGetFlowable(params: ActivitiesDetailParam): Flowable<BaseDataModel<ActivitiesDetailBean>>? {
        return ApiInformationBuilding.informationService.getActivitiesDetail(params.id)
    }

    fun getForm(
        formId: Int,
        success: (model: ActivitiesSignUpFormBean) -> Unit,
        error: () -> Unit
    ) {
        unSubscribe()
        request(
            ApiInformationBuilding.informationService.getForm(formId),
            { model: BaseDataModel<ActivitiesSignUpFormBean>? ->
                model?.run {
                    // Only code 200 is success; for example, a response with code 500 and a null
                    // model both end in error(), which gets no message here, unlike the other
                    // helpers.
                    if (code == 200) {
                        success(data)
                    } else {
                        error()
                    }
                } ?: error()
            })
    }

    fun cancelSignUp(
        applyId: Long,
        success: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        unSubscribe()
        request(
            ApiInformationBuilding.informationService.cancelSignUp(applyId),
            {
                it?.run {
                    if (code == 200) {
                        success()
                    } else {
                        // The server message wins; the fixed text is used only when message is
                        // null or the whole model is null.
                        error(message ?: "取消报名失败")
                    }
                } ?: error("取消报名失败")
            })
    }

    /**
     * 活动报名 添加收藏
     * @param success
     * @param error
     */
    @Deprecated("废弃方法")
    fun addCollection(
        param: SignUpCollectionParam,
        success: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        unSubscribe()
        // Unlike deleteCollection, this call also sends the current project id from TokenHelper,
        // converted with toInt.
        request(
            ApiInformationBuilding.informationService.addActivityCollection(
                param.resourceId,
                param.type,
                TokenHelper.projectId.toInt()
            ),
            {
                it?.run {
                    if (code == 200) {
                        success()
                    } else {
                        error(message ?: "收藏失败")
                    }
                } ?: error("收藏失败")
            })
    }

    /**
     * 活动报名 取消收藏
     * @param success
     * @param error
     */
    @Deprecated("废弃方法")
    fun deleteCollection(
        param: SignUpCollectionParam,
        success: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        unSubscribe()
        request(
            ApiInformationBuilding.informationService.addActivityCollectionCancel(
                param.resourceId,
                param.type
            ),
            {
                it?.run {
                    if (code == 200) {
                        success()
                    } else {
                        error(message ?: "取消失败")
                    }
                } ?: error("取消失败")
            })
    }

    fun getActivityState(
        activityId: Long,
        success: (msg: String) -> Unit,
        error: (msg: String) -> Unit
    ) {
        unSubscribe()
        request(
            ApiInformationBuilding.informationService.getActivityState(activityId),
            {
                it?.run {
                    if (code == 200) {
                        // A successful response with null data is reported as the string "0".
                        success(data ?: "0")
                    } else {
                        error(message ?: "查询活动状态失败")
                    }
                } ?: error("查询活动状态失败")
            })
    }

    //活动报名 添加/取消收藏
    fun activityNewsCollectionAndCancel(
        params: ActivityNewsCollectionParam,
        success: () -> Unit
    ) {
        unSubscribe()
        // One endpoint serves both adding and cancelling a collection, chosen by operaType;
        // resourceId is sent as a string.
        post(ApiInformationBuilding.informationService.activityNewsCollectionAndCancel(
            params.type, params.operaType, resourceId = params.resourceId.toString()
        ),
            {
                // The view hears an empty completion message before the caller's own success
                // callback runs.
                getV().complete("")
                success()
            })
    }

    //新活动报名 接口
    fun activitySignUpAndCancel(
        operaType: Int,
        body: ActivitiesSignUpParamPost,
        success: () -> Unit
    ) {
        unSubscribe()
        // Same add/cancel pattern for sign-ups: operaType selects the operation and body carries
        // the sign-up payload.
        post(
            ApiInformationBuilding.informationService.activitySignUpAndCancel(operaType, body),
            {
                getV().complete("")
                success()
            })
    }
}
