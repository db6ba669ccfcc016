/*
 * Supplies the concrete request to the contract's presenter by calling the shared ApiVersion
 * service. tag and need_token keep their default values, so only appType is passed.
 */
package com.galmera.cloud.version.mvp.presenter

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.version.biz.ApiVersion
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import io.reactivex.Flowable

class VersionPresenter(view: VersionContract.View) :
    VersionContract.Presenter<VersionContract.View>(view) {

    override fun getCheckVersionFlowable(appType: String): Flowable<BaseDataModel<VersionInfo>>? {
        return ApiVersion.versionService.checkAppUpdate(
            appType = appType
        )
    }
}
