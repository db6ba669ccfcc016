package com.galmera.cloud.account

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.R
import com.galmera.cloud.power.ui.codeinput.VerificationCodeView
import com.galmera.cloud.testing.Screens
import org.junit.Assert.assertNotNull
import org.robolectric.shadows.ShadowDialog

/**
 * What the account tests do on a screen: open a route as the app does, type, tap, read dialogs.
 */
object AccountScreens {

    /** Navigates to [path] with ARouter, as the app's own links do, and launches the screen it starts. */
    fun openRoute(path: String): Activity {
        ARouter.getInstance().build(path).navigation()
        return nextScreen()
    }

    /** Launches the next activity the app starts (the WeChat app's own screens are not the app's: skipped). */
    fun nextScreen(millis: Long = 8_000): Activity {
        var intent = Screens.awaitStartedActivity(millis)
        while (intent?.component?.packageName == "com.tencent.mm") intent = Screens.awaitStartedActivity(millis)
        assertNotNull("no screen was started", intent)
        return Screens.launch(intent!!)
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    fun tap(activity: Activity, id: Int) {
        val view = activity.findViewById<View>(id)
        view.performClick()
    }

    /** Types [code] into the code boxes of the code-entry screen, as the keyboard does. */
    fun typeCode(activity: Activity, code: String) {
        val codeView = activity.findViewById<VerificationCodeView>(R.id.codeView)
        val input = (0 until codeView.childCount).map { codeView.getChildAt(it) }.first { it is EditText } as EditText
        input.setText(code)
    }

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        dialog.window?.decorView?.let { walk(it) }
        return texts
    }
}
