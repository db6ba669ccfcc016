/*
 * Drives the enterprise detail screen under Robolectric against the shared test server, whose JSON
 * store the tests read and change directly. setUp grants the phone permissions, picks the park and
 * logs in as 13900000002. It then records enterprise 501's comment and the count of stored
 * messages, and only after that overwrites the comment with a known text. tearDown puts the
 * comment back, trims the messages back to that count and resets the router. Each test launches
 * the screen through open and polls with await, since the screen fills in after the server
 * answers.
 */
package com.galmera.cloud.enterprise

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity
import com.galmera.cloud.statebutton.StateButton
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.google.gson.JsonElement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A user opens the public profile of 成都星河 (enterprise 501) as the lists
 * open it (the "intent_data_key" extra) and leaves it a message through the feedback dialog.
 */
@RunWith(RobolectricTestRunner::class)
class EnterpriseDetailTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only the side effect of reading the server once matters. The value is thrown away,
            // and the read happens before any test of the class.
            TestServer.server
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = TestServer.server.store
    /**
     * Null when 501 had no comment; in that case tearDown passes null to Gson's JsonObject.add,
     * which stores a JSON null under the key.
     */
    private var savedComment: JsonElement? = null
    /**
     * Baseline count that both the profile test's drop and tearDown's trimming count from.
     */
    private var savedMessages = 0

    @Before
    fun setUp() {
        // Granted on the shadow application, so any check the screen makes for these permissions
        // finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
        Accounts.choosePark()
        Accounts.logIn("13900000002", "lina123456")
        // Read before the overwrite below, otherwise tearDown would restore the test's own text
        // instead of the earlier one.
        val enterprise = store.findById("enterprises", "501")
        savedComment = enterprise.get("enterpriseComment")
        savedMessages = store.list("enterpriseMessages").size()
        // A fixed comment makes the profile assertion independent of whatever 501 held before.
        enterprise.addProperty("enterpriseComment", "专注园区数字化的软件企业")
    }

    @After
    fun tearDown() {
        store.findById("enterprises", "501").add("enterpriseComment", savedComment)
        val messages = store.list("enterpriseMessages")
        // Removes from the end until the count is back: with 3 messages at setUp and 4 after the
        // test, only index 3 is removed. This relies on new messages being appended.
        while (messages.size() > savedMessages) messages.remove(messages.size() - 1)
        Screens.resetRouter()
    }

    private fun open(id: String): Activity =
        Screens.launch(Intent(app, EnterpriseDetailActivity::class.java).putExtra("intent_data_key", id))

    /** Idles until [done] holds (up to 20 s). */
    private fun await(what: () -> String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        // Polls in 100 ms idle steps. The final assertTrue checks done() once more, so a timeout
        // fails with the message what() builds at that moment.
        while (!done() && System.currentTimeMillis() < deadline) Screens.idleFor(100)
        assertTrue(what(), done())
    }

    @Test
    fun profileShowsAndAMessageIsStored() {
        val detail = open("501")
        // The phone is the last field the screen fills from the answer.
        await({ Screens.visibleTexts(detail).toString() }) { "028-85550501" in Screens.visibleTexts(detail) }
        val texts = Screens.visibleTexts(detail)
        assertTrue(texts.toString(), "成都星河信息技术有限公司" in texts)
        assertTrue(texts.toString(), "专注园区数字化的软件企业" in texts)
        val products = detail.findViewById<RecyclerView>(R.id.mEnterpriseProductRV)
        assertEquals(2, products.adapter!!.itemCount)
        assertEquals("星河园区管理平台",
                products.getChildAt(0).findViewById<TextView>(R.id.mTextProductName).text.toString())

        detail.findViewById<StateButton>(R.id.mButtonSpeakWith).performClick()
        // Lets the dialog opened by the click show before ShadowDialog is asked for the latest
        // one.
        Screens.idleFor(100)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Name and phone come prefilled from the logged-in account, the same number passed to
        // logIn.
        assertEquals("李娜", dialog.findViewById<EditText>(R.id.mInputNameET).text.toString())
        assertEquals("13900000002", dialog.findViewById<TextView>(R.id.mPhoneTV).text.toString())
        // Submit stays off until a message is typed.
        val submit = dialog.findViewById<StateButton>(R.id.mButtonSubmit)
        assertFalse(submit.isEnabled)
        dialog.findViewById<EditText>(R.id.mRemarkET).setText("想了解园区管理平台的报价")
        assertTrue(submit.isEnabled)
        submit.performClick()

        await({ "toast: " + ShadowToast.getTextOfLatestToast() }) { ShadowToast.getTextOfLatestToast() == "操作成功" }
        assertFalse(dialog.isShowing)
        // drop skips the messages stored before the test, and single fails unless exactly one new
        // message was stored.
        val stored = store.list("enterpriseMessages").map { it.asJsonObject }.drop(savedMessages).single()
        assertEquals("501", stored.get("enterpriseId").asString)
        assertEquals("想了解园区管理平台的报价", stored.get("message").asString)
        assertEquals("李娜", stored.get("name").asString)
        assertEquals("13900000002", stored.get("tel").asString)
        // These are the user and project ids the test expects the logged-in session and the chosen
        // park to produce on the server.
        assertEquals("2", stored.get("userId").asString)
        assertEquals("99", stored.get("projectId").asString)
    }

    @Test
    fun anEnterpriseThatIsNotStoredShowsRetry() {
        // The server answers 404; the screen swaps to its retry view with the server's message.
        val detail = open("999999")
        // 999999 is not in the store. The wait ends once the server's message shows, and the retry
        // label must then be visible too.
        await({ Screens.visibleTexts(detail).toString() }) { "企业不存在" in Screens.visibleTexts(detail) }
        assertTrue(Screens.visibleTexts(detail).toString(), "重试" in Screens.visibleTexts(detail))
    }
}
