/*
 * Backs a news detail screen. The GetContract base loads the detail through getGetFlowable, and
 * the extra methods add or remove a collection, read a news limit status, or toggle collection in
 * one call. The add, delete and status methods each call unSubscribe first and then request. They
 * turn a null response into the error callback with a fixed message, a code of 200 into the
 * success callback, and any other code into the error callback with the server message or that
 * same fixed text. The toggle goes through post instead and completes the view before calling
 * success.
 */
package com.galmera.cloud.power.module.information.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiInformationBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.InformationDetailBean
import com.galmera.cloud.power.entity.param.ActivityNewsCollectionParam
import com.galmera.cloud.power.entity.param.InformationDetailParam
import com.galmera.cloud.power.entity.param.SignUpCollectionParam

import io.reactivex.Flowable

class InformationDetailPresenter(view: GetContract.View<InformationDetailBean>) : GetContract.Presenter<InformationDetailParam, InformationDetailBean>(view) {

    override fun getGetFlowable(params: InformationDetailParam): Flowable<BaseDataModel<InformationDetailBean>>? {
        // Only the newsId field of the parameter object is sent.
        return ApiInformationBuilding.informationService.getNewsDetail(params.newsId)
    }

    fun addCollection(param: SignUpCollectionParam, success: () -> Unit, error: (msg: String) -> Unit) {
        unSubscribe()
        // Only the add request sends the project id, converted with toInt; the cancel request
        // below sends just the resource id and type.
        request(ApiInformationBuilding.informationService.addActivityCollection(param.resourceId, param.type, TokenHelper.getProjectId().toInt())) {
            when {
                null == it -> {
                    error("收藏失败")
                }
                it.code == 200 -> {
                    success()
                }
                else -> {
                    error(it.message ?: "收藏失败")
                }
            }
        }
    }

    fun deleteCollection(param: SignUpCollectionParam, success: () -> Unit, error: (msg: String) -> Unit) {
        unSubscribe()
        request(ApiInformationBuilding.informationService.addActivityCollectionCancel(param.resourceId, param.type)) {
            when {
                null == it -> {
                    error("取消失败")
                }
                it.code == 200 -> {
                    success()
                }
                else -> {
                    error(it.message ?: "取消失败")
                }
            }
        }
    }

    fun getNewsLimitState(id: String, success: (status: String) -> Unit, error: (msg: String) -> Unit) {
        unSubscribe()
        request(ApiInformationBuilding.informationService.getNewsLimitState(id)) {
            when {
                null == it -> {
                    error("查询资讯状态失败")
                }
                it.code == 200 -> {
                    // When a 200 response has no data, status "0" is reported as a success instead
                    // of an error.
                    if (it.data == null) {
                        success("0")
                    } else {
                        success(it.data)
                    }
                }
                else -> {
                    error(it.message ?: "查询资讯状态失败")
                }
            }
        }
    }

    fun activityNewsCollectionAndCancel(params: ActivityNewsCollectionParam, success: () -> Unit) {
        unSubscribe()
        // The resourceId is sent as a string, and this method takes no error callback, so only the
        // success path reaches the caller.
        post(ApiInformationBuilding.informationService.activityNewsCollectionAndCancel(params.type, params.operaType, resourceId = params.resourceId.toString()), {
            v.complete("")
            success()
        })
    }
}
