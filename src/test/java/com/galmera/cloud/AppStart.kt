package com.galmera.cloud

import android.Manifest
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
 * each screen reached with its visible texts.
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
            println("screen: ${activity.javaClass.name}")
            Screens.visibleTexts(activity).forEach { println("    $it") }
            val next = Screens.awaitStartedActivity(5_000) ?: break
            activity = Screens.launch(next)
        }
        println("no further screen is started")
    }
}
