/*
 * Settings screen that links to the security, notification and about pages and handles logout.
 * onCreate runs initView, which sets up the logout button, then initEvent, which wires the click
 * handlers. The logout button is shown only while TokenHelper reports a logged-in user, and
 * initView runs again after logout to hide it. On confirmation, logout navigates to the login
 * route with the first-install login type, posts PowerLoginEvent(false), clears JPush through an
 * ARouter service, clears the token, refreshes the view and posts UpdateHomePageEvent. The
 * activity is its own dialog cancel listener, and that listener has an empty body.
 */
package com.galmera.cloud.power.module.personal.module.setting.view.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.dto.AppLoginTypeDto
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.IJPushHelper
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import kotlinx.android.synthetic.main.personal_activity_setting.*

@Route(extras = 1000, name = "设置页面", path = "/Personal/Setting")
class SettingActivity : TDBaseActivity(), DialogInterface.OnCancelListener {

    // 对话框工具类
    private val mDialogHelper: DialogHelper by lazy { DialogHelper(getMActivity(), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_setting)
        initView()
        initEvent()
    }

    // Each handler either routes by ARouter path or starts AboutUsActivity directly; only the
    // logout handler changes any state.
    private fun initEvent() {
        // 退出登录
        mLoginOut?.setDelayOnClickListener {
            // The first lambda holds the whole logout sequence; the trailing empty lambda is the
            // second callback, so only the confirm path has side effects.
            mDialogHelper?.showConfirmDialog("提示", "是否确定退出登录？", "确定", "取消", {
                // 跳转到登录页面
                navigationActivityFromPair(this, "/entrance/login", "intent_data_key" to AppLoginTypeDto.loginByFirstInstall())
                // 发送登录状态变更事件
                postEvent(PowerLoginEvent(false))

                // IJPushHelper is fetched as an ARouter service; the safe call skips the push
                // cleanup when navigation returns null.
                ARouter.getInstance().navigation(IJPushHelper::class.java)?.deleteJPush(this)
                // 清空Token
                TokenHelper.clearTokenInfo()

                // 更新界面
                initView()

                // This event is posted after TokenHelper.clearTokenInfo and initView, so the token
                // is already cleared when it is sent.
                postEvent(UpdateHomePageEvent())
            }, {})

        }

        // 安全中心
        mSettingSafeTv?.setDelayOnClickListener {
            // 跳转到安全中心页面
            navigationActivity(this, "/Login/SettingSafe")
        }

        // 消息与通知
        mSettingMsgTv?.setDelayOnClickListener {
            // 跳转到消息与通知页面
            navigationActivity(this, "/Personal/MessageNotification")
        }

        // 关于我们
        mAboutUsTv?.setDelayOnClickListener {
            // 跳转到关于我们页面
            AnkoInternals.internalStartActivity(this, AboutUsActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
    }


    /**
     * 更新界面
     */
    fun initView() {
        // 用户是否登录
        mLoginOut.visibilityOrGone(TokenHelper.isLogined())

        /// 按钮
        mLoginOut?.setState(StateConfig.newBuilder()
                .setNormalBackgroundColor(Color.WHITE)
                .setPressedBackgroundColor(Color.WHITE)
                .setNormalTextColor(getResourceColor(R.color.secondLvColor))
                .setPressedTextColor(getResourceColor(R.color.secondLvColor))
                .setRadius(4F)
                .build())
    }

    /**
     * 切换环境
     */
    fun switchDevelop(view: View) {
        // The View parameter is unused; the method only opens the environment-switch route.
        navigationActivity(this, "/App/SwitchEnvironment/")
    }

    // The empty body means cancelling the logout dialog runs none of the logout steps.
    override fun onCancel(dialog: DialogInterface?) {

    }

}
