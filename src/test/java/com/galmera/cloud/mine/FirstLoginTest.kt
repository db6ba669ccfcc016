/*
 * Walks the profile screens that follow a first log-in (welcome, hobbies, certification and the
 * profile page) and checks what the test server stores for userId and id "2". Each test chooses a
 * park and logs in with that account's phone and password, opens screens by explicit intent
 * through open, and drives their picker dialogs found through ShadowDialog. saved snapshots the
 * "profiles" and "users" lists when each test instance is created, and restore puts them back,
 * clears the token and resets the router after every test. Hobbies are tapped through tapHobby,
 * which forces a layout so the grid has view holders to click.
 */
package com.galmera.cloud.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.R
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.personal.module.information.view.activity.CertificationInformationActivity
import com.galmera.cloud.power.module.personal.module.information.view.activity.ChooseHobbyActivity
import com.galmera.cloud.power.module.personal.module.information.view.activity.WelcomeInformationActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.CompleteMaterialActivity
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.galmera.cloud.ui.wheel.datapicker.LoopView
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.galmera.cloud.testing.Screens.waitUntil

/**
 * The profile steps after a first log-in: welcome (name, gender, birthday) → hobbies.
 * The log-in opens them by route; the Personal route table does not compile in this build yet, so
 * each step is opened by the intent its route stands for.
 */
@RunWith(RobolectricTestRunner::class)
class FirstLoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val store get() = TestServer.server.store
    /**
     * JUnit creates a new instance for each test, so this snapshot is taken afresh before every
     * test.
     */
    private val saved = TestServer.save("profiles", "users")

    @After
    fun restore() {
        TestServer.restore(saved)
        // Clearing the token after the store is restored means the next test starts logged out.
        TokenHelper.clearTokenInfo()
        Screens.resetRouter()
    }

    /** User 2 (staff, never logged in before) and the profile the server keeps for her. */
    private fun profile(): JsonObject = store.list("profiles").map { it.asJsonObject }
            .first { it.get("userId").asString == "2" }

    private fun open(type: Class<out Activity>): Activity =
            Screens.launch(Intent(RuntimeEnvironment.getApplication(), type))

    /** Taps the hobby at [position] of the grid (taps closer than 700 ms apart are ignored by the screen). */
    private fun tapHobby(screen: Activity, position: Int) {
        val grid = screen.findViewById<RecyclerView>(R.id.hobbyRecycler)
        // Measures and lays the grid out in a 1000 by 1000 box so the holders for the positions
        // tapped exist.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        // The !! throws when the position was not laid out.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // 750 ms is just past the 700 ms gap the screen needs between taps.
        Screens.idleFor(750)
    }

    @Test
    fun firstLoginStepsStoreNameGenderBirthdayAndHobbies() {
        Accounts.choosePark()
        Accounts.logIn("13900000002", "lina123456")

        val welcome = open(WelcomeInformationActivity::class.java)
        welcome.findViewById<EditText>(R.id.mNameTv).setText("娜娜")
        welcome.findViewById<View>(R.id.mGenderLayout).performClick()
        // The gender dialog opens on click; choosing manTv stores the gender "MALE".
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.manTv).performClick()
        welcome.findViewById<View>(R.id.mBornLayout).performClick()
        ShadowDialog.getLatestDialog().apply {
            // The year wheel index is the year minus 1900, so 90 picks 1990; month index 2 gives
            // March and day index 6 gives the 7th, which yields "1990-03-07".
            findViewById<LoopView>(R.id.loop_year).setCurrentItem(1990 - 1900)
            findViewById<LoopView>(R.id.loop_month).setCurrentItem(2)
            findViewById<LoopView>(R.id.loop_day).setCurrentItem(6)
            findViewById<View>(R.id.tx_finish).performClick()
        }
        assertEquals("1990-03-07", welcome.findViewById<TextView>(R.id.mBirthDateTv).text.toString())
        welcome.findViewById<View>(R.id.mNextTv).performClick()
        // Waits for the birthday to be stored before the name and gender are read from the same
        // profile.
        waitUntil { profile().get("birthday").asString == "1990-03-07" }
        assertEquals("娜娜", profile().get("nickname").asString)
        assertEquals("MALE", profile().get("gender").asString)
        assertEquals("1990-03-07", profile().get("birthday").asString)

        val hobbies = open(ChooseHobbyActivity::class.java)
        // Positions 1 and 5 are stored joined with "/" as "音乐/阅读".
        tapHobby(hobbies, 1)
        tapHobby(hobbies, 5)
        hobbies.findViewById<View>(R.id.mConfirmButton).performClick()
        waitUntil { profile().get("hobby").asString == "音乐/阅读" }
        assertEquals("音乐/阅读", profile().get("hobby").asString)
    }

    @Test
    fun noMoreThanFiveHobbiesAndNoneMeansNoConfirm() {
        Accounts.choosePark()
        Accounts.logIn("13900000002", "lina123456")
        val hobbies = open(ChooseHobbyActivity::class.java)
        val confirm = hobbies.findViewById<View>(R.id.mConfirmButton)
        // With no hobby picked, confirm is disabled.
        assertFalse(confirm.isEnabled)
        // Taps positions 0 to 5, six in all; the sixth is refused with the toast, so the first
        // five are stored: 运动/音乐/影视/美食/游戏.
        for (position in 0..5) tapHobby(hobbies, position)
        assertEquals("最多只能选择5个爱好", ShadowToast.getTextOfLatestToast())
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // Waits until the stored hobby holds a "/", a sign that more than one hobby has been
        // saved.
        waitUntil { profile().get("hobby").asString.contains("/") }
        assertEquals("运动/音乐/影视/美食/游戏", profile().get("hobby").asString)
    }

    @Test
    fun certificationStoresTheRealNameAndABlankOneStops() {
        Accounts.choosePark()
        Accounts.logIn("13900000002", "lina123456")
        val screen = open(CertificationInformationActivity::class.java)
        // A name of spaces only counts as blank and must stop the step.
        screen.findViewById<EditText>(R.id.mNameTv).setText("  ")
        screen.findViewById<EditText>(R.id.mPositionTv).setText("行政")
        screen.findViewById<View>(R.id.mNextTv).performClick()
        Screens.idleFor(1_000)
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast())
        // After the refused step, the occupation must not have been stored as 行政.
        assertFalse(profile().has("occupation") && profile().get("occupation").asString == "行政")
        // The real name in "users" keeps its earlier value 李娜.
        assertEquals("李娜", realName())

        screen.findViewById<EditText>(R.id.mNameTv).setText("李娜娜")
        screen.findViewById<View>(R.id.mNextTv).performClick()
        waitUntil { realName() == "李娜娜" }
        assertEquals("李娜娜", realName())
        assertEquals("行政", profile().get("occupation").asString)
    }

    /** The profile page: it shows the stored profile and saves a hobby picked in its dialog. */
    @Test
    fun completeMaterialShowsTheProfileAndStoresPickedHobbies() {
        Accounts.choosePark()
        Accounts.logIn("13900000002", "lina123456")
        val screen = open(CompleteMaterialActivity::class.java)
        val hobbyItem = screen.findViewById<CommonItemLayout>(R.id.hobbyLayout)
        // Waiting for the hobby item to show 旅行 makes sure the stored profile has loaded.
        waitUntil { hobbyItem.rightTextStr == "旅行" }
        assertEquals("李娜", screen.findViewById<CommonItemLayout>(R.id.mNameLayout).rightTextStr)
        assertEquals("女", screen.findViewById<CommonItemLayout>(R.id.chooseGender).rightTextStr)

        hobbyItem.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val grid = dialog.findViewById<RecyclerView>(R.id.hobbyRecycler)
        // In the dialog, positions 0 and 7 are tapped without idling between the taps.
        for (position in listOf(0, 7)) {
            grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        dialog.findViewById<View>(R.id.tx_finish).performClick()
        // The picks are stored as "运动/宠物", and the profile page shows the same text.
        waitUntil { profile().get("hobby").asString == "运动/宠物" }
        assertEquals("运动/宠物", profile().get("hobby").asString)
        assertEquals("运动/宠物", hobbyItem.rightTextStr)
    }

    /**
     * Reads the real name of the user with id "2" from the "users" list; first throws if there is
     * no such user.
     */
    private fun realName() = store.list("users").map { it.asJsonObject }.first { it.get("id").asString == "2" }.get("realName").asString
}
