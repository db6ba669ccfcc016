/*
 * Exercises the strict-selection marketplace screens against the shared TestServer, in the park
 * that Accounts.choosePark selects. Each test launches the activity directly with the string
 * extras its route carries and checks the visible texts. Before each test, storage permissions are
 * granted on the Robolectric application and the park is chosen; after each test the router is
 * reset. Most tests wait for one known text, then check that the park's categories, goods and
 * merchants appear and that another park's do not. The tests that change shared state, the product
 * list or the search history, put it back in a finally block.
 */
package com.galmera.cloud.selection

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.selection.view.activity.AllMerchantListActivity
import com.galmera.cloud.power.module.selection.view.activity.AllProductListActivity
import com.galmera.cloud.power.module.selection.view.activity.ProductDetailActivity
import com.galmera.cloud.power.module.selection.view.activity.SearchActivity
import com.galmera.cloud.power.module.selection.view.activity.ServiceMerchantDetailActivity
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.module.selection.view.activity.StrictSelectionChildListActivity
import com.galmera.cloud.power.module.selection.view.fragment.ServiceProductListFragment
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.SPUtils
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

/**
 * The strict-selection marketplace against the server stand-in, in the park
 * 天府软件园 (99). The screens are opened with the intents the app's routes carry.
 */
@RunWith(RobolectricTestRunner::class)
class MarketTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Evaluated once before any test so the server is running before the first screen
            // sends a request.
            TestServer.server
        }
    }

    /**
     * A getter, so every use returns the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun choosePark() {
        // Grants both storage permissions on the shadow application before any screen is launched
        // in the test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Accounts.choosePark()
    }

    @After
    fun reset() {
        Screens.resetRouter()
    }

    /**
     * Builds an explicit intent to the given class, adds every pair as a string extra and hands it
     * to Screens.launch, returning the launched activity.
     */
    private fun open(type: Class<out Activity>, vararg extras: Pair<String, String>): Activity =
            Screens.launch(Intent(app, type).apply { extras.forEach { putExtra(it.first, it.second) } })

    /** What the screen shows once [text] has appeared (or after [millis] ms). */
    /** What the screen shows once [text] has appeared (or after 20 s). */
    private fun textsOnceShown(screen: Activity, text: String): List<String> = Screens.awaitTexts(screen) { it.contains(text) }

    @Test
    fun theTabShowsTheParksCategoriesHotGoodsAndMerchants() {
        // Starts the main screen through its route, then launches whatever intent that navigation
        // started.
        ARouter.getInstance().build("/App/Main").navigation()
        val main = Screens.launch(Screens.awaitStartedActivity()!!)
        Screens.touch(main.findViewById(R.id.mMenuStrictSelection))
        val texts = textsOnceShown(main, "软件园食堂外卖")
        // the categories of the park's merchants, its best rated goods, its merchants; not another park's
        assertTrue(texts.toString(), texts.containsAll(listOf("企业服务", "办公租赁", "餐饮外卖", "公司注册代办", "共享工位月租", "蓉城财税服务中心")))
        assertFalse(texts.contains("商标注册"))
    }

    @Test
    fun aCategoryListsItsProducts() {
        // The home page's category grid opens /StrictSelection/ProductMerchantList with the id and name
        val screen = open(StrictSelectionChildListActivity::class.java, "intent_data_key" to "11", "intent_data_key2" to "企业服务")
        // Waits for a product of category 11 to appear before reading the snapshot.
        val texts = textsOnceShown(screen, "公司注册代办")
        assertTrue(texts.toString(), texts.containsAll(listOf("企业服务", "服务商品", "服务商", "公司注册代办", "代理记账（小规模）")))
        assertFalse(texts.contains("共享工位月租"))
    }

    @Test
    fun aCategoryPagesItsProductsToTheEnd() {
        // Snapshot taken before the ten extra products are added, so the finally block restores
        // the list even when an assertion fails.
        val saved = TestServer.save("marketProducts")
        try {
            // ten more goods of 企业服务 in the park: twelve in all, two pages of ten
            val template = TestServer.server.store.findById("marketProducts", "801")
            // deepCopy leaves product 801 untouched. Each copy keeps 801's other fields, category
            // and park included, but gets ids 8901 to 8910 and names 代办套餐1 to 代办套餐10.
            for (i in 1..10) TestServer.server.store.list("marketProducts").add(template.deepCopy().apply {
                addProperty("id", 8900 + i)
                addProperty("productName", "代办套餐$i")
            })
            val screen = open(StrictSelectionChildListActivity::class.java, "intent_data_key" to "11", "intent_data_key2" to "企业服务")
                    as FragmentActivity
            // These are lambdas rather than values, so every check finds the fragment and its list
            // again and still works if either is recreated while the test waits.
            val page = { screen.supportFragmentManager.fragments.filterIsInstance<ServiceProductListFragment>().first() }
            val list = { page().requireView().findViewById<RecyclerView>(R.id.mRecyclerView) }
            @Suppress("UNCHECKED_CAST")
            val shown = { (list().adapter as? BaseQuickAdapter<ServiceProductListBean, *>)?.data?.size ?: 0 }
            // Looks for the list's end text as the sign that no further page will load.
            val ended = { Screens.findText(page().requireView(), "没有更多了") != null }
            // With 12 matching products and pages of ten, the first load must stop at exactly 10.
            assertTrue(Screens.waitUntil { page().isAdded && shown() == 10 })
            assertFalse(ended())
            assertTrue("${shown()} shown", Screens.waitUntil {
                // Every poll scrolls to the last loaded item to trigger the next page. The wait
                // passes once the second page has added the remaining 2, making 12, and the end
                // text shows.
                list().scrollToPosition(list().adapter!!.itemCount - 1)
                shown() == 12 && ended()
            })
        } finally {
            TestServer.restore(saved)
        }
    }

    @Test
    fun allProductsHasATabPerCategoryOfThePark() {
        val screen = open(AllProductListActivity::class.java)
        // the tabs load one after another: wait for the last one's goods
        val texts = textsOnceShown(screen, "工作日午餐套餐")
        assertTrue(texts.toString(), texts.containsAll(listOf("全部服务", "全部", "企业服务", "办公租赁", "餐饮外卖", "公司注册代办", "工作日午餐套餐")))
        // 知识产权 is sold only in another park
        assertFalse(texts.contains("知识产权"))
        assertFalse(texts.contains("商标注册"))
    }

    @Test
    fun allMerchantsListsTheParksMerchants() {
        val screen = open(AllMerchantListActivity::class.java)
        val texts = textsOnceShown(screen, "蓉城财税服务中心")
        assertTrue(texts.toString(), texts.containsAll(listOf("全部服务商", "蓉城财税服务中心", "天府共享办公", "软件园食堂外卖", "企业服务", "租赁服务")))
        assertFalse(texts.contains("高新知识产权事务所"))
        assertFalse(texts.contains("园区轻食餐厅"))
    }

    @Test
    fun aProductPageShowsItsDetail() {
        // Product rows and deep links open /StrictSelection/ProductDetail with the product's id
        val screen = open(ProductDetailActivity::class.java, "intent_data_key" to "801")
        val texts = textsOnceShown(screen, "公司注册代办")
        // its name, its category and the same merchant's other goods as recommendations
        assertTrue(texts.toString(), texts.containsAll(listOf("公司注册代办", "企业服务", "服务详情", "相关推荐", "代理记账（小规模）")))
    }

    @Test
    fun aMerchantShowsItsGoods() {
        // Merchant rows open /StrictSelection/ServiceMerchantDetail with the shop's id
        val screen = open(ServiceMerchantDetailActivity::class.java, "intent_data_key" to "701")
        val texts = textsOnceShown(screen, "代理记账（小规模）")
        assertTrue(texts.toString(), texts.containsAll(listOf("蓉城财税服务中心", "王经理", "天府软件园D区6栋3层", "企业服务",
                "公司注册代办", "代理记账（小规模）")))
        assertFalse(texts.contains("共享工位月租"))
    }

    /**
     * Types the words and fires IME_ACTION_SEARCH on the box, as pressing the keyboard's search
     * key would, so the screen's own editor-action handling runs.
     */
    private fun search(screen: Activity, words: String) {
        val box = screen.findViewById<ClearEditText>(R.id.mEditTextSearch)
        box.setText(words)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aSearchFindsMatchesAndIsKeptInTheHistory() {
        Accounts.logIn()
        // The history key is built from the logged-in user's loginName and removed in finally, so
        // a later test does not start with this search in its history.
        val key = "selection_search_history_${TokenHelper.getTokenInfo()!!.loginName}"
        try {
            val screen = open(SearchActivity::class.java)
            // Before anything is typed, the hot-search section and its entries must be showing.
            assertTrue(textsOnceShown(screen, "公司注册").containsAll(listOf("热门搜索", "公司注册", "代理记账")))
            search(screen, "注册")
            val texts = textsOnceShown(screen, "公司注册代办")
            assertTrue(texts.toString(), texts.containsAll(listOf("注册-商品", "公司注册代办")))
            assertFalse(texts.contains("代理记账（小规模）"))
            // Finishing and reopening the screen checks that the history is kept between screens
            // rather than only in memory.
            screen.finish()

            // The reopened screen must list 注册 under 搜索历史, as kept by the first search.
            val again = open(SearchActivity::class.java)
            val shown = textsOnceShown(again, "搜索历史")
            assertTrue(shown.toString(), shown.containsAll(listOf("搜索历史", "注册")))
        } finally {
            SPUtils.remove(app, key)
        }
    }

    @Test
    fun anEmptySearchShowsNoResultsAndKeepsNoHistory() {
        val screen = open(SearchActivity::class.java)
        textsOnceShown(screen, "公司注册")
        // An empty search must neither add a search_result fragment nor show a history section.
        search(screen, "")
        // Idles 300 ms so any reaction to the empty search would already have happened before the
        // checks.
        Screens.idleFor(300)
        assertEquals(null, (screen as SearchActivity).supportFragmentManager.findFragmentByTag("search_result"))
        assertEquals("", SPUtils.get(app, "selection_search_history_", ""))
        assertFalse(Screens.visibleTexts(screen).contains("搜索历史"))
    }

    @Test
    fun aSearchWithoutMatchesShowsNoSections() {
        val screen = open(SearchActivity::class.java)
        textsOnceShown(screen, "公司注册")
        // A search with no matches must show no section headers, which are the texts starting with
        // the word followed by a dash.
        search(screen, "潜水")
        Screens.idleFor(1_500)
        val texts = Screens.visibleTexts(screen)
        assertFalse(texts.any { it.startsWith("潜水-") })
        // Removes whatever the search may have stored so later tests start without history.
        SPUtils.remove(app, "selection_search_history_")
    }
}
