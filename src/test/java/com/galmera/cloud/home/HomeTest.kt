/*
 * Robolectric tests of MainActivity's frame and home tab. They cover server-loaded content, the
 * tab switching, the shortcut and banner links, collecting an activity, the refresh of the stored
 * token, the search and the two-press back exit. setUp grants storage and location permissions and
 * clears the cached token, so every test starts logged out. It also saves the collects,
 * recentServices and notices collections, and the After method puts them back. Each test chooses a
 * park, may log in, opens the main screen and waits for loaded texts. It then checks the server
 * store, the local recent-service table, TokenHelper or the intent a tap started. When two taps
 * follow each other, the test idles 800 ms between them, since taps within 700 ms of the last one
 * are ignored.
 */
package com.galmera.cloud.home

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.MainActivity
import com.galmera.cloud.R
import com.galmera.cloud.banner_tab.BannerTabView
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.activity.view.activity.ActivitiesDetailActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseSquareActivity
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem
import com.galmera.cloud.power.module.home.entity.bean.NewsItem
import com.galmera.cloud.power.module.information.view.activity.InformationActivity
import com.galmera.cloud.power.module.information.view.activity.InformationDetailActivity
import com.galmera.cloud.power.module.message.list.view.activity.PropertyAnnouncementActivity
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreServiceNewActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.google.gson.JsonArray
import com.google.gson.JsonParser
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
import com.galmera.cloud.testing.Screens.awaitText
import com.galmera.cloud.testing.Screens.openMain
import com.galmera.cloud.testing.Screens.touch
import com.galmera.cloud.testing.Screens.waitUntil

/**
 * The main frame and the home tab against the server stand-in.
 * Tabs 1 to 3 come from other areas' providers: each is a plain fixture fragment here.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads the server once before the class runs, so it is ready before any screen loads.
            TestServer.server
        }
    }

    /**
     * A getter, so each call reaches the store of the current server.
     */
    private val store get() = TestServer.server.store
    /**
     * Set in setUp; compared against by the tests that expect no server write, and restored
     * afterward.
     */
    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUp() {
        // Location permissions are granted here as well as storage, so location checks made by the
        // main screen pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // the token bean is cached in memory across tests: start logged out
        TokenHelper.clearTokenInfo()
        // Snapshots the three collections these tests add to.
        saved = TestServer.save("collects", "recentServices", "notices")
    }

    @After
    fun restore() {
        // The collections are restored first, then the router is reset.
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /**
     * Resolves an ARouter path to the class name of its target activity, by letting
     * LogisticsCenter.completion fill in the postcard's destination; routed screens are then
     * compared by path instead of by class.
     */
    private fun destination(path: String) =
            ARouter.getInstance().build(path).also { LogisticsCenter.completion(it) }.destination.name

    /**
     * Returns the first activity in the home events list, together with the collect button of the
     * first shown row.
     */
    private fun firstActivityCard(main: MainActivity): Pair<ActivityItem, View> {
        val list = main.findViewById<View>(R.id.mLatestEventsLayout).findViewById<RecyclerView>(R.id.mCombinationRv)
        // Waits until the list has at least one attached row.
        assertTrue(waitUntil { list.childCount > 0 })
        // The adapter is cast without type checks; the first data item is taken to be an
        // ActivityItem and to be the one shown as child 0.
        @Suppress("UNCHECKED_CAST")
        val item = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>).data[0] as ActivityItem
        // The tests read the collected state from the View stored in this button's tag.
        return item to list.getChildAt(0).findViewById(R.id.mItemCollectionButton)
    }

    /**
     * The store's collect records whose userId equals the given string; "1" is the logged-in admin
     * in these tests.
     */
    private fun collectsOf(userId: String) = store.list("collects").map { it.asJsonObject }
            .filter { it.get("userId").asString == userId }

    @Test
    fun mainFrameShowsTheHomePageFromTheServerAndSwitchesTabs() {
        Accounts.choosePark()
        val main = openMain()
        // awaitText returns the visible texts once the notice shows, and these are reused below.
        val texts = awaitText(main, "6月8日园区停电检修通知")
        assertTrue(texts.containsAll(listOf("天府软件园", "物业报修", "投诉建议", "停车缴费", "园区资讯", "查看更多")))
        assertFalse(texts.contains("复工申报"))
        assertTrue(texts.contains("园区编程马拉松") || texts.contains("新春园区健步走") || texts.contains("创业沙龙：数字化转型"))
        // && binds tighter than ||, so this passes on a text with both "园区" and "示范", or one with
        // "班车", or one with "申报指南".
        assertTrue(texts.any { it.contains("园区") && it.contains("示范") || it.contains("班车") || it.contains("申报指南") })
        // two published banners of the park (the withdrawn one is left out)
        assertEquals(2, main.findViewById<BannerTabView>(R.id.mBannerIndex).count)
        // the version check at start offers the server's newer version
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_update_title) != null })
        // The update dialog's title text is compared exactly, separator included.
        assertEquals("版本：1.6.0 | 大小：1KB",
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_update_title).text.toString())

        // The pager holds all four tabs.
        val pager = main.findViewById<ViewPager>(R.id.mWorkFlowMainVp)
        // the three other tabs are the providers that the route tables hand out
        assertEquals(listOf("HomeMainFragment", "PleaseSelectionFragment", "StrictSelectionFragment", "PersonalMainFragment"),
                (0 until 4).map { (pager.adapter as FragmentPagerAdapter).getItem(it).javaClass.simpleName })
        // Each touch is followed by a 300 ms idle before the pager's position is read.
        touch(main.findViewById(R.id.mMenuMine))
        Screens.idleFor(300)
        // Mine is the fourth tab, index 3.
        assertEquals(3, pager.currentItem)
        touch(main.findViewById(R.id.mMenuHome))
        Screens.idleFor(300)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun aNoticeWithATitleOnlyStillShowsOnTheHomeTab() {
        Accounts.choosePark()
        // Gson's JsonParser.parseString is lenient, so the unquoted keys and single quotes parse;
        // the notice has only its title and the fields needed to list it.
        store.list("notices").add(JsonParser.parseString(
                "{noticeId: 302, noticeTitle: '园区消防演练通知', noticeSort: 0, noticeStatus: '1', projectId: 99}"))
        // The new notice still shows on the home tab.
        awaitText(openMain(), "园区消防演练通知")
    }

    @Test
    fun shortcutTapRecordsTheRecentServiceLocallyAndOnTheServer() {
        Accounts.choosePark()
        Accounts.logIn()
        val main = openMain()
        // the admin's own first shortcut
        assertEquals("会议室预订", main.findViewById<TextView>(R.id.mHeadMenuText0).text.toString())
        main.findViewById<View>(R.id.mHeadMenuItem0).performClick()
        // The recent-service record reaches the server asynchronously, so the test polls for one
        // with userId "1".
        assertTrue(waitUntil { store.list("recentServices").any { it.asJsonObject.get("userId").asString == "1" } })
        val recent = store.list("recentServices").map { it.asJsonObject }.first { it.get("userId").asString == "1" }
        assertEquals(205L, recent.get("serviceId").asLong)
        // The local recent list holds this one service.
        assertEquals(listOf("会议室预订"), MoreServiceDao.queryRecentServiceListLimit().map { it.serviceName })
    }

    @Test
    fun shortcutTapWhileLoggedOutIsOnlyRecordedLocally() {
        Accounts.choosePark()
        val main = openMain()
        // Taps slot 2 while logged out.
        main.findViewById<View>(R.id.mHeadMenuItem2).performClick()
        // Idles a full second, so a server write, if one were made, would have time to arrive
        // before the store is checked.
        Screens.idleFor(1_000)
        assertEquals(listOf("停车缴费"), MoreServiceDao.queryRecentServiceListLimit().map { it.serviceName })
        // The server's recent services still equal the collection setUp saved.
        assertEquals(saved["recentServices"], store.list("recentServices"))
    }

    /** The served links of 园区资讯 and 企业广场 open their screens. */
    @Test
    fun newsAndEnterpriseSquareShortcutsOpenTheirScreens() {
        Accounts.choosePark()
        Accounts.logIn()
        val main = openMain()
        // Screens.click finds the view by its text.
        Screens.click(main, "园区资讯")
        assertEquals(InformationActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
        Screens.click(main, "企业广场")
        assertEquals(EnterpriseSquareActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
    }

    /** The banner that links to a screen of the app (企业服务月, the services hub) opens it. */
    @Test
    fun appLinkBannerOpensItsScreen() {
        Accounts.choosePark()
        val main = openMain()
        // The banner pages sit two levels down: the banner view's first child, then that child's
        // first child.
        val pages = (main.findViewById<ViewGroup>(R.id.mBannerView).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        (0 until pages.childCount).map { pages.getChildAt(it) }.first { it.getTag(R.mipmap.app_main_tap_shadow) == 1 }.performClick()
        // The banner whose page has the tag 1 opens the services hub.
        assertEquals(MoreServiceNewActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
    }

    /** The admin, who chose four services, finds 查看更多 in the eighth slot, and it opens the hub. */
    @Test
    fun moreInTheEighthSlotOpensTheServicesHub() {
        Accounts.choosePark()
        Accounts.logIn()
        val main = openMain()
        // Slot index 7 is the eighth slot.
        assertEquals("查看更多", main.findViewById<TextView>(R.id.mHeadMenuText7).text.toString())
        Screens.click(main, "查看更多")
        assertEquals(MoreServiceNewActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
    }

    @Test
    fun collectingAnActivityFromTheHomeListStoresItForTheUser() {
        Accounts.choosePark()
        Accounts.logIn()
        val main = openMain()
        val (item, button) = firstActivityCard(main)
        // The activity starts uncollected.
        assertFalse((button.tag as View).isSelected)
        button.performClick()
        assertTrue(waitUntil { collectsOf("1").isNotEmpty() })
        val collect = collectsOf("1").single()
        // The collect record stores type 1 and the id of the first activity in the list.
        assertEquals(1, collect.get("type").asInt)
        assertEquals(item.id, collect.get("resourceId").asLong)
        // The button's selected state only changes after the server answers, so the test polls for
        // it.
        assertTrue(waitUntil { (button.tag as View).isSelected })
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())

        // a second tap cancels it (taps within 700 ms of the last are ignored)
        Screens.idleFor(800)
        // Tapping again after the wait cancels the collect.
        button.performClick()
        // The cancel removes the record from the store.
        assertTrue(waitUntil { collectsOf("1").isEmpty() })
        assertTrue(waitUntil { !(button.tag as View).isSelected })
    }

    @Test
    fun homeRowsAndTheNoticeArrowOpenWhatTheyShow() {
        Accounts.choosePark()
        Accounts.logIn()
        val main = openMain()
        // Reads the first activity before any tap, to check the id sent with its detail intent
        // later.
        val (activity, _) = firstActivityCard(main)
        val news = main.findViewById<View>(R.id.mLatestNewsLayout).findViewById<RecyclerView>(R.id.mCombinationRv)
        assertTrue(waitUntil { news.childCount > 0 })
        @Suppress("UNCHECKED_CAST")
        val firstNews = (news.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>).data[0] as NewsItem
        // Tapping the first news row opens its detail screen.
        news.getChildAt(0).performClick()
        val newsDetail = Screens.awaitStartedActivity()!!
        assertEquals(InformationDetailActivity::class.java.name, newsDetail.component?.className)
        // The news id is sent as a string extra.
        assertEquals(firstNews.id.toString(), newsDetail.getStringExtra("intent_data_key"))

        Screens.idleFor(800) // a second tap within 700 ms is ignored
        // Taps the first activity row.
        main.findViewById<View>(R.id.mLatestEventsLayout).findViewById<RecyclerView>(R.id.mCombinationRv).getChildAt(0).performClick()
        val activityDetail = Screens.awaitStartedActivity()!!
        assertEquals(ActivitiesDetailActivity::class.java.name, activityDetail.component?.className)
        // The activity id is also sent as a string extra.
        assertEquals(activity.id.toString(), activityDetail.getStringExtra("intent_data_key"))

        // the arrow beside the notices opens the property announcements
        Screens.idleFor(800)
        // The arrow is a separate view from the notice texts.
        main.findViewById<View>(R.id.mImageArrowRight).performClick()
        assertEquals(PropertyAnnouncementActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
    }

    @Test
    fun collectingWhileLoggedOutAsksForLogIn() {
        Accounts.choosePark()
        val main = openMain()
        val (_, button) = firstActivityCard(main)
        // Tapping collect while logged out opens the login route instead.
        button.performClick()
        assertEquals(destination("/entrance/login"), Screens.awaitStartedActivity()?.component?.className)
        // No collect record was written.
        assertEquals(saved["collects"], store.list("collects"))
    }

    @Test
    fun roleRefreshUpdatesTheStoredToken() {
        Accounts.choosePark()
        Accounts.logIn()
        // Overwrites the stored token with a VISITOR role and no enterprise, so only a refresh on
        // opening the main screen can bring back 501.
        TokenHelper.saveTokenInfo(TokenHelper.tokenInfo!!.apply {
            roleList = arrayListOf("VISITOR")
            enterpriseId = null
            enterpriseName = null
        })
        openMain()
        // The refresh is asynchronous, so the test polls until the enterprise id is back.
        assertTrue(waitUntil { TokenHelper.tokenInfo?.enterpriseId == 501L })
        assertEquals(arrayListOf("YD-DL-IBM-ADMIN"), TokenHelper.tokenInfo?.roleList)
        // The refresh also fills in roleIdList.
        assertEquals(arrayListOf("2"), TokenHelper.tokenInfo?.roleIdList)
    }

    @Test
    fun searchFromTheHomeFindsTheServersEnterprisesAndServices() {
        Accounts.choosePark()
        val main = openMain()
        // The first toolbar menu opens the routed search screen.
        main.findViewById<View>(R.id.mToolbarMenu0).performClick()
        val intent = Screens.awaitStartedActivity()
        assertEquals(destination("/Service/SearchEnterpriseCustomer"), intent?.component?.className)
        val search = Screens.launch(intent!!)
        // Waits until the search screen has loaded.
        awaitText(search, "热门搜索")

        val edit = search.findViewById<TextView>(R.id.mEditTextSearch)
        edit.text = "成都星"
        // The search runs on the IME search action, not on text changes.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var texts = awaitText(search, "成都星河信息技术有限公司")
        assertTrue(texts.contains("成都星辰文化传媒有限公司"))
        // Only names containing the keyword are listed.
        assertFalse(texts.contains("四川云帆数据科技有限公司"))

        edit.text = "物业"
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A service keyword lists services, and the earlier enterprises are gone.
        texts = awaitText(search, "物业报修")
        assertFalse(texts.contains("成都星河信息技术有限公司"))
    }

    @Test
    fun secondBackWithinTheIntervalExits() {
        Accounts.choosePark()
        val main = openMain()
        main.onBackPressed()
        // The first back press only shows a toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // A second press within the interval finishes the main screen.
        assertTrue(main.isFinishing)
    }

    @Test
    fun backAfterTheIntervalOnlyWarnsAgain() {
        Accounts.choosePark()
        val main = openMain()
        main.onBackPressed()
        // Moves the first press 2,500 ms into the past, so the second press counts as late; the
        // test expects the exit interval to be under 2,500 ms.
        main.mFirstClickTime -= 2_500
        main.onBackPressed()
        assertFalse(main.isFinishing)
    }
}

