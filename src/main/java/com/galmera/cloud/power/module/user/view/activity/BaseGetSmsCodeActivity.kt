/*
 * A base screen for sending an SMS code. Subclasses fill mParam and call mCaptchaHelp.validate().
 * The captcha result comes back through onValidate, which stores the token in mParam and posts it
 * through the SendSmsCodePresenter from newP. Presenter failures show a tip dialog.
 */
package com.galmera.cloud.power.module.user.view.activity

import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.module.captcha.CaptchaHelp
import com.galmera.cloud.power.module.user.presenter.SendSmsCodePresenter

/**
 *
 *@Description:发送短信验证 Base
 */
abstract class BaseGetSmsCodeActivity : MvpBaseActivity<SendSmsCodePresenter>() , PostContract.View, CaptchaHelp.CaptchaHelpListener {

    /**
     * One instance is kept for the activity's life, so fields a subclass sets before validation
     * are still there when onValidate posts it.
     */
    protected val mParam by lazy { LoginByCodeParam() }

    protected val mCaptchaHelp by lazy {
        CaptchaHelp.Builder(this).setCaptchaListener(this).build()
    }

    override fun onError(s: String?) {
        showToast(s)
    }


    override fun onValidate(result: String, validate: String, message: String) {
        dismissDialog()
        // An empty validate token means the captcha did not pass, so the message is shown and no
        // request is sent.
        if (validate.isNotEmpty()) {
            showLoadingDialog("正在获取")
            mParam.neCaptchaValidate = validate
            // If the presenter is null, the safe call skips the post.
            p?.postData(mParam)
        } else {
            T.showToast(message)
        }
    }


    override fun postFail(message: String?) {
        showTipDialog(msg = message)
    }

    override fun newP(): SendSmsCodePresenter {
        return SendSmsCodePresenter(this)
    }

}
