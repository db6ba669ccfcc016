/*
 * Lets a user start recovering a password by entering a phone number, passing a captcha and
 * requesting a verification code, then opening the code-entry screen. The phone field drives
 * button enablement, the error hint and the clear icon through a text watcher, and the get-code
 * button runs the captcha and presenter request. Both the presenter callbacks and the 60-second
 * skip path end in getSuccess, which routes onward with the phone and closes this screen; failures
 * only show a tip dialog.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SPUtils
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.galmera.cloud.power.entity.bean.RetrievePasswordBean
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.RetrievePasswordParam
import com.galmera.cloud.power.expand.editErrorHint
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.captcha.CaptchaHelp
import com.galmera.cloud.power.module.user.presenter.RetrievePasswordPresenter
import com.galmera.cloud.power.utils.StringUtils
import kotlinx.android.synthetic.main.login_activity_retrieve_password.*

/**
 * 找回密码
 */
@Route(path = "/Login/RetrievePasswordActivity", extras = 1000)
class RetrievePasswordActivity : MvpBaseActivity<RetrievePasswordPresenter>(), GetContract.View<RetrievePasswordBean> {
    override fun onRetry() {
    }

    override fun newP(): RetrievePasswordPresenter? =
        RetrievePasswordPresenter(this)

    private val mParam: RetrievePasswordParam by lazy {
        RetrievePasswordParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.login_activity_retrieve_password))
        StatusBarModeUtil.StatusBarLightMode(this)

        initListener()
    }

    private fun initListener() {
        // A missing intent or extra becomes an empty string, so the field starts empty and the
        // get-code button's enabled state comes from checking that empty value.
        val intentPhoneNum = intent?.getStringExtra("intent_data_key") ?: ""
        phoneEt.setText(intentPhoneNum)

        // The button's enabled state uses the strict phone check, while the hint visibility below
        // uses checkPhone; the two checks can disagree on the same text.
        mGetCodeTv.isEnabled = StringUtils.checkStrictPhone(intentPhoneNum)
        phoneEt.editErrorHint(phoneHint)

        rightTv.setDelayOnClickListener { ARouter.getInstance().build("/entrance/login").navigation() }

        phoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mGetCodeTv.isEnabled = StringUtils.checkStrictPhone(s?.toString())

                if (StringUtils.checkPhone(phoneEt.text.toString())) {
                    phoneHint.visibilityOrGone(false)
                } else {
                    phoneHint.visibilityOrGone(true)
                }

                // The clear icon shows for any non-empty text, whether or not it is a valid
                // number.
                mClearPasswordIV.visibilityOrGone((s?.length ?: 0) > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        mGetCodeTv.setDelayOnClickListener {
            if (!StringUtils.checkPhone(phoneEt.text.toString())) {
                phoneHint.visibilityOrGone(true)
            } else {
                phoneHint.visibility = View.INVISIBLE
                val nowTime = System.currentTimeMillis()
                // The stored send time is keyed per phone number, and nowTime is the default, so a
                // number with no saved entry reads back equal to nowTime.
                val saveTime = SPUtils.get(
                    this,
                    "send_code_time_${phoneEt.contentText()}",
                    nowTime
                ) as Long
                //如果上一次请求时间与查询的时间相同，可以重新请求
                //如果上一次请求时间与查询的时间不同，小于60s，不请求
                if (!(nowTime != saveTime && (nowTime - saveTime) / 1000 < 60)) {
                    // This branch runs when the times are equal (no saved entry) or at least 60
                    // seconds have passed; for a send saved 30 s ago, 30000 / 1000 = 30 < 60 sends
                    // control to the else branch.
                    CaptchaHelp.Builder(this)
                        .setCaptchaListener(object : CaptchaHelp.CaptchaHelpListener {
                            override fun onError(errorMsg: String?) {
                                T.showToast("验证失败")
                            }

                            override fun onValidate(result: String?, validate: String?, msg: String?) {
                                // Only a result string that parses as true starts the request; any
                                // other value leaves the screen unchanged with no loading dialog.
                                if (result?.toBoolean()!!) {
                                    showLoadingDialog("加载中")
                                    val param = LoginByCodeParam()
                                    param.neCaptchaValidate = validate!!
                                    param.toRetrievePass(phoneEt.text.toString())
                                    // The success callback's value becomes the phone passed
                                    // onward, not the text in the field.
                                    p?.getRetrievePasswordCode(param, {
                                        getSuccess(RetrievePasswordBean().apply { phone = it })
                                    }, { getFail(it) })
                                }
                            }
                        })
                        .build()
                        .validate()
                } else {
                    // Inside the 60-second window no captcha or request is made; it jumps straight
                    // to the code screen with the current field text.
                    getSuccess(RetrievePasswordBean().apply { phone = phoneEt.contentText() })
                }
            }
        }

        mClearPasswordIV.setDelayOnClickListener {
            phoneEt.setText("")
        }
    }

    override fun getSuccess(data: RetrievePasswordBean) {
        // Dismisses the loading dialog from the captcha path; on the skip path no dialog was
        // shown.
        dismissDialog()
        ARouter.getInstance().build("/Login/EditCodeActivity")
            .withString("edit_code_type", "0003")
            .withString("phone", data.phone)
            .navigation()
        // Finishing removes this screen from the back stack after routing to the code screen with
        // type "0003".
        finish()
    }

    override fun getFail(msg: String?) {
        // Failure leaves the user on this screen with the message; the loading dialog is not
        // dismissed here.
        showTipDialog(msg = msg)
    }
}
