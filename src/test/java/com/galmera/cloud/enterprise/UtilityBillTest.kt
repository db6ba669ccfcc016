package com.galmera.cloud.enterprise

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.bill.view.activity.ChnstoneWaterElectricityActivityV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.google.android.material.tabs.TabLayout
import com.td.framework.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Water/electricity and rent bills: the admin of 成都星河 opens the bills screen as Mine
 * opens it (the screen's class, no extras; Mine has stored the FU_PROPERTY_BILL permission) and
 * sees the enterprise's water/electricity bills, then its property bills on the second tab.
 */
@RunWith(RobolectricTestRunner::class)
class UtilityBillTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Accounts.choosePark()
        Accounts.logIn()
        SPUtils.put(app, "FU_PROPERTY_BILL", true)
    }

    @After
    fun tearDown() {
        Screens.resetRouter()
    }

    private fun open(): Activity =
        Screens.launch(Intent(app, ChnstoneWaterElectricityActivityV2::class.java))

    /** The list of the page at [position] of the screen's pager. */
    private fun list(activity: Activity, position: Int): RecyclerView {
        val pager = activity.findViewById<ViewPager>(R.id.mViewPager)
        return pager.getChildAt(position).findViewById(R.id.mChnstoneWaterElectricityRv)
    }

    /** The bills the page at [position] holds (the adapter also counts its load-more footer). */
    private fun rows(activity: Activity, position: Int): Int? =
        runCatching { (list(activity, position).adapter as BaseQuickAdapter<*, *>).data.size }.getOrNull()

    private fun awaitRows(activity: Activity, position: Int, count: Int, lastText: String) {
        val deadline = System.currentTimeMillis() + 20_000
        fun done() = rows(activity, position) == count && lastText in Screens.visibleTexts(activity)
        while (!done() && System.currentTimeMillis() < deadline) Screens.idleFor(100)
        assertEquals(count, rows(activity, position))
        assertTrue(Screens.visibleTexts(activity).toString(), lastText in Screens.visibleTexts(activity))
    }

    @Test
    fun listsWaterElectricityBillsThenPropertyBillsOnTheSecondTab() {
        val screen = open()
        // Newest pushed first: the prepaid electricity bill of June on top.
        awaitRows(screen, 0, 4, "A栋1202 电费")
        val texts = Screens.visibleTexts(screen)
        assertTrue(texts.toString(), "电费单" in texts && "632.00元" in texts && "790度" in texts && "预付费" in texts)

        screen.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        awaitRows(screen, 1, 3, "A栋1202 物业费")
        assertTrue("1665.00元" in Screens.visibleTexts(screen))
        assertTrue("2024-05-01至2024-05-31" in Screens.visibleTexts(screen))
    }

    @Test
    fun theFilterSendsFeeItemAndBillingTypeAndRejectsAReversedDateRange() {
        val screen = open()
        awaitRows(screen, 0, 4, "A栋1202 电费")

        screen.findViewById<View>(R.id.mDateFilterLL).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        // Water and prepaid start selected: switch to electricity, post-paid.
        listOf(R.id.mTagWater, R.id.mTagElectricity, R.id.mYuPay, R.id.mHouPay).forEach { popup.findViewById<View>(it).performClick() }

        // A start after the end is refused and nothing reloads.
        popup.findViewById<TextView>(R.id.mStartTimeTV).text = "2024-06-01"
        popup.findViewById<TextView>(R.id.mEndTimeTV).text = "2024-05-01"
        popup.findViewById<View>(R.id.mDefineBtn).performClick()
        assertEquals("请选择正确时间", ShadowToast.getTextOfLatestToast())
        assertEquals(4, rows(screen, 0))

        popup.findViewById<TextView>(R.id.mStartTimeTV).text = "2024-04-01"
        popup.findViewById<TextView>(R.id.mEndTimeTV).text = "2024-05-31"
        Screens.idleFor(800) // the confirm button takes one tap per 700 ms
        popup.findViewById<View>(R.id.mDefineBtn).performClick()
        awaitRows(screen, 0, 1, "A栋1201 电费")
        assertTrue(Screens.visibleTexts(screen).toString(), "后付费" in Screens.visibleTexts(screen))
    }
}
