/*
 * Base custom view that builds its presenter lazily, through the subclass's newP, the first time p
 * is read, and turns a NetError into a screen state. onFail passes the error to handlerFail, which
 * uses requestType and errorType to choose one result: a toast, the empty view, the content view,
 * or the retry view with error text.
 */
package com.td.framework.mvp.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import com.td.framework.base.view.TDBaseView
import com.td.framework.biz.NetError
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.utils.L

/**
 * View基类
 */
abstract class MvpBaseView<P : BasePresenter<*>> @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TDBaseView(context, attrs, defStyleAttr) {


    /**
     * presenter
     */
    protected val p: P? by lazy(this::newP)

    /**
     * 如果有通用的之后集成，则返回你对应的
     */
    protected abstract fun newP(): P?


    /**
     * Fail回调
     * @param error NetError
     */
    open fun onFail(error: NetError) {
        this.handlerFail(error)
    }

    /**
     * fail处理
     * @param error NetError
     */
    protected open fun handlerFail(error: NetError) {


        // Every branch below shows the message, so a failure with a null or empty message changes
        // nothing on screen. For example, a NoDataError with no message does not show the empty
        // view.
        val errMsg = error.message

        //没有错误消息 不执行任何业务处理
        if (errMsg.isNullOrEmpty()) {
            return
        }

        //如果任何情况处理都需要消除异常状态，非错误状态消息请执行前先进行处理
        when (error.requestType) {
            //普通网络请求
            1 -> {
                // When requestType is 1, the view only shows a toast and returns before errorType
                // is checked, so whatever state the view was in stays as it was.
                if (!TextUtils.isEmpty(errMsg)) {
                    errMsg?.let { com.td.framework.utils.T.showToast(it) }
                }
                return
            }
        }

        // errorType values -1, 404, 500, 6, 7 and 8 fall through to the requestType check below.
        // Every other errorType returns from inside this when.
        when (error.errorType) {
            //这些错误类型按请求类型继续处理
            -1, 404, 500, 6, 7, 8 -> {
            }

            // NoDataError shows the empty view and does not show a toast.
            NetError.NoDataError -> {
                this.showEmpty()
                return
            }

            NetError.AuthError -> {
                this.showContent()
                errMsg?.let { com.td.framework.utils.T.showToast(it) }
                return
            }

            //其他错误类型显示内容并提示消息
            else -> {
                this.showContent()
                if (!TextUtils.isEmpty(errMsg)) {
                    errMsg?.let { com.td.framework.utils.T.showToast(it) }
                }
                return
            }
        }
        // Only the error types listed first reach this point. requestType 2 or 3 shows the retry
        // view with the message as its text, requestType 4 stays silent, and any other type shows
        // a toast.
        when (error.requestType) {

        //数据加载失败，进入失败页面
            2, 3 -> {
                this.showRetry()
                if (!TextUtils.isEmpty(errMsg)) {
                    errMsg?.let { this.setErrorText(it) }
                }
            }
            //加载更多失败时不提示
            else -> {
                if (!TextUtils.isEmpty(errMsg) && error.requestType != 4) {
                    errMsg?.let { com.td.framework.utils.T.showToast(it) }
                }
            }
        }
    }


    /**
     * retry时回调的方法，子类可以复写
     */
    override fun onRetry() {
        // By default this only logs the subclass name. Subclasses override it to reload their
        // data.
        L.e(this::class.java.simpleName + "的onRetry方法被调用")
    }
}
