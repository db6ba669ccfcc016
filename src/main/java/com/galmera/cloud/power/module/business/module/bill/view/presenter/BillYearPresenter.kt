package com.galmera.cloud.power.module.business.module.bill.view.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.BusinessBillDataBean

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Results arrive as a LinkedHashMap keyed by String. Only params.param is forwarded (as customerId) to
 * queryDueChargesBillDate.
 */
class BillYearPresenter(view: GetContract.View<LinkedHashMap<String, ArrayList<BusinessBillDataBean>>>) : GetContract.Presenter<StringParam, LinkedHashMap<String, ArrayList<BusinessBillDataBean>>>(view) {

    // the first service parameter keeps its default value
    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<LinkedHashMap<String, ArrayList<BusinessBillDataBean>>>>? = ApiEnterpriseBusinessBuilding.enterpriseSquareService.queryDueChargesBillDate(customerId = params.param)

}
