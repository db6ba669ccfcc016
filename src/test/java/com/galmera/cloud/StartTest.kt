/*
 * Drives the app's start path under Robolectric against TestServer and checks which activity each
 * step starts and what state it stores. Before each test the storage and location permissions are
 * granted and the first entry of the server's versions list is copied; after each test that copy
 * is restored and Screens' router is reset, so edits to the version record do not carry into the
 * next test. Most checks read the started activity's class name from Screens.awaitStartedActivity
 * without launching it, and launch the next screen separately where its contents matter.
 */
package com.galmera.cloud

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.personal.module.center.view.activity.LocationParkActivity
import com.galmera.cloud.power.biz.AppConstantInterface
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.guide.GuideHelper
import com.galmera.cloud.power.module.guide.PowerGuideActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.galmera.cloud.version.conf.VersionConfig
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start path: splash, version check, first-run tip, guide, park choice.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only touches TestServer.server so its object is initialized before the first test
            // runs.
            TestServer.server
        }
    }

    /**
     * A getter, so each use reads the current list from the server's store; tests edit its first
     * entry in place.
     */
    private val versions get() = TestServer.server.store.list("versions")
    private var savedVersion: JsonObject? = null

    @Before
    fun grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // deepCopy keeps the snapshot unaffected by the addProperty edits the version tests make.
        savedVersion = versions[0].asJsonObject.deepCopy()
    }

    @After
    fun restore() {
        // Putting the snapshot back at index 0 undoes those edits.
        versions.set(0, savedVersion)
        Screens.resetRouter()
    }

    private fun startSplash(): String? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Returns the class name of the activity the splash starts within six seconds, or null
        // when none starts; that activity is not launched.
        return Screens.awaitStartedActivity(6_000)?.component?.className
    }

    @Test
    fun firstStartShowsTheTipThenTheGuide() {
        assertEquals(YDTipsActivity::class.java.name, startSplash())
        val tip = Robolectric.buildActivity(YDTipsActivity::class.java).setup().get()
        assertEquals(true, Screens.visibleTexts(tip).contains("我知道了"))
        tip.findViewById<android.view.View>(R.id.mIKnowTv).performClick()
        assertEquals(PowerGuideActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
        // The tap records the tip as done, so needToAppTip turns false.
        assertEquals(false, GuideHelper.needToAppTip())
    }

    /** The park choice as the splash opens it once tip and guide are done and no park is chosen. */
    private fun openParkChoice(): LocationParkActivity {
        // Built by hand instead of reached through the splash, so the list can be checked without
        // running the start path.
        val intent = Intent(RuntimeEnvironment.getApplication(), LocationParkActivity::class.java)
                .putExtra("intent_data_key", true)
        val activity = Robolectric.buildActivity(LocationParkActivity::class.java, intent).setup().get()
        // Gives the park request time to be answered and the list time to bind its rows.
        Screens.idleFor(1_500)
        return activity
    }

    private fun parkNames(activity: LocationParkActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.mLocationParkRv)
        // Rows without a tv_letter view give null and are dropped, so only named park rows are
        // listed.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_letter)?.text?.toString() }
    }

    @Test
    fun parkChoiceListsTheServersParksAndStoresThePickedOne() {
        GuideHelper.finishAppTip()
        GuideHelper.finishGuide()
        // isChosePark is true while no park is stored and turns false once one is picked, as the
        // last assertion shows.
        assertEquals(true, TokenHelper.isChosePark())
        val activity = openParkChoice()
        assertEquals(listOf("天府软件园", "成都高新科技园", "两江数字产业园", "西安创新港"), parkNames(activity))

        val list = activity.findViewById<RecyclerView>(R.id.mLocationParkRv)
        // Per the assertions below, adapter position 2 holds the second listed park, so the row
        // before the first park carries no park name.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Gives the click handlers time to store the picked park before it is read back.
        Screens.idleFor(300)
        assertEquals("101", TokenHelper.getProjectId())
        assertEquals("成都高新科技园", TokenHelper.getProjectName())
        assertEquals("成都", TokenHelper.getProjectCity())
        assertEquals(false, TokenHelper.isChosePark())
    }

    @Test
    fun parkSearchNarrowsTheListByName() {
        val activity = openParkChoice()
        val search = activity.findViewById<EditText>(R.id.mEditTextSearch)
        search.setText("两江")
        // Sends the keyboard's search action, the way a user submits the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // waitUntil returns false on timeout instead of failing, so the assertion after it reports
        // the actual names.
        Screens.waitUntil { parkNames(activity) == listOf("两江数字产业园") }
        assertEquals(listOf("两江数字产业园"), parkNames(activity))
    }

    @Test
    fun onceTipAndGuideAreDoneTheSplashAsksForAParkThenOpensTheMainFrame() {
        GuideHelper.finishAppTip()
        GuideHelper.finishGuide()
        assertEquals(LocationParkActivity::class.java.name, startSplash())
        // With a park now stored, the same splash goes straight to MainActivity.
        Accounts.choosePark()
        assertEquals(MainActivity::class.java.name, startSplash())
    }

    @Test
    fun aSlowAnswerToTheLocationPromptStillOpensTheParkChoice() {
        GuideHelper.finishAppTip()
        GuideHelper.finishGuide()
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Denied location permissions make the splash ask for them, which the next lines wait for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*location)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(Screens.waitUntil { shadowOf(splash).lastRequestedPermission != null })
        // the user takes two seconds over the prompt, then allows it
        Screens.idleFor(2_000)
        // Still open after two seconds with no answer, so the splash keeps waiting on the prompt
        // instead of finishing.
        assertFalse(splash.isFinishing)
        // Delivers the grant by hand with the request code the splash used, as the system would
        // after the user allows.
        splash.onRequestPermissionsResult(shadowOf(splash).lastRequestedPermission.requestCode, location,
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(LocationParkActivity::class.java.name, Screens.awaitStartedActivity(6_000)?.component?.className)
    }

    @Test
    fun tipDoneGoesToTheGuide() {
        GuideHelper.finishAppTip()
        // With only the tip done, the splash skips it and opens the guide.
        assertEquals(PowerGuideActivity::class.java.name, startSplash())
    }

    @Test
    fun normalVersionStatusPointsAtTheAdminAddress() {
        startSplash()
        // Under the normal version record the request address is the admin API address, which here
        // equals the server's base URL, and the update address is that address plus system/api/.
        assertEquals(AppConstantInterface.API_ADMIN, PowerAppConstant.REQUEST_URL)
        assertEquals(TestServer.server.baseUrl(), PowerAppConstant.REQUEST_URL)
        assertEquals("${PowerAppConstant.REQUEST_URL}system/api/", VersionConfig.UPDATE_IP)
    }

    @Test
    fun reviewVersionStatusSwitchesToTheReviewAddresses() {
        // A higher versionCode with issuance 0 in the server's record makes the splash switch to
        // its other set of addresses, while the start path still reaches the tip.
        versions[0].asJsonObject.addProperty("versionCode", 1008)
        versions[0].asJsonObject.addProperty("issuance", 0)
        assertEquals(YDTipsActivity::class.java.name, startSplash())
        assertEquals("https://uat.service.example:9982/", PowerAppConstant.REQUEST_URL)
        assertEquals("https://uat.service.example:9003/", PowerAppConstant.strict_selection_url)
        assertEquals("https://uat.service.example:9982/system/api/", VersionConfig.UPDATE_IP)
    }

    @Test
    fun failedVersionCheckStillLaunches() {
        // With the record tagged iOS the version check fails, yet the splash still opens the tip
        // and the request address stays on the server's base URL.
        versions[0].asJsonObject.addProperty("tag", "iOS")
        assertEquals(YDTipsActivity::class.java.name, startSplash())
        assertEquals(TestServer.server.baseUrl(), PowerAppConstant.REQUEST_URL)
    }
}
