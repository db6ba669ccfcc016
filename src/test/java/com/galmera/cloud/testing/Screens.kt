package com.galmera.cloud.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as the device would: runs the main looper while RxJava's threads and timers work,
 * hands started activities their intents, and reads what a screen shows.
 */
object Screens {

    /** Runs the main looper for about [millis] ms of real time (RxJava timers and io threads are real). */
    fun idleFor(millis: Long) {
        val deadline = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next activity the app starts within [millis] ms, or null. */
    fun awaitStartedActivity(millis: Long = 5_000): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Creates, starts and resumes the activity that [intent] names, as the system would. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts of the shown text views, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Runs the main looper until [done] holds, for up to [millis] ms (CI machines are slow); tells whether it held. */
    fun waitUntil(millis: Long = 20_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            idleFor(100)
        }
        return true
    }

    /** Waits until a shown text contains [text] and returns the shown texts; fails with what is shown. */
    fun awaitText(activity: Activity, text: String, millis: Long = 20_000): List<String> {
        waitUntil(millis) { visibleTexts(activity).any { it.contains(text) } }
        val shown = visibleTexts(activity)
        if (shown.none { it.contains(text) }) throw AssertionError("\"$text\" not shown; shown: $shown")
        return shown
    }

    /** The shown texts once [until] holds for them, or after [millis] ms. */
    fun awaitTexts(activity: Activity, millis: Long = 20_000, until: (List<String>) -> Boolean): List<String> {
        waitUntil(millis) { until(visibleTexts(activity)) }
        return visibleTexts(activity)
    }

    /** Taps [child] of a row in [list] as a finger would: item-child listeners work on the list's touches. */
    fun tap(list: RecyclerView, child: View) {
        val at = IntArray(2).also { child.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (at[0] - origin[0] + child.width / 2).toFloat()
        val y = (at[1] - origin[1] + child.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        idleFor(200)
    }

    /** A finger tap on [view] itself, for views that act on touches rather than clicks. */
    fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /** The shown text view under [root] whose text is [text], or null. */
    fun findText(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The address the screen's web view (its mWebView) was last told to load, waiting up to [millis] for one. */
    fun loadedUrl(activity: Activity, millis: Long = 8_000): String? {
        val web = activity.findViewById<ViewGroup>(com.galmera.cloud.R.id.mWebView).getChildAt(0) as android.webkit.WebView
        waitUntil(millis) { shadowOf(web).lastLoadedUrl != null }
        return shadowOf(web).lastLoadedUrl
    }

    /** Clicks the shown item of [activity] that shows [text]: the view that holds its click listener. */
    fun click(activity: Activity, text: String) {
        var item = findText(activity.window.decorView, text) ?: throw AssertionError("\"$text\" not shown")
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
    }

    /** Taps each shown title of [host] in turn and checks the screen it starts (a second tap within 700 ms is ignored). */
    fun assertEachOpens(host: Activity, screens: List<Pair<String, Class<*>>>) {
        for ((title, screen) in screens) {
            idleFor(800)
            click(host, title)
            assertEquals(title, screen.name, awaitStartedActivity()?.component?.className)
        }
    }

    /** Opens /App/Main as the app does and waits until the home tab shows the server's services. */
    fun openMain(): MainActivity {
        ARouter.getInstance().build("/App/Main").navigation()
        val main = launch(awaitStartedActivity()!!) as MainActivity
        awaitText(main, "物业报修")
        return main
    }

    /** ARouter keeps static state (its init flag and route tables) across tests in one sandbox. */
    fun resetRouter() {
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }
}
