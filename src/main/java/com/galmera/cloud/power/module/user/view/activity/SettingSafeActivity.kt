/*
 * Account and security screen, opened through the ARouter path "/Login/SettingSafe", which shows
 * the current mobile. The phone row opens SettingPhoneActivity. The password row asks the
 * presenter for an Int, and getSuccess uses it to pick the next screen. Like the phone-change
 * screen, it finishes on a SettingChangePhoneByCodeBean event.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.model.EmptyParamsInfo
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.SettingChangePhoneByCodeBean
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.user.presenter.SettingSafePresenter
import com.galmera.cloud.power.utils.StringUtils

import org.greenrobot.eventbus.Subscribe

@Route(name = "账号与安全",path = "/Login/SettingSafe")
class SettingSafeActivity :MvpBaseActivity<SettingSafePresenter>(), GetContract.View<Int>{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_setting_safe)
        findViewById<CommonItemLayout>(R.id.mPhoneNumbTv).setRightTextStr(StringUtils.getXinMobile(TokenHelper.tokenInfo?.mobile))
        initEvent()
    }
    private fun initEvent(){
        // Opens SettingPhoneActivity with no extras, then plays the transition animation.
        findViewById<CommonItemLayout>(R.id.mPhoneNumbTv)?.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, SettingPhoneActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
        findViewById<CommonItemLayout>(R.id.mPwdTv)?.setDelayOnClickListener {
            // The result arrives asynchronously in getSuccess.
            p?.getData(EmptyParamsInfo())

        }
    }
    override fun newP(): SettingSafePresenter? {
        return SettingSafePresenter(this)
    }

    override fun getFail(msg: String?) {
    }

    override fun useEventBus():Boolean = true

    /**
     * Subscribed to the same event as the phone-change screen, so both close together when it is
     * posted.
     */
    @Subscribe
    fun clickList(bean:SettingChangePhoneByCodeBean){
        finish()
    }
    override fun getSuccess(data: Int) {
        // 0 opens SetPasswordActivity with setting_password_type 1 and intent_data_key false. 1
        // opens SettingChangePwdActivity. Any other value does nothing.
        when(data){
            0->{
                AnkoInternals.internalStartActivity(this, SetPasswordActivity::class.java,
                    arrayOf("setting_password_type" to 1,"intent_data_key" to false))
                JumpAnimUtils.jumpTo(this)
            }
            1->{
                AnkoInternals.internalStartActivity(this, SettingChangePwdActivity::class.java, arrayOf())
                JumpAnimUtils.jumpTo(this)
            }
        }
    }
}
