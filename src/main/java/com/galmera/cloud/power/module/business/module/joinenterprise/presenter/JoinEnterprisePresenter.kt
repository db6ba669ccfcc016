/*
 * Presenter for the join-enterprise screen that loads the user's current join state, submits a
 * join request and withdraws a pending application, all through the enterprise square service.
 * Loading and posting are supplied as Flowables to the PostAndGetContract base presenter, which
 * subscribes to them and reports to the view. Cancelling is separate: it runs its own request and
 * reports through the two callbacks passed in by the caller.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.presenter

import android.annotation.SuppressLint
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.param.JoinEnterpriseParam
import com.galmera.cloud.power.entity.param.JoinEnterprisePostParam

import io.reactivex.Flowable

class JoinEnterprisePresenter(view: PostAndGetContract.View<JoinEnterpriseBean>) : PostAndGetContract.Presenter<JoinEnterpriseBean, JoinEnterpriseParam, JoinEnterprisePostParam>(view) {

    /**
     * The state request takes no arguments, so params is not passed on and any JoinEnterpriseParam
     * gives the same result.
     */
    override fun getDataObservable(params: JoinEnterpriseParam): Flowable<BaseDataModel<JoinEnterpriseBean>>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseJoinStateData()
    }

    /**
     * The post parameter is sent unchanged as the join request body.
     */
    override fun postDataObservable(params: JoinEnterprisePostParam): Flowable<CodeMsgModel>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseJoin(params)
    }

    @SuppressLint("CheckResult")
    fun cancelApply(success:  (message: String) -> Unit, error:  (message: String) -> Unit) {
        // Runs before the delete request is issued through the base request helper.
        unSubscribe()
        request(ApiEnterpriseBusinessBuilding.enterpriseSquareService.deleteEnterpriseJoin(), {
            L.d(it.toString())
            // A null response reaches neither callback, so the caller gets no result in that case.
            it?.apply {
                // Only a code of exactly 200 counts as success; any other code, for example 400,
                // goes to the error callback with the server's message.
                if (code == 200) {
                    success.invoke(message)
                } else {
                    error.invoke(message)
                }
            }
        })
    }
}
