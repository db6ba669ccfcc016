/*
 * Robolectric tests that open the enterprise's spaces, contracts and bills screens and check what
 * they show. Each screen is launched with its id as the "intent_data_key" extra, and the test
 * waits for a loaded text before it reads the RecyclerView rows. A tapped row does not open its
 * detail screen by itself, so the test takes the intent the tap started, checks its target class
 * and launches it by hand. setUp picks a park and logs in before every test, and the router is
 * reset after each one. The last test passes an enterprise the user does not belong to and expects
 * the empty-state text.
 */
package com.galmera.cloud.enterprise

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.bill.view.activity.BusinessBillListActivity
import com.galmera.cloud.power.module.business.module.contract.view.activity.ContractDetailActivity
import com.galmera.cloud.power.module.business.module.contract.view.activity.ContractListActivity
import com.galmera.cloud.power.module.business.module.space.view.activity.EnterpriseSpaceActivity
import com.galmera.cloud.power.module.business.module.space.view.activity.EnterpriseSpaceDetailActivity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.galmera.cloud.testing.Screens.awaitText
import com.galmera.cloud.testing.Screens.tap

/**
 * The admin of 成都星河 (enterprise 501, customer 8) opens the
 * enterprise's spaces, contracts and bills as the Mine console does.
 */
@RunWith(RobolectricTestRunner::class)
class EnterpriseRecordsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads TestServer.server once before any test of the class runs, so whatever its
            // first access sets up is ready before the first screen loads.
            TestServer.server
        }
    }

    /**
     * A getter, so every access returns the application Robolectric has set up for the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The park is chosen before logging in, and both run before every test, so each test
        // starts signed in.
        Accounts.choosePark()
        Accounts.logIn()
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = Screens.resetRouter()

    /**
     * Collects the text of every TextView under the view, depth first and in child order; a row
     * with two TextViews inside a layout gives both strings, and a view that holds no text gives
     * an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun spacesOfTheEnterpriseShowWithTheirDetail() {
        // "501" is the enterprise id from the class doc, passed as a string.
        val spaces = Screens.launch(Intent(app, EnterpriseSpaceActivity::class.java).putExtra("intent_data_key", "501"))
        // The count text only appears once the list has loaded; reading the RecyclerView before
        // that could find no rows.
        awaitText(spaces, "共2个")
        val list = spaces.findViewById<RecyclerView>(R.id.mEnterpriseSpaceRv)
        // Only rows attached as children are read, and mapNotNull drops any child that has no
        // address view.
        assertEquals(listOf("天府软件园A栋12层楼A-1201", "天府软件园A栋12层楼A-1202"),
                (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.mAddressTv)?.text?.toString() })

        // The tap only starts an activity; awaitStartedActivity returns the intent that tap
        // started.
        tap(list, list.getChildAt(0))
        val detailIntent = Screens.awaitStartedActivity()!!
        assertEquals(EnterpriseSpaceDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Screens.launch(detailIntent)
        // Waits for the detail data to arrive before the title is read.
        awaitText(detail, "320.50")
        assertEquals("A-1201", detail.findViewById<TextView>(R.id.mTitleTV).text.toString())
    }

    @Test
    fun contractsOfTheEnterpriseShowWithTheirDetail() {
        // The contract and bill screens take the customer id "8", not the enterprise id.
        val contracts = Screens.launch(Intent(app, ContractListActivity::class.java).putExtra("intent_data_key", "8"))
        awaitText(contracts, "A栋1202租赁合同")
        assertEquals("2", contracts.findViewById<TextView>(R.id.tvContractCount).text.toString())

        val list = contracts.findViewById<RecyclerView>(R.id.mContractListRv)
        // The list waits for the 1202 contract but the first row is the 1201 one, as the detail
        // check below shows.
        tap(list, list.getChildAt(0))
        val detailIntent = Screens.awaitStartedActivity()!!
        assertEquals(ContractDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Screens.launch(detailIntent)
        awaitText(detail, "A栋1201租赁合同")
    }

    @Test
    fun billsOfTheEnterpriseShowByYearAndMonth() {
        val bills = Screens.launch(Intent(app, BusinessBillListActivity::class.java).putExtra("intent_data_key", "8"))
        awaitText(bills, "6月账单")
        // The year appears as a header of its own, apart from the month rows.
        assertTrue("2024年" in Screens.visibleTexts(bills))
        val rows = bills.findViewById<RecyclerView>(R.id.mBusinessBillListRv)
        assertEquals(listOf("4月账单", "5月账单", "6月账单"),
                (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.mMonthBillTV)?.text?.toString() })
        // The amount may be shown with or without a thousands separator, so either form passes; on
        // failure the message lists the row's texts.
        assertTrue(texts(rows.getChildAt(1)).toString(), "141,000.00" in texts(rows.getChildAt(1)) || "141000.00" in texts(rows.getChildAt(1)))
    }

    @Test
    fun anotherEnterprisesSpacesAreRefused() {
        // 张伟 is staff of 501 only: enterprise 502's spaces are not his to see, the list stays empty.
        val spaces = Screens.launch(Intent(app, EnterpriseSpaceActivity::class.java).putExtra("intent_data_key", "502"))
        // For enterprise 502 the empty-state text is what shows.
        awaitText(spaces, "暂无数据")
        assertTrue(Screens.visibleTexts(spaces).toString(), Screens.visibleTexts(spaces).none { it.startsWith("天府软件园") })
    }
}
