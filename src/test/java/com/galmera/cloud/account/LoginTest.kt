/*
 * Drives the log-in screens reached from /entrance/login through Robolectric and checks each
 * outcome against the test server's store and TokenHelper. Each test types into the screens and
 * taps, then waits for a screen to finish or a dialog to show before reading state. The base class
 * clears the token and puts the users list back around every test, so the account made by the
 * WeChat test and its bound phone don't reach other tests. Success is proven on the server side by
 * mapping the stored Authorization back to a user id, and SMS codes are read from the server's
 * store, not from any screen.
 */
package com.galmera.cloud.account

import android.content.pm.ActivityInfo
import android.view.View
import com.galmera.cloud.MainActivity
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
import com.galmera.cloud.power.module.user.view.activity.LoginByCodeActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.galmera.cloud.power.module.user.view.activity.BindingMobilePhoneActivity
import com.galmera.cloud.power.module.user.view.activity.WechatLoginActivity
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * Log in with phone and password, with an SMS code, or with WeChat (then bind a
 * phone), from route /entrance/login.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AccountTestBase() {

    @Test
    fun rightPasswordStoresTheTokenAndLeavesForMain() {
        val login = openRoute("/entrance/login")
        assertTrue(login is LoginActivity)
        type(login, R.id.mLoginPhoneNumberEt, Accounts.ADMIN_PHONE)
        type(login, R.id.mPasswordEt, Accounts.ADMIN_PASSWORD)
        // Both fields filled must enable the login button before it is tapped.
        assertTrue(login.findViewById<View>(R.id.mLoginTv).isEnabled)
        tap(login, R.id.mLoginTv)

        assertTrue(waitUntil { login.isFinishing })
        // userForToken maps the stored Authorization back to a user id; "1" is the account
        // ADMIN_PHONE logs in as.
        assertEquals("1", TestServer.server.store.userForToken(TokenHelper.getAuthorization()))
        // 老用户：园区角色刷新后带企业管理员角色回到首页
        assertEquals(arrayListOf("YD-DL-IBM-ADMIN"), TokenHelper.getTokenInfo()?.roleList)
        // The main frame it goes back to is the one that lives (its tabs are one instance each), not a second.
        val main = Screens.awaitStartedActivity()!!.component!!
        // The next started intent must name MainActivity, and its manifest entry must be
        // singleTask, so an existing main frame is reused rather than stacked.
        assertEquals(MainActivity::class.java.name, main.className)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, login.packageManager.getActivityInfo(main, 0).launchMode)
    }

    @Test
    fun wrongPasswordShowsTheMismatchAndStoresNoToken() {
        val login = openRoute("/entrance/login")
        type(login, R.id.mLoginPhoneNumberEt, Accounts.ADMIN_PHONE)
        type(login, R.id.mPasswordEt, "wrong123456")
        tap(login, R.id.mLoginTv)

        // The mismatch text is the server's answer shown in a dialog, polled for until it appears.
        assertTrue(waitUntil { dialogTexts().contains("密码不匹配") })
        assertFalse(login.isFinishing)
        // setUp cleared the token, so any stored token here would have come from this failed
        // attempt.
        assertFalse(TokenHelper.isLogined())
    }

    @Test
    fun smsCodeLogsIn() {
        val login = openRoute("/entrance/login")
        tap(login, R.id.mCodeLoginTv)
        val byCode = nextScreen()
        assertTrue(byCode is LoginByCodeActivity)
        type(byCode, R.id.phoneEt, Accounts.ADMIN_PHONE)
        tap(byCode, R.id.mGetCodeTv)

        val editCode = nextScreen()
        assertTrue(editCode is EditCodeActivity)
        // The code is taken from the server's SMS record for this phone and type; the !! below
        // fails the test if none was sent.
        val code = sentCode(Accounts.ADMIN_PHONE, "0002")
        assertNotNull(code)
        typeCode(editCode, code!!)

        assertTrue(waitUntil { editCode.isFinishing })
        assertEquals("1", TestServer.server.store.userForToken(TokenHelper.getAuthorization()))
        // 验证码用过即作废
        assertNull(sentCode(Accounts.ADMIN_PHONE, "0002"))
    }

    @Test
    fun firstWeChatLogInMakesTheAccountAndGoesOnToBindAPhone() {
        // A number absent from the seeded users, so user(newPhone) can only find the account this
        // flow makes.
        val newPhone = "13500000005"
        val login = openRoute("/entrance/login")
        tap(login, R.id.mWeChatIv)
        // Tapping the WeChat icon only starts WechatLoginActivity; the test launches it from that
        // intent itself.
        val started = Screens.awaitStartedActivity()!!
        assertEquals(WechatLoginActivity::class.java.name, started.component?.className)
        val wechat = Screens.launch(started)

        // 微信授权后 SDK 把答复交给 WXEntryActivity.onResp
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // wx_code_new is the code later expected in the new user's wechatCode field.
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx_code_new" })
        assertTrue(wechat.isFinishing)
        // The WeChat screen closes on the reply, and its result is delivered to the login screen
        // by hand, which lets the login go on to the bind screen.
        shadowOf(login).receiveResult(started, shadowOf(wechat).resultCode, shadowOf(wechat).resultIntent)

        // 平台不认识的微信：首次登录即建账号，没有手机号，登录后去绑定手机号
        val bind = nextScreen()
        assertTrue(bind is BindingMobilePhoneActivity)
        type(bind, R.id.mPhoneEt, newPhone)
        tap(bind, R.id.mGetCodeTv)
        val editCode = nextScreen()
        assertTrue(editCode is EditCodeActivity)
        typeCode(editCode, sentCode(newPhone, "0004")!!)

        assertTrue(waitUntil { editCode.isFinishing })
        // The new account's record keeps the WeChat code under the bound phone, and the token info
        // reports that phone too.
        assertEquals("wx_code_new", user(newPhone)?.get("wechatCode")?.asString)
        assertEquals(newPhone, TokenHelper.getTokenInfo()?.mobile)
    }
}
