/*
 * Saves a product, creating it or modifying it depending on whether the parameter carries an id.
 * The base post presenter subscribes to the returned call.
 */
package com.galmera.cloud.power.module.business.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.param.EnterpriseInfoProjectParam

import io.reactivex.Flowable

/**
 * description: 新增，修改产品
 */
class EnterpriseInfoProjectPresenter(view: PostContract.View) : PostContract.Presenter<EnterpriseInfoProjectParam>(view) {
    override fun getPostFlowable(params: EnterpriseInfoProjectParam): Flowable<CodeMsgModel>? {
        // A null or 0 id means a new product, so it is posted; for example an id of 42 goes to the
        // modify call instead.
        return if (params.id == null || params.id == 0L) {
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                    .postEnterpriseProject(enterpriseProjectParam = params)
        } else {
            // The !! cannot fail here, since the first branch already caught a null id.
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().putModifyEnterpriseProject(enterpriseProjectParam = params, productId = params.id!!)

        }

    }
}
