package com.galmera.cloud.account

import android.Manifest
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Set-up of the account tests: the server stand-in, the chosen park, and the users put back as
 * seeded afterwards (log-ins, new accounts, passwords and phones change them).
 */
abstract class AccountTestBase {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUpAccount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Accounts.choosePark()
        TokenHelper.clearTokenInfo()
        saved = TestServer.save("users")
    }

    @After
    fun restoreAccounts() {
        Screens.resetRouter()
        TestServer.restore(saved)
    }

    /** The code the server stand-in sent to [phone] for [type] (its SMS gateway is its state). */
    fun sentCode(phone: String, type: String): String? = TestServer.server.store.smsCode(phone, type)

    fun user(phone: String) = TestServer.server.store.list("users").map { it.asJsonObject }.firstOrNull {
        it.get("mobile")?.takeIf { m -> !m.isJsonNull }?.asString == phone
    }
}
