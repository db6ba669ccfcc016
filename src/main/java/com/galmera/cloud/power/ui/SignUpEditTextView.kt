/*
 * A sign-up row built from an edit-text layout; editText looks up mClearEditText on each access,
 * and callers read or set the entered text through it. initListener has an empty body.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText

import com.galmera.cloud.power.information.R

class SignUpEditTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SignUpView(context, attrs, defStyleAttr) {

    private val mContext: Context = context!!

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.information_sign_up_eidt_text_layout, this)
        initListener()
    }


    val editText: EditText
        get() = findViewById(R.id.mClearEditText)

    private fun initListener() {

    }
}
