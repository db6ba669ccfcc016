/*
 * Logs in, opens the settings screen by class, taps the log-out entry and confirms the dialog,
 * then checks that the token, the entry's visibility, the push tags and the next started screen
 * all show a logged-out state.
 */
package com.galmera.cloud.account

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.jpush.android.api.JPushInterface
import com.galmera.cloud.R
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.personal.module.setting.view.activity.SettingActivity
import com.galmera.cloud.power.module.user.view.activity.LoginActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Log out from the settings screen (opened by class, the target of the Mine tab's settings
 * entry).
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest : AccountTestBase() {

    @Test
    fun logOutClearsTheTokenAndOpensLogIn() {
        Accounts.logIn()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val logOut = settings.findViewById<View>(R.id.mLoginOut)
        assertEquals(View.VISIBLE, logOut.visibility)

        logOut.performClick()
        // Idling lets the confirmation dialog show before it is fetched as the latest dialog.
        Screens.idleFor(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A longer idle lets the log-out finish before the checks run.
        Screens.idleFor(300)

        assertEquals(false, TokenHelper.isLogined())
        assertEquals("", TokenHelper.getAuthorization())
        // The same settings screen hides its log-out entry once the token is gone.
        assertEquals(View.GONE, logOut.visibility)
        // push tags go back to the one every device of the app carries
        assertEquals(setOf("power"), JPushInterface.getTags())
        assertEquals(LoginActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
    }
}
