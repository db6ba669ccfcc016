/*
 * Runs the park's service screens on Robolectric against the in-process TestServer, then checks
 * what ended up in its store. setUp sets the default time zone and grants permissions. It also
 * snapshots the two store collections the tests write to, then picks the park and logs in. restore
 * puts the zone, the store and the router back. Each test opens a screen through an ARouter path
 * or a direct Intent and drives its views. It then polls with waitFor until the server-side record
 * or the expected view text appears.
 */
package com.galmera.cloud.services

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.module.service.module.health.view.activity.ReturnWorkRegistrationActivity
import com.galmera.cloud.power.module.service.module.please.view.fragment.PleaseSelectionFragment
import com.galmera.cloud.power.module.service.module.presource.view.activity.AdvertisementActivity
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomOrderDetailsActivity
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomSubmitOrderActivity
import com.galmera.cloud.power.service.R
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import com.google.gson.JsonArray

/**
 * Park services reached through the Service route table: return-to-work registration,
 * a meeting-room booking's details and cancel, public resources filtered by label; and the
 * site-selection tab handed out by the same table.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    /**
     * This is a getter, not a stored field, so each use reads TestServer.server.store again.
     */
    private val store get() = TestServer.server.store
    /**
     * The snapshot of "svcResumptions" and "svcResourceOrders" taken in setUp; restore hands it
     * back so the next test sees the same store.
     */
    private lateinit var saved: Map<String, JsonArray>
    /**
     * Captured when JUnit builds the instance for a test, before setUp replaces the default, so
     * restore can put the original zone back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // The device is in the park's time zone: the forms check dates against midnight there.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        // Storage and camera are granted up front, so the photo steps in addPhoto meet no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The snapshot is taken before any step of the test can change the two collections.
        saved = TestServer.save("svcResumptions", "svcResourceOrders")
        // The park is chosen before logging in, in the same order a user goes through.
        Accounts.choosePark()
        Accounts.logIn()
    }

    @After
    fun restore() {
        // Undoes setUp's zone change, restores the snapshot and resets the router, so later test
        // classes in the same JVM start from the same state.
        TimeZone.setDefault(zone)
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /**
     * Polls probe every 100 ms until it returns non-null or millis have passed. After the deadline
     * it tries once more, so a late result still counts. Null means it timed out. With the default
     * 20_000 that is about 200 polls plus the final one.
     */
    private fun <T> waitFor(millis: Long = 20_000, probe: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            probe()?.let { return it }
            Screens.idleFor(100)
        }
        return probe()
    }

    /** Opens [path] as the app does and launches the screen ARouter started. */
    private fun openRoute(path: String): Activity {
        // Navigating with the application context starts the routed screen. The Intent it started
        // is then picked up and launched, and !! fails the test if no screen was started.
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication())
        return Screens.launch(Screens.awaitStartedActivity()!!)
    }

    /**
     * Launches whatever screen the previous click started.
     */
    private fun nextScreen(): Activity = Screens.launch(Screens.awaitStartedActivity()!!)

    /**
     * A RecyclerView has no child views until it is measured and laid out. This pins it to exactly
     * 1000 px wide and at most 2000 px tall, so children and view holders exist for the lookups.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 2000)
    }

    /**
     * item is a row layout; the text goes into that row's EditText with id mRightEt.
     */
    private fun type(screen: Activity, item: Int, text: String) =
            screen.findViewById<View>(item).findViewById<EditText>(R.id.mRightEt).setText(text)

    /** Taps the grid's add slot twice (the first shows the sample) and hands the picker a photo. */
    private fun addPhoto(screen: Activity, grid: Int) {
        // Without layOut, findViewHolderForAdapterPosition(0) would return null and the !! would
        // fail.
        val list = screen.findViewById<RecyclerView>(grid)
        layOut(list)
        // The first tap on the add slot only shows the sample picture.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mPhotoImg).performClick()
        Screens.idleFor(100)
        // Closes the sample dialog if one is showing; ?. lets the step pass when none appeared.
        ShadowDialog.getLatestDialog()?.dismiss()
        Screens.idleFor(800)
        // The second tap starts the picker for a result, which is read back on the next line.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mPhotoImg).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        // A 64-byte temporary file, with bytes counting up from 0, stands in for the picked image.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Feeds the picker's own Intent back with RESULT_OK and the file's Uri, as if the user had
        // chosen it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Screens.idleFor(300)
    }

    /** The agreement leads to the form; a registration typed in is stored for review. */
    @Test
    fun returnToWorkRegistrationIsStored() {
        // The user's enterprise has not registered yet.
        store.list("svcResumptions").removeAll { it.asJsonObject.get("enterpriseId").asInt == 501 }
        // Enterprise 501's earlier rows are removed first, so the agreement starts unregistered
        // and the lookup after submitting can only match the new record.
        val agreement = openRoute("/Service/EnterpriseResumption")
        // takeIf yields null while the container has no children, so waitFor keeps polling until
        // the agreement content has been added.
        waitFor { agreement.findViewById<View>(R.id.mContainsLayout).let { (it as android.view.ViewGroup).childCount.takeIf { n -> n > 0 } } }
        assertTrue(Screens.visibleTexts(agreement).containsAll(listOf("联系电话", "附件下载", "立即登记")))
        Screens.click(agreement, "立即登记")
        val form = nextScreen() as ReturnWorkRegistrationActivity
        // Waits until the declarant field holds the expected name. This test never types into that
        // field.
        assertNotNull(waitFor { form.findViewById<TextView>(R.id.mDeclareNameTv).text.toString().takeIf { it == "张伟" } })
        type(form, R.id.mEmployeesTotalTv, "50")
        type(form, R.id.mReturnWorkPeopleTv, "45")
        type(form, R.id.mPrincipalNameTv, "张伟")
        type(form, R.id.mPrincipalPhoneTv, "13800000001")
        // One photo goes into each grid, which is why each attachment array below must have size
        // 1.
        addPhoto(form, R.id.mReturnWorkPhotoRv)
        addPhoto(form, R.id.mEpidemicPhotoRv)
        form.findViewById<View>(R.id.mPostConfirmTv).performClick()
        // Polls the store, not the screen, so the test passes only once the submission has
        // actually reached the server.
        val stored = waitFor {
            store.list("svcResumptions").map { it.asJsonObject }.firstOrNull { it.get("enterpriseId").asInt == 501 }
        }
        assertNotNull("registration stored", stored)
        // Both counts come back as strings, matching the text typed into the form; status must be
        // 1.
        assertEquals("50", stored!!.get("employeesNumber").asString)
        assertEquals("45", stored.get("resumptionNumber").asString)
        assertEquals(1, stored.get("status").asInt)
        assertEquals(1, stored.getAsJsonArray("resumptionAttachments").size())
        assertEquals(1, stored.getAsJsonArray("suppliesAttachments").size())
    }

    /**
     * Adds one day to now, then sets the time to hour:00:00.000 in the default zone, which setUp
     * made Asia/Shanghai. tomorrowAt(14) and tomorrowAt(15) are 3_600_000 ms apart.
     */
    private fun tomorrowAt(hour: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** A booked room shows in its details, and cancelling there cancels it on the server. */
    @Test
    fun bookedMeetingRoomShowsInItsDetailsAndCanBeCancelled() {
        // Requests page 1 of the room list with every filter empty, at 10 rooms per page. first
        // throws if room 1002 is not on that page.
        val room = ApiWisdomServiceBuilding.powerService.getRoomLeaseList(quDay = "", labelIds = "",
                canReserveStartTime = "", canReserveEndTime = "", maxNumberLess = "", maxNumberMore = "",
                orderByClause = "", pageNumber = 1, pageSize = 10).blockingFirst().data!!.data!!.first { it.id == 1002L }
        // As the room list's time picker leaves the bean: tomorrow 14:00-15:00.
        room.orderType = 0
        // orderDate holds the start and end instants in milliseconds, joined by "-".
        room.orderDate = "${tomorrowAt(14)}-${tomorrowAt(15)}"
        room.orderTime = "14:00-15:00"
        room.orderHourCount = 1f
        // The submit screen is launched directly with the prepared bean under "intent_data_key",
        // skipping the room list.
        val submit = Screens.launch(Intent(RuntimeEnvironment.getApplication(), RoomSubmitOrderActivity::class.java)
                .putExtra("intent_data_key", room))
        // Six attendees, which the details screen must later show as "6人".
        submit.findViewById<EditText>(R.id.mMemberET).setText("6")
        submit.findViewById<View>(R.id.mSubmitOrderTV).performClick()

        // Submitting starts the order details screen.
        val details = nextScreen() as RoomOrderDetailsActivity
        // "待确认" is the first state the new order must reach.
        assertNotNull(waitFor { details.findViewById<TextView>(R.id.mOrderStateTV).text.toString().takeIf { it == "待确认" } })
        assertEquals("A栋3楼大会议室", details.findViewById<TextView>(R.id.mRoomNameTV).text.toString())
        assertEquals("6人", details.findViewById<TextView>(R.id.mCountTV).text.toString())

        // Cancel opens an AlertDialog; confirming it with its positive button sends the cancel.
        details.findViewById<View>(R.id.mCancelOrderTV).performClick()
        // Gives the dialog time to show before it is fetched.
        Screens.idleFor(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The order is matched by its start time, recomputed with tomorrowAt(14), together with
        // the status BUYER_CANCEL.
        val status = waitFor {
            store.list("svcResourceOrders").map { it.asJsonObject }
                    .firstOrNull { it.get("useStartTime").asLong == tomorrowAt(14) && it.get("orderStatus").asString == "BUYER_CANCEL" }
        }
        // The failure message carries the latest toast's text, which shows what the screen
        // reported.
        assertNotNull("order cancelled: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), status)
        // The cancelled order's screen closes and the app goes on to the order list.
        assertTrue(details.isFinishing)
    }

    /**
     * Collects the mTitleTv text of each attached row, top to bottom. Rows without that view are
     * skipped, and only rows within layOut's 2000 px height are attached.
     */
    private fun rows(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.mPublicResourceRv)
        layOut(list)
        val names = ArrayList<String>()
        for (i in 0 until list.childCount) list.getChildAt(i).findViewById<TextView>(R.id.mTitleTv)?.let { names.add(it.text.toString()) }
        return names
    }

    /** The advertising list shows the park's spots, and a label narrows it to that label's. */
    @Test
    fun publicResourceListFiltersByLabel() {
        // The cast fails the test if the path opens a different screen.
        val screen = openRoute("/Service/AdvertisementMain") as AdvertisementActivity
        // Both spots must be listed before the filter is applied, so that narrowing can be
        // observed.
        assertNotNull(waitFor { rows(screen).takeIf { it.containsAll(listOf("A栋大堂LED屏", "园区南门灯箱")) } })
        // Tapping the screen bar opens the filter pop-up, whose content is read from the
        // application's latest PopupWindow.
        screen.findViewById<View>(R.id.mScreenLl).performClick()
        Screens.idleFor(300)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Depth-first search for a TextView whose text equals text exactly. It returns the first
        // match in child order, or null.
        fun find(view: View, text: String): View? {
            if (view is TextView && view.text.toString() == text) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
            return null
        }
        // Tags may be added after the pop-up shows, so the tag with "户外" is looked up with
        // waitFor.
        val tags = popup.findViewById<android.view.ViewGroup>(R.id.mFtlMatching)
        val outdoor = waitFor { (0 until tags.childCount).map { tags.getChildAt(it) }.firstOrNull { find(it, "户外") != null } }
        outdoor!!.performClick()
        // mDefineBtn confirms the chosen tag.
        popup.findViewById<View>(R.id.mDefineBtn).performClick()
        // Waits until the south-gate box is listed and the LED screen is gone.
        val narrowed = waitFor { rows(screen).takeIf { it.contains("园区南门灯箱") && !it.contains("A栋大堂LED屏") } }
        // Only the names with "灯箱" or "LED" are compared, so other rows the filter keeps do not
        // affect the check.
        assertEquals(listOf("园区南门灯箱"), narrowed!!.filter { it.contains("灯箱") || it.contains("LED") })
    }

    /** MainActivity's site-selection tab provider comes from the Service route table. */
    @Test
    fun siteSelectionTabIsHandedOutByItsRoute() {
        // navigation() without a context on a fragment route returns the fragment instance, which
        // must be the site-selection fragment.
        val tab = ARouter.getInstance().build("/Service/ServiceMainFragment").navigation()
        assertTrue(tab is PleaseSelectionFragment)
    }
}
