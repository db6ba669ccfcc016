package com.td.framework.mvp.contract

import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView

/**
 * description ：列表数据（下拉刷新/加载更多/提交）
 */
interface GeneralLoadDataContract {

    interface GeneralLoadDataView<T> : BaseView {

        fun refreshSuccess(datas: List<T>)

        fun loadMoreSuccess(datas: List<T>)

        fun noMore()

        fun commitDataSuccess()

        fun commitDataFail()
    }

    /**
     * @param <V> 视图
     * @param <T> 列表数据
     * @param <P> 请求参数
     */
    abstract class GeneralLoadDataPresenter<V : GeneralLoadDataView<T>, T, P>(view: V) : BasePresenter<V>(view) {

        abstract fun refreshData(params: P)

        abstract fun loadMoreData(params: P)

        abstract fun commitData(params: BaseParamsInfo)

        /**
         * 列表页只知道 BaseParamsInfo 时调用
         */
        @Suppress("UNCHECKED_CAST")
        fun refreshData(params: BaseParamsInfo) = refreshData(params as P)

        @Suppress("UNCHECKED_CAST")
        fun loadMoreData(params: BaseParamsInfo) = loadMoreData(params as P)
    }
}
