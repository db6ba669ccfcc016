/*
 * Walks the register, forgotten-password and change-password flows screen by screen and checks the
 * password the test server's users list ends up with. Each flow gets its SMS code from the server
 * store, and the base class puts the users list back afterwards, so the new account and the
 * changed passwords don't reach other tests.
 */
package com.galmera.cloud.account

import com.galmera.cloud.R
import com.galmera.cloud.account.AccountScreens.nextScreen
import com.galmera.cloud.account.AccountScreens.openRoute
import com.galmera.cloud.account.AccountScreens.tap
import com.galmera.cloud.account.AccountScreens.type
import com.galmera.cloud.account.AccountScreens.typeCode
import com.galmera.cloud.testing.Screens.waitUntil
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.user.view.activity.EditCodeActivity
import com.galmera.cloud.power.module.user.view.activity.RegisterActivity
import com.galmera.cloud.power.module.user.view.activity.RetrievePasswordActivity
import com.galmera.cloud.power.module.user.view.activity.SetPasswordActivity
import com.galmera.cloud.power.module.user.view.activity.SettingChangePwdActivity
import com.galmera.cloud.testing.Accounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Register then set a password, reset a forgotten password,
 * change the password from account security.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterAndPasswordTest : AccountTestBase() {

    @Test
    fun registerThenSetAPassword() {
        // A phone absent from the seeded users, so user(phone) only finds the account this
        // registration makes.
        val phone = "13700000007"
        val login = openRoute("/entrance/login")
        tap(login, R.id.mRegisteredTv)
        val register = nextScreen()
        assertTrue(register is RegisterActivity)
        type(register, R.id.mPhoneEt, phone)
        tap(register, R.id.mGetCodeTv)

        val editCode = nextScreen()
        assertTrue(editCode is EditCodeActivity)
        // The code is read from the server's store for this phone and type; !! fails the test if
        // none was sent.
        typeCode(editCode, sentCode(phone, "0000")!!)

        val setPassword = nextScreen()
        assertTrue(setPassword is SetPasswordActivity)
        // 注册即登录：令牌已存
        assertEquals(phone, TokenHelper.getTokenInfo()?.mobile)
        type(setPassword, R.id.mPasswordEt, "new123456")
        type(setPassword, R.id.mPasswordAgainEt, "new123456")
        tap(setPassword, R.id.confirmTv)

        assertTrue(waitUntil { setPassword.isFinishing })
        // The stored password field is compared directly with what was typed on the set-password
        // screen.
        assertEquals("new123456", user(phone)?.get("password")?.asString)
    }

    @Test
    fun resetAForgottenPassword() {
        // The seeded non-admin user; a reset needs no log-in first.
        val phone = "13900000002"
        val login = openRoute("/entrance/login")
        tap(login, R.id.mRetrievePasswordTv)
        val retrieve = nextScreen()
        assertTrue(retrieve is RetrievePasswordActivity)
        type(retrieve, R.id.phoneEt, phone)
        tap(retrieve, R.id.mGetCodeTv)

        val editCode = nextScreen()
        // This flow skips the class check on the code screen and types the code straight away.
        typeCode(editCode, sentCode(phone, "0003")!!)

        val setPassword = nextScreen()
        assertTrue(setPassword is SetPasswordActivity)
        type(setPassword, R.id.mPasswordEt, "reset123456")
        type(setPassword, R.id.mPasswordAgainEt, "reset123456")
        tap(setPassword, R.id.confirmTv)

        assertTrue(waitUntil { setPassword.isFinishing })
        assertEquals("reset123456", user(phone)?.get("password")?.asString)
    }

    @Test
    fun changeThePasswordFromAccountSecurity() {
        // Logs in as the admin, so the old password typed below is ADMIN_PASSWORD.
        Accounts.logIn()
        val safe = openRoute("/Login/SettingSafe")
        tap(safe, R.id.mPwdTv)

        val change = nextScreen()
        assertTrue(change is SettingChangePwdActivity)
        type(change, R.id.mOldPwdEdt, Accounts.ADMIN_PASSWORD)
        type(change, R.id.mNewPwdEdt, "changed123")
        tap(change, R.id.mSureTv)

        // The change screen finishing marks the save as done; the admin's stored password is then
        // checked.
        assertTrue(waitUntil { change.isFinishing })
        assertEquals("changed123", user(Accounts.ADMIN_PHONE)?.get("password")?.asString)
    }
}
