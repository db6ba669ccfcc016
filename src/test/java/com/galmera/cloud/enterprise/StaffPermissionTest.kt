/*
 * Robolectric tests for the enterprise 501 staff list, staff search, unbinding a member, giving
 * and taking function permissions, the refusal of a member who is not the admin, and the warning
 * shown before an unbind. Before each test, storage permissions are granted, the staffRecords,
 * users and enterprisePermissions collections are saved, and a park is chosen. Each test then logs
 * in itself, because one of them signs in as a different user. The tests drive the screens,
 * confirm through the AlertDialog that ShadowDialog reports, and then check the server store
 * directly. The saved collections are put back after each test, so an unbind, a grant or an added
 * staff record does not reach the next test.
 */
package com.galmera.cloud.enterprise

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementSearchActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.ClosePermissionActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.OpenPermissionActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.Screens.awaitText
import com.galmera.cloud.testing.TestServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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

/**
 * The admin of 成都星河 (501) manages its staff (list, unbind) and
 * gives and takes function permissions; then the admin-only rule and the unbind pre-check.
 */
@RunWith(RobolectricTestRunner::class)
class StaffPermissionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads the server once before the class runs, so it is ready before the first screen
            // loads.
            TestServer.server
        }
    }

    /**
     * A getter, so each call reaches the store of the current TestServer.server.
     */
    private val store get() = TestServer.server.store
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp and handed back to TestServer.restore after each test.
     */
    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUp() {
        // Storage permissions are granted on the shadow application, so permission checks made by
        // the screens under test pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Snapshots the three collections these tests change, keyed by collection name.
        saved = TestServer.save("staffRecords", "users", "enterprisePermissions")
        Accounts.choosePark()
    }

    @After
    fun restore() {
        // The collections are restored first, then the router is reset.
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /** Waits until [done] holds (up to 20 s), else fails naming [what]. */
    private fun waitUntil(what: String, done: () -> Boolean) {
        // Screens.waitUntil returns false when time runs out; turning that into an AssertionError
        // makes the failure name what was awaited.
        if (!Screens.waitUntil(done = done)) throw AssertionError("timed out waiting for $what")
    }

    /** The shown list row whose name view reads [name]. */
    private fun row(list: RecyclerView, name: String): View =
            (0 until list.childCount).map { list.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.mStaffNameTV).text.toString() == name }

    /** The dialog whose message holds [text], once it shows. */
    private fun dialogSaying(text: String): AlertDialog {
        // Captured by the polling lambda and set again on every poll.
        var dialog: AlertDialog? = null
        waitUntil("a dialog saying \"$text\"") {
            // Only the most recent dialog is checked; as? gives null for a dialog that is not an
            // AlertDialog, and takeIf also drops one that is hidden or whose message lacks the
            // text.
            dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains(text) == true
            }
            // The poll stops as soon as a matching dialog has been captured.
            dialog != null
        }
        // Safe to unwrap here, since waitUntil throws whenever no match was found.
        return dialog!!
    }

    /**
     * True when any enterprisePermissions record has enterprise 501, the given user and the
     * function code; for example, granted(2, "STAFF_MANAGE") checks whether user 2 holds staff
     * management.
     */
    private fun granted(userId: Int, function: String) = store.list("enterprisePermissions").map { it.asJsonObject }.any {
        it.get("enterpriseId").asLong == 501L && it.get("userId").asInt == userId && it.get("functionCode").asString == function
    }

    /**
     * Opens the staff list for enterprise 501, given as a string extra.
     */
    private fun staffList() = Intent(app, StaffManagementListActivity::class.java).putExtra("intent_data_key", "501")

    @Test
    fun adminFindsAndUnbindsAMember() {
        // Logs in with no arguments, as the account the tests treat as the admin.
        Accounts.logIn()
        val screen = Screens.launch(staffList())
        // This name only appears once the staff list has loaded.
        awaitText(screen, "李娜")
        assertTrue(Screens.visibleTexts(screen).contains("张伟"))

        // The search screen finds her by position and unbinds her there.
        screen.findViewById<View>(R.id.mSearchKeyTV).performClick()
        // Tapping the search field starts the search screen instead of filtering in place.
        val searchIntent = Screens.awaitStartedActivity()!!
        assertEquals(StaffManagementSearchActivity::class.java.name, searchIntent.component!!.className)
        val search = Screens.launch(searchIntent)
        // "产品" matches the member's position but not the admin's, so the search result holds one
        // member.
        search.findViewById<EditText>(R.id.mSearchKeyET).setText("产品")
        awaitText(search, "李娜")
        assertFalse(Screens.visibleTexts(search).contains("张伟"))
        row(search.findViewById(R.id.mSearchRV), "李娜").findViewById<View>(R.id.mDeleteTV).performClick()
        // The positive button confirms the unbind.
        dialogSaying("李娜").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The search screen finishes once the unbind succeeds.
        waitUntil("the search screen to finish") { search.isFinishing }

        // The list reloads on the search screen's result.
        shadowOf(screen).receiveResult(searchIntent, shadowOf(search).resultCode, null)
        // The result was delivered by hand just above, and the list reloads in response to it.
        waitUntil("李娜 gone from the staff list") { !Screens.visibleTexts(screen).contains("李娜") }
        assertTrue(Screens.visibleTexts(screen).contains("张伟"))
        // Record "602" is the unbound member's; its checkState goes from 2 (the value kept in the
        // cancel test) to 4.
        assertEquals(4, store.findById("staffRecords", "602").get("checkState").asInt)
        // The unbind also removes the member's ENTERPRISE_BILL permission.
        assertFalse(granted(2, "ENTERPRISE_BILL"))
    }

    @Test
    fun selectAllOnTheSearchScreenTakesOnlyTheMembersWhoAreNotTheAdmin() {
        // Adds a third, non-admin member of 501 straight to the store before the list loads;
        // restore removes it after the test.
        store.list("staffRecords").add(JsonObject().apply {
            addProperty("id", 9003); addProperty("userId", 3); addProperty("enterpriseId", 501)
            addProperty("realName", "王芳"); addProperty("userPosition", "销售经理"); addProperty("checkState", 2)
            addProperty("isUseable", 1); addProperty("isSuperManager", 0); addProperty("createTime", 1700000000003L)
        })
        // Logs in only after the record is added, so the list loads with it.
        Accounts.logIn()
        val screen = Screens.launch(staffList())
        awaitText(screen, "王芳")
        screen.findViewById<View>(R.id.mSearchKeyTV).performClick()
        val search = Screens.launch(Screens.awaitStartedActivity()!!)
        // the three positions hold 经理: the admin 张伟, 李娜 and 王芳
        search.findViewById<EditText>(R.id.mSearchKeyET).setText("经理")
        awaitText(search, "王芳")
        // Selecting all picks every row the search shows.
        search.findViewById<View>(R.id.mSelectAllLL).performClick()
        // The search shows three matches, but the count is two because the admin's row cannot be
        // selected.
        assertEquals("已经选择2人", search.findViewById<TextView>(R.id.mCheckNumbTV).text.toString())
    }

    @Test
    fun adminGivesAndTakesAFunctionPermission() {
        Accounts.logIn()
        // The console's permission overview opens the function's holders.
        val overview = Screens.launch(Intent(app, PermissionManagementActivity::class.java))
        // Waits until the overview has rendered its sections.
        awaitText(overview, "员工管理")
        // The section to open is found by its item name, not by its position.
        val sections = overview.findViewById<RecyclerView>(R.id.mPermissionManagementRv)
        (0 until sections.childCount).map { sections.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.itemName).text.toString() == "员工管理" }.performClick()
        // Opening a section starts the holders screen.
        val closeIntent = Screens.awaitStartedActivity()!!
        assertEquals(ClosePermissionActivity::class.java.name, closeIntent.component!!.className)
        // The function code goes to the holders screen as its extra.
        assertEquals("STAFF_MANAGE", closeIntent.getStringExtra("intent_data_key"))

        val holders = Screens.launch(closeIntent)
        awaitText(holders, "张伟")
        // Before the grant, the member is not among the holders.
        assertFalse(Screens.visibleTexts(holders).contains("李娜"))
        // The add button opens the list of staff who lack the function.
        holders.findViewById<View>(R.id.addUserIv).performClick()
        val openIntent = Screens.awaitStartedActivity()!!
        assertEquals(OpenPermissionActivity::class.java.name, openIntent.component!!.className)

        // Give: 李娜 is among the staff without the function.
        val open = Screens.launch(openIntent)
        awaitText(open, "李娜")
        // The open button in the member's row grants the function, after the confirmation below.
        row(open.findViewById(R.id.mAuthenticationAuthorityRv), "李娜").findViewById<View>(R.id.mOpenTV).performClick()
        dialogSaying("李娜").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The open screen finishes after the grant.
        waitUntil("the open screen to finish") { open.isFinishing }
        // The grant is checked in the store, not only on screen.
        assertTrue(granted(2, "STAFF_MANAGE"))

        // Take: the holders' list shows her after the open screen's result, and closes it again.
        shadowOf(holders).receiveResult(openIntent, Activity.RESULT_OK, null)
        // The holders list reloads after the RESULT_OK delivered by hand just above.
        awaitText(holders, "李娜")
        row(holders.findViewById(R.id.mClosePermissionRv), "李娜").findViewById<View>(R.id.mCloseTV).performClick()
        dialogSaying("李娜").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row goes away once the close is confirmed.
        waitUntil("李娜 gone from the holders") { !Screens.visibleTexts(holders).contains("李娜") }
        // The admin still holds the function.
        assertTrue(Screens.visibleTexts(holders).contains("张伟"))
        // The permission record is gone from the store.
        assertFalse(granted(2, "STAFF_MANAGE"))
    }

    @Test
    fun aStaffMemberWhoIsNotTheAdminIsRefused() {
        // Signs in as the member who is not the admin.
        Accounts.logIn("13900000002", "lina123456")
        val screen = Screens.launch(staffList())
        // The staff list refuses with a dialog instead of loading.
        dialogSaying("您没有员工管理权限")
        // No staff are shown after the refusal.
        assertFalse(Screens.visibleTexts(screen).contains("张伟"))

        // The permission overview refuses with a dialog of its own.
        val overview = Screens.launch(Intent(app, PermissionManagementActivity::class.java))
        dialogSaying("您还不是企业管理员")
        // No sections are shown after the refusal.
        assertFalse(Screens.visibleTexts(overview).contains("企业账单"))
    }

    @Test
    fun unbindPreCheckNamesTheFunctionsLeftWithoutAManager() {
        Accounts.logIn()
        val screen = Screens.launch(staffList())
        // Waits until the list has loaded.
        awaitText(screen, "李娜")
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)

        // The admin's own row is marked and offers no selection.
        val admin = row(list, "张伟")
        // The admin's row shows the manager icon.
        assertEquals(View.VISIBLE, admin.findViewById<View>(R.id.mManagerIconIV).visibility)
        // The admin's row hides its select control as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, admin.findViewById<View>(R.id.mSelectAllLL).visibility)

        // 李娜 alone was given 企业账单 and 企业空间: the warning names them; cancelling keeps her.
        row(list, "李娜").findViewById<View>(R.id.mDeleteTV).performClick()
        // The pre-check warning names both functions in one message, each quoted and joined by
        // "、".
        val warning = dialogSaying("\"企业账单\"、\"企业空间\"权限将没有其他管理者")
        // The negative button cancels the unbind.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil("the warning to close") { !warning.isShowing }
        assertTrue(Screens.visibleTexts(screen).contains("李娜"))
        // The record keeps checkState 2, unlike the 4 it gets after a confirmed unbind.
        assertEquals(2, store.findById("staffRecords", "602").get("checkState").asInt)
        // The member's permissions stay in place after the cancel.
        assertTrue(granted(2, "ENTERPRISE_BILL"))
    }
}
