/*
 * Drives the user's collections list and the add, remove and toggle actions on a collected item.
 * The list request sends the param's type and the project id from TokenHelper, converted to Int,
 * and mapListData turns each reply into list data. Each of the three actions calls unSubscribe
 * first and then sends one request. addCollection and deleteCollection split the result into
 * success or error callbacks, while the toggle reports only success.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.CollectionsInformationBean
import com.galmera.cloud.power.entity.param.CollectionsInformationParam
import io.reactivex.Flowable

class CollectionsInformationPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CollectionsInformationBean>) :
    LoadDataListPresenter<CollectionsInformationBean, CollectionsInformationParam>(view) {

    override fun getRequestDataObservable(params: CollectionsInformationParam): Flowable<ListDataModel<CollectionsInformationBean>>? {
        return ApiWisdomPersonalBuilding.personalService
            .userCollection(
                params.type,
                TokenHelper.projectId.toInt()
            ).map {
                mapListData(it)
            }
    }

    /**
     * 添加收藏
     * @param success 成功回调
     * @param error 网络异常or失败回调
     */
    fun addCollection(
        param: CollectionsInformationParam,
        success: (id: String) -> Unit,
        error: () -> Unit
    ) {
        unSubscribe()
        request(
            ApiWisdomPersonalBuilding.personalService
                .addActivityCollection(
                    param.resourceId.toInt(),
                    param.type,
                    TokenHelper.projectId.toInt()
                )
        ) {
            // A null response fails the safe-call check and lands in error, as does any code other
            // than 200. On success, the returned data string goes to success.
            if (it?.code == 200) {
                success(it.data)
            } else {
                error()
            }
        }
    }

    /**
     * 取消收藏
     * @param success 成功回调
     * @param error 网络异常or失败回调
     */
    fun deleteCollection(
        param: CollectionsInformationParam,
        success: (msg: String) -> Unit,
        error: () -> Unit
    ) {
        unSubscribe()
        request(
            ApiWisdomPersonalBuilding.personalService
                .addActivityCollectionCancel(
                    param.resourceId.toInt(), param.type
                )
        ) {
            if (it?.code == 200) {
                success(it.data)
            } else {
                error()
            }
        }
    }

    /**
     * 收藏/取消收藏
     */
    fun activityNewsCollectionAndCancel(
        params: CollectionsInformationParam,
        success: () -> Unit
    ) {
        unSubscribe()
        // The same endpoint serves both directions, selected by params.operaType together with
        // type and collectionId. The success callback receives no data.
        post(
            ApiWisdomPersonalBuilding.personalService.activityNewsCollectionAndCancel(
                params.type,
                params.operaType,
                collectionId = params.collectionId
            ),
            {
                v.complete("")
                success()
            })
    }
}
