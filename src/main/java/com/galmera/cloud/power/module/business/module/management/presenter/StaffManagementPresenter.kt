/*
 * Backs the staff management list screen: getDataObservable builds the request for an enterprise's
 * staff list, postDataObservable builds the unbind request, and the base PostAndGetContract
 * presenter runs these and reports to the view. getPermissionObservable is a separate check that
 * sends its answer to callbacks instead of the view.
 */
package com.galmera.cloud.power.module.business.module.management.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.StaffPermissionBean
import com.galmera.cloud.power.entity.param.EnterpriseMailListParam
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.utils.SortModel

import io.reactivex.Flowable

class StaffManagementPresenter(view: PostAndGetContract.View<List<SortModel>>) : PostAndGetContract.Presenter<List<SortModel>,
    EnterpriseMailListParam,
    StaffManagerPostParam>(view) {

    /**
     * Only enterpriseId is taken from the params, and the first argument is always passed as null.
     */
    override fun getDataObservable(params: EnterpriseMailListParam): Flowable<BaseDataModel<List<SortModel>>>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.enterpriseStaffRecord(null,params.enterpriseId)
    }

    override fun postDataObservable(params: StaffManagerPostParam): Flowable<CodeMsgModel>? {
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.enterpriseStaffRecordUnbind(null,params)
    }


    fun getPermissionObservable(params: String, success: ((StaffPermissionBean?) -> Unit)? = null, failure: ((String?) -> Unit)? = null) {
        request(
                ApiEnterpriseBusinessBuilding.enterpriseSquareService.enterpriseStaffRecordUnbindRemind(null,params),
                -991, { it:BaseDataModel<StaffPermissionBean>? ->
            if (it != null) {
                // Code 200 passes the possibly null data to success, any other code passes the
                // message to failure, and a null response reaches neither.
                if (it.code==200) {
                    success?.invoke(it.data)
                } else {
                    failure?.invoke(it.message)
                }
            }
        })
    }
}
