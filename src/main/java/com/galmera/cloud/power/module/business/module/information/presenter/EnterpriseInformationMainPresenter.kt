/*
 * Backs the enterprise detail screen with four requests to the enterprise service: load by id,
 * save the profile, delete a product and upload an image. The two overrides feed the base
 * presenter's load and save flow. deleteProject and uploadImage report through caller callbacks
 * instead of the view. uploadImage subscribes directly, applying getCompose() itself, rather than
 * going through the base request.
 */
package com.galmera.cloud.power.module.business.module.information.presenter

import android.annotation.SuppressLint

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseInformationBean
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainParam
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.file.UploadFileHelper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * description: 企业信息查看
 */
class EnterpriseInformationMainPresenter(view: PostAndGetContract.View<EnterpriseInformationBean>) :
        PostAndGetContract.Presenter<EnterpriseInformationBean, EnterpriseInformationMainParam, EnterpriseInformationMainPostParam>(view) {

    override fun getDataObservable(params: EnterpriseInformationMainParam): Flowable<BaseDataModel<EnterpriseInformationBean>>? {
        // Unlike the corporate presenter, this one passes the enterprise id from the parameter.
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .getEnterpriseInfo(enterpriseId = params.enterpriseId)
    }

    override fun postDataObservable(params: EnterpriseInformationMainPostParam): Flowable<CodeMsgModel>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().putEnterpriseInfo(enterpriseParam = params)
    }

    /**
     * 删除产品
     */
    fun deleteProject(id: Long, responseSuccess: (String) -> Unit, responseError: (String) -> Unit) {
        // Runs before the delete is issued, so it cannot cancel the delete's own subscription.
        unSubscribe()
        request(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .deleteEnterpriseProject(productId = id), { model ->
            model?.let {
                // Both branches pass on the server message; a null model calls neither callback.
                if (it.code == 200) {
                    responseSuccess.invoke(it.message)
                } else {
                    responseError.invoke(it.message)
                }
            }
        })
    }

    /**
     * 上传图片
     */
    @SuppressLint("CheckResult")
    fun uploadImage(compressPath: String, responseSuccess: (String) -> Unit, responseError: (Throwable) -> Unit) {
        // The upload runs on the io scheduler and the resulting string reaches responseSuccess on
        // the main thread; the returned Disposable is not kept here.
        UploadFileHelper.uploadImage(File(compressPath)).subscribeOn(Schedulers.io()).compose(getCompose()).observeOn(AndroidSchedulers.mainThread()).subscribe({ imageMap ->
            responseSuccess.invoke(imageMap)
        }) { throwable ->
            responseError.invoke(throwable)
        }
    }
}
