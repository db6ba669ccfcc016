/*
 * Shows a consent dialog in two stages that cannot be cancelled; the app continues only after the
 * user agrees. Agreeing on the first stage saves a "privacy_policy" flag and runs the supplied
 * callback. Declining switches to a second stage that explains the policy again. On that stage,
 * the positive button returns to the first stage and the negative button closes the dialog and
 * finishes the hosting activity. The step field is the shared state: each click handler changes it
 * and then calls setUI to redraw the same inflated views.
 */
package com.galmera.cloud.power.module.home.view.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat

import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.R
import com.galmera.cloud.power.utils.SpanUtils

class PrivacyPolicyPopup(context: Context, next: () -> Unit) {

    var context: Context

    var next: () -> Unit

    /**
     * Current stage: 0 is the consent prompt and 1 is the follow-up after declining. No other
     * values are ever assigned.
     */
    private var step = 0

    private lateinit var dialog: AlertDialog

    private lateinit var title: TextView
    private lateinit var contentText: TextView
    private lateinit var positive: TextView
    private lateinit var mLinearLayoutCompat: LinearLayoutCompat
    private lateinit var mTV: TextView

    /**
     * The views are looked up once here and reused by setUI for both stages. setUI runs last so
     * the first stage is filled in before the owner calls show.
     */
    init {
        this.context = context
        this.next = next
        val builder = AlertDialog.Builder(context, R.style.TransparentDialog)
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.popup_privacy_policy, null)
        title = view.findViewById<View>(R.id.title) as TextView
        contentText = view.findViewById<View>(R.id.contentText) as TextView
        val negative = view.findViewById<View>(R.id.negative) as TextView
        negative.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickNegative()
            }

        })
        positive = view.findViewById<View>(R.id.positive) as TextView
        mLinearLayoutCompat = view.findViewById<View>(R.id.mLinearLayoutCompat) as LinearLayoutCompat
        mTV = view.findViewById<View>(R.id.mTV) as TextView

        positive.setOnClickListener { clickPositive() }
        builder.setView(view)
        // Back presses and outside taps cannot close the dialog, so the only ways out are the two
        // buttons.
        builder.setCancelable(false)
        dialog = builder.create()
        setUI()
    }

    /**
     * On stage 0 the flag is saved and the dialog dismissed before next runs. On stage 1 this only
     * returns to stage 0.
     */
    private fun clickPositive() {
        if (step == 0) {
            SPUtils.put(context, "privacy_policy", true)
            dialog.dismiss()
            next.invoke()
        } else {
            step = 0
            setUI()
        }
    }

    /**
     * Exiting assumes context is an Activity, because the cast throws for any other Context.
     */
    private fun clickNegative() {
        if (step == 0) {
            step = 1
            setUI()
        } else {
            dialog.dismiss()
            (context as Activity).finish()
        }
    }

    private fun setUI() {
        when (step) {
            0 -> {
                title.text = "欢迎使用星河智园"
                SpanUtils.with(contentText).append("依照最新的法律法规要求，我们更新的隐私政策，您可以通过隐私政策详细了解我们如何收集、使用、保护您的个人信息。请您仔细阅读")
                        .append("《星河智园通用用户协议和隐私政策》").setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                L.i("")
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                val content_url: Uri = Uri.parse("https://www.parkapp.example/user-agreement.html")
                                intent.data = content_url
                                context.startActivity(intent)
                            }
                        }).setForegroundColor(context.resources.getColor(R.color.mainColor)).append("，我们将严格按照协议、政策内容使用和保护您的个人信息及合法权益，为您提供更好的服务。").create()
                positive.text = "同意，继续使用"
                mLinearLayoutCompat.visibility = View.VISIBLE
                mTV.visibility = View.VISIBLE
            }
            1 -> {
                // Stage 1 blanks the title and the positive label and hides the extra views,
                // leaving only the explanation and the two buttons.
                title.text = ""
                contentText.text =
                    "星河智园将严格保护您的个人信息，确保信息的安全，您的信息仅用于星河智园为您提供服务或提升服务体验。\n如您确实不同意此政策，您可以点击“不同意并退出”从而退出应用。"
                positive.text = ""
                mLinearLayoutCompat.visibility = View.GONE
                mTV.visibility = View.GONE
            }
        }
    }

    fun show() {
        dialog.show()
    }

}
