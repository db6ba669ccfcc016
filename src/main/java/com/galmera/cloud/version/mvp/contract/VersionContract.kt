/*
 * Defines the MVP contract for checking the app version. The view receives success or failure, and
 * the abstract presenter runs the Flowable that a subclass supplies and sends the result back to
 * the view.
 */
package com.galmera.cloud.version.mvp.contract

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.galmera.cloud.version.model.VersionInfo
import io.reactivex.Flowable

interface VersionContract {

    interface View : BaseView {

        fun checkVersionSuccess(versionInfo: VersionInfo)

        fun checkVersionFail(msg: String?)
    }

    abstract class Presenter<V : View>
    constructor(v: V) : BasePresenter<V>(v) {

        fun checkVersion(appType: String) {
            // A null Flowable skips the check. Otherwise unSubscribe is called before the new
            // request starts.
            getCheckVersionFlowable(appType)?.let {
                unSubscribe()
                request(it) {
                    // Success needs a non-null response, non-null data and code 200. On success,
                    // complete is called after the callback; on failure, it is called before it.
                    if (null != it && it.data != null && it.code == 200) {
                        v.checkVersionSuccess(it.data!!)
                        v.complete("")
                    } else {
                        v.complete("")
                        v.checkVersionFail(it?.message)
                    }
                }
            }
        }

        protected abstract fun getCheckVersionFlowable(appType: String):
                Flowable<BaseDataModel<VersionInfo>>?
    }
}
