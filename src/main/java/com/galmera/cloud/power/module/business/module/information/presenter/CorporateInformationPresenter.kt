/*
 * Loads and updates the enterprise profile and adds a single product for the profile screen. The
 * two overrides hand the base presenter its load and save requests, both through the enterprise
 * service. submitProject builds a product parameter from the bean and sends it through the base
 * request. It then reports the result to the caller's callbacks rather than to the view.
 */
package com.galmera.cloud.power.module.business.module.information.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean
import com.galmera.cloud.power.entity.param.CorporateInformationParamGet
import com.galmera.cloud.power.entity.param.EnterpriseInfoProjectParam
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam

import io.reactivex.Flowable

/**
 * @description 企业信息
 */
class CorporateInformationPresenter(view: PostAndGetContract.View<EnterpriseInformationBean>) :
    PostAndGetContract.Presenter<EnterpriseInformationBean, CorporateInformationParamGet, EnterpriseInformationMainPostParam>(view) {

    override fun getDataObservable(params: CorporateInformationParamGet): Flowable<BaseDataModel<EnterpriseInformationBean>>? {
        // The params argument is ignored; the profile is fetched with no enterprise id.
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getEnterpriseInfo()
    }

    override fun postDataObservable(params: EnterpriseInformationMainPostParam): Flowable<CodeMsgModel>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().putEnterpriseInfo(enterpriseParam = params)
    }

    /**
     * 企业添加产品信息
     * param enterpriseProductComment 产品描述
     * param enterpriseProductName 产品名称
     * param enterpriseId 企业主键Id
     */
    fun submitProject(bean: EnterpriseProductBean, success: (EnterpriseProductBean) -> Unit, error: (String) -> Unit) {
        val param = EnterpriseInfoProjectParam()
        // Both !! asserts throw before any request is sent if the bean lacks a comment or a name.
        param.enterpriseProductComment = bean.enterpriseProductComment!!
        param.enterpriseProductName = bean.enterpriseProductName!!
        param.enterpriseId = bean.enterpriseId.toString()
        request(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().postEnterpriseProject(enterpriseProjectParam = param), 0,
                null, { model ->
            model?.let {
                // Only code 200 counts as success, and success receives the caller's own bean, not
                // server data; a null model triggers neither callback.
                if (it.code == 200) {
                    success.invoke(bean)
                } else {
                    error.invoke(it.message)
                }
            }
        })
    }
}
