/*
 * Drives the park news and activity screens under Robolectric against the in-process test server,
 * and checks both what the screens show and what the server's store then holds. Before each test a
 * park is chosen. A screen is opened by ARouter path (openRoute) or by explicit intent (launch);
 * the test waits for its texts and taps list rows through tapInRow. Results are read from the
 * store's "infoActivityApplies" and "collects" lists through myApply and myNewsCollect. The
 * sign-up tests share openSignUpForm and fill. tearDown deletes the walk sign-up and the news 503
 * collection of userId "1", so a test's outcome does not depend on test order.
 */
package com.galmera.cloud.information

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesDetailActivity
import com.galmera.cloud.power.ui.ActivityDetailTopView
import com.galmera.cloud.R
import com.galmera.cloud.power.module.personal.module.user.view.activity.ActivitiesSignUpListActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.MineCollectionsActivity
import com.galmera.cloud.power.ui.SignUpEditTextView
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.google.gson.JsonObject
import com.td.framework.ui.tablayout.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.galmera.cloud.testing.Screens.waitUntil
import com.galmera.cloud.testing.Screens.awaitTexts
import com.galmera.cloud.testing.Screens.findText

/**
 * Park news and activities: the news of a column and a news item, the park's
 * activities, signing up to an activity and cancelling in my sign-ups, collecting a news item and
 * removing it from my collections; then the rules a sign-up rests on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class InformationTest {

    /**
     * Holds the class-wide server start and the walk activity that every sign-up test works on.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Touching the property before any test is enough to get the server up; the value is
            // discarded.
            TestServer.server
        }

        /**
         * WALK is the activity's id in the store and in route extras; WALK_TITLE is the text its
         * detail page and list rows show, used both to wait for loading and to find its row.
         */
        const val WALK = "406"
        const val WALK_TITLE = "新春园区健步走"
    }

    /**
     * A getter, so every use reads the store of the current server rather than a reference
     * captured at construction.
     */
    private val store get() = TestServer.server.store

    @Before
    fun setUp() {
        Accounts.choosePark()
    }

    @After
    fun tearDown() {
        // A test that stops half way leaves no sign-up or collection behind for the next one.
        store.list("infoActivityApplies").removeAll { it.asJsonObject.get("userId").asString == "1" && it.asJsonObject.get("activityId").asString == WALK }
        // Matches on userId "1" and resourceId "503" only, with no check of the type field.
        store.list("collects").removeAll { it.asJsonObject.get("userId").asString == "1" && it.asJsonObject.get("resourceId").asString == "503" }
        Screens.resetRouter()
    }

    /** Navigates to [path] with ARouter as the app's links do and launches the screen it starts. */
    private fun openRoute(path: String, vararg extras: Pair<String, String>): Activity {
        // Each extra is added as a string extra in the order given, then navigation() asks the
        // router to start the screen.
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { postcard.withString(it.first, it.second) }
        postcard.navigation()
        // Waits up to 8 000 ms for the intent the router started; null means nothing was started
        // and the assert fails with the path in its message.
        val intent = Screens.awaitStartedActivity(8_000)
        assertNotNull("no screen was started for $path", intent)
        return Screens.launch(intent!!)
    }

    /**
     * Skips the router and builds an explicit intent for the class, for screens that are opened
     * directly.
     */
    private fun launch(type: Class<out Activity>): Activity =
            Screens.launch(Intent(RuntimeEnvironment.getApplication(), type))

    /** Taps the view with [id] in the list row that shows [text], as a finger does (the lists take touches). */
    private fun tapInRow(activity: Activity, text: String, id: Int) {
        // findText searches the whole window from the decor view; the !! throws if no view shows
        // the text.
        var row: View = findText(activity.window.decorView, text)!!
        // Climbs from the text view to its nearest ancestor that contains a view with id, so the
        // tapped view belongs to the same row as the text. If no ancestor has it, the cast fails
        // once the parent is no longer a View.
        while (row.findViewById<View>(id) == null) row = row.parent as View
        val child = row.findViewById<View>(id)
        var list: View = row
        // Climbs further to the enclosing RecyclerView, because Screens.tap takes the list
        // together with the child to touch.
        while (list !is RecyclerView) list = list.parent as View
        Screens.tap(list, child)
    }

    /**
     * Returns the first sign-up of userId "1" for the activity, or null when there is none; the
     * tests use null versus non-null to tell stored from cancelled.
     */
    private fun myApply(activityId: String): JsonObject? = store.list("infoActivityApplies")
            .map { it.asJsonObject }
            .firstOrNull { it.get("userId").asString == "1" && it.get("activityId").asString == activityId }

    /**
     * Type must also be 2, so only a news collection of that id counts.
     */
    private fun myNewsCollect(newsId: String): JsonObject? = store.list("collects")
            .map { it.asJsonObject }
            .firstOrNull { it.get("userId").asString == "1" && it.get("type").asInt == 2 && it.get("resourceId").asString == newsId }

    /** Opens the walk's detail as a logged-in user and taps 立即报名: the sign-up form pops up. */
    private fun openSignUpForm(): Dialog {
        Accounts.logIn()
        // intent_data_key carries the activity id; intent_data_key2 is passed as "1" in the same
        // way as the other detail openings here.
        val detail = openRoute("/Information/ActivityDetails", "intent_data_key" to WALK, "intent_data_key2" to "1")
        // Waiting for both the button text and the title makes sure the detail has loaded before
        // the button is clicked.
        awaitTexts(detail) { it.contains("立即报名") && it.contains(WALK_TITLE) }
        detail.findViewById<View>(R.id.mSignUpNowTv).performClick()
        // The form counts as open once the latest dialog contains mSubmitBtn; if waitUntil gives
        // up, the assert fails here.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.mSubmitBtn) != null })
        return ShadowDialog.getLatestDialog()
    }

    private fun fill(form: Dialog, title: String, text: String) {
        // Each child of mContainerLl is cast to SignUpEditTextView (any other view type throws).
        // The first child whose title text equals title exactly is chosen, and first throws
        // NoSuchElementException when none matches.
        val field = (0 until form.findViewById<ViewGroup>(R.id.mContainerLl).childCount)
                .map { form.findViewById<ViewGroup>(R.id.mContainerLl).getChildAt(it) as SignUpEditTextView }
                .first { it.titleTextView.text.toString() == title }
        // The text is set directly on the inner edit field; passing "" leaves the field blank.
        field.findViewById<EditText>(R.id.mClearEditText).setText(text)
    }

    @Test
    fun newsOfAColumnShowAndANewsItemOpens() {
        // The column screen must list two news items and show the column tabs 园区动态 and 政策解读.
        val news = openRoute("/Information/InformationMainFragment")
        val texts = awaitTexts(news) { it.contains("园区新增两条通勤班车线路") && it.contains("天府软件园入选省级数字经济示范园区") }
        assertTrue(texts.toString(), texts.contains("园区动态") && texts.contains("政策解读"))
        // The high-tech enterprise guide must not appear among the texts of this screen.
        assertFalse(texts.contains("2024年高新技术企业认定申报指南"))

        // Tapping the news card starts the news detail, which is then launched from the started
        // intent.
        tapInRow(news, "园区新增两条通勤班车线路", R.id.mItemInformationCV)
        val detail = Screens.launch(Screens.awaitStartedActivity()!!)
        val shown = awaitTexts(detail) { it.contains("园区新增两条通勤班车线路") }
        assertTrue(shown.toString(), shown.contains("园区新增两条通勤班车线路"))
    }

    @Test
    fun theParksActivitiesShow() {
        val home = openRoute("/Information/ActivityMain")
        val texts = awaitTexts(home) { it.contains("园区编程马拉松") && it.contains(WALK_TITLE) }
        assertTrue(texts.toString(), texts.contains(WALK_TITLE) && texts.contains("园区编程马拉松"))
        // An activity taken off the shelf must not be listed, even though the walk and the
        // hackathon are.
        assertFalse("an activity taken off the shelf is not listed", texts.contains("人才政策宣讲会"))
    }

    @Test
    fun aSignUpIsStoredAndShowsInMySignUpsAndCancellingRemovesIt() {
        // Fills the two required fields, submits, and expects the store to hold the sign-up with
        // the name typed.
        val form = openSignUpForm()
        fill(form, "姓名", "张伟")
        fill(form, "电话", "13800000001")
        form.findViewById<View>(R.id.mSubmitBtn).performClick()
        assertTrue("the sign-up was not stored", waitUntil { myApply(WALK) != null })
        assertEquals("张伟", myApply(WALK)!!.get("applyName").asString)

        // My sign-ups is opened directly by class rather than by route.
        val mine = launch(ActivitiesSignUpListActivity::class.java)
        awaitTexts(mine) { it.contains(WALK_TITLE) }
        // Tapping the row's cancel area asks for confirmation in an AlertDialog; its positive
        // button confirms the cancel.
        tapInRow(mine, WALK_TITLE, R.id.mOrderBottomCancelLl)
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is AlertDialog })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both the store and the list must drop the sign-up: first the record is awaited to
        // disappear, then the row text.
        assertTrue("the sign-up was not cancelled", waitUntil { myApply(WALK) == null })
        val texts = awaitTexts(mine) { !it.contains(WALK_TITLE) }
        assertFalse(texts.toString(), texts.contains(WALK_TITLE))
    }

    @Test
    fun aCollectedNewsItemShowsInMyCollectionsAndUncollectingRemovesIt() {
        Accounts.logIn()
        // News 503 is the commuter bus item whose collection tearDown removes.
        val detail = openRoute("/Information/InformationDetails", "intent_data_key" to "503")
        awaitTexts(detail) { it.contains("园区新增两条通勤班车线路") }
        // Clicking the collect icon on the detail stores a type 2 collection for userId "1".
        detail.findViewById<View>(R.id.mCollectionIv).performClick()
        assertTrue("the collection was not stored", waitUntil { myNewsCollect("503") != null })

        val mine = launch(MineCollectionsActivity::class.java)
        // Tab 1 of my collections is selected before waiting, since the news item is only awaited
        // there.
        mine.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        awaitTexts(mine) { it.contains("园区新增两条通勤班车线路") }
        // The same icon id in a collections row removes the collection, and the row then leaves
        // the list.
        tapInRow(mine, "园区新增两条通勤班车线路", R.id.mCollectionIv)
        assertTrue("the collection was not removed", waitUntil { myNewsCollect("503") == null })
        val texts = awaitTexts(mine) { !it.contains("园区新增两条通勤班车线路") }
        assertFalse(texts.toString(), texts.contains("园区新增两条通勤班车线路"))
    }

    /** A recommended activity under a detail is shown by the same screen (single top), with its own detail. */
    @Test
    fun aRecommendedActivityOpensInTheSameScreen() {
        // The route is navigated by hand here so that the activity controller is kept; it is
        // needed later to deliver newIntent.
        ARouter.getInstance().build("/Information/ActivityDetails")
                .withString("intent_data_key", WALK).withString("intent_data_key2", "1").navigation()
        // setup() takes the screen through create, start and resume, like a screen the system
        // shows.
        val screen = Robolectric.buildActivity(ActivitiesDetailActivity::class.java, Screens.awaitStartedActivity()!!).setup()
        val detail = screen.get()
        awaitTexts(detail) { it.contains("园区羽毛球友谊赛") && it.contains(WALK_TITLE) }
        tapInRow(detail, "园区羽毛球友谊赛", R.id.mItemActivitiesCV)
        val next = Screens.awaitStartedActivity()!!
        // The recommended item must target the same activity class as the screen already on top.
        assertEquals(ActivitiesDetailActivity::class.java.name, next.component?.className)
        // the system hands the intent to the screen on top, which loads the tapped activity
        screen.newIntent(next)
        // After newIntent, the title view of the same screen must change to the tapped activity.
        val title = detail.findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).title
        assertTrue(Screens.waitUntil { title.text.toString() == "园区羽毛球友谊赛" })
    }

    @Test
    fun aRequiredFieldLeftEmptyStopsTheSignUp() {
        val form = openSignUpForm()
        // The name is left empty while the phone is filled, so only the name rule can stop the
        // submit.
        fill(form, "姓名", "")
        fill(form, "电话", "13800000001")
        form.findViewById<View>(R.id.mSubmitBtn).performClick()
        // Idling 500 ms lets the submit click run, so the toast and the store can be checked.
        Screens.idleFor(500)
        // The form stays open, shows the exact toast 姓名不能为空, and stores no sign-up.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isShowing)
        assertNull(myApply(WALK))
    }

    @Test
    fun aClosedActivityCannotBeSignedUpTo() {
        // Changes the walk record in the store itself; the old deadline is kept so it can be put
        // back.
        val walk = store.findById("activities", WALK)
        val deadline = walk.get("deadline")
        // A deadline one minute (60 000 ms) before now makes the activity closed for sign-up.
        walk.addProperty("deadline", System.currentTimeMillis() - 60_000)
        try {
            Accounts.logIn()
            val detail = openRoute("/Information/ActivityDetails", "intent_data_key" to WALK, "intent_data_key2" to "1")
            // The detail is expected to show 报名时间已截止 instead of an open sign-up.
            awaitTexts(detail) { it.contains("报名时间已截止") }
            detail.findViewById<View>(R.id.mSignUpNowTv).performClick()
            Screens.idleFor(500)
            // Passes when no dialog exists or the latest dialog has no submit button, so no
            // sign-up form was shown.
            assertNull("no sign-up form for a closed activity", ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.mSubmitBtn))
            assertNull(myApply(WALK))
        } finally {
            // Runs whether or not the asserts pass, so later tests see the walk open again.
            walk.add("deadline", deadline)
        }
    }
}
