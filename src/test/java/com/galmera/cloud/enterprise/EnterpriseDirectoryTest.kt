/*
 * Exercises three enterprise screens under Robolectric against the shared test server. They are
 * the address book of enterprise 501 with its letter index and member search, the enterprise
 * square paged by industry, and the enterprise search with its history. setUp snapshots the
 * staffRecords collection before logging in, and tearDown restores it and resets the router, so
 * staff added with addStaff does not carry into the next test. Screens are opened either by a
 * direct Intent or by taking the Intent that a click or an ARouter navigation started and
 * launching it by hand.
 */
package com.galmera.cloud.enterprise

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseSquareActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseListFragment
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailListActivity
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailSearchActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.galmera.cloud.vertical_directory.VerticalDirectoryView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.galmera.cloud.testing.Screens.awaitText
import com.galmera.cloud.testing.Screens.tap

/**
 * The address book of 成都星河 in pinyin order with its side index,
 * the enterprise square by industry and the search of enterprises with its history.
 */
@RunWith(RobolectricTestRunner::class)
class EnterpriseDirectoryTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only the side effect of this one read matters; the value is discarded before any
            // test runs.
            TestServer.server
        }
    }

    private val store get() = TestServer.server.store
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Copies of the named collections taken by TestServer.save and handed back to
     * TestServer.restore in tearDown.
     */
    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUp() {
        // Snapshot first, so anything a test adds to staffRecords is rolled back.
        saved = TestServer.save("staffRecords")
        Accounts.choosePark()
        Accounts.logIn()
    }

    @After
    fun tearDown() {
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, in on-screen order. Rows without
     * a view of that id are skipped by mapNotNull.
     */
    private fun names(list: RecyclerView, id: Int) =
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Adds a certified member of 501 to the stored records. */
    private fun addStaff(userId: Int, name: String) {
        store.list("staffRecords").add(JsonObject().apply {
            // addStaff(7, …) gives record id 9007, mobile 13700000007 and createTime
            // 1700000000007. A single-digit userId keeps the mobile at 11 digits.
            addProperty("id", 9000 + userId); addProperty("userId", userId); addProperty("enterpriseId", 501)
            addProperty("realName", name); addProperty("mobile", "1370000000$userId"); addProperty("userPosition", "工程师")
            // checkState 2 is the state these tests treat as certified, the same value
            // EnterpriseJoinTest expects after approval.
            addProperty("checkState", 2); addProperty("isUseable", 1); addProperty("isSuperManager", 0); addProperty("createTime", 1700000000000L + userId)
        })
    }

    @Test
    fun addressBookListsStaffInPinyinOrderWithItsIndex() {
        // A Latin name sorts under A, ahead of 李 (L) and 张 (Z) by pinyin, so the list, its letter
        // headers and the side index all gain a first entry.
        addStaff(7, "Amy")
        val book = Screens.launch(Intent(app, EnterpriseMailListActivity::class.java).putExtra("intent_data_key", "501"))
        // 张伟 comes last in order, so once it shows, the list has been filled.
        awaitText(book, "张伟")
        val list = book.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(listOf("Amy", "李娜", "张伟"), names(list, R.id.mStaffNameTV))
        assertEquals(listOf("A", "L", "Z"), names(list, R.id.tv_letter))
        assertEquals(listOf("A", "L", "Z"), book.findViewById<VerticalDirectoryView>(R.id.mIndexView).dataList)

        // Searching the book by name finds the member.
        book.findViewById<View>(R.id.mSearchKeyTV).performClick()
        // awaitStartedActivity yields the Intent the click started, and the test then launches
        // that Intent itself.
        val searchIntent = Screens.awaitStartedActivity()!!
        assertEquals(EnterpriseMailSearchActivity::class.java.name, searchIntent.component!!.className)
        val search = Screens.launch(searchIntent)
        search.findViewById<EditText>(R.id.mSearchKeyET).setText("李")
        // A fixed idle gives the search time to filter after the text change, instead of polling
        // for a result.
        Screens.idleFor(300)
        assertEquals(listOf("李娜"), names(search.findViewById(R.id.mSearchRV), R.id.mNameTV))
    }

    @Test
    fun enterpriseSquareListsEnterprisesByIndustry() {
        // Cast to reach supportFragmentManager, which is used below to find the pager's page
        // fragments.
        val square = Screens.launch(Intent(app, EnterpriseSquareActivity::class.java)) as FragmentActivity
        awaitText(square, "全部")
        val pager = square.findViewById<ViewPager>(R.id.mViewPager)
        // Finds the tab by its title rather than its position, so the order of industries in the
        // pager does not matter.
        val tab = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == "广告传媒" }
        pager.currentItem = tab
        // Page fragments are told apart by their intent_data_key argument: the industry name here,
        // and "all" for the 全部 page.
        val page = square.supportFragmentManager.fragments.filterIsInstance<EnterpriseListFragment>()
                .first { it.arguments?.getString("intent_data_key") == "广告传媒" }
        // One deadline covers this wait; the 全部 wait below gets 5 s more on top of it.
        val deadline = System.currentTimeMillis() + 15_000
        // A lambda, so the list view is looked up again on each poll.
        val rows = { page.requireView().findViewById<RecyclerView>(R.id.mEnterpriseSquareListRv) }
        while (rows().childCount == 0 && System.currentTimeMillis() < deadline) Screens.idleFor(100)
        assertEquals(listOf("成都星辰文化传媒有限公司"), names(rows(), R.id.mTextEnterpriseName))

        // The "全部" page lists every enterprise of the park.
        val all = square.supportFragmentManager.fragments.filterIsInstance<EnterpriseListFragment>()
                .first { it.arguments?.getString("intent_data_key") == "all" }
        pager.currentItem = 0
        val allRows = { all.requireView().findViewById<RecyclerView>(R.id.mEnterpriseSquareListRv) }
        // Polls on the number of enterprise names rather than on childCount, since three
        // enterprises are expected, and the assertion then fixes their order.
        while (names(allRows(), R.id.mTextEnterpriseName).size < 3 && System.currentTimeMillis() < deadline + 5_000) Screens.idleFor(100)
        assertEquals(listOf("成都星河信息技术有限公司", "四川云帆数据科技有限公司", "成都星辰文化传媒有限公司"),
                names(allRows(), R.id.mTextEnterpriseName))
    }

    /** A search by name finds the enterprise, and the one opened is kept in the local history. */
    @Test
    fun enterpriseSearchFindsByNameAndKeepsTheOpenedOneInTheHistory() {
        // Navigates by route path; the Intent it starts is captured and launched like those of the
        // other screens.
        ARouter.getInstance().build("/Business/SearchEnterprise").navigation()
        val search = Screens.launch(Screens.awaitStartedActivity()!!)
        val field = search.findViewById<EditText>(R.id.mEditTextSearch)
        field.setText("云帆")
        // Sends the keyboard's search action, as a user pressing search would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitText(search, "四川云帆数据科技有限公司")
        val list = search.findViewById<RecyclerView>(R.id.mEnterpriseSquareListRv)
        assertEquals(listOf("四川云帆数据科技有限公司"), names(list, R.id.mTextEnterpriseName))
        // Clicks the row's content layout inside the list, which must start the detail screen
        // checked next.
        tap(list, list.getChildAt(0).findViewById(R.id.mLayoutContent))
        assertEquals(EnterpriseDetailActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)

        // Opened again, the search offers the enterprise from its history.
        ARouter.getInstance().build("/Business/SearchEnterprise").navigation()
        // Nothing is typed this time, so the name can only come from the history kept by the open
        // above.
        awaitText(Screens.launch(Screens.awaitStartedActivity()!!), "四川云帆数据科技有限公司")
    }
}
