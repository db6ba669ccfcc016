/*
 * Checks the message module's screens and push handling under Robolectric against the test server.
 * setUp grants storage permissions, takes a deep copy of each record in the store's "messages"
 * list and chooses a park; tearDown writes those copies back by index and resets the router,
 * undoing read flags a test has set. Screens are opened by route through open, list rows are found
 * by their visible texts through row and texts, and a tapped notification is simulated by
 * broadcasting a JPush-style intent built by jpush. Assertions read both the shown texts and the
 * isRead field of stored messages through message.
 */
package com.galmera.cloud.message

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.browser.X5WebView
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.module.message.list.view.activity.EnterpriseMessageActivity
import com.galmera.cloud.power.module.message.list.view.activity.MessageForDetailsActivity
import com.galmera.cloud.power.module.message.list.view.activity.MessageMainActivity
import com.galmera.cloud.power.module.message.list.view.activity.PropertyAnnouncementActivity
import com.galmera.cloud.power.module.message.list.view.activity.PropertyAnnouncementForDetailsActivity
import com.galmera.cloud.power.module.message.list.view.activity.ServicesToRemindActivity
import com.galmera.cloud.power.module.message.list.view.activity.SystemNotificationActivity
import com.galmera.cloud.power.module.message.list.view.activity.SystemNotificationForDetailsActivity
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
import com.galmera.cloud.testing.Screens.awaitText
import com.galmera.cloud.testing.Screens.tap

/**
 * Messages and push: the message centre, the category lists, a property notice,
 * a system message, the enterprise message list and a tapped push notification.
 */
@RunWith(RobolectricTestRunner::class)
class MessageTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only touches the server so that it is up before the first test; the value is not
            // kept.
            TestServer.server
        }
    }

    /**
     * A getter, so each use reads the live list in the store and in-place changes show at once.
     */
    private val messages get() = TestServer.server.store.list("messages")
    /**
     * The snapshot taken in setUp and written back in tearDown.
     */
    private var savedMessages: List<JsonElement> = emptyList()

    @Before
    fun setUp() {
        // Both storage permissions are granted before each test, ahead of opening any screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // deepCopy keeps the snapshot apart from the stored objects, which the app's read marking
        // changes in place.
        savedMessages = messages.map { it.deepCopy() }
        Accounts.choosePark()
    }

    @After
    fun tearDown() {
        // Each saved copy is put back at the index it was taken from.
        savedMessages.forEachIndexed { i, m -> messages.set(i, m) }
        Screens.resetRouter()
    }

    /** Navigates [path] as the app does and creates the screen the router starts. */
    private fun open(path: String, vararg extras: Pair<String, String>): Activity {
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { postcard.withString(it.first, it.second) }
        postcard.navigation()
        // The !! throws when the router started nothing.
        return Screens.launch(Screens.awaitStartedActivity()!!)
    }

    /** The list row showing [text]. */
    private fun row(list: RecyclerView, text: String): View {
        // Only the list's attached children are searched, so a row scrolled out of view is not
        // found.
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            // A substring match on any text inside the row is enough.
            if (texts(child).any { it.contains(text) }) return child
        }
        throw AssertionError("no row shows $text")
    }

    /**
     * Walks the view tree depth-first and collects the text of every TextView; views that are
     * neither text views nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Finds the stored message by numeric id; first throws if no message has that id.
     */
    private fun message(id: Int) = messages.map { it.asJsonObject }.first { it.get("id").asInt == id }

    private fun jpush(action: String, dataType: String, id: String?): Intent {
        // The data part is added only for a non-null id. For dataType "property_announcement" and
        // id "302", the extra_data string holds
        // {"dataType":"property_announcement","data":{"id":"302"}}, itself carried as a string
        // inside the outer JSON.
        val data = if (id == null) "" else ",\\\"data\\\":{\\\"id\\\":\\\"$id\\\"}"
        // The category is "com.galmera.cloud", as set on every push intent built here.
        return Intent(action).addCategory("com.galmera.cloud")
                .putExtra("cn.jpush.android.EXTRA", "{\"extra_data\":\"{\\\"dataType\\\":\\\"$dataType\\\"$data}\"}")
    }

    private fun openPush(dataType: String, id: String): Intent? {
        // Sends the notification-opened action, then returns the intent the app started, or null
        // if none came.
        RuntimeEnvironment.getApplication().sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED", dataType, id))
        return Screens.awaitStartedActivity()
    }

    @Test
    fun centreListsCategoriesWithUnreadCountsAndOpeningOneMarksItRead() {
        Accounts.logIn()
        val centre = open("/Message/MessageMain")
        // The route must resolve to MessageMainActivity, and the centre must list the four
        // categories.
        assertTrue(centre is MessageMainActivity)
        awaitText(centre, "服务提醒")
        val texts = Screens.visibleTexts(centre)
        assertTrue(texts.containsAll(listOf("物业公告", "系统通知", "企业留言")))
        val list = centre.findViewById<RecyclerView>(R.id.mMessageMainRv)
        // 服务提醒: the unread activity reminder and parking payment
        val reminders = row(list, "服务提醒")
        // The reminder row shows the count "2" in its multiple-unread badge, and that badge is
        // visible.
        assertEquals("2", reminders.findViewById<TextView>(R.id.mMultipleUnreadMessageTv).text.toString())
        assertTrue(reminders.findViewById<View>(R.id.mMultipleUnreadMessageTv).isShown)

        tap(list, reminders)
        val next = Screens.awaitStartedActivity()!!
        assertEquals(ServicesToRemindActivity::class.java.name, next.component?.className)
        // The reminder list is opened with intent_data_key "service_remind".
        assertEquals("service_remind", next.getStringExtra("intent_data_key"))
        // Waits until message 9003 is marked read; 9001 must be read too, while 9004 stays unread.
        Screens.waitUntil { message(9003).get("isRead").asInt == 1 }
        assertEquals(1, message(9001).get("isRead").asInt)
        assertEquals(1, message(9003).get("isRead").asInt)
        assertEquals(0, message(9004).get("isRead").asInt)
    }

    @Test
    fun serviceReminderListShowsTheUsersReminders() {
        Accounts.logIn()
        val screen = open("/Message/ServicesToRemind")
        awaitText(screen, "停车缴费成功")
        val texts = Screens.visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("停车缴费通知", "会议室预订成功", "会议室租赁通知")))
        // A property notice must not appear among the service reminders.
        assertFalse(texts.contains("6月8日园区停电检修通知"))
        // the oldest reminder is further down the list
        val list = screen.findViewById<RecyclerView>(R.id.mServicesToRemindRv)
        // Scrolling to position 2 brings the third, oldest reminder into the laid-out rows so its
        // text can be found.
        list.scrollToPosition(2)
        awaitText(screen, "「园区编程马拉松」开始报名啦，名额有限。")
    }

    @Test
    fun propertyNoticeFromTheListOpensWithItsBody() {
        Accounts.logIn()
        // as the message centre opens its 物业公告 row
        val notices = open("/Message/PropertyAnnouncementList", "intent_data_key" to "property_announcement")
        // The notice list uses the view id mServicesToRemindRv for its list.
        assertTrue(notices is PropertyAnnouncementActivity)
        awaitText(notices, "6月8日园区停电检修通知")
        val list = notices.findViewById<RecyclerView>(R.id.mServicesToRemindRv)
        tap(list, row(list, "6月8日园区停电检修通知"))
        val intent = Screens.awaitStartedActivity()!!
        assertEquals(PropertyAnnouncementForDetailsActivity::class.java.name, intent.component?.className)
        // The notice id is passed as the string "301" in intent_data_key.
        assertEquals("301", intent.getStringExtra("intent_data_key"))

        val detail = Screens.launch(intent)
        awaitText(detail, "6月8日园区停电检修通知")
        // The detail's first child under mMessageDetailsRoot is a platform WebView; the body is
        // checked through the data last loaded into it.
        val web = detail.findViewById<LinearLayout>(R.id.mMessageDetailsRoot).getChildAt(0) as android.webkit.WebView
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("6月8日9:00-12:00 A栋停电检修"))
    }

    @Test
    fun systemNoticeOpensTheMessageAndMarksItRead() {
        Accounts.logIn()
        val notices = open("/Message/SystemNotification")
        assertTrue(notices is SystemNotificationActivity)
        awaitText(notices, "系统升级通知")
        val list = notices.findViewById<RecyclerView>(R.id.mServicesToRemindRv)
        tap(list, row(list, "系统升级通知"))
        val intent = Screens.awaitStartedActivity()!!
        assertEquals(SystemNotificationForDetailsActivity::class.java.name, intent.component?.className)

        val detail = Screens.launch(intent)
        awaitText(detail, "系统升级通知")
        // Here the first child is an X5WebView, whose own first child is the platform WebView that
        // receives the body.
        val web = (detail.findViewById<LinearLayout>(R.id.mMessageDetailsRoot).getChildAt(0) as X5WebView)
                .getChildAt(0) as android.webkit.WebView
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("APP将于12月20日凌晨2:00-4:00升级"))
        // Opening the system notice marks message 9005 read in the store.
        assertEquals(1, message(9005).get("isRead").asInt)
    }

    @Test
    fun enterpriseMessageListShowsWhoLeftTheMessage() {
        Accounts.logIn()
        val screen = open("/Message/EnterpriseMessage")
        assertTrue(screen is EnterpriseMessageActivity)
        awaitText(screen, "王先生")
        val texts = Screens.visibleTexts(screen)
        // The company text includes the opening parenthesis as the row shows it.
        assertTrue(texts.containsAll(listOf("(成都云帆科技有限公司", "13700000007", "想了解贵司的软件外包服务，请联系我。")))
    }

    @Test
    fun openedPropertyNoticePushOpensThatNotice() {
        // No log-in is done first; the opened push alone must lead to notice 302.
        val intent = openPush("property_announcement", "302")!!
        assertEquals(PropertyAnnouncementForDetailsActivity::class.java.name, intent.component?.className)
        assertEquals("302", intent.getStringExtra("intent_data_key"))
        val detail = Screens.launch(intent)
        awaitText(detail, "端午节物业服务安排")
    }

    // ---- rules and error paths ----

    @Test
    fun readCategoryShowsNoUnreadCountAfterRefresh() {
        Accounts.logIn()
        // Cast to MessageMainActivity so that onRefresh can be called on it directly.
        val centre = open("/Message/MessageMain") as MessageMainActivity
        awaitText(centre, "服务提醒")
        val list = centre.findViewById<RecyclerView>(R.id.mMessageMainRv)
        tap(list, row(list, "服务提醒"))
        // Idling 1 000 ms after the reminder list starts gives the read marking time to reach the
        // store before the refresh.
        Screens.awaitStartedActivity()
        Screens.idleFor(1_000)
        // After the refresh and 1 500 ms idle, the reminder row must show neither unread badge.
        centre.onRefresh()
        Screens.idleFor(1_500)
        val reminders = row(list, "服务提醒")
        assertFalse(reminders.findViewById<View>(R.id.mMultipleUnreadMessageTv).isShown)
        assertFalse(reminders.findViewById<View>(R.id.mOnlyOnceUnreadMessageTv).isShown)
        // 物业公告 still has its one unread notice
        assertTrue(row(list, "物业公告").findViewById<View>(R.id.mOnlyOnceUnreadMessageTv).isShown)
    }

    @Test
    fun pushTypesOpenTheirMessageScreens() {
        // The dataType string is written exactly as "system_amessage"; it must open
        // MessageForDetailsActivity with id 9005.
        val system = openPush("system_amessage", "9005")!!
        assertEquals(MessageForDetailsActivity::class.java.name, system.component?.className)
        assertEquals("9005", system.getStringExtra("intent_data_key"))
        val enterprise = openPush("enterprise_message", "9006")!!
        assertEquals(EnterpriseMessageActivity::class.java.name, enterprise.component?.className)
    }

    @Test
    fun receivedPushOpensNothing() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "property_announcement", "301"))
        // A notification that is only received must start no screen within 1 500 ms.
        assertEquals(null, Screens.awaitStartedActivity(1_500))
    }

    @Test
    fun withdrawnNoticeShowsTheServersReason() {
        // Notice 303 must open a detail that shows the server's reason 公告已撤下.
        val intent = openPush("property_announcement", "303")!!
        val detail = Screens.launch(intent)
        awaitText(detail, "公告已撤下")
    }
}
