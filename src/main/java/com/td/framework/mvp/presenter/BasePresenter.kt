package com.td.framework.mvp.presenter

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.view.BaseView
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * description ：Presenter基类，发起请求并把失败交给视图的 onFail
 *
 * requestType：1 普通请求（默认），2 页面数据加载，3 列表刷新，4 加载更多
 */
abstract class BasePresenter<V>(view: V) {

    /**
     * 视图
     */
    @JvmField
    val v: V = view

    /**
     * 进行中的请求
     */
    private val mDisposables = CompositeDisposable()

    fun getV(): V = v

    /**
     * 页面可见时调用，子类按需重写
     */
    open fun subscribe() {
    }

    /**
     * 取消所有进行中的请求
     */
    open fun unSubscribe() {
        mDisposables.clear()
    }

    /**
     * io线程请求，主线程回调
     */
    fun <T> getCompose(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 发起请求，结果原样交给 onSuccess（由调用方判断 code）；请求失败转为 NetError 交给视图的 onFail
     */
    fun <R> request(flowable: Flowable<R>, onSuccess: (R?) -> Unit) {
        request(flowable, 1, null, onSuccess)
    }

    fun <R> request(flowable: Flowable<R>, requestType: Int, onSuccess: (R?) -> Unit) {
        request(flowable, requestType, null, onSuccess)
    }

    /**
     * @param onError 为空时失败交给视图的 onFail
     */
    fun <R> request(flowable: Flowable<R>, requestType: Int = 1, onError: ((NetError) -> Unit)? = null, success: (R?) -> Unit) {
        mDisposables.add(flowable.compose(getCompose()).subscribeWith(object : ApiSubscriber<R>(v as? BaseView) {
            override fun onNext(t: R) {
                success(t)
            }

            override fun onFail(error: NetError) {
                error.requestType = requestType
                if (onError != null) onError(error) else super.onFail(error)
            }
        }))
    }

    /**
     * 获取数据：code 不是 200 时转为 NetError(message, code)
     */
    fun <R> get(flowable: Flowable<R>, onSuccess: (R) -> Unit, onError: ((NetError) -> Unit)? = null) {
        request(flowable.map { checkCode(it) }, 1, onError) { onSuccess(it!!) }
    }

    /**
     * 提交数据：code 不是 200 时转为 NetError(message, code)
     */
    fun <R> post(flowable: Flowable<R>, onSuccess: (R) -> Unit, onError: ((NetError) -> Unit)? = null) {
        request(flowable.map { checkCode(it) }, 1, onError) { onSuccess(it!!) }
    }

    /**
     * BaseDataModel（含 CodeMsgModel）的 code 不是 200 时抛出 NetError(message, code)
     */
    protected fun <R> checkCode(model: R): R {
        if (model is BaseDataModel<*> && model.code != 200) {
            throw NetError(model.message ?: "请求失败", model.code)
        }
        return model
    }
}
