package com.td.framework.mvp.contract

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable

/**
 * description ：获取一份数据并提交一份数据
 */
interface PostAndGetContract {

    interface View<out T> : BaseView {

        fun getDataSuccess(responseData: @UnsafeVariance T?)

        fun getDataFail()

        fun postDataSuccess()

        fun postDataFail(msg: String?)
    }

    /**
     * @param <T> 获取的数据
     * @param <PG> 获取的参数
     * @param <PP> 提交的参数
     */
    abstract class Presenter<T, PG, PP>(view: View<T>) : BasePresenter<View<T>>(view) {

        abstract fun getDataObservable(params: PG): Flowable<out BaseDataModel<T>?>?

        abstract fun postDataObservable(params: PP): Flowable<out CodeMsgModel?>?

        /**
         * 获取数据（失败以 requestType 2 交给视图的 onFail）
         */
        fun getData(params: PG) {
            val flowable = getDataObservable(params) ?: return
            unSubscribe()
            request(flowable.map { checkCode(it) }, 2) {
                v.complete("")
                v.getDataSuccess(it?.data)
            }
        }

        /**
         * 提交数据（失败以 requestType 1 交给视图的 onFail）
         */
        fun postData(params: PP) {
            val flowable = postDataObservable(params) ?: return
            unSubscribe()
            request(flowable.map { checkCode(it) }) {
                v.complete("")
                v.postDataSuccess()
            }
        }
    }
}
