/*
 * Shows whether the app may post notifications and sends the user to the system settings to change
 * that. onCreate inflates the layout and ties the row's click to openNotifySetting. onResume
 * re-reads the system notification state on every return to the page and writes it into the row's
 * right-hand text. openNotifySetting picks a settings intent by SDK level and falls back to the
 * general settings screen if launching it throws. The screen's state comes only from the system
 * setting, not from the presenter callbacks.
 */
package com.galmera.cloud.power.module.personal.module.setting.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.power.entity.bean.MessageNotificationBean
import com.galmera.cloud.power.entity.param.MessageNotificationParam
import com.galmera.cloud.power.module.personal.module.setting.presenter.MessageNotificationPresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_message_notification.*

@Route(name = "消息与通知", path = "/Personal/MessageNotification")
class MessageNotificationActivity : MvpBaseActivity<MessageNotificationPresenter>(), GetContract.View<MessageNotificationBean> {

    // 网络请求参数
    private val mParam: MessageNotificationParam by lazy { MessageNotificationParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_message_notification))
        // Tapping the row leaves the app for a settings screen; the status text is refreshed by
        // onResume when the user comes back.
        mMessageTv.setDelayOnClickListener {
            openNotifySetting()
        }
    }

    override fun onResume() {
        super.onResume()
        // Read each time the page shows, so a change made in system settings is seen on return.
        val isOpen = NotificationManagerCompat.from(this).areNotificationsEnabled()
        // The two branches cover both values of isOpen, so the row always gets one of the two
        // labels.
        if (isOpen) {
            mMessageTv.setRightTextStr("已开启")
        } else if (!isOpen) {
            mMessageTv.setRightTextStr("未开启")

        }
    }

    private fun openNotifySetting() {
        val packageName = applicationContext.packageName
        val uid = applicationInfo.uid
        try {
            // On API 21 and later the app's own notification settings screen is requested, with
            // the package and uid also added under the literal keys app_package and app_uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val localIntent = Intent()
                //直接跳转到应用通知设置的代码：
                localIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, uid)
                localIntent.putExtra("app_package", packageName)
                localIntent.putExtra("app_uid", uid)
                // If no activity handles this intent, startActivity throws and the catch below
                // opens the general settings screen instead.
                startActivity(localIntent)
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                val localIntent = Intent()
                localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                localIntent.addCategory(Intent.CATEGORY_DEFAULT)
                localIntent.data = Uri.parse("package:$packageName")
                startActivity(localIntent)
            } else {
                //其他版本跳转到系统设置页面
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        } catch (e: Exception) {
            //出现异常则跳转到系统设置页面
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    override fun onRetry() {

    }

    override fun newP(): MessageNotificationPresenter? = MessageNotificationPresenter(this)

    override fun getSuccess(data: MessageNotificationBean) {
    }

    override fun getFail(msg: String?) {
    }

}
