package com.galmera.cloud

import android.Manifest
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmera.cloud.power.module.guide.PowerGuideActivity
import com.galmera.cloud.power.module.personal.module.center.view.activity.LocationParkActivity
import com.galmera.cloud.power.module.user.view.activity.LoginActivity
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start (mvn test -Dtest=AppStart): the server stand-in on this machine, Robolectric as
 * the device. It launches the launcher activity, follows each activity that the app starts and prints
 * each screen reached with its visible texts; where a screen waits for the user (tip, guide, park
 * choice), it makes the tap that a new user makes.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            println("park server stand-in: ${TestServer.server.baseUrl()}")
        }
    }

    @Test
    fun start() {
        // the permissions a user grants when the app asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        var activity: android.app.Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            Screens.idleFor(1_500)
            println("screen: ${activity.javaClass.name}")
            Screens.visibleTexts(activity).forEach { println("    $it") }
            val next = Screens.awaitStartedActivity(5_000) ?: actAsANewUser(activity) ?: break
            activity = Screens.launch(next)
        }
        println("no further screen is started")
    }

    /** Where a screen waits for the user: the tap a new user makes, and the screen it starts. */
    private fun actAsANewUser(screen: android.app.Activity): android.content.Intent? {
        when (screen) {
            is YDTipsActivity -> screen.findViewById<View>(R.id.mIKnowTv).performClick()
            is PowerGuideActivity -> {
                // swipes to the last page and taps its start button
                val pages = screen.findViewById<ViewPager>(R.id.mGuideVp).apply { currentItem = 3 }
                Screens.idleFor(300)
                (0 until pages.childCount).map { pages.getChildAt(it).findViewById<View>(R.id.mExperienceImmediatelyTv) }
                        .first { it.visibility == View.VISIBLE }.performClick()
            }
            is LocationParkActivity -> {
                println("  (picks the first park)")
                screen.findViewById<RecyclerView>(R.id.mLocationParkRv).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            }
            // leaves the log-in for later with the close button
            is LoginActivity -> screen.findViewById<Toolbar>(R.id.base_toolbar).let { bar ->
                (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
            }
            else -> return null
        }
        return Screens.awaitStartedActivity(5_000)
    }
}
