/*
 * Drives the site-selection tab on Robolectric against the TestServer, with a tall 360×1600 dp
 * screen. openTab hosts the tab in a bare FragmentActivity and makes it visible. It then waits
 * until the "成都" city page lists rooms, and the other tests read and drive that page. rooms reads
 * the attached rows' names, awaitRooms polls until a condition holds, and filter opens a pop-up,
 * ticks tags and confirms. Tests that tap a room, a park card or the map check the started
 * Intent's target first, then launch it and read its texts.
 */
package com.galmera.cloud.site

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.galmera.cloud.R
import com.galmera.cloud.power.entity.bean.ParkHousing
import com.galmera.cloud.power.entity.bean.PleaseSelectorMapBean
import com.galmera.cloud.power.module.service.module.please.view.activity.OfficeAreaDetailActivity
import com.galmera.cloud.power.module.service.module.please.view.activity.ParkDetailActivity
import com.galmera.cloud.power.module.service.module.please.view.activity.PleaseSelectorMapActivity
import com.galmera.cloud.power.module.service.module.please.view.fragment.PleaseSelectionFragment
import com.galmera.cloud.power.module.service.module.please.view.fragment.SelectionCityFragment
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.galmera.cloud.testing.Screens.awaitTexts
import com.galmera.cloud.testing.Screens.findText

/**
 * The site-selection tab: the rooms to let of the chosen park and their filters,
 * a room's page, a park's profile and the parks on the map.
 *
 * The tab is hosted as MainActivity hosts it: the provider fragment with lazy loading, made visible
 * as the tab pager does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SiteSelectionTest {

    /**
     * Touches TestServer.server before the first test of the class, as ServiceScreensTest does.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    @Before
    fun setUp() {
        // Location permissions are granted up front, so the tab and the map meet no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Only a park is chosen; these tests never log in.
        Accounts.choosePark()
    }

    @After
    fun tearDown() {
        // Resets the router after each test.
        Screens.resetRouter()
    }

    /**
     * Both are set by openTab; anUnknownRoomOffersARetry never calls it and never touches them.
     */
    private lateinit var host: FragmentActivity
    private lateinit var tab: PleaseSelectionFragment

    /** Opens the tab and waits until the first city's rooms are listed. */
    private fun openTab() {
        // setup() takes the host to the resumed state before the tab is added.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // initFragment(true) is called before the fragment is attached.
        tab = PleaseSelectionFragment.newInstance().apply { initFragment(true) }
        // commitNow adds the tab synchronously, so its view and child fragments exist before the
        // next line runs.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.userVisibleHint = true
        // Returns once the first city's list is non-empty; after 20 s it returns the last read
        // anyway.
        awaitRooms { it.isNotEmpty() }
    }

    /** The first city's page (the chosen park's city). */
    private fun cityPage(): View = tab.childFragmentManager.fragments
            .filterIsInstance<SelectionCityFragment>()
            .first { (it.arguments?.getSerializable("intent_data_key") as PleaseSelectorMapBean).city == "成都" }
            .view!!

    /** The names of the rooms listed on the first city's page, top to bottom. */
    private fun rooms(): List<String> {
        val list = cityPage().findViewById<RecyclerView>(R.id.mRoomLeaseRV)
        // A hidden list counts as empty, so awaitRooms keeps waiting while the page has not shown
        // its results.
        if (list.visibility != View.VISIBLE) return emptyList()
        // mapNotNull drops children without an mNameTv, such as rows of another layout.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.mNameTv)?.text?.toString() }
    }

    /**
     * The do-while idles before each read, so it always polls at least once. It returns the last
     * names even when until never held, so the caller's assertEquals shows the actual list.
     */
    private fun awaitRooms(millis: Long = 20_000, until: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + millis
        var names: List<String>
        do {
            Screens.idleFor(100)
            names = rooms()
        } while (!until(names) && System.currentTimeMillis() < deadline)
        return names
    }

    /** Opens a filter pop-up from its bar item, ticks the tags and confirms. */
    private fun filter(barItem: Int, vararg tags: String) {
        // Taps the bar item, then idles 500 ms so the pop-up that follows 400 ms later is showing.
        cityPage().findViewById<View>(barItem).performClick()
        // the bar folds first and the pop-up comes 400 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // Each tag is found by its exact text; !! fails the test if a tag is missing.
        tags.forEach { findText(popup.contentView, it)!!.performClick() }
        // mDefineBtn confirms the ticked tags.
        popup.contentView.findViewById<View>(R.id.mDefineBtn).performClick()
    }

    @Test
    fun tabListsTheParksRoomsToLetAndTheAreaFilterNarrowsThem() {
        openTab()
        // The default order, which the price cycle below must return to.
        assertEquals(listOf("A栋501", "A栋802", "B栋1201", "B栋303", "C栋人才公寓1105"), rooms())

        // The tag's text includes its count in brackets, and the list must shrink to those two
        // rooms.
        filter(R.id.mSelectAreaLL, "0-100(2)")
        assertEquals(listOf("A栋501", "C栋人才公寓1105"), awaitRooms { it.size == 2 })
    }

    @Test
    fun priceOrderCyclesAscendingDescendingAndNone() {
        openTab()
        // Each tap on the price bar item moves the order one step: ascending, then descending,
        // then the default order from the first test.
        val sort = cityPage().findViewById<View>(R.id.mPriceSortLL)
        sort.performClick()
        assertEquals(listOf("C栋人才公寓1105", "B栋303", "B栋1201", "A栋501", "A栋802"),
                awaitRooms { it.firstOrNull() == "C栋人才公寓1105" })
        // Pauses 800 ms before the next tap.
        Screens.idleFor(800)
        sort.performClick()
        assertEquals(listOf("A栋802", "A栋501", "B栋1201", "B栋303", "C栋人才公寓1105"),
                awaitRooms { it.firstOrNull() == "A栋802" })
        Screens.idleFor(800)
        sort.performClick()
        assertEquals(listOf("A栋501", "A栋802", "B栋1201", "B栋303", "C栋人才公寓1105"),
                awaitRooms { it.firstOrNull() == "A栋501" })
    }

    @Test
    fun useAndStationFiltersAreSentAsTheScreenSays() {
        openTab()
        // 生产办公 with 30-50 stations: only B栋1201 (30-45) of the office rooms meets the range
        filter(R.id.mMemberFilterLL, "生产办公", "30-50个")
        // Only one room must remain after the use and station tags are applied.
        assertEquals(listOf("B栋1201"), awaitRooms { it.size == 1 })
    }

    @Test
    fun aRoomOpensItsPageWithTheServersUnitData() {
        openTab()
        // In the default order, child 1 is "A栋802", the room whose page is checked below.
        val list = cityPage().findViewById<RecyclerView>(R.id.mRoomLeaseRV)
        list.getChildAt(1).findViewById<View>(R.id.mContentLl).performClick()
        val intent = Screens.awaitStartedActivity()!!
        // The click must start the room page before that page is launched.
        assertEquals(OfficeAreaDetailActivity::class.java.name, intent.component!!.className)

        val page = Screens.launch(intent)
        val texts = awaitTexts(page) { it.contains("A栋802") }
        // texts.toString() becomes the failure message, listing everything the page showed.
        assertTrue(texts.toString(), texts.containsAll(listOf("A栋802", "生产办公", "72", "150", "10800.00",
                "15-25", "豪装", "东南", "A栋8层", "天府软件园", "3扇", "300kg/㎡", "3.6m")))
        // the other rooms to let in the same city are recommended
        assertTrue(texts.contains("1号楼0601"))
    }

    @Test
    fun anUnknownRoomOffersARetry() {
        // "999999" is an id the server has no room for.
        val page = Screens.launch(android.content.Intent(RuntimeEnvironment.getApplication(), OfficeAreaDetailActivity::class.java)
                .putExtra("intent_data_key", "999999"))
        // The probe ignores the texts and waits until the retry view is shown.
        awaitTexts(page) { page.findViewById<View>(R.id.id_retry)?.isShown == true }
        assertTrue(page.findViewById<View>(R.id.id_retry).isShown)
    }

    @Test
    fun aParkCardOpensTheParksProfile() {
        openTab()
        // The park cards sit in their own list on the city page; the first card is opened.
        val cards = cityPage().findViewById<RecyclerView>(R.id.recyclerView)
        cards.getChildAt(0).findViewById<View>(R.id.mRootView).performClick()
        val intent = Screens.awaitStartedActivity()!!
        assertEquals(ParkDetailActivity::class.java.name, intent.component!!.className)

        val page = Screens.launch(intent)
        // Waits until the park's name shows before all the profile fields are compared.
        val texts = awaitTexts(page) { it.contains("天府软件园") }
        assertTrue(texts.toString(), texts.containsAll(listOf("天府软件园", "高新区天府大道中段1366号", "天府软件园有限公司",
                "软件信息", "蓉芯微电子有限公司", "1200个", "3")))
    }

    @Test
    fun theMapPutsOneMarkerPerParkAndAMarkerShowsItsPark() {
        openTab()
        // The map entry belongs to the host's view tree, not the city page, so it is looked up on
        // host.
        host.findViewById<View>(R.id.mMapAddressTV).performClick()
        val intent = Screens.awaitStartedActivity()!!
        assertEquals(PleaseSelectorMapActivity::class.java.name, intent.component!!.className)

        val page = Screens.launch(intent)
        Screens.idleFor(300)
        // Each overlay's extraInfo carries the city bean under "item"; the order must be one per
        // city.
        val map = page.findViewById<MapView>(R.id.mMapView).map
        // first one marker per city
        val cities = map.overlays.map { (it.extraInfo.getSerializable("item") as PleaseSelectorMapBean).city }
        assertEquals(listOf("成都", "重庆", "西安"), cities)

        // a city shows one marker per park, the first one named
        map.clickMarker(map.overlays[0] as Marker)
        // After the first city is clicked, its two parks replace the city markers, and the area
        // label gives the city with its count.
        Screens.idleFor(300)
        assertEquals(2, map.overlays.size)
        assertEquals("成都（2）", page.findViewById<TextView>(R.id.mAreaTv).text.toString())
        assertEquals("天府软件园", map.infoWindow.view.findViewById<TextView>(R.id.mTv).text.toString())

        // the other park's marker names that park
        val other = map.overlays.first { it.extraInfo != null } as Marker
        assertEquals("成都高新科技园", (other.extraInfo.getSerializable("areaData") as ParkHousing).projectName)
        // Clicking that marker moves the info window to the second park's name.
        map.clickMarker(other)
        Screens.idleFor(300)
        assertEquals("成都高新科技园", map.infoWindow.view.findViewById<TextView>(R.id.mTv).text.toString())
    }
}
