/*
 * Registration screen that collects a phone number and requests a registration code, with a hint
 * line whose last six characters open the user agreement. The get-code button is enabled only
 * while the number passes the strict phone check. Tapping it re-checks the number with the looser
 * check, then either skips straight to code entry, when a send time stored for that phone is under
 * 60 seconds old, or runs a captcha and passes its token to the presenter's getRegisteredCode.
 * Success opens the code-entry screen and closes this one. An occupied-number error shows its own
 * tip dialog; other errors go to getFail.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.biz.NetError
import com.td.framework.expand.contentText
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.SPUtils
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.power.entity.bean.RegisterBean
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.RegisterParam
import com.galmera.cloud.power.expand.editErrorHint
import com.galmera.cloud.power.global.constant.LoginConstant
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.captcha.CaptchaHelp
import com.galmera.cloud.power.module.user.presenter.RegisterPresenter
import com.galmera.cloud.power.utils.StringUtils

/**
 * 注册页面
 */
@Route(path = "/Login/RegisterActivity", extras = 1000)
class RegisterActivity : MvpBaseActivity<RegisterPresenter>(), GetContract.View<RegisterBean> {

    private val mParam: RegisterParam by lazy {
        RegisterParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.login_activity_register))
        StatusBarModeUtil.StatusBarLightMode(this@RegisterActivity)
        val text: CharSequence = findViewById<TextView>(R.id.mProtocolHint).text
        val string = SpannableString(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@RegisterActivity, WebBrowserActivity::class.java)
                intent.data = Uri.parse(PowerAppConstant.agreement_url)
                intent.putExtra("title","用户服务协议")
                startActivity(intent)
            }

            // Draws the link span in the brand color without the default underline, so it looks
            // like styled text rather than a plain hyperlink.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.color_5A77FB)
                ds.isUnderlineText = false
            }
        }
        // Makes only the final six characters of the hint clickable, so the hint text must be at
        // least six characters long or the start index goes negative; e.g. a 20-character hint
        // gets a span from 14 to 20.
        string.setSpan(clickableSpan,
            findViewById<TextView>(R.id.mProtocolHint).text.length - 6,
            findViewById<TextView>(R.id.mProtocolHint).text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.mProtocolHint).text = string
        // Without LinkMovementMethod the ClickableSpan would render but never receive taps.
        findViewById<TextView>(R.id.mProtocolHint).movementMethod = LinkMovementMethod.getInstance()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.mLoginTv).setDelayOnClickListener {
            navigationActivity("/entrance/login")
        }

        findViewById<ClearEditText>(R.id.mPhoneEt).editErrorHint(findViewById(R.id.mPhoneHint))
        findViewById<ClearEditText>(R.id.mPhoneEt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Runs after every edit, so the button's enabled state always tracks the current
                // text.
                findViewById<TextView>(R.id.mGetCodeTv).isEnabled = StringUtils.checkStrictPhone(p0?.toString())
            }
        })

        findViewById<TextView>(R.id.mGetCodeTv).setDelayOnClickListener {
            if (!StringUtils.checkPhone(findViewById<ClearEditText>(R.id.mPhoneEt).text.toString())) {
                findViewById<TextView>(R.id.mPhoneHint).visibility = View.VISIBLE
                return@setDelayOnClickListener
            } else {
                findViewById<TextView>(R.id.mPhoneHint).visibility = View.INVISIBLE
            }

            val sendTime: Long = System.currentTimeMillis()
            // The current time is the default value, so when no time is stored for this phone,
            // cacheTime equals sendTime and the 60-second check below is skipped.
            val cacheTime: Long =
                SPUtils.get(
                    this,
                    "send_code_time_${findViewById<ClearEditText>(R.id.mPhoneEt).contentText()}",
                    sendTime) as Long
            if (sendTime != cacheTime) {
                // Integer division truncates to whole seconds; e.g. a time stored 59,999 ms ago
                // gives 59, which is under 60, so the code-entry screen opens without a new
                // request.
                if ((sendTime - cacheTime) / 1000 < 60) {
                    getCodeSucceed(findViewById<ClearEditText>(R.id.mPhoneEt).contentText())
                    return@setDelayOnClickListener
                }
            }

            //启动验证
            CaptchaHelp.Builder(this)
                .setCaptchaListener(object: CaptchaHelp.CaptchaHelpListener{
                    override fun onError(msg: String?) {
                        T.showToast("验证失败")
                    }

                    override fun onValidate(
                        result: String?,
                        validate: String?,
                        msg: String?
                    ) {
                        // The result must be non-null; only "true", ignoring case, continues, and
                        // any other value does nothing.
                        if ( result?.toBoolean()!!) {
                            showLoadingDialog("加载中")
                            val param = LoginByCodeParam()
                            // The captcha token is required by the request, so a null validate is
                            // not allowed here.
                            param.neCaptchaValidate = validate!!
                            param.register(findViewById<ClearEditText>(R.id.mPhoneEt).text.toString())
                            p?.getRegisteredCode(param, {
                                getCodeSucceed(it)
                            }, { error ->
                                if (error.errorType == LoginConstant.REGISTERED_OCCUPY) {
                                    showTipDialog("手机号码已被占用", "请重新输入手机号码")
                                } else {
                                    getFail(error.message)
                                }
                            })
                        }
                    }
                })
                .build().validate()
        }
    }


    /**
     * Closes the loading dialog shown before the request, then routes to the code-entry screen
     * with type "0000" and the phone number. Finishing this activity removes it from the back
     * stack.
     */
    fun getCodeSucceed(phone: String) {
        dismissDialog()
        ARouter.getInstance()
            .build("/Login/EditCodeActivity")
            .withString("edit_code_type", "0000")
            .withString("phone", phone)
            .navigation()
        finish()
    }

    /**
     * Shows the server or presenter message in a tip dialog without a title.
     */
    override fun getFail(msg: String?) {
        showTipDialog(msg = msg)
    }

    /**
     * Code-request results are handled through the callbacks passed to getRegisteredCode, not
     * through this method.
     */
    override fun getSuccess(data: RegisterBean) {}

    override fun onRetry() {}

    /**
     * Creates the presenter bound to this view; the base class exposes it as p, which the captcha
     * callback uses.
     */
    override fun newP(): RegisterPresenter? = RegisterPresenter(this)


    /**
     * Applies the same occupied-number check to errors sent through the base error handler and
     * passes every other error up to the default handling.
     */
    override fun handlerFail(error: NetError) {
        if (error.errorType == LoginConstant.REGISTERED_OCCUPY) {
            showTipDialog("手机号码已被占用", "请重新输入手机号码")
        } else {
            super.handlerFail(error)
        }
    }
}
