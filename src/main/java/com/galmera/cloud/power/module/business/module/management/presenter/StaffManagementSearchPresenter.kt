/*
 * Presenter for the staff search screen, which only posts: the base PostContract presenter runs
 * the unbind request built by getPostFlowable. getPermissionObservable calls the same permission
 * endpoint as the list presenter, but reports through callbacks the caller supplies.
 */
package com.galmera.cloud.power.module.business.module.management.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.StaffPermissionBean
import com.galmera.cloud.power.entity.param.StaffManagerPostParam

import io.reactivex.Flowable

class StaffManagementSearchPresenter(view: PostContract.View) : PostContract.Presenter<StaffManagerPostParam>(view) {


    /**
     * Sends the whole StaffManagerPostParam to the unbind call, with null as the first argument.
     */
    override fun getPostFlowable(params: StaffManagerPostParam): Flowable<CodeMsgModel>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.enterpriseStaffRecordUnbind(null,params)
    }


    /**
     * Code 200 hands the data to success, and any other code hands the message to loadTip. A null
     * response calls neither callback.
     */
    fun getPermissionObservable(params: String, success: ((StaffPermissionBean?) -> Unit)? = null, loadTip: ((String?) -> Unit)? = null) {
        // Both callbacks are optional, so a caller may omit either one, and that outcome is then
        // ignored.
        request(
                ApiEnterpriseBusinessBuilding.enterpriseSquareService.enterpriseStaffRecordUnbindRemind(null,params),
                -991, { it:BaseDataModel<StaffPermissionBean>? ->
            if (it != null) {
                if (it.code==200) {
                    success?.invoke(it.data)
                } else {
                    loadTip?.invoke(it.message)
                }
            }
        })
    }
}
