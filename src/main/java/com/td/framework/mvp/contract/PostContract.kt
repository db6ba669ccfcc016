package com.td.framework.mvp.contract

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable

/**
 * description ：提交一份数据
 */
interface PostContract {

    interface View : BaseView {

        fun postSuccess()

        fun postFail(msg: String?)
    }

    abstract class Presenter<P : BaseParamsInfo>(view: View) : BasePresenter<View>(view) {

        /**
         * 提交数据的请求，为空时不请求
         */
        abstract fun getPostFlowable(params: P): Flowable<out CodeMsgModel?>?

        /**
         * 提交数据（code 不是 200 时以 requestType 1 交给视图的 onFail）
         */
        fun postData(params: P) {
            val flowable = getPostFlowable(params) ?: return
            unSubscribe()
            request(flowable.map { checkCode(it) }) {
                v.complete("")
                v.postSuccess()
            }
        }
    }
}
