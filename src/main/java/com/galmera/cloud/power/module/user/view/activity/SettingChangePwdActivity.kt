/*
 * Shows a password change form and submits it. Text watchers on the old and new password fields
 * both call check, which updates the hint text. It enables the confirm button only when both
 * fields have text and the new password passes StringUtils.checkPassword. A click copies both
 * fields into one shared parameter object and hands it to postData. Success shows a toast and
 * closes the screen; error type 101 opens a dialog with a route to password retrieval, and other
 * errors go to the base handler. A ResetPasswordEvent delivered on the main thread also closes the
 * screen.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.td.framework.biz.NetError
import com.td.framework.expand.contentText
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.entity.event.ResetPasswordEvent
import com.galmera.cloud.power.entity.param.SettingChangePwdParam
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.user.presenter.SettingChangePwdPresenter
import com.galmera.cloud.power.utils.StringUtils

import kotlinx.android.synthetic.main.login_activity_setting_change_pwd.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingChangePwdActivity : MvpBaseActivity<SettingChangePwdPresenter>(), PostContract.View {

    /**
     * Created on first use and then reused, so each click overwrites both password fields before
     * the same object is posted again.
     */
    private val mParam: SettingChangePwdParam by lazy { SettingChangePwdParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.login_activity_setting_change_pwd))
        initEvent()
    }

    private fun initEvent() {
        //点击确认修改密码
        mSureTv?.setDelayOnClickListener {
            // If p is null the click does nothing; the fields are filled just before postData, so
            // the text present at click time is what gets sent.
            p?.apply {
                mParam.let {
                    it.password = mNewPwdEdt.contentText()
                    it.oldPassword = mOldPwdEdt.contentText()
                }
                postData(mParam)
            }
        }


        // Only afterTextChanged does work, so the button state is recomputed after every edit of
        // the old password field.
        mOldPwdEdt?.apply {
            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after:
                    Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    check()
                }
            })
        }

        // The same watcher as above; check reads both fields, so editing either one refreshes the
        // shared button state.
        mNewPwdEdt?.apply {
            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after:
                    Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    check()
                }
            })
        }
    }


    /**
     * The cancel button's listener is empty, so it only dismisses; the confirm button opens the
     * "/Login/RetrievePasswordActivity" route.
     */
    private fun showNotifyDialog() {
        showConfirmDialog(
            cancelText = "\u786e\u5b9a",
            cancelListener = {},
            confirmText = "\u627e\u56de\u5bc6\u7801",
            confirmListener = {_ ->
                navigationActivity(this@SettingChangePwdActivity, "/Login/RetrievePasswordActivity")
            },
            message = "\u5bc6\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u5bc6\u7801",
            title = "\u5bc6\u7801\u4e0d\u6b63\u786e"
        )
    }


    /**
     * Example: old password "abc" with a new password that fails checkPassword shows the error
     * hint and disables the button. An empty old password keeps the button disabled even when the
     * new one is valid.
     */
    private fun check() {
        if (StringUtils.checkPassword(mNewPwdEdt.contentText())){
            mNotifyTv.text = resources.getString(R.string.login_change_pwd_notify)
        }else{
            mNotifyTv.text = resources.getString(R.string.login_change_pwd_notify_error)
        }
        // Infix and is not short-circuit, so both length checks always run.
        val isMatchNormal = (mOldPwdEdt.text?.length != 0) and (mNewPwdEdt.text?.length != 0)
        mSureTv.isEnabled = isMatchNormal and StringUtils.checkPassword(mNewPwdEdt.contentText())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveResetPswEvent(event: ResetPasswordEvent) = finish()

    override fun handlerFail(error: NetError) {
        // Only error type 101 gets this dialog; every other error keeps the base class behavior.
        if (error.getErrorType() == 101){
            showNotifyDialog()
        }else{
            super.handlerFail(error)
        }
    }

    /**
     * The toast is shown before finish, so it stays visible after the screen closes.
     */
    override fun postSuccess() {
        showToast("\u5bc6\u7801\u4fee\u6539\u6210\u529f")
        finish()
    }

    override fun postFail(msg: String?) {
    }

    override fun useEventBus(): Boolean = true

    override fun newP(): SettingChangePwdPresenter? = SettingChangePwdPresenter(this)

    override fun onRetry() {

    }

}
