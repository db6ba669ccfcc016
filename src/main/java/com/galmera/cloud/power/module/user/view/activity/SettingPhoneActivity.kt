/*
 * Shows the phone number saved in TokenHelper's token info, formatted by StringUtils.getXinMobile,
 * and a button to change it. The button opens SettingPhoneChangeActivity with no extras and plays
 * JumpAnimUtils' transition. The screen closes when a SettingChangePhoneByCodeBean event arrives.
 * getSuccess, getFail and onRetry are empty, so presenter results do not change this view.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.graphics.Color
import android.os.Bundle

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.SettingChangePhoneByCodeBean
import com.galmera.cloud.power.entity.bean.SettingPhoneBean
import com.galmera.cloud.power.entity.param.SettingPhoneParam
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.user.presenter.SettingPhonePresenter
import com.galmera.cloud.power.utils.StringUtils
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState

import kotlinx.android.synthetic.main.login_activity_setting_phone.*

import org.greenrobot.eventbus.Subscribe

class SettingPhoneActivity : MvpBaseActivity<SettingPhonePresenter>(),GetContract.View<SettingPhoneBean> {
    
    private val mParam: SettingPhoneParam by lazy { SettingPhoneParam() }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.login_activity_setting_phone))
        initView()
        initEvent()
    }
    
    private fun initEvent() {
        //点击切换手机号
        mChangePhoneTv?.setDelayOnClickListener {
            // emptyArray means the started screen receives no extras.
            AnkoInternals.internalStartActivity(this@SettingPhoneActivity, SettingPhoneChangeActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this@SettingPhoneActivity)
        }
    }
    
    /**
     * The normal and pressed colors are the same, so pressing the button gives no color change;
     * the corners use a radius of 4.
     */
    private fun initView(){
        //设置切换按钮样式并显示手机号
        mChangePhoneTv?.setState(config = StateConfig.newBuilder()
                .setNormalBackgroundColor(Color.WHITE)
                .setPressedBackgroundColor(Color.WHITE)
                .setNormalTextColor(getResourceColor(R.color.secondLvColor))
                .setPressedTextColor(getResourceColor(R.color.secondLvColor))
                .setRadius(4f)
                .build())
        // When there is no token info, the safe call passes null to getXinMobile, and the text
        // shown is whatever it returns for null.
        mPhoneItemLayout.setRightTextStr(StringUtils.getXinMobile(TokenHelper.getTokenInfo()?.mobile))
    }
    
    override fun useEventBus(): Boolean = true
    
    override fun newP(): SettingPhonePresenter? = SettingPhonePresenter(this)
    
    override fun onRetry() {
    
    }
    
    override fun getSuccess(data: SettingPhoneBean) {
    
    }
    
    override fun getFail(msg: String?) {
    }
    
    /**
     * Without a threadMode, EventBus uses its default POSTING mode, so finish runs on the thread
     * that posted the event.
     */
    @Subscribe
    fun clickList(bean:SettingChangePhoneByCodeBean) = finish()
    
}
