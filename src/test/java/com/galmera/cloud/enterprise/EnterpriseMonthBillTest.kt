/*
 * Checks the month bill screen of customer 8 and the unpaid bills screen it leads to, under
 * Robolectric with the shared test server. Nothing in the store is changed, so setUp only picks
 * the park and logs in as the default account, and tearDown only resets the router. The bill
 * screen takes the customer id and a year-month such as 2024-5 as extras. The tests poll until its
 * adapter holds the expected rows, and one test then folds the first bill before reading the rest.
 */
package com.galmera.cloud.enterprise

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.bill.view.activity.BusinessBillActivity
import com.galmera.cloud.power.module.business.module.bill.view.activity.BusinessNoPayBillActivity
import com.galmera.cloud.power.ui.view.LineTextView
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.td.framework.utils.DateUtils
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
import com.galmera.cloud.testing.Screens.awaitText

/**
 * A month's bill: the admin of 成都星河 (customer 8) opens May 2024 from the bill list
 * (the list's row sends customerId and "year-month") and sees that month's bills item by item.
 */
@RunWith(RobolectricTestRunner::class)
class EnterpriseMonthBillTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only the side effect of this one read matters; the value is discarded before any
            // test runs.
            TestServer.server
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Accounts.choosePark()
        Accounts.logIn()
    }

    @After
    fun tearDown() {
        Screens.resetRouter()
    }

    @Test
    fun monthBillShowsItsItemsAndOpensTheUnpaidSummary() {
        // The month is passed without a leading zero; the header and the next Intent show it in
        // other formats.
        val bill = Screens.launch(Intent(app, BusinessBillActivity::class.java)
                .putExtra("intent_data_key", "8").putExtra("intent_data_key2", "2024-5"))
        val rows = bill.findViewById<RecyclerView>(R.id.mRecyclerView)
        val deadline = System.currentTimeMillis() + 15_000
        // Three items are expected: the two bills of May 2024 and the summary card, which the test
        // later clicks as row 2.
        while (rows.adapter?.itemCount != 3 && System.currentTimeMillis() < deadline) Screens.idleFor(100)
        // Extra idle so the rows are laid out before getChildAt reads them.
        Screens.idleFor(200)
        // The first bill opens expanded and fills the screen: fold it as the user would.
        assertTrue("86000.00元" in Screens.visibleTexts(bill))
        // The 2024-5 extra is shown as 2024年5月.
        assertEquals("2024年5月", bill.findViewById<TextView>(R.id.mFilterYearTV).text.toString())
        rows.getChildAt(0).findViewById<android.view.View>(R.id.mBillDismissLL).performClick()
        Screens.idleFor(200)
        awaitText(bill, "还有2笔账单没有结算")
        val contracts = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<LineTextView>(R.id.mConNameTV)?.mText }
        assertEquals(listOf("A栋1201租赁合同", "A栋1202租赁合同"), contracts)
        // Each bill falls in a pay period of its contract: A栋1201's fifth; A栋1202's first, from its lease start.
        assertEquals(listOf("5期", "1期"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.mTemp2TV).text.toString() })
        // The second bill falls in its contract's first period, so its date range opens on
        // contract 802's lease start, formatted with DateUtils.FORMAT_1.
        val leaseStart = TestServer.server.store.findById("contracts", "802").get("leaseStartDate").asLong
        val period = rows.getChildAt(1).findViewById<TextView>(R.id.mPeriodDateTV).text.toString()
        assertTrue(period, period.startsWith(DateUtils.getTimeString(leaseStart, DateUtils.FORMAT_1) + "至"))
        // Commas are stripped so that a grouped amount such as 141,000.00 still starts with
        // 141000.
        val total = bill.findViewById<TextView>(R.id.mTotalTV).text.toString().replace(",", "")
        assertTrue(total, total.startsWith("141000"))

        // The summary card opens the unpaid bills of that month, dated yyyyMM.
        rows.getChildAt(2).findViewById<android.view.View>(R.id.mCardView).performClick()
        // nextStartedActivity takes the Intent the click started from Robolectric's record of
        // started activities.
        val started = shadowOf(bill).nextStartedActivity
        assertEquals(BusinessNoPayBillActivity::class.java.name, started.component?.className)
        assertEquals("8", started.getStringExtra("intent_data_key"))
        // The same month is passed on as yyyyMM: 2024-5 becomes 202405.
        assertEquals("202405", started.getStringExtra("intent_data_key2"))

        // The unpaid screen lists the month's bills, and its own summary card opens again.
        val unpaid = Screens.launch(started)
        val unpaidRows = unpaid.findViewById<RecyclerView>(R.id.mRecyclerView)
        // waitUntil returns whether the condition came true, so a timeout fails the assertion.
        assertTrue(Screens.waitUntil { unpaidRows.adapter?.itemCount == 3 })
        Screens.idleFor(200)
        unpaidRows.getChildAt(2).findViewById<android.view.View>(R.id.mCardView).performClick()
        // For the second card only the customer id of the started Intent is checked.
        assertEquals("8", shadowOf(unpaid).nextStartedActivity.getStringExtra("intent_data_key"))
    }

    @Test
    fun aMonthWithoutBillsShowsNoItems() {
        val bill = Screens.launch(Intent(app, BusinessBillActivity::class.java)
                .putExtra("intent_data_key", "8").putExtra("intent_data_key2", "2023-1"))
        val deadline = System.currentTimeMillis() + 15_000
        var rows: RecyclerView? = null
        // The RecyclerView is looked up again on every pass until it has an adapter set or 15 s
        // have passed.
        while ((rows?.adapter == null) && System.currentTimeMillis() < deadline) {
            Screens.idleFor(100)
            rows = bill.findViewById(R.id.mRecyclerView)
        }
        // 2023-1 has no bills, so the count is 0 and not even the summary card is present.
        assertEquals(0, rows!!.adapter!!.itemCount)
    }
}
