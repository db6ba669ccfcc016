package com.td.framework.mvp.presenter

import android.Manifest
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.R
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreEnterpriseListActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * LoadDataListPresenter through a real list screen (the enterprises found by a home search) against
 * the server stand-in: refresh asks for page 1 and replaces the list, load-more asks for the next
 * page and appends it, and the last page puts the list in its no-more state.
 */
@RunWith(RobolectricTestRunner::class)
class LoadDataListPresenterTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }

        private const val KEYWORD = "分页测试企业"
        private fun name(i: Int) = KEYWORD + "%02d".format(i)
    }

    private val store get() = TestServer.server.store
    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Accounts.choosePark()
        saved = TestServer.save("enterprises")
        // twelve enterprises of the park that match the keyword: two pages of ten
        val template = store.list("enterprises")[0].asJsonObject
        for (i in 1..12) {
            store.list("enterprises").add(template.deepCopy().apply {
                addProperty("id", 9000 + i)
                addProperty("enterpriseName", name(i))
            })
        }
    }

    @After
    fun restore() {
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /** The list as the search screen opens it ("查看更多" with the typed keyword). */
    private fun open(keyword: String): MoreEnterpriseListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreEnterpriseListActivity::class.java)
                .putExtra("intent_data_key", keyword)
        return Robolectric.buildActivity(MoreEnterpriseListActivity::class.java, intent).setup().get()
    }

    private fun shownNames(activity: MoreEnterpriseListActivity) = activity.mAdapter!!.data.map { it.enterpriseName }

    private fun awaitTrue(shown: () -> String = { "" }, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            if (check()) return
            Screens.idleFor(100)
        }
        throw AssertionError("condition not met; shown: ${shown()}")
    }

    @Test
    fun refreshLoadsPageOneLoadMoreAppendsTheNextAndTheLastPageEndsTheList() {
        val list = open(KEYWORD)
        val firstPage = (1..10).map { name(it) }
        awaitTrue({ "${shownNames(list)}" }) { shownNames(list) == firstPage }
        assertFalse(Screens.visibleTexts(list).contains("没有更多了"))

        // scrolling to the list's end asks for page 2, which is appended; it is the last page
        val rv = list.findViewById<RecyclerView>(R.id.mMoreEnterpriseListRv)
        awaitTrue({ "${shownNames(list)} ${Screens.visibleTexts(list)}" }) {
            rv.scrollToPosition(rv.adapter!!.itemCount - 1)
            shownNames(list) == (1..12).map { name(it) } && Screens.visibleTexts(list).contains("没有更多了")
        }

        // back at the top, pull-to-refresh asks for page 1 again and replaces what was shown
        store.list("enterprises").remove(store.list("enterprises").first {
            it.asJsonObject.get("enterpriseName").asString == name(1)
        })
        rv.scrollToPosition(0)
        list.onRefresh()
        awaitTrue({ "${shownNames(list)}" }) { shownNames(list) == (2..11).map { name(it) } }
    }

    @Test
    fun aSinglePageOfResultsEndsTheListAtOnce() {
        val list = open("成都星")
        awaitTrue {
            Screens.visibleTexts(list).contains("没有更多了") &&
                    shownNames(list) == listOf("成都星河信息技术有限公司", "成都星辰文化传媒有限公司")
        }
    }
}
