/*
 * Keyboard helpers: the Activity extension hides the soft keyboard through the window token of the
 * focused view, and the plain function forwards to it for Java callers.
 */
package com.galmera.cloud.power.expand

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * @Describe 页面扩展类
 */

/** 收起软键盘 */
fun Activity.closeKeyboard() {
    // With no focused view, the decor view supplies the window token; if the service lookup does
    // not give an InputMethodManager, nothing is hidden.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** 收起软键盘 */
@JvmName("closeKeyboardOf")
fun closeKeyboard(activity: Activity) {
    // The JvmName is needed because this function and the extension both compile to a static
    // closeKeyboard(Activity) in this file's class.
    activity.closeKeyboard()
}
