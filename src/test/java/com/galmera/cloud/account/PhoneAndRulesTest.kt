/*
 * Covers changing a phone number in two code steps, a refused new number, and the routing rules
 * the account screens depend on. Screens are opened by route, and each step moves to whatever
 * nextScreen returns, so the asserted classes check the order of the flow. The interceptor tests
 * rely on setUp clearing the token, so a test is logged out unless it calls Accounts.logIn. The
 * token test expires the current token on the server, then checks that the app renewed it and
 * repeated the call.
 */
package com.galmera.cloud.account

import com.galmera.cloud.R
import com.galmera.cloud.account.AccountScreens.dialogTexts
import com.galmera.cloud.account.AccountScreens.nextScreen
import com.galmera.cloud.account.AccountScreens.openRoute
import com.galmera.cloud.account.AccountScreens.tap
import com.galmera.cloud.account.AccountScreens.type
import com.galmera.cloud.account.AccountScreens.typeCode
import com.galmera.cloud.testing.Screens.waitUntil
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.user.view.activity.EditCodeActivity
import com.galmera.cloud.power.module.user.view.activity.LoginActivity
import com.galmera.cloud.power.module.user.view.activity.RegisterActivity
import com.galmera.cloud.power.module.user.view.activity.SettingChangePhoneByCodeActivity
import com.galmera.cloud.power.module.user.view.activity.SettingChangePwdActivity
import com.galmera.cloud.power.module.user.view.activity.SettingPhoneActivity
import com.galmera.cloud.power.module.user.view.activity.SettingPhoneChangeActivity
import com.galmera.cloud.power.module.user.view.activity.SettingSafeActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Change the phone number from account security; then the rules the screens rest
 * on: the login interceptor and the token refresh.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneAndRulesTest : AccountTestBase() {

    @Test
    fun changeThePhoneNumber() {
        val oldPhone = "13900000002"
        val newPhone = "13600000006"
        // Logs in as the seeded user whose record has id "2", which is checked at the end.
        Accounts.logIn(oldPhone, "lina123456")
        val safe = openRoute("/Login/SettingSafe")
        tap(safe, R.id.mPhoneNumbTv)
        val phone = nextScreen()
        assertTrue(phone is SettingPhoneActivity)
        tap(phone, R.id.mChangePhoneTv)
        val change = nextScreen()
        assertTrue(change is SettingPhoneChangeActivity)
        tap(change, R.id.mGetCodeTv)

        val editCode = nextScreen()
        assertTrue(editCode is EditCodeActivity)
        // The first code goes to the old phone and must be entered before the new number can be
        // typed.
        typeCode(editCode, sentCode(oldPhone, "0005")!!)

        val byCode = nextScreen()
        assertTrue(byCode is SettingChangePhoneByCodeActivity)
        type(byCode, R.id.mPhoneEdt, newPhone)
        tap(byCode, R.id.mGetCodeTv)
        // The code for the new phone is polled for, as it may not be in the store right after the
        // tap, and only then read.
        assertTrue(waitUntil { sentCode(newPhone, "0006") != null })
        type(byCode, R.id.mCodeEdt, sentCode(newPhone, "0006")!!)
        tap(byCode, R.id.mSureTv)

        // 换绑后令牌作废，回到登录页
        assertTrue(nextScreen() is LoginActivity)
        // The server's record now holds the new number, and the app has dropped its token.
        assertEquals(newPhone, TestServer.server.store.findById("users", "2").get("mobile").asString)
        assertFalse(TokenHelper.isLogined())
    }

    /** A new number that another account holds is refused with the server's message, and the screen stays usable. */
    @Test
    fun aTakenNewPhoneNumberShowsTheServersMessage() {
        Accounts.logIn("13900000002", "lina123456")
        val byCode = openRoute("/Login/SettingChangePhoneByCodeActivity/")
        type(byCode, R.id.mPhoneEdt, Accounts.ADMIN_PHONE)
        tap(byCode, R.id.mGetCodeTv)
        assertTrue(waitUntil { dialogTexts().contains("手机号码已被占用") })
        // No code was stored for the taken number, so the server refused it before sending any
        // SMS.
        assertNull(sentCode(Accounts.ADMIN_PHONE, "0006"))
    }

    @Test
    fun interceptorLetsAnExtra1000RouteThroughWhileLoggedOut() {
        // Logged out, RegisterActivity still opens by route, where /Login/SettingSafe in the next
        // test is sent to log-in.
        assertTrue(openRoute("/Login/RegisterActivity") is RegisterActivity)
    }

    @Test
    fun interceptorSendsALoggedOutUserToLogIn() {
        assertTrue(openRoute("/Login/SettingSafe") is LoginActivity)
    }

    @Test
    fun interceptorLetsALoggedInUserThrough() {
        Accounts.logIn()
        // The same route as above now reaches the real screen because a token is stored.
        assertTrue(openRoute("/Login/SettingSafe") is SettingSafeActivity)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRepeated() {
        Accounts.logIn()
        val expired = TokenHelper.getAuthorization()
        // expireToken makes the server reject the current token, so the next authorised call takes
        // the refresh path.
        TestServer.server.store.expireToken(expired)
        val safe = openRoute("/Login/SettingSafe")
        tap(safe, R.id.mPwdTv)

        // has/set/password 先得 401，刷新令牌后重发，答复 1（已设密码）打开修改密码页
        assertTrue(nextScreen() is SettingChangePwdActivity)
        val renewed = TokenHelper.getAuthorization()
        assertNotEquals(expired, renewed)
        // The refreshed token belongs to the same user "1", while the server no longer knows the
        // expired one.
        assertEquals("1", TestServer.server.store.userForToken(renewed))
        assertNull(TestServer.server.store.userForToken(expired))
    }
}
