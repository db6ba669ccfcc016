/*
 * Shows a bottom sheet confirming a successful sign-up, with a single finish button. When tapped,
 * it dismisses, notifies the SuccessListener, then opens ActivitiesDetailActivity with the ids
 * stored by setActivityIdAndFormId, followed by the jump animation.
 */
package com.galmera.cloud.power.module.activity.view.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesDetailActivity

/**
 * 活动报名成功弹层
 */
class BottomSignUpSuccessAlertDialog(private val mContext: Context, themeResId: Int) :
        BaseBottomAlertDialog(mContext, themeResId) {
    /**
     * Both ids stay empty strings unless setActivityIdAndFormId is called before the finish button
     * is tapped.
     */
    private var activityId: String = ""
    private var formId: String = ""
    private var listener: SuccessListener? = null

    override fun getLayout(): Int {
        return R.layout.information_dialog_bottom_sign_up_success
    }

    override fun initEvent(view: View) {
        findViewById<TextView>(R.id.mFinishBtn)?.let {
            it.setDelayOnClickListener {
                dismiss()
                // The listener runs before navigation, so its work happens while the detail screen
                // is still being started.
                listener?.onSuccess()
                // The dialog must be created with an Activity context, otherwise this cast throws
                // ClassCastException.
                val activity = mContext as Activity
                // The detail screen receives the activity id under intent_data_key and the form id
                // under intent_data_key2.
                AnkoInternals.internalStartActivity(activity, ActivitiesDetailActivity::class.java,
                        arrayOf("intent_data_key" to activityId, "intent_data_key2" to formId))
                JumpAnimUtils.jumpTo(activity)
            }
        }
    }

    fun setActivityIdAndFormId(activityId: String, formId: String) {
        this.activityId = activityId
        this.formId = formId
    }

    fun setSuccessListener(listener: SuccessListener) {
        this.listener = listener
    }

    interface SuccessListener {
        fun onSuccess()
    }
}
