/*
 * Backs the activity sign-up form screen through the base post-and-get presenter. The GET step
 * loads a form by its formId. The POST step submits the filled form to the shared sign-up/cancel
 * endpoint. A separate helper uploads image files and hands back the resulting path map.
 */
package com.galmera.cloud.power.module.activity.presenter

import android.annotation.SuppressLint
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiInformationBuilding
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpFormBean
import com.galmera.cloud.power.entity.param.ActivitiesSignUpFormParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpParamPost
import com.galmera.cloud.power.module.file.UploadFileHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList

/**
 * 活动报名配置
 */
class ActivitiesConfigSignUpPresenter(view: PostAndGetContract.View<ActivitiesSignUpFormBean>) :
    PostAndGetContract.Presenter<ActivitiesSignUpFormBean, ActivitiesSignUpFormParam, ActivitiesSignUpParamPost>(view) {
    override fun getDataObservable(params: ActivitiesSignUpFormParam): Flowable<BaseDataModel<ActivitiesSignUpFormBean>>? {
        // Only formId is read from the params; other fields have no effect on the request.
        return ApiInformationBuilding.informationService.getForm(params.formId)
    }

    override fun postDataObservable(params: ActivitiesSignUpParamPost): Flowable<CodeMsgModel>? {
        // Operation type 0 is fixed here, whereas ActivitiesDetailPresenter passes a caller-chosen
        // type to this same endpoint.
        return ApiInformationBuilding.informationService.activitySignUpAndCancel(0, params)
    }

    /**
     * 通用图片上传接口
     * files图片文件数组列表
     * success => { key : value, ... }
     */
    @SuppressLint("CheckResult")
    fun uploadImage(
        files: ArrayList<File>,
        success: (filePathMap: Map<String, String>) -> Unit,
        error: (throwable: Throwable) -> Unit
    ) {
        // Uploads on the io scheduler, goes through the base presenter's getCompose transformer,
        // and delivers on the main thread, so both callbacks may update views.
        UploadFileHelper.uploadImage(files)
            .subscribeOn(Schedulers.io())
            .compose(getCompose())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The map and any throwable go to the callbacks as received, with no filtering or
                // translation.
                success(it)
            }, {
                error(it)
            })
    }
}
