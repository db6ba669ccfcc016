/*
 * Covers the park-services screens against the shared TestServer: the services hub, property
 * services, the health report and pass code, and meeting-room booking. setUp grants storage
 * permissions, snapshots four store collections, picks the park and logs in. restore puts the
 * collections back and resets the router. Tests act on views directly, then poll with waitFor
 * until the store or a screen shows the result. Room bookings start from the server's own room
 * list, fetched through ApiWisdomServiceBuilding.powerService, are given a slot from 10:00 to
 * 11:00 tomorrow and are submitted on RoomSubmitOrderActivity. dialogTexts and pickTime read and
 * drive the dialogs these screens open.
 */
package com.galmera.cloud.services

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.browser.DocBrowserActivity
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.module.park.view.activity.CDParkingPayActivity
import com.galmera.cloud.power.module.park.view.activity.ChnstoneAccessControlActivity
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreServiceNewActivity
import com.galmera.cloud.power.module.service.module.health.view.activity.HealthReportActivity
import com.galmera.cloud.power.module.service.module.health.view.activity.PassCodeActivity
import com.galmera.cloud.power.module.service.module.presource.view.activity.AdvertisementActivity
import com.galmera.cloud.power.module.service.module.presource.view.activity.PlaygroundActivity
import com.galmera.cloud.power.module.service.module.presource.view.activity.TemporaryLeaseActivity
import com.galmera.cloud.power.module.service.module.property.view.activity.PropertyRepairsAndComplaintSuggestActivity
import com.galmera.cloud.power.module.service.module.property.view.activity.PropertyServiceActivity
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomLeaseActivity
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomOrderDetailsActivity
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomSubmitOrderActivity
import com.galmera.cloud.power.module.service.module.view.DatePickerIndicator
import com.galmera.cloud.power.module.visitor.view.activity.VisitorSubscribeActivity
import com.galmera.cloud.power.service.R
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.galmera.cloud.ui.wheel.datapicker.LoopView
import com.google.gson.JsonArray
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
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * Park services: the services hub, property services, health report and pass code,
 * meeting-room booking.
 */
@RunWith(RobolectricTestRunner::class)
class ParkServicesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Evaluated once before any test so the server exists before setUp snapshots its
            // collections.
            TestServer.server
        }
    }

    /**
     * A getter, so each access goes to the store of the current TestServer.server.
     */
    private val store get() = TestServer.server.store
    /**
     * Assigned in setUp for every test; restore reads it, so it depends on setUp having run first.
     */
    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // These are the collections the tests write to: saved service order, recent services,
        // health reports and resource orders.
        saved = TestServer.save("myServices", "recentServices", "svcHealthReports", "svcResourceOrders")
        Accounts.choosePark()
        Accounts.logIn()
    }

    @After
    fun restore() {
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /**
     * Explicit intent to the given class on the Robolectric application.
     */
    private fun intentOf(type: Class<*>) = Intent(RuntimeEnvironment.getApplication(), type)

    /**
     * Calls probe, idling the looper 100 ms between tries, until it returns non-null or millis
     * pass. A last probe after the deadline catches a result that arrived during the final idle.
     * It returns null on timeout so callers can assert on that.
     */
    private fun <T> waitFor(millis: Long = 20_000, probe: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            probe()?.let { return it }
            Screens.idleFor(100)
        }
        return probe()
    }

    /** The hub lists the server's groups; finishing an edit saves the new order. */
    @Test
    fun servicesHubListsGroupsAndSavesMyServicesOrder() {
        val hub = Screens.launch(intentOf(MoreServiceNewActivity::class.java))
        // takeIf turns the snapshot into null until 物业服务 appears, which keeps waitFor polling.
        val texts = waitFor { Screens.visibleTexts(hub).takeIf { it.contains("物业服务") } }
        assertNotNull("groups shown", texts)
        // Switches the hub into edit mode, where each of my services shows a delete control.
        hub.findViewById<View>(R.id.mTextEdit).performClick()
        Screens.idleFor(300)
        // Removes the first of my services in edit mode, then saves.
        val mine = hub.findViewById<RecyclerView>(R.id.mMyServiceRV)
        // The list is measured and laid out by hand so that position 0 has a bound holder whose
        // delete control can be clicked.
        mine.measure(0, 0); mine.layout(0, 0, 1000, 1000)
        mine.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.mImageOperationDelete).performClick()
        Screens.idleFor(300)
        // Leaving edit mode is what sends the new order to the server.
        hub.findViewById<View>(R.id.mTextFinish).performClick()
        val ids = waitFor {
            // first throws if user 1 has no myServices row, so a missing row fails the test at
            // this point rather than timing out.
            val row = store.list("myServices").map { it.asJsonObject }.first { it.get("userId").asString == "1" }
            // Polls until user 1's row holds exactly three ids, the count the test expects after
            // one removal, then the assertion checks their order.
            row.getAsJsonArray("serviceIds").map { it.asLong }.takeIf { it.size == 3 }
        }
        assertEquals(listOf(201L, 203L, 208L), ids)
    }

    /** The home's 物业报修 and 投诉建议 show the server's repairs and complaints services. */
    @Test
    fun repairsAndComplaintsShowTheirServices() {
        val main = Screens.openMain()
        // Both entries must open the same activity class, and each must show the name that was
        // tapped.
        for (name in listOf("物业报修", "投诉建议")) {
            Screens.click(main, name)
            val screen = Screens.launch(Screens.awaitStartedActivity()!!)
            assertEquals(PropertyRepairsAndComplaintSuggestActivity::class.java, screen.javaClass)
            // Waiting for the tapped name checks that the screen loaded the matching service, not
            // only that the right class opened.
            Screens.awaitText(screen, name)
        }
    }

    /** From the home's 查看更多, each service of the hub opens its screen. */
    @Test
    fun servicesOfTheHubOpenTheirScreens() {
        Screens.click(Screens.openMain(), "查看更多")
        val hub = Screens.launch(Screens.awaitStartedActivity()!!)
        Screens.awaitText(hub, "临时场地预订")
        // Each pair maps a hub entry to the activity class that tapping it must start; entries of
        // one screen class can still differ by their content.
        Screens.assertEachOpens(hub, listOf("停车缴费" to CDParkingPayActivity::class.java,
                "入驻申请" to PropertyServiceActivity::class.java,
                "退租申请" to PropertyServiceActivity::class.java,
                "物品放行" to PropertyServiceActivity::class.java,
                "健康上报" to HealthReportActivity::class.java,
                "防疫手册" to DocBrowserActivity::class.java,
                "疫情资讯" to WebBrowserActivity::class.java,
                "门禁" to ChnstoneAccessControlActivity::class.java,
                "访客预约" to VisitorSubscribeActivity::class.java,
                "广告位预订" to AdvertisementActivity::class.java,
                "活动场地预订" to PlaygroundActivity::class.java,
                "临时场地预订" to TemporaryLeaseActivity::class.java))
        // the last one's use reaches the server before the lists are put back
        assertNotNull(waitFor { store.list("recentServices").firstOrNull { it.asJsonObject.get("serviceId").asLong == 222L } })
    }

    /** A report typed into the form is stored, and the pass code then shows. */
    @Test
    fun healthReportIsStoredAndPassCodeShows() {
        val form = Screens.launch(intentOf(HealthReportActivity::class.java))
        // Idles 1 s so the form has loaded its lists before a symptom row is clicked.
        Screens.idleFor(1_000)
        val symptoms = form.findViewById<RecyclerView>(R.id.mRVSymptom)
        symptoms.measure(0, 0); symptoms.layout(0, 0, 1000, 1000)
        // Selects the first symptom; the stored report is then expected to carry symptomsList "1".
        symptoms.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.idleFor(300)
        form.findViewById<View>(R.id.mTextSubmit).performClick()
        // Waits for a report from user 1. The snapshot restored after the previous test keeps an
        // earlier test's report from matching.
        val report = waitFor { store.list("svcHealthReports").map { it.asJsonObject }.firstOrNull { it.get("userId").asLong == 1L } }
        assertNotNull("report stored", report)
        assertEquals("1", report!!.get("symptomsList").asString)
        // The form then opens /Service/PassCode by route: the pass screen, opened here by its class
        val pass = Screens.launch(intentOf(PassCodeActivity::class.java))
        // The pass counts as shown only once the normal-info layout is visible and the QR image
        // has a drawable.
        val shown = waitFor { pass.findViewById<View>(R.id.mLayoutNormalInfo).takeIf { it.isShown && (pass.findViewById<android.widget.ImageView>(R.id.mImageQr).drawable != null) } }
        assertNotNull("pass code shown", shown)
    }

    /** After a trip, the way back is picked from its list and sent with the report. */
    @Test
    fun healthReportAfterATripSendsTheWayBack() {
        val form = Screens.launch(intentOf(HealthReportActivity::class.java))
        Screens.idleFor(1_000)
        // Turning on the trip switch and entering a city makes the return-way list a required part
        // of the form.
        form.findViewById<CompoundButton>(R.id.mSwitchLeaseCity).isChecked = true
        form.findViewById<EditText>(R.id.mEditCity).setText("重庆")
        val ways = form.findViewById<RecyclerView>(R.id.mRVReturnTrackingWay)
        // Waits until the third way's row is bound before touching it.
        assertNotNull("ways shown", waitFor { ways.findViewHolderForAdapterPosition(2) })
        // Selects the third way, then types G8501 into that row's number field; the report must
        // send it as journeyRailway.
        ways.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.layout_image_select).performClick()
        Screens.idleFor(300)
        ways.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.mEditTrafficNumber).setText("G8501")
        val symptoms = form.findViewById<RecyclerView>(R.id.mRVSymptom)
        symptoms.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.idleFor(300)
        form.findViewById<View>(R.id.mTextSubmit).performClick()
        val report = waitFor { store.list("svcHealthReports").map { it.asJsonObject }.firstOrNull { it.get("userId").asLong == 1L } }
        assertEquals("G8501", report!!.get("journeyRailway").asString)
    }

    /**
     * Tomorrow at hour:00:00.000 in the device's time zone; tomorrowAt(10) and tomorrowAt(11)
     * bound the one-hour slot, and tests match stored orders by tomorrowAt(10).
     */
    private fun tomorrowAt(hour: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun bookRoom(attendees: String = "3"): RoomSubmitOrderActivity {
        // Fetches page 1 of up to 10 rooms with every filter empty, blocking on the first
        // emission, then picks room 1001. first throws if that room is not on the page.
        val room = ApiWisdomServiceBuilding.powerService.getRoomLeaseList(quDay = "", labelIds = "",
                canReserveStartTime = "", canReserveEndTime = "", maxNumberLess = "", maxNumberMore = "",
                orderByClause = "", pageNumber = 1, pageSize = 10).blockingFirst().data!!.data!!.first { it.id == 1001L }
        // As the room list's time picker leaves the bean: one hour tomorrow 10:00-11:00.
        room.orderType = 0
        // The slot goes in as start and end in milliseconds joined by a dash, with the matching
        // clock text and an hour count of 1.
        room.orderDate = "${tomorrowAt(10)}-${tomorrowAt(11)}"
        room.orderTime = "10:00-11:00"
        room.orderHourCount = 1f
        val screen = Screens.launch(intentOf(RoomSubmitOrderActivity::class.java).putExtra("intent_data_key", room))
                as RoomSubmitOrderActivity
        // The attendee count defaults to "3", which is the useNumber the first booking must store.
        screen.findViewById<EditText>(R.id.mMemberET).setText(attendees)
        // Submits and returns at once; callers wait for the store, a dialog or a toast themselves.
        screen.findViewById<View>(R.id.mSubmitOrderTV).performClick()
        return screen
    }

    private fun dialogTexts(): List<String> {
        // Returns an empty list when there is no dialog or it is not showing, so a waitFor probe
        // keeps polling.
        val dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        if (!dialog.isShowing) return emptyList()
        val texts = ArrayList<String>()
        // Collects every non-blank TextView text, depth first in child order, from the dialog's
        // decor view downward.
        fun walk(view: View) {
            if (view is android.widget.TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(dialog.window!!.decorView)
        return texts
    }

    /** A booking for a free slot is stored; a clashing one shows the server's message. */
    @Test
    fun meetingRoomBookingIsStoredAndAClashIsRefused() {
        bookRoom()
        // Matches the order by its start time, which only this booking uses.
        val order = waitFor { store.list("svcResourceOrders").map { it.asJsonObject }.firstOrNull { it.get("useStartTime").asLong == tomorrowAt(10) } }
        assertNotNull("booking stored", order)
        assertEquals(3, order!!.get("useNumber").asInt)
        assertEquals(RoomOrderDetailsActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)

        // A second booking of the same slot must be refused with the server's message and leave
        // exactly one order stored.
        bookRoom()
        val message = waitFor { dialogTexts().firstOrNull { it.contains("已被预订") } }
        assertEquals("所选时段已被预订", message)
        assertEquals(1, store.list("svcResourceOrders").count { it.asJsonObject.get("useStartTime").asLong == tomorrowAt(10) })
    }

    /** With no attendee count the booking asks for one and sends nothing. */
    @Test
    fun aBookingWithoutAnAttendeeCountAsksForOne() {
        // An empty attendee count must stop the booking on the screen: a toast, the screen still
        // open and no order stored.
        val screen = bookRoom(attendees = "")
        // Idles 500 ms so any request the submit could have sent would already have reached the
        // store.
        Screens.idleFor(500)
        assertEquals("请选择参会人数", ShadowToast.getTextOfLatestToast())
        assertEquals(false, screen.isFinishing)
        assertEquals(0, store.list("svcResourceOrders").count { it.asJsonObject.get("useStartTime").asLong == tomorrowAt(10) })
    }

    /** Each room of the meeting-room list draws its time bar. */
    @Test
    fun meetingRoomListDrawsEachRoomsTimeBar() {
        val list = Screens.launch(intentOf(RoomLeaseActivity::class.java)).findViewById<RecyclerView>(R.id.mRoomLeaseRv)
        // Waits for any bound row that holds a time bar; the !! fails the test if none appears
        // within 20 s.
        val bar = waitFor { (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<DatePickerIndicator>(R.id.mItemDatePickerIndicator) } }!!
        // Measures the bar at most 1080 wide and exactly 180 high, lays it out at that size and
        // draws it into a bitmap. The test passes as long as drawing does not throw.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, bar.measuredWidth, bar.measuredHeight)
        bar.draw(Canvas(Bitmap.createBitmap(bar.measuredWidth, bar.measuredHeight, Bitmap.Config.ARGB_8888)))
    }

    /** The filter's time range keeps only the rooms that are open for all of it (D区路演厅 opens at 8:30, the others at 9:00). */
    @Test
    fun meetingRoomFilterKeepsTheRoomsOpenForTheChosenTimes() {
        val screen = Screens.launch(intentOf(RoomLeaseActivity::class.java)) as RoomLeaseActivity
        // A lambda, so each call reads the activity's current room list.
        val names = { screen.getMDatas().map { it.resourceName } }
        assertTrue(Screens.waitUntil { "A栋3楼小会议室" in names() })
        screen.findViewById<View>(R.id.mDateFilterLL).performClick()
        // The date filter opens as a popup window, and the latest one on the shadow application is
        // that filter.
        val filter = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Hour position 7 is 08时 in the picker's numbering from 01时, and 9 is 10时. A start before
        // 9:00 removes the rooms that open at 9:00 but keeps D区路演厅.
        pickTime(filter.findViewById(R.id.mStartTimeTV), hourPosition = 7, minutePosition = 1)
        pickTime(filter.findViewById(R.id.mEndTimeTV), hourPosition = 9, minutePosition = 0)
        filter.findViewById<View>(R.id.mDefineBtn).performClick()
        assertTrue(names().toString(), Screens.waitUntil { "A栋3楼小会议室" !in names() && "D区路演厅" in names() })
    }

    /** Opens the time picker of [field] and turns its morning wheels to the given positions (hour position 0 is 01时). */
    private fun pickTime(field: View, hourPosition: Int, minutePosition: Int) {
        // Clicking the field opens the picker dialog; the latest dialog is taken to be that
        // picker.
        field.performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The wheels are set directly, then tx_finish is clicked to write the chosen time back to
        // the field.
        picker.findViewById<LoopView>(R.id.loop_hour).setCurrentItem(hourPosition)
        picker.findViewById<LoopView>(R.id.loop_minute).setCurrentItem(minutePosition)
        picker.findViewById<View>(R.id.tx_finish).performClick()
    }
}
