/*
 * Shown after an activity sign-up succeeds: it reads the activity id and form id from the
 * launching intent. The finish button and the toolbar navigation icon both run finishEvent. That
 * posts a SignUpEvent, opens ActivitiesDetailActivity with the two ids under the same keys, plays
 * the jump animation and closes this screen.
 */
package com.galmera.cloud.power.module.activity.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.event.SignUpEvent
import com.galmera.cloud.power.information.R

/**
 * 活动报名信息成功
 */
@Route(path = "/Information/ActivityRegisterConfirmSuccess", name = "活动报名信息成功")
class ActivitiesConfigSignUpSuccessActivity : TDBaseActivity() {

    /**
     * Read lazily on first use in finishEvent; null is forwarded as an empty string.
     */
    private val activityId: String? by lazy {
        intent?.getStringDataExtra("intent_data_key")
    }
    private val formId: String? by lazy {
        intent?.getStringDataExtra("intent_data_key2")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.information_activity_activities_config_sign_up_success)
        initEvent()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mFinishBtn).setDelayOnClickListener {
            finishEvent()
        }
        findViewById<Toolbar>(R.id.mSignUpSuccessToolbar).setNavigationOnClickListener {
            finishEvent()
        }
    }

    private fun finishEvent() {
        // The event is posted before the detail screen is started, so listeners hear of the
        // sign-up first.
        postEvent(SignUpEvent())
        AnkoInternals.internalStartActivity(
            this,
            ActivitiesDetailActivity::class.java,
            arrayOf(
                "intent_data_key" to (activityId ?: ""),
                "intent_data_key2" to (formId ?: "")
            )
        )
        JumpAnimUtils.jumpTo(this)
        // Finishing after the jump means back from the detail screen does not return to this
        // success page.
        finish()
    }
}
