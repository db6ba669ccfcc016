/*
 * Helpers for reading and checking TextView text, hiding the soft keyboard, and enabling a view
 * only while several inputs reach minimum lengths.
 */
@file:JvmName("TextViewExpand")

package com.td.framework.expand

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

/**
 * description ：TextView / EditText 扩展：取内容、判空、关闭键盘、联动按钮
 */

/** 控件中的文字 */
fun TextView.contentText(): String = text.toString()

/** 控件中没有文字 */
fun TextView.isEmptyText(): Boolean = contentText().isEmpty()

/** 收起软键盘 */
fun View.closeKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard for the window this view is attached to.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 按钮与输入框联动：每个输入框的文字长度都不小于对应的数值时按钮才可用
 *
 * @param views 最少长度 to 输入框
 */
fun View.switchLinkViews(vararg views: Pair<Int, EditText>) {
    // Runs after every text change in any linked field and once at the end to set the initial
    // state. For example, pairs (11 to phone, 6 to code) enable the view only when phone has at
    // least 11 characters and code has at least 6.
    val check = {
        isEnabled = views.all { it.second.text.length >= it.first }
    }
    views.forEach {
        it.second.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                check()
            }
        })
    }
    check()
}
