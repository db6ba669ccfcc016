package com.td.framework.mvp.contract

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable

/**
 * description ：获取一份数据
 */
interface GetContract {

    interface View<out T> : BaseView {

        fun getSuccess(data: @UnsafeVariance T)

        fun getFail(msg: String?)
    }

    abstract class Presenter<P : BaseParamsInfo, T>(view: View<T>) : BasePresenter<View<T>>(view) {

        /**
         * 获取数据的请求，为空时不请求
         */
        abstract fun getGetFlowable(params: P): Flowable<out BaseDataModel<T>?>?

        /**
         * 获取数据（失败以 requestType 2 交给视图的 onFail；code 200 而无数据时为 NetError.NoDataError）
         */
        fun getData(params: P) {
            val flowable = getGetFlowable(params) ?: return
            unSubscribe()
            request(flowable.map { checkCode(it) }, 2) { model ->
                val data = model?.data
                if (data == null) {
                    v.onFail(NetError("暂无数据", NetError.NoDataError).apply { requestType = 2 })
                } else {
                    v.complete("")
                    completeRequest(data)
                }
            }
        }

        /**
         * 请求成功，子类可重写
         */
        open fun completeRequest(data: T) {
            v.getSuccess(data)
        }
    }
}
