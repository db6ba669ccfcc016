/*
 * Builds a centred reminder dialog that states the days left on the monthly card, with that count
 * coloured red. The Builder gathers the text and a selection callback. create() inflates the
 * layout, sets the Builder itself as click listener on all three buttons and applies window
 * settings. create() must run before any button is clicked, because onClick uses the dialog it
 * stores, and setDays or setContent must be called before create() for any text to show.
 */
package com.galmera.cloud.power.module.service.module.view

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galmera.cloud.power.service.R

/**
 *@description 月卡到期提醒对话框
 */
class DueReminderDialog constructor(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {

    /**
     * Receives the clicked button's tag as an int, after the dialog has been dismissed.
     */
    interface OnDataSelectedListener {
        fun onDataSelected(position: Int)
    }

    private class Params {
        /**选择回调*/
        var callback: OnDataSelectedListener? = null
        /**
         * A fixed true, so create() always picks the shadow theme.
         */
        val shadow: Boolean = true
        /**
         * Left false here, so neither the back key nor a touch outside closes the dialog.
         */
        var canCancel: Boolean = false
    }

    private var params: Params? = null

    private fun setParams(params: Params) {
        this.params = params
    }

    class Builder(
        private val context: Context
    ) : View.OnClickListener {

        /**宿主*/
        private lateinit var dialog: DueReminderDialog

        /**弹框参数*/
        private var params: Params = Params()

        /**内容*/
        private var content: SpannableString? = null

        /**默认内容*/
        private val defaultContent: String = "您的月卡还有 %d 天到期，到期%d天后月卡将自动注销。"

        /**
         * Colors the day count starting at offset 7, right after the six-character prefix and its space.
         * For daysRemaining 15 both digits turn red. A null dueDays is formatted as "null".
         */
        fun setDays(daysRemaining: Int, dueDays: Int? = 30): Builder {
            // With daysRemaining 15 and the default dueDays 30, the two %d slots are filled in
            // that order.
            val format = String.format(defaultContent, daysRemaining, dueDays)
            val spannableString = SpannableString(format)
            val colorSpan: ForegroundColorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.google_red
                )
            )
            // INCLUSIVE_INCLUSIVE makes text inserted at either edge of the number turn red too.
            spannableString.setSpan(
                colorSpan,
                7,
                7 + daysRemaining.toString().length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            return setContent(spannableString)
        }

        fun setContent(content: SpannableString): Builder {
            this.content = content
            return this
        }

        fun setOnDataSelectedListener(onDataSelectedListener: OnDataSelectedListener): Builder {
            params.callback = onDataSelectedListener
            return this
        }

        override fun onClick(v: View) {
            dialog.dismiss()
            // The tag's text must parse as an int, which is the position passed to the callback;
            // with no callback set, a click only dismisses.
            params.callback?.onDataSelected(v.tag.toString().toInt())
        }

        fun create(): DueReminderDialog {
            val dialog = DueReminderDialog(
                context, if (params.shadow) R.style.Theme_Light_NoTitle_Dialog else R.style
                    .Theme_Light_NoTitle_NoShadow_Dialog
            )
            // Kept so that onClick can dismiss it.
            this.dialog = dialog
            val view = LayoutInflater.from(context)
                .inflate(R.layout.service_layout_due_reminder, null)
            val tvContent = view.findViewById<TextView>(R.id.tvContent)
            tvContent.text = content
            val btnBuyNow = view.findViewById<Button>(R.id.btnBuyNow)
            btnBuyNow.setOnClickListener(this)
            val btnTemporaryGiveUp = view.findViewById<Button>(R.id.btnTemporaryGiveUp)
            btnTemporaryGiveUp.setOnClickListener(this)
            val btnNotReminder = view.findViewById<Button>(R.id.btnNotReminder)
            btnNotReminder.setOnClickListener(this)
            // Zero decor padding and a WRAP_CONTENT size make the window fit the inflated layout
            // alone, centred on screen.
            dialog.window!!.run {
                decorView.setPadding(0, 0, 0, 0)
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                setGravity(Gravity.CENTER)
            }
            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(params.canCancel)
            dialog.setCancelable(params.canCancel)
            // The dialog gets the same Params object the Builder keeps, so a listener set after
            // create() is still the one onClick calls.
            dialog.setParams(params)
            return dialog
        }
    }
}
