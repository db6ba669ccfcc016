/*
 * A bottom-anchored feedback sheet gathers a name, the signed-in user's phone and a remark, and
 * passes them to the owning EnterpriseDetailActivity's sendPostRequest. All wiring happens in the
 * constructor: the layout is inflated, the token info fills the phone and name fields, listeners
 * are attached, and the window is sized before the content view is set. The submit button is
 * enabled or disabled by a text watcher on the remark field.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view

import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.ClearEditText
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity
import com.galmera.cloud.statebutton.StateButton

class EnterpriseFeedbackDialog(var context: EnterpriseDetailActivity, themeResId: Int) :
    Dialog(context, themeResId) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.business_layout_enterprise_feedback, null)

        view.findViewById<ClearEditText>(R.id.mRemarkET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the remark's current length in the count label, so typing "hello" puts 5
                // into the format string.
                view.findViewById<TextView>(R.id.mNumberTV).text =
                    String.format(context.getString(R.string.have_input_count_limit_100), s?.length)
                view.findViewById<StateButton>(R.id.mButtonSubmit).isEnabled = !TextUtils.isEmpty(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Falls back to an empty string when there is no token info or no mobile in it.
        val mobile = TokenHelper.getTokenInfo()?.mobile ?: ""
        view.findViewById<TextView>(R.id.mPhoneTV).text = mobile

        val realName = TokenHelper.getTokenInfo()?.realName ?: ""
        view.findViewById<EditText>(R.id.mInputNameET).setText(realName)

        view.findViewById<StateButton>(R.id.mButtonSubmit).setDelayOnClickListener {
            // If the user clears the name field, submission falls back to the token's real name,
            // which may itself be empty.
            val name = if (TextUtils.isEmpty(view.findViewById<EditText>(R.id.mInputNameET).text.toString())){
                realName
            }else view.findViewById<EditText>(R.id.mInputNameET).text.toString()
            // Read back from the label, which in this code only ever holds the token's mobile.
            val mobile = view.findViewById<TextView>(R.id.mPhoneTV).text.toString()
            val content = view.findViewById<ClearEditText>(R.id.mRemarkET).text.toString()
            context.sendPostRequest(name,mobile,content)
        }

        view.findViewById<ImageView>(R.id.mImageClose).setDelayOnClickListener {
            dismiss()
        }

        // Zero decor padding plus MATCH_PARENT width lets the sheet span the full screen width at
        // the bottom.
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            val layoutParams = this.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            this.setGravity(Gravity.BOTTOM)
            this.setWindowAnimations(R.style.Animation_Bottom_Rising)
        }
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

}
