/*
 * Ties an EditText to a TextView that shows a phone-format error hint. When the field loses focus,
 * the hint shows only if the text is non-empty and StringUtils.checkPhone rejects it. Gaining
 * focus on an empty field, or clearing the text, hides it. Typing into a non-empty field leaves
 * the hint as it is. Each call adds another text watcher but replaces the focus listener.
 */
package com.galmera.cloud.power.expand

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.galmera.cloud.power.utils.StringUtils

/**
 * @Describe 编辑框扩展类
 */

/** 编辑框手机获取焦点相关操作 */
fun EditText.editErrorHint(hintTv: TextView) {

    this.setOnFocusChangeListener { _, hasFocus -> // 当获取焦点时的操作
        // 判断编辑框是否有值时的操作
        if (hasFocus) {
            if (this.text.toString().isEmpty()) {
                // INVISIBLE rather than GONE keeps the hint's layout space, so the form does not
                // shift.
                hintTv.visibility = View.INVISIBLE
            }
        } else {
            // 判断如果没有获取焦点的操作
            if (this.text.toString().isNotEmpty()
                    && !StringUtils.checkPhone(this.text.toString())) {
                hintTv.visibility = View.VISIBLE
            } else {
                hintTv.visibility = View.INVISIBLE
            }
        }
    }

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // No further implementation
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // No further implementation
        }

        override fun afterTextChanged(s: Editable) {

            if (this@editErrorHint.text.toString().isEmpty()) {
                hintTv.visibility = View.INVISIBLE
            }
        }
    })
}
