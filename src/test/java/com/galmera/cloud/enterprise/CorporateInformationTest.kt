/*
 * Drives two business screens against the test server's enterprises and enterpriseUserCategories
 * lists, which setUp saves and restore puts back. The form test fills in logo, scale and
 * introduction, submits, checks enterprise 501 in the store and reopens the form to read the
 * values back. The category tests edit the admin's own categories and check the order the server
 * saved. waitUntil idles in 100 ms steps up to 20 s without failing, so each call is followed by
 * its own assertion, and texts collects shown, non-blank text in layout order, so list equality
 * also checks order.
 */
package com.galmera.cloud.enterprise

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.information.view.activity.CorporateInformationActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseIntroductionActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.CustomerEnterpriseCategoryActivity
import com.galmera.cloud.power.module.personal.module.information.view.activity.CertificationInformationActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.galmera.cloud.ui.wheel.datapicker.LoopView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
import java.io.File
import java.time.Duration

/**
 * First-login variant: an admin fills the corporate information form and submits it; and
 * the enterprise-square categories. The log-in and the square open
 * these screens by route; the Business route table is not in this build yet, so each screen is
 * opened by the intent its route stands for.
 */
@RunWith(RobolectricTestRunner::class)
class CorporateInformationTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Touching the server once per class starts it before any store access.
            TestServer.server
        }

        /** A 1×1 PNG, the picture the gallery hands back. */
        private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    }

    /**
     * Getters read the current store and application on every use.
     */
    private val store get() = TestServer.server.store
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Saved before choosePark and logIn, so restore puts both lists back as seeded, including
        // the row tagsMoveOnlyInEditModeAndGoLast adds.
        saved = TestServer.save("enterprises", "enterpriseUserCategories")
        Accounts.choosePark()
    }

    @After
    fun restore() {
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /**
     * Enterprise 501 is read fresh on each call, so later asserts see the server's updates.
     */
    private fun enterprise(): JsonObject = store.findById("enterprises", "501")

    private fun waitUntil(done: () -> Boolean) {
        // Ends on success or after 20 s without raising anything; the caller asserts afterwards.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) Screens.idleFor(100)
    }

    private fun awaitText(activity: Activity, text: String) {
        waitUntil { text in Screens.visibleTexts(activity) }
        // The visible texts form the failure message, so a timeout shows what was on screen.
        assertTrue(Screens.visibleTexts(activity).toString(), text in Screens.visibleTexts(activity))
    }

    /** The texts shown inside [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps row [position] of the list in the latest picker dialog. */
    private fun pickFromList(position: Int) {
        // A list that was never laid out has no view holders, so it is measured and laid out at
        // 1000×1000 before the row is looked up; !! fails if that row still has none.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.mRecyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Idles so what the click started, such as a new activity, is in place before the caller
        // checks.
        Screens.idleFor(200)
    }

    /** Runs the main looper's clock on past the screen's 500 ms tag flight. */
    private fun finishAnimation() {
        // 800 ms clears the 500 ms flight with margin, and the further idle lets work queued at
        // the animation's end run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        Screens.idleFor(750)
    }

    @Test
    fun adminFillsTheFirstLoginFormAndTheServerKeepsIt() {
        Accounts.logIn()
        val form = Screens.launch(Intent(app, CorporateInformationActivity::class.java)) as CorporateInformationActivity
        // Waiting for the scale text marks the form as loaded from the server.
        awaitText(form, "50-99人")
        assertTrue("成都星河信息技术有限公司" in Screens.visibleTexts(form))
        val next = form.findViewById<View>(R.id.mNextTv)
        // The stored enterprise has no logo yet, so the form cannot be sent.
        assertFalse(next.isEnabled)

        // Logo: picked from the gallery, uploaded, and its address kept.
        form.findViewById<View>(R.id.mLogoLayout).performClick()
        // Row 2 of the picker is expected to start a gallery request, answered below with the PNG
        // written to the cache.
        pickFromList(2)
        val gallery = Screens.awaitStartedActivity()!!
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val picture = File(app.cacheDir, "logo.png").apply { writeBytes(Base64.decode(PNG, Base64.DEFAULT)) }
        // The gallery result is handed to the form by hand; once the upload's address is kept the
        // next button enables.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil { next.isEnabled }
        assertTrue(next.isEnabled)

        // Scale: picked on the wheel.
        form.findViewById<View>(R.id.mScaleLayout).performClick()
        ShadowDialog.getLatestDialog().apply {
            // Wheel item 3 is expected to show 100-199人, which the server later keeps as 100 and
            // 199.
            findViewById<LoopView>(R.id.loop_data).setCurrentItem(3)
            findViewById<View>(R.id.tx_finish).performClick()
        }
        assertTrue("100-199人" in Screens.visibleTexts(form))

        // Introduction: typed in its editor, which hands the text back to the form.
        val edit = Screens.launch(Intent(app, EnterpriseIntroductionActivity::class.java)
                .putExtra("intent_data_key", form.mPostParam).putExtra("intent_data_key2", true))
        // The editor is launched apart from the form with the form's own post data, so its result
        // has to be fed back by hand below.
        edit.findViewById<EditText>(R.id.mDescEdt).setText("园区软件与数据服务")
        edit.findViewById<View>(R.id.mSaveTv).performClick()
        assertTrue(edit.isFinishing)
        // 0x3F6 is the request code the form routes the introduction editor with.
        shadowOf(form).callOnActivityResult(0x3F6, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertEquals("园区软件与数据服务", form.findViewById<TextView>(R.id.mInstroductionTv).text.toString())

        next.performClick()
        // Submitting with all fields set leads to CertificationInformationActivity; the 20 s wait
        // covers the save.
        val then = Screens.awaitStartedActivity(20_000)!!
        assertEquals(CertificationInformationActivity::class.java.name, then.component!!.className)
        assertEquals(100, enterprise().get("employeeNumberMix").asInt)
        assertEquals(199, enterprise().get("employeeNumberMax").asInt)
        assertEquals("园区软件与数据服务", enterprise().get("enterpriseComment").asString)
        // The kept logo is an address on the test server, which shows the upload's answer is what
        // the form sent; the value itself is the failure message.
        assertTrue(enterprise().get("enterpriseLogo").asString, enterprise().get("enterpriseLogo").asString.startsWith(TestServer.server.baseUrl()))

        // Opened again, the form reads back what was sent.
        val again = Screens.launch(Intent(app, CorporateInformationActivity::class.java))
        // A new form instance has to load the submitted values back from the server.
        awaitText(again, "园区软件与数据服务")
        assertTrue("100-199人" in Screens.visibleTexts(again))
        assertTrue(again.findViewById<View>(R.id.mNextTv).isEnabled)
    }

    @Test
    fun customisedSquareCategoriesAreStoredInTheirOrder() {
        Accounts.logIn()
        val screen = Screens.launch(Intent(app, CustomerEnterpriseCategoryActivity::class.java))
        val mine = screen.findViewById<RecyclerView>(R.id.mMyCategoryRV)
        val all = screen.findViewById<RecyclerView>(R.id.mAllCategoryRV)
        // With nothing chosen yet, every industry is the admin's own.
        waitUntil { "电子元器件" in texts(mine) }
        // With no stored choice for user 1, all seven industries appear in this order.
        assertEquals(listOf("应用软件", "数据服务", "互联网服务", "广告传媒", "文化创意", "智能设备", "电子元器件"), texts(mine))

        // Edit: 数据服务 goes back to the directory, then the edit is finished, which saves.
        val finish = screen.findViewById<TextView>(R.id.mTextFinish)
        // The first tap switches to edit mode and relabels the button; the second tap below saves
        // and relabels it back.
        finish.performClick()
        assertEquals("完成", finish.text.toString())
        Screens.idleFor(200)
        // Child 1 is the second tag, 数据服务, so removing it leaves six.
        mine.getChildAt(1).findViewById<View>(R.id.mImageDelete).performClick()
        finishAnimation()
        assertTrue(texts(all).toString(), "数据服务" in texts(all))
        finish.performClick()
        assertEquals("编辑", finish.text.toString())

        // The saved choice for user 1 is looked up fresh on each poll until the save has written
        // it.
        val stored = { store.list("enterpriseUserCategories").map { it.asJsonObject }.firstOrNull { it.get("userId").asString == "1" } }
        waitUntil { stored() != null }
        val saved = stored()!!.getAsJsonArray("categories").map { it.asJsonObject }
        assertEquals(listOf("应用软件", "互联网服务", "广告传媒", "文化创意", "智能设备", "电子元器件"), saved.map { it.get("name").asString })
        // Orders are renumbered 1 to 6 with no gap where 数据服务 was; for example, 互联网服务 moves from 3
        // to 2.
        assertEquals((1..6).toList(), saved.map { it.get("order").asInt })

        // Read back: the screen reloads the stored choice, and 数据服务 stays in the directory.
        val again = Screens.launch(Intent(app, CustomerEnterpriseCategoryActivity::class.java))
        val againMine = again.findViewById<RecyclerView>(R.id.mMyCategoryRV)
        waitUntil { "电子元器件" in texts(againMine) }
        // Reloaded, the screen shows the stored six in the same order.
        assertEquals(listOf("应用软件", "互联网服务", "广告传媒", "文化创意", "智能设备", "电子元器件"), texts(againMine))
        assertTrue("数据服务" in texts(again.findViewById(R.id.mAllCategoryRV)))
    }

    /** Directory tags move to the admin's own only in edit mode; a moved one is saved last. */
    @Test
    fun tagsMoveOnlyInEditModeAndGoLast() {
        // Seeds a stored choice of two categories for user 1 before logging in, so the screen
        // starts from it; restore removes it afterwards.
        store.list("enterpriseUserCategories").add(JsonObject().apply {
            addProperty("userId", "1"); addProperty("projectId", "99")
            add("categories", JsonArray().apply {
                // withIndex numbers the Triples from 0, so Triple(11, 1, "应用软件") becomes id and
                // nameId 11, parentId 1, order 1.
                for ((order, c) in listOf(Triple(11, 1, "应用软件"), Triple(21, 2, "广告传媒")).withIndex()) add(JsonObject().apply {
                    addProperty("id", c.first); addProperty("nameId", c.first); addProperty("name", c.third)
                    addProperty("parentId", c.second); addProperty("order", order + 1)
                })
            })
        })
        Accounts.logIn()
        val screen = Screens.launch(Intent(app, CustomerEnterpriseCategoryActivity::class.java))
        val mine = screen.findViewById<RecyclerView>(R.id.mMyCategoryRV)
        val all = screen.findViewById<RecyclerView>(R.id.mAllCategoryRV)
        // 电子元器件 showing in the directory marks it as loaded.
        waitUntil { "电子元器件" in texts(all) }
        assertEquals(listOf("应用软件", "广告传媒"), texts(mine))

        // Finds a tag by text in the directory's nested rows, looking only at laid-out children,
        // and fails with the directory's texts if it is absent.
        fun tag(name: String): View {
            for (i in 0 until all.childCount) {
                val row = all.getChildAt(i).findViewById<RecyclerView>(R.id.mRecyclerView)
                for (j in 0 until row.childCount) {
                    if (row.getChildAt(j).findViewById<TextView>(R.id.mTextTag).text == name) return row.getChildAt(j)
                }
            }
            throw AssertionError("$name not in ${texts(all)}")
        }
        // Outside edit mode this tap must leave the admin's list unchanged.
        tag("数据服务").performClick()
        finishAnimation()
        assertEquals(listOf("应用软件", "广告传媒"), texts(mine))

        val finish = screen.findViewById<TextView>(R.id.mTextFinish)
        finish.performClick()
        Screens.idleFor(200)
        // In edit mode the same tap moves 数据服务 to the end of the admin's list.
        tag("数据服务").performClick()
        finishAnimation()
        assertEquals(listOf("应用软件", "广告传媒", "数据服务"), texts(mine))
        finish.performClick()
        val names = { store.list("enterpriseUserCategories").map { it.asJsonObject }.first { it.get("userId").asString == "1" }
                .getAsJsonArray("categories").map { it.asJsonObject.get("name").asString } }
        // Polls until the saved list has three entries, then checks that the moved tag is stored
        // last.
        waitUntil { names().size == 3 }
        assertEquals(listOf("应用软件", "广告传媒", "数据服务"), names())
    }
}
