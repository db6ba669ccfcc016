/*
 * A phone-binding screen. A text watcher enables the get-code button only for strictly formatted
 * numbers. A click checks a per-number send time kept in SPUtils. A number first sent to, or sent
 * to 60 or more seconds ago, goes through the captcha, and the base class then posts the request.
 * A number sent to sooner goes straight to postSuccess. Leaving by back or navigation clears the
 * stored token and posts a refresh event.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.contentText
import com.td.framework.expand.isEmptyText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.SPUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.utils.StringUtils
import kotlinx.android.synthetic.main.login_activity_bind_phone.*
import org.greenrobot.eventbus.EventBus

/**
 *
 *@Description:绑定手机
 */
class BindingMobilePhoneActivity : BaseGetSmsCodeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.login_activity_bind_phone))
        StatusBarModeUtil.StatusBarLightMode(this)
        initListener()
    }

    private fun initListener() {
        mGetCodeTv.setDelayOnClickListener {
            // Only emptiness is checked here, because the format is enforced by the watcher
            // disabling the button.
            if (mPhoneEt.isEmptyText()) {
                showToast("请输入正确格式的手机号码")
                return@setDelayOnClickListener
            }

            val time = System.currentTimeMillis()
            // The current time is the default, so an unseen number returns time itself and passes
            // the first test below.
            val value = SPUtils.get(this, "send_code_time_${mPhoneEt.contentText()}", time) as Long

            // Whole seconds come from integer division. For example, a value stored 59,999 ms ago
            // gives 59, which is under 60, so the else branch runs and skips the captcha and the
            // SMS request.
            if (time == value || (time - value) / 1000 >= 60L) {
                mParam.bindingPhoneNumber(mPhoneEt.contentText())
                mCaptchaHelp.validate()
            } else {
                mParam.bindingPhoneNumber(mPhoneEt.contentText())
                postSuccess()
            }
        }

        // Each edit re-checks the whole text, so the button and hint follow the latest content.
        mPhoneEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val isPhone = StringUtils.checkStrictPhone(s?.toString())
                if (isPhone) {
                    mGetCodeTv.isEnabled = true
                    phoneHint.visibility = View.INVISIBLE
                } else {
                    mGetCodeTv.isEnabled = false
                    phoneHint.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }


    /**
     * This runs both after the presenter's success and directly inside the 60-second window,
     * opening the code screen with type "0004" and mParam.mobile. finish removes this screen from
     * the back stack.
     */
    override fun postSuccess() {
        navigationActivityFromPair(
            "/Login/EditCodeActivity",
            "edit_code_type" to "0004",
            "phone" to mParam.mobile
        )
        finish()
    }


    // 清除登录信息并通知个人信息刷新
    override fun onBackPressed() {
        TokenHelper.clearTokenInfo()
        EventBus.getDefault().post(PersonalInformationEvent())
        super.onBackPressed()
    }


    // 清除登录信息并通知个人信息刷新
    override fun onNavigationClick() {
        TokenHelper.clearTokenInfo()
        EventBus.getDefault().post(PersonalInformationEvent())
        super.onNavigationClick()
    }
}
