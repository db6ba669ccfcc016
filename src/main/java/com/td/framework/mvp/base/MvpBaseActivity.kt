/*
 * Base activity for screens that own a presenter, turning its network results into screen states
 * and dialogs. The subclass's newP builds the presenter lazily; it is subscribed on every onResume
 * and unsubscribed on onDestroy or when a dialog is cancelled. Presenter callbacks arrive through
 * onFail and complete, which delegate to the overridable handlerFail and handlerComplete. Every
 * dialog goes through one lazily created DialogHelper. An auth failure opens the login route for
 * result, so a successful login reaches onRetry through onActivityResult.
 */
package com.td.framework.mvp.base

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.NetError
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.L

abstract class MvpBaseActivity<P> : TDBaseActivity(), BaseView, DialogInterface.OnCancelListener {

    /**
     * Called once, on first access to p. It may return null, in which case the presenter subscribe
     * and unsubscribe steps do nothing.
     */
    protected abstract fun newP(): P?

    @get:JvmName("p")
    val p by lazy { newP() }

    /**
     * The property getter is renamed to p on the JVM, so this explicit getP does not clash with
     * the getter name Kotlin would otherwise generate.
     */
    fun getP(): P? = p

    /**
     * Created on first use and shared by every dialog method below.
     */
    val mDialogHelper by lazy { DialogHelper(mActivity, this) }

    override fun onResume() {
        super.onResume()
        // The cast throws when p is null or is not a BasePresenter. The empty catch swallows that,
        // so such screens simply get no subscription.
        try {
            (p as BasePresenter<*>).subscribe()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same guarded cast as onResume and runs after super.onDestroy.
        try {
            (p as BasePresenter<*>).unSubscribe()
        } catch (e: Exception) {
        }
    }

    override fun onFail(error: NetError) {
        handlerFail(error)
    }

    override fun complete(msg: String) {
        handlerComplete(msg)
    }

    protected open fun handlerFail(error: NetError) {
        val errorMsg = error.message
        // A null or empty message ends handling here, with no state change and no dialog, so every
        // emptiness check below always passes.
        if (errorMsg.isNullOrEmpty()) {
            return
        }

        //处理显示
        if (error.requestType == 1) {
            if (!TextUtils.isEmpty(errorMsg)) {
                mDialogHelper.showWarningDialog("提示", errorMsg, "确定") { }
            }
            return
        }
        // requestType 1 was already handled above with only a warning dialog. Here errorType picks
        // the path: NoDataError shows the empty state, AuthError shows retry (unless requestType
        // is 4) plus a dialog whose confirm opens the login route with request code 401, the
        // listed codes fall through to the requestType check below, and any other code restores
        // the content and shows the message.
        when (error.errorType) {
            NetError.NoDataError -> {
                showEmpty()
                return
            }
            NetError.AuthError -> {
                if (error.requestType != 4) {
                    showRetry()
                }
                if (!errorMsg.isNullOrEmpty()) {
                    mDialogHelper.showMessageDialog(errorMsg) {
                        ARouter.getInstance().build("/entrance/login").navigation(mActivity, 401)
                    }
                }
                return
            }
            -1, 404, 500, 6, 7, 8 -> {
            }
            else -> {
                showContent()
                if (!TextUtils.isEmpty(errorMsg)) {
                    mDialogHelper.showMessageDialog(errorMsg)
                }
                return
            }
        }
        // For example, errorType 500 with requestType 2 shows the retry view and puts the message
        // into its error text. With requestType 4 nothing is shown, and with any other type a
        // message dialog appears.
        if (error.requestType != 2 && error.requestType != 3) {
            if (!TextUtils.isEmpty(errorMsg) && error.requestType != 4) {
                mDialogHelper.showMessageDialog(errorMsg)
            }
        } else {
            showRetry()
            if (!TextUtils.isEmpty(errorMsg)) {
                setErrorText(errorMsg)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // This matches the request code of the login navigation in handlerFail. Only a
            // RESULT_OK return retries; a cancelled login leaves the screen unchanged.
            401 ->
                if (resultCode == Activity.RESULT_OK) {
                    onRetry()
                }
        }
    }

    protected open fun handlerComplete(msg: String?) {
        // The loading dialog closes before any toast, and a null or empty msg gives no toast.
        dismissDialog()
        if (!TextUtils.isEmpty(msg)) showToast(msg)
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
        // as? skips a null or non-presenter p. The separate try blocks keep a failure in one step
        // from skipping the other.
        try {
            (p as? BasePresenter<*>)?.unSubscribe()
        } catch (e: Exception) {
        }
        try {
            subscribe?.dispose()
        } catch (e: Exception) {
        }
    }

    fun showLoadingDialog(loadText: String, allowBack: Boolean = false) {
        mDialogHelper.showLoadingDialog(loadText, allowBack)
    }

    /**
     * cancelable is passed on as the helper's allowBack flag.
     */
    protected fun showLoadingDialog(@StringRes resId: Int, cancelable: Boolean = false) {
        val msg = mActivity.resources.getString(resId)
        showLoadingDialog(msg, cancelable)
    }

    protected fun showMessageDialog(msg: String, onDialogConfirmListener: (AlertDialog)->Unit = {}) {
        mDialogHelper.showMessageDialog(msg, onDialogConfirmListener)
    }

    // 成功弹窗
    fun showSuccessDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        onConfirm: ((AlertDialog)->Unit) = {}
    ) {
        mDialogHelper.showSuccessDialog(title, message, confirmText, onConfirm)
    }

    // 警告弹窗
    fun showWarningDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        onConfirm: ((AlertDialog)->Unit) = {}
    ) {
        mDialogHelper.showWarningDialog(title, message, confirmText, onConfirm)
    }

    // 确认弹窗
    fun showConfirmDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        cancelText: String? = null,
        confirmListener: (AlertDialog)->Unit = {},
        cancelListener: (AlertDialog)->Unit = {}
    ) {
        mDialogHelper.showConfirmDialog(title, message, confirmText, cancelText, confirmListener, cancelListener)
    }

    // 删除确认弹窗
    fun showDeleteConfirmDialog(
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        cancelText: String? = null,
        onDialogConfirmListener: (AlertDialog)->Unit = {},
        onDialogCancelListener: (AlertDialog)->Unit = {}
    ) {
        mDialogHelper.showDeleteConfirmDialog(title, message, confirmText, cancelText, onDialogConfirmListener, onDialogCancelListener)
    }

    // 简单提示弹窗
    fun showTipDialog(
        title: String? = null,
        message: String? = null,
        posNegText: String? = null,
        onConfirm: ((AlertDialog)->Unit) = {}
    ) {
        mDialogHelper.showTipDialog(title, message, posNegText, onConfirm)
    }

    fun showTipDialog(msg: String?) = showTipDialog(message = msg)

    @Deprecated("这个方法不要调用，这是用来显示骨架图的，不是用来显示dialog的")
    fun showLoading(@StringRes msg: Int) {
        val msgStr = resources.getString(msg)
        // Unlike the showLoadingDialog default, this passes true for allowBack.
        mDialogHelper.showLoadingDialog(msgStr, true)
    }

    /**
     * Also reached after a successful return from login with code 401. The base version only logs
     * the concrete class name.
     */
    override fun onRetry() {
        // 用来重写
        L.e("${javaClass.simpleName}的onRetry方法被调用")
    }

    @Deprecated("这个方法是GetContract和PostContract冗余的方法，实际上并不会调用，如果子类实现了，请删除即可\n" +
            "将会在：2019年09月01日后进行删除")
    /**
     * Nothing in this class calls getFail or postFail.
     */
    open fun getFail(msg: String?) {

    }

    @Deprecated("这个方法是GetContract和PostContract冗余的方法，实际上并不会调用，如果子类实现了，请删除即可\n" +
            "将会在：2019年09月01日后进行删除")
    open fun postFail(msg: String?) {

    }

}
