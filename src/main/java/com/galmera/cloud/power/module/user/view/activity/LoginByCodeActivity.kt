/*
 * Runs the screen for logging in with an SMS code: the phone field enables the get-code button,
 * and tapping it either reopens the code entry screen or runs a captcha and asks the presenter to
 * send a code. A successful request leads to getSuccess, which opens the code entry screen with
 * the phone number. An unregistered-number error leads to a dialog that offers registration. A
 * PowerLoginEvent closes this screen.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.biz.NetError
import com.td.framework.expand.contentText
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SPUtils
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.galmera.cloud.power.entity.bean.LoginByCodeBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.global.constant.LoginConstant
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.captcha.CaptchaHelp
import com.galmera.cloud.power.module.user.presenter.LoginByCodePresenter
import com.galmera.cloud.power.utils.StringUtils
import kotlinx.android.synthetic.main.login_activity_login_by_code.*

import org.greenrobot.eventbus.Subscribe

/**
 * 验证码登录
 */
@Route(path = "/Login/LoginByCodeActivity",extras = 1000)
class LoginByCodeActivity : MvpBaseActivity<LoginByCodePresenter>(),GetContract.View<LoginByCodeBean> {

    private val mParam by lazy {
        LoginByCodeParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_login_by_code)
        StatusBarModeUtil.StatusBarLightMode(this)
        // Listeners are attached only after setContentView, because the synthetic view references
        // need the inflated layout.
        initListener()
    }

    private fun initListener(){
        passwordLoginTv.setDelayOnClickListener {
            ARouter.getInstance().build("/entrance/login").navigation()
        }

        phoneEt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only while the whole text passes the strict phone check;
                // any other text, including null or empty, disables it and shows the hint.
                // INVISIBLE hides the hint but keeps its space in the layout.
                if (StringUtils.checkStrictPhone(s?.toString())){
                    mGetCodeTv.isEnabled =  true
                    phoneHint.visibility = View.INVISIBLE
                }else{
                    mGetCodeTv.isEnabled = false
                    phoneHint.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        mGetCodeTv.setDelayOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A code sent to this number less than 60 seconds ago is still valid, so skip the captcha
            val lastSendTime = SPUtils.get(this, "send_code_time_${phoneEt.contentText()}", currentTimeMillis) as Long
            // If no send time is stored for this number, SPUtils returns the default, which equals
            // now, so the captcha path runs. Example: a send stored 30 000 ms ago gives 30000/1000
            // = 30, which is under 60, so the code screen opens directly. At 60 000 ms the result
            // is 60 and the captcha runs again.
            if (currentTimeMillis != lastSendTime && (currentTimeMillis - lastSendTime)/1000<60){
                ARouter.getInstance()
                    .build("/Login/EditCodeActivity")
                    .withString("edit_code_type","0002")
                    .withString("phone",phoneEt.text.toString())
                    .navigation()
            }else{
                CaptchaHelp.Builder(this) .setCaptchaListener(object : CaptchaHelp.CaptchaHelpListener {
                        override fun onError(p0: String?) {
                            T.showToast("验证失败")
                        }

                        override fun onValidate(result: String?, validate: String?, message: String?) {
                            // Only the exact text "true", ignoring case, counts as a passed
                            // captcha; any other text falls into the empty false branch, so
                            // nothing happens.
                            when (result?.toBoolean()!!) {
                                true ->{
                                    showLoadingDialog("加载中")
                                    // A new parameter object is built for each passed captcha; it
                                    // carries the captcha validate token and is signed with the
                                    // phone text as entered.
                                    LoginByCodeParam().apply {
                                        neCaptchaValidate = validate!!
                                        sign(phoneEt.text.toString())
                                    }.also {
                                        // The value handed to the success callback is stored as
                                        // the bean's phone, and that phone is what getSuccess
                                        // forwards. If the presenter is null, nothing is sent.
                                        p?.getLoginCode(it,{
                                            LoginByCodeBean().apply {
                                                this.phone = it
                                            }.also {
                                                getSuccess(it)
                                            }
                                        }, {error ->
                                            if (error.errorType == LoginConstant.SEND_CODE_NO_REGISTERED){
                                                showConfirmDialog("手机号码未注册","请确认手机号码是否正确\n并重新输入手机号码","注册","确定", {
                                                    navigationActivity(this@LoginByCodeActivity,"/Login/RegisterActivity")
                                                })
                                            }else{
                                                getFail(error.message)
                                            }
                                        })
                                    }
                                }
                                false -> {}
                            }
                        }
                    }).build().validate()
            }
        }
    }

    override fun getSuccess(data: LoginByCodeBean) {
        // This closes the loading dialog that was opened before the code request; the navigation
        // matches the cooldown path in the click listener.
        dismissDialog()
        ARouter.getInstance()
            .build("/Login/EditCodeActivity")
            .withString("edit_code_type","0002")
            .withString("phone",data.phone)
            .navigation()
    }

    override fun getFail(msg: String?) {
        showTipDialog(message = msg)
    }

    override fun onRetry() {

    }

    override fun newP() = LoginByCodePresenter(this)

    override fun handlerFail(error: NetError) {
        // When the unregistered-number error comes through the base class error handling, the
        // register prompt is shown; all other errors go to the default handling.
        if (error.errorType == LoginConstant.SEND_CODE_NO_REGISTERED){
            showConfirmDialog("手机号码未注册","请确认手机号码是否正确\n并重新输入手机号码","注册","确定", {
                navigationActivity(this,"/Login/RegisterActivity")
            })
        }else{
            super.handlerFail(error)
        }
    }

    @Subscribe
    fun clickList(bean: PowerLoginEvent){
        finish()
    }

    override fun useEventBus() = true
}
