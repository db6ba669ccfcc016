package com.td.framework.mvp.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.model.bean.ListDataModelImp
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import io.reactivex.Flowable

/**
 * description ：分页列表Presenter。刷新以 requestType 3、加载更多以 requestType 4 把失败交给视图
 *
 * @param <T> 列表数据
 * @param <P> 请求参数
 */
abstract class LoadDataListPresenter<T, P>(view: GeneralLoadDataContract.GeneralLoadDataView<T>) :
        GeneralLoadDataContract.GeneralLoadDataPresenter<GeneralLoadDataContract.GeneralLoadDataView<T>, T, P>(view) {

    /**
     * 当前页，从 1 开始
     */
    protected var mPagerIndex = 1

    /**
     * 每页条数
     */
    protected var pageSize = 10

    /**
     * 加载更多请求是否仍在进行，此时 mPagerIndex 指向尚未加载完成的页
     */
    private var mLoadingMore = false

    abstract fun getRequestDataObservable(params: P): Flowable<out ListDataModel<T>?>?

    /**
     * 提交数据的请求，子类按需重写
     */
    open fun <TRP : BaseParamsInfo?> getCommitDataObservable(params: TRP): Flowable<out CodeMsgModel?>? = null

    override fun refreshData(params: P) {
        mPagerIndex = 1
        val flowable = getRequestDataObservable(params) ?: return
        unSubscribe()
        mLoadingMore = false
        request(flowable, 3) { model ->
            v.refreshSuccess(model?.list ?: ArrayList())
            if (mPagerIndex >= model?.maxPage ?: 0) v.noMore()
        }
    }

    override fun loadMoreData(params: P) {
        if (!mLoadingMore) mPagerIndex++
        val flowable = getRequestDataObservable(params)
        if (flowable == null) {
            if (!mLoadingMore) mPagerIndex--
            return
        }
        unSubscribe()
        mLoadingMore = true
        request(flowable, 4, { error ->
            mLoadingMore = false
            mPagerIndex--
            v.onFail(error)
        }) { model ->
            mLoadingMore = false
            v.loadMoreSuccess(model?.list ?: ArrayList())
            if (mPagerIndex >= model?.maxPage ?: 0) v.noMore()
        }
    }

    override fun commitData(params: BaseParamsInfo) {
        val flowable = getCommitDataObservable(params) ?: return
        request(flowable.map { checkCode(it) }, 1, { error ->
            v.commitDataFail()
            v.onFail(error)
        }) {
            v.commitDataSuccess()
        }
    }

    /**
     * 服务端分页结果转为列表数据；code 不是 200 时为 NetError(message, code)
     */
    protected fun mapListData(model: ListDataModelImp<T>): ListDataModel<T> {
        checkCode(model)
        return object : ListDataModel<T> {
            override fun getList(): MutableList<T> = model.data?.data ?: ArrayList()

            override fun getMaxPage(): Int = model.data?.total ?: 0
        }
    }
}
