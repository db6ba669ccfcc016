/*
 * Empty implementations of every TextWatcher callback, so an open subclass overrides only the
 * callbacks it needs.
 */
package com.td.framework.base.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * description ：输入监听，按需重写
 */
open class BaseTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
