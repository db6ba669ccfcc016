/*
 * Loads the same-city activity list and handles one-off actions on activities: adding and removing
 * a collection, checking an activity's state, and toggling a news collection. The list request
 * sends the type and city flags, and mapListData turns each response into a ListDataModel. Each
 * action method first calls unSubscribe, then issues its request and reports through the caller's
 * success and error lambdas. In the collection and state actions, a null response or a code other
 * than 200 goes to error with the server message or a fixed fallback text.
 */
package com.galmera.cloud.power.module.activity.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiInformationBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.SameCityBean
import com.galmera.cloud.power.entity.param.ActivityNewsCollectionParam
import com.galmera.cloud.power.entity.param.SameCityParam
import com.galmera.cloud.power.entity.param.SignUpCollectionParam

import io.reactivex.Flowable

/**
 * 同城活动列表
 */
class SameCityPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<SameCityBean>) :
    LoadDataListPresenter<SameCityBean, SameCityParam>(view) {

    /**
     * Only typeId and isCity are taken from params; every other field of SameCityParam is ignored
     * here.
     */
    override fun getRequestDataObservable(params: SameCityParam): Flowable<ListDataModel<SameCityBean>>? {
        return ApiInformationBuilding.informationService.getActivitiesList(
            typeId = params.typeId,
            isCity = params.isCity
        ).map { mapListData(it) }
    }

    fun addCollection(param: SignUpCollectionParam, success: () -> Unit, error: (msg: String) -> Unit) {
        unSubscribe()
        // Besides the resource id and type, this sends the current project id from TokenHelper
        // converted with toInt.
        request(ApiInformationBuilding.informationService.addActivityCollection(param.resourceId, param.type, TokenHelper.getProjectId().toInt())) { t: BaseDataModel<String>? ->
            if (t != null) {
                if (t.code == 200) {
                    success()
                } else {
                    error(t.message ?: "收藏失败")
                }
            } else {
                error("收藏失败")
            }
        }
    }

    fun deleteCollection(param: SignUpCollectionParam, success: () -> Unit, error: (msg: String) -> Unit) {
        unSubscribe()
        // Cancelling sends only resource id and type, with no project id, unlike addCollection.
        request(ApiInformationBuilding.informationService.addActivityCollectionCancel(param.resourceId, param.type)) { t: BaseDataModel<String>? ->
            if (t != null) {
                if (t.code == 200) {
                    success()
                } else {
                    error(t.message ?: "取消失败")
                }
            } else {
                error("取消失败")
            }
        }
    }

    fun getActivityState(activityId: Long, success: (data: String) -> Unit, error: (msg: String) -> Unit) {
        unSubscribe()
        request(ApiInformationBuilding.informationService.getActivityState(activityId)) { t: BaseDataModel<String>? ->
            if (t != null) {
                if (t.code == 200) {
                    // With code 200, a null data still counts as success and passes "success".
                    // Data "0" passes "0" to success, while data "1" goes to error with the server
                    // message or "活动已下架".
                    val getActivityState = t.data
                    if (getActivityState == null) {
                        success("success")
                    } else {
                        if (getActivityState.toInt() == 0) {
                            success(getActivityState)
                        } else {
                            error(t.message ?: "活动已下架")
                        }
                    }
                } else {
                    error(t.message ?: "查询活动状态失败")
                }
            } else {
                error("查询活动状态失败")
            }
        }
    }

    /**
     * 活动资讯收藏和取消
     */
    fun activityNewsCollectionAndCancel(
        params: ActivityNewsCollectionParam,
        success: () -> Unit
    ) {
        unSubscribe()
        // Uses post instead of request, and its callback checks no response code: it calls
        // v.complete with an empty string and then success.
        post(
            ApiInformationBuilding.informationService
                .activityNewsCollectionAndCancel(
                    params.type,
                    params.operaType, resourceId = params.resourceId.toString()
                ), {
                v.complete("")
                success()
            }
        )
    }
}
