/*
 * Loads the current project's custom enterprise categories and saves a reordered category list.
 * The load ignores its params and reads TokenHelper.projectId each time it is called.
 * updateCustomerCategory numbers the list, sends all of it as a JSON body, and passes the response
 * to the inherited request handler. It then reports through the caller's optional callbacks.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseCategorySortBean
import com.galmera.cloud.power.entity.bean.EnterpriseCustomData
import com.galmera.cloud.power.entity.param.CustomerEnterpriseCategoryParam

import io.reactivex.Flowable

import okhttp3.MediaType
import okhttp3.RequestBody

class CustomerEnterpriseCategoryPresenter(view: GetContract.View<EnterpriseCustomData>) :
    GetContract.Presenter<CustomerEnterpriseCategoryParam, EnterpriseCustomData>(view) {

    override fun getGetFlowable(params: CustomerEnterpriseCategoryParam): Flowable<BaseDataModel<EnterpriseCustomData>>? {
        val projectId = TokenHelper.projectId
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
            .getCustomEnterpriseCategory(projectId)
    }

    /**
     * Both callbacks are optional, so a caller that passes neither gets no report on the outcome.
     */
    fun updateCustomerCategory(
        list: MutableList<EnterpriseCategorySortBean>,
        success: (() -> Unit)? = null,
        failure: ((String) -> Unit)? = null
    ) {
        // The list is renumbered from its current order, starting at 1, by changing the caller's
        // beans in place. For example, three items get orders 1, 2 and 3. An empty list is sent as
        // an empty JSON array.
        var index = 0
        list.forEach { it.order = ++index }
        val observable = ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
            .updateEnterpriseCategory(
                body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    Gson().toJson(list)
                )
            )

        // The fixed -991 is passed through to the base class request call unchanged.
        request(
            observable,
            -991
        ) {
            // A null response calls neither callback.
            it?.apply {
                // Only code 200 counts as success. Any other code sends the server's message to
                // failure.
                if (code == 200) {
                    success?.invoke()
                } else {
                    failure?.invoke(message)
                }
            }
        }
    }
}
