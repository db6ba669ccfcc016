/*
 * Lets the logged-in user start changing their phone number. It shows the current mobile from
 * TokenHelper, formatted by StringUtils.getXinMobile. Tapping the get-code button either goes
 * straight to the code-entry screen, if a code was sent to this mobile within the last 60 seconds,
 * or first runs a captcha and then posts a LoginByCodeParam through the presenter. The presenter's
 * success callback, postSuccess, routes to "/Login/EditCodeActivity". Any
 * SettingChangePhoneByCodeBean event on the event bus closes this screen.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.os.Bundle
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.SettingChangePhoneByCodeBean
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.captcha.CaptchaHelp
import com.galmera.cloud.power.module.user.presenter.SettingPhoneChangePresenter
import com.galmera.cloud.power.utils.StringUtils

import org.greenrobot.eventbus.Subscribe

class SettingPhoneChangeActivity :MvpBaseActivity<SettingPhoneChangePresenter>() ,
    PostContract.View{
    override fun newP(): SettingPhoneChangePresenter? {
        return SettingPhoneChangePresenter(this)
    }

    override fun postFail(msg: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_setting_phone_change)
        initEvent()
        findViewById<TextView>(R.id.mPhoneTv).text = StringUtils.getXinMobile(TokenHelper.tokenInfo?.mobile)
    }
    /**
     * One lazily created param object is reused across taps, so fields set by an earlier attempt
     * carry over to the next one.
     */
    val mParam by lazy { LoginByCodeParam() }
    private fun initEvent(){
        findViewById<TextView>(R.id.mGetCodeTv)?.setDelayOnClickListener {
            val nowTime = System.currentTimeMillis()
            // The key includes the mobile, so each number has its own send time. If nothing is
            // stored, the default nowTime comes back, and the nowTime != oldTime check treats that
            // as never sent. For example, a stored time 30,000 ms ago gives 30 < 60, so the
            // captcha is skipped.
            val oldTime = SPUtils.get(this,"send_code_time_${TokenHelper.tokenInfo?.mobile}",nowTime) as Long
            // A code was sent less than a minute ago: go straight to code entry without a new captcha
            if(nowTime != oldTime && (nowTime -oldTime)/1000<60){
                postSuccess()
                return@setDelayOnClickListener
            }
            CaptchaHelp.Builder(this)
                .setCaptchaListener(object : CaptchaHelp.CaptchaHelpListener{
                    override fun onValidate(result: String?, validate: String?, msg: String?) {
                        // Only a result of "true", in any letter case, goes on to send the
                        // request.
                        if(result?.toBoolean()!!){
                            // If the token has no mobile, nothing is sent and no loading dialog
                            // appears.
                            TokenHelper.tokenInfo?.mobile?.let {
                                showLoadingDialog("加载中")
                                mParam.modiyPhoneNumber(it)
                                // The captcha's validate string travels with the request.
                                mParam.neCaptchaValidate = validate
                                p?.postData(mParam)
                            }
                        }
                    }

                    override fun onError(error: String?) {
                        showToast("验证失败")
                    }
                })
                .build()
                .validate()
        }
    }
    /**
     * This runs both after a successful post and from the recent-code shortcut. It passes the
     * fixed type "0005" and the current mobile to the code-entry screen.
     */
    override fun postSuccess() {
        ARouter.getInstance()
            .build("/Login/EditCodeActivity")
            .withString("edit_code_type","0005")
            .withString("phone",TokenHelper.tokenInfo?.mobile)
            .navigation()
    }

    override fun useEventBus(): Boolean  = true

    /**
     * Any event of this type finishes the screen, whatever its contents.
     */
    @Subscribe
    fun clickList(bean: SettingChangePhoneByCodeBean){
        finish()
    }
}
