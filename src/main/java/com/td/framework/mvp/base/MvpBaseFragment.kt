package com.td.framework.mvp.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.biz.NetError
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.L

/**
 * Fragment的MVP基类，与 MvpBaseActivity 对应
 */
abstract class MvpBaseFragment<P> : TDBaseFragment(), BaseView, DialogInterface.OnCancelListener {

    /**
     * 可以返回空，第一次读取 p 时调用
     */
    protected abstract fun newP(): P?

    @get:JvmName("p")
    val p by lazy { newP() }

    fun getP(): P? = p

    val mDialogHelper by lazy { DialogHelper(mActivity, this) }

    override fun onResume() {
        super.onResume()
        (p as? BasePresenter<*>)?.subscribe()
    }

    override fun onDestroy() {
        mDialogHelper.dismissDialog()
        super.onDestroy()
        (p as? BasePresenter<*>)?.unSubscribe()
    }

    override fun onFail(error: NetError) {
        handlerFail(error)
    }

    override fun complete(msg: String) {
        handlerComplete(msg)
    }

    /**
     * 失败处理，与 MvpBaseActivity.handlerFail 相同
     */
    protected open fun handlerFail(error: NetError) {
        val errorMsg = error.message
        if (errorMsg.isNullOrEmpty()) {
            return
        }
        //普通请求：提示框
        if (error.requestType == 1) {
            mDialogHelper.showWarningDialog("提示", errorMsg, "确定") { }
            return
        }
        when (error.errorType) {
            NetError.NoDataError -> {
                showEmpty()
                return
            }
            NetError.AuthError -> {
                if (error.requestType != 4) {
                    showRetry()
                }
                mDialogHelper.showMessageDialog(errorMsg) {
                    ARouter.getInstance().build("/entrance/login").navigation(mActivity, 401)
                }
                return
            }
            -1, 404, 500, 6, 7, 8 -> {
            }
            else -> {
                showContent()
                mDialogHelper.showMessageDialog(errorMsg)
                return
            }
        }
        //数据加载失败进入重试页面，加载更多失败不提示
        if (error.requestType != 2 && error.requestType != 3) {
            if (error.requestType != 4) {
                mDialogHelper.showMessageDialog(errorMsg)
            }
        } else {
            showRetry()
            setErrorText(errorMsg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            onRetry()
        }
    }

    protected open fun handlerComplete(msg: String?) {
        dismissDialog()
        if (!TextUtils.isEmpty(msg)) showToast(msg!!)
    }

    open fun dismissDialog() {
        mDialogHelper.dismissDialog()
    }

    /**
     * 子类可选择性重写
     */
    protected open fun onDialogCancel() {
    }

    override fun onCancel(dialog: DialogInterface) {
        onDialogCancel()
        (p as? BasePresenter<*>)?.unSubscribe()
        subscribe?.dispose()
    }

    fun showLoadingDialog(loadText: String, allowBack: Boolean = false) {
        mDialogHelper.showLoadingDialog(loadText, allowBack)
    }

    // 确认弹窗
    fun showConfirmDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        cancelText: String? = null,
        confirmListener: (AlertDialog) -> Unit = {},
        cancelListener: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showConfirmDialog(title, message, confirmText, cancelText, confirmListener, cancelListener)
    }

    // 删除确认弹窗
    fun showDeleteConfirmDialog(
        title: String? = null,
        message: String? = null,
        positive: String? = null,
        negative: String? = null,
        positiveCallback: (AlertDialog) -> Unit = {},
        negativeCallback: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showDeleteConfirmDialog(title, message, positive, negative, positiveCallback, negativeCallback)
    }

    // 简单提示弹窗
    fun showTipDialog(
        title: String? = null,
        message: String? = null,
        posNegText: String? = null,
        onConfirm: (AlertDialog) -> Unit = {}
    ) {
        mDialogHelper.showTipDialog(title, message, posNegText, onConfirm)
    }

    override fun onRetry() {
        L.e("${javaClass.simpleName}的onRetry方法被调用")
    }

    @Deprecated("GetContract冗余的方法，实际上并不会调用")
    open fun getFail(msg: String?) {
    }

    @Deprecated("PostContract冗余的方法，实际上并不会调用")
    open fun postFail(msg: String?) {
    }
}
