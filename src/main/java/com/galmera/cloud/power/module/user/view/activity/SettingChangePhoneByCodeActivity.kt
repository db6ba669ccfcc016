/*
 * Binds a new phone number to the account, with a presenter sending both the change request and
 * the verification-code request. The code button and the confirm button both check the phone
 * format first and show an inline hint when it fails. A code request runs a captcha, then the
 * presenter call, and on success starts a 60-second countdown on the code button. A successful
 * change broadcasts the new number, clears the stored token, opens the login route and closes this
 * screen, while errors from either request reach getFail.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.switchLinkViews
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivity
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.SettingChangePhoneByCodeBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.SettingChangePhoneByCodeParam
import com.galmera.cloud.power.expand.editErrorHint
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.captcha.CaptchaHelp
import com.galmera.cloud.power.module.user.presenter.SettingChangePhoneByCodePresenter
import com.galmera.cloud.power.utils.StringUtils
import com.galmera.cloud.power.utils.TimeCountTimer
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import kotlinx.android.synthetic.main.login_activity_setting_change_phone_by_code.*

import org.greenrobot.eventbus.EventBus

//绑定新手机号码页面
@Route(path = "/Login/SettingChangePhoneByCodeActivity/")
class SettingChangePhoneByCodeActivity :
    MvpBaseActivity<SettingChangePhoneByCodePresenter>(), GetContract.View<SettingChangePhoneByCodeBean> {

    /**
     * Shared failure path for both presenter calls: the message is shown in a tip dialog.
     */
    override fun getFail(msg: String?) {
        showTipDialog(msg = msg)
    }
    override fun onRetry() {}
    override fun getSuccess(data: SettingChangePhoneByCodeBean) {}


    override fun newP() = SettingChangePhoneByCodePresenter(this)

    //modify phone param
    private val mParam by lazy {
        // Created on first use and reused across confirm clicks; each click overwrites its phone
        // and code before sending.
        SettingChangePhoneByCodeParam()
    }

    /**
     * Null until the first successful code request, then kept so later requests restart the same
     * timer instead of building another.
     */
    private var downTimer: TimeCountTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.login_activity_setting_change_phone_by_code))

        initView()
        initEvent()
    }

    override fun onDestroy() {
        // Stops the countdown before the views go away; nulling drops the listener that refers to
        // this activity.
        downTimer?.cancel()
        downTimer = null
        super.onDestroy()
    }


    private fun startDownTime() {
        if (downTimer == null) {
            // 60 000 ms in total, with a tick every 1 000 ms.
            downTimer = TimeCountTimer(60 * 1000L, 1000L)
            downTimer!!.setTimerListener(object : TimeCountTimer.TimeCountTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the remaining time, so 59 500 ms shows 59.
                    mGetCodeTv.text = "${millisUntilFinished / 1000}秒后可重新获取"
                    mGetCodeTv.isEnabled=false
                    mGetCodeTv.setTextColor(ContextCompat.getColor(this@SettingChangePhoneByCodeActivity,R.color.login_color_838598))
                }

                override fun onFinish() {
                    mGetCodeTv.text = "重新获取验证码"
                    mGetCodeTv.isEnabled=true
                    mGetCodeTv.setTextColor(ContextCompat.getColor(this@SettingChangePhoneByCodeActivity,R.color.login_type_color))
                }
            })
        }
        // Runs for both a new and a reused timer, so a second successful request restarts the
        // countdown from 60.
        downTimer!!.start()
    }


    private fun initEvent() {
        mSureTv?.setDelayOnClickListener {
            // The same phone format check guards the code button below; the code field itself is
            // sent without a local check.
            if (!StringUtils.checkPhone(mPhoneEdt.contentText())) {
                mPhoneErrorHintTv.visibility = View.VISIBLE
                return@setDelayOnClickListener
            }

            mPhoneErrorHintTv.visibility = View.INVISIBLE

            mParam.newMobile =mPhoneEdt.contentText()
            mParam.verificationCode = mCodeEdt.contentText()

            // The success callback receives the new phone number as it; the failure callback
            // receives the error message.
            p?.modifyPhone(mParam, {
                showToast("手机号码已经更改,请重新登录")
                val data=SettingChangePhoneByCodeBean()
                data.phone=it
                // The bean carrying the new number goes out on the default EventBus for any
                // subscribers.
                EventBus.getDefault().post(data)
                // The stored token is cleared before the login route opens, and finish then
                // removes this screen so back navigation does not return here.
                TokenHelper.clearTokenInfo()
                navigationActivity("/entrance/login")
                postEvent(PowerLoginEvent())
                finish()
            }, {
                getFail(it)
            }
                )
        }

        mSureTv?.switchLinkViews(1 to mPhoneEdt, 1 to mCodeEdt)

        mPhoneEdt.editErrorHint(mPhoneErrorHintTv)

        mGetCodeTv?.setDelayOnClickListener {
            if (!StringUtils.checkPhone(mPhoneEdt.contentText())) {
                mPhoneErrorHintTv.visibility = View.VISIBLE
                return@setDelayOnClickListener
            }

            mPhoneErrorHintTv.visibility = View.INVISIBLE

            // A captcha must pass before a code is requested; its listener decides whether the
            // request is sent at all.
            CaptchaHelp.Builder(this)
                .setCaptchaListener(object :CaptchaHelp.CaptchaHelpListener{
                    override fun onError(error: String?) {
                        showToast("验证失败")
                    }

                    override fun onValidate(result: String?, neCaptchaValidate: String?, extra: String?) {
                        // Only a result string that parses as true, ignoring case, sends the
                        // request; any other text ends here.
                        if (result?.toBoolean() ?: throw NullPointerException()) {
                            // 验证成功之后的逻辑处理
                            showLoadingDialog("加载中")
                            val param = LoginByCodeParam()
                            param.modiyCheckPhoneNumber(mPhoneEdt.contentText())
                            // The captcha validation value travels with the phone number in the
                            // code request.
                            param.neCaptchaValidate=neCaptchaValidate

                            p?.getCode(
                                param, {
                                    getCodeSucceed()
                                }, {
                                    getFail(it)
                                }
                            )
                        }
                    }

                })
                .build()
                .validate()
        }

    }

    private fun initView() {
        mGetCodeTv?.setState(
            StateConfig.newBuilder()
                .setNormalStrokeWidth(1)
                .setPressedStrokeWidth(1)
                .setUnableStrokeWidth(1)
                .setStateBackgroundColor(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT)
                .setStateTextColor(
                    getResourceColor(R.color.mainColor),
                    getResourceColor(R.color.mainColor),
                    getResourceColor(R.color.fourthLvAuxiliaryColor)
                )
                .setStateStrokeColor(
                    getResourceColor(R.color.mainColor),
                    getResourceColor(R.color.mainColor),
                    getResourceColor(R.color.fourthLvAuxiliaryColor)
                )
                .setRadius(40f)
                .build()
        )
    }

    /**
     * Called only after a successful code request: closes the loading dialog opened in onValidate
     * and starts the countdown.
     */
    private fun getCodeSucceed() {
        dismissDialog()
        startDownTime()
    }
}
