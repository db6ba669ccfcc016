package com.galmera.cloud.park

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.park.view.activity.CDParkingPayActivity
import com.galmera.cloud.power.module.park.view.activity.CDPropertyComplaintsActivity
import com.galmera.cloud.power.module.park.view.activity.ChnstoneAccessControlActivity
import com.galmera.cloud.power.module.park.view.activity.ChnstoneVisitorInvitedActivity
import com.galmera.cloud.power.module.park.view.activity.MonthlyCardDetailsActivity
import com.galmera.cloud.power.module.park.view.activity.ParkPaymentOrderDetailActivity
import com.galmera.cloud.power.module.park.view.activity.ParkingCouponOrderPaymentActivity
import com.galmera.cloud.power.module.park.view.activity.ParkingHomeActivity
import com.galmera.cloud.power.module.visitor.view.activity.ChnstoneVisitorInviteRecordActivity
import com.galmera.cloud.power.module.visitor.view.activity.VisitorSubscribeActivity
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.utils.RouterParse
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.galmera.cloud.testing.Screens.awaitText

/**
 * Parking, door access and visitors: the parking-fee page, the H5 screens the
 * interceptors send routes to, and the parking orders.
 */
@RunWith(RobolectricTestRunner::class)
class ParkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private var savedRequestUrl = ""

    @Before
    fun setUp() {
        savedRequestUrl = PowerAppConstant.REQUEST_URL
        Accounts.choosePark()
        Accounts.logIn()
    }

    @After
    fun tearDown() {
        PowerAppConstant.REQUEST_URL = savedRequestUrl
        Screens.resetRouter()
    }

    /** Follows a server service link as the app does (RouterParse, then ARouter) and returns the intent started. */
    private fun followLink(link: String): Intent {
        val (path, pairs) = RouterParse.parsePath(RouterParse.SERVICE_SCHEMA_PREFIX + link)!!
        return navigate(path, *pairs)
    }

    private fun navigate(path: String, vararg extras: Pair<String, String>): Intent {
        val postcard = ARouter.getInstance().build(path)
        extras.forEach { postcard.withString(it.first, it.second) }
        postcard.navigation()
        val intent = Screens.awaitStartedActivity(8_000)
        assertNotNull("no screen started for $path", intent)
        return intent!!
    }

    /** The parking-fee link opens the payment page that the screen's code names, in its web view. */
    @Test
    fun parkingFeeOpensThePaymentPage() {
        Accounts.choosePark(101, "成都高新科技园")
        val intent = followLink("/Service/ParkingMain")
        assertEquals(ParkingHomeActivity::class.java.name, intent.component!!.className)
        val screen = Screens.launch(intent)
        assertEquals("https://www.jslife.com.cn/jtc-h5/pay/car-no-pay.html?key=JTC001,p200896067", Screens.loadedUrl(screen))
        assertTrue(Screens.visibleTexts(screen).contains("停车缴费"))
        assertTrue("the page has its height", screen.findViewById<View>(R.id.mWebView).height > 0)
    }

    /** For project 99: the same link goes to that project's own parking page. */
    @Test
    fun project99GoesToItsOwnParkingPage() {
        val intent = followLink("/Service/ParkingMain")
        assertEquals(CDParkingPayActivity::class.java.name, intent.component!!.className)
    }

    /** The visitor-invite link goes to its H5 screen, at the H5 host of the current server, with an auth code. */
    @Test
    fun visitorInviteOpensItsH5PageWithAnAuthCode() {
        val intent = followLink("/Service/VisitorInvited")
        assertEquals(ChnstoneVisitorInvitedActivity::class.java.name, intent.component!!.className)
        assertEquals("http://h5-dev.example/visitorAdd", intent.getStringExtra("intent_data_key"))
        val screen = Screens.launch(intent)
        val url = Screens.loadedUrl(screen)
        assertTrue("loaded $url", url!!.matches(Regex("http://h5-dev\\.example/visitorAdd\\?code=[0-9a-f]{32}")))
        assertTrue(Screens.visibleTexts(screen).contains("访客邀请"))
    }

    /** The payment records (Mine's 缴费记录) list their rows in the screen's height, not below it. */
    @Test
    fun paymentRecordsListHasItsHeight() {
        val records = Screens.launch(navigate("/Park/ParkingPaymentRecord"))
        val list = records.findViewById<RecyclerView>(R.id.mParkingPaymentRecordRv)
        assertTrue("rows shown", Screens.waitUntil { list.childCount > 0 && list.height > 0 })
    }

    /** My parking coupons (Mine's 我的停车券) → buy: the coupon kinds list, and 提交订单 opens the payment. */
    @Test
    fun couponPurchaseListsTheKindsAndOpensThePayment() {
        val coupons = Screens.launch(navigate("/Park/MineParkingCoupon"))
        coupons.findViewById<View>(R.id.mBuyParkingCouponTv).performClick()
        val buy = Screens.launch(Screens.awaitStartedActivity()!!)
        awaitText(buy, "4小时停车券")
        Screens.click(buy, "提交订单")
        assertEquals(ParkingCouponOrderPaymentActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
    }

    /** An order tapped in my orders opens its detail, which shows the order's status. */
    @Test
    fun orderDetailShowsItsStatus() {
        val orders = Screens.launch(navigate("/Park/OrderListActivity"))
        awaitText(orders, "订单编号:2954741006")
        val list = orders.findViewById<RecyclerView>(R.id.mParkPaymentOrderListRv)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            row.findViewById<TextView>(R.id.mTextOrderNumber).text.contains("2954741006")
        }
        row.performClick()
        val intent = Screens.awaitStartedActivity(8_000)
        assertEquals(ParkPaymentOrderDetailActivity::class.java.name, intent!!.component!!.className)
        val detail = Screens.launch(intent)
        assertEquals("已取消", detail.findViewById<TextView>(R.id.mTextLabel).text.toString())
        assertEquals("2954741006", detail.findViewById<TextView>(R.id.mTextOrderNumber).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.mLayoutCancelTime).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.mBtnPay).visibility)
    }

    /** The H5 interceptor rewrites its routes to the H5 screens at the host for the server address (here uat), and lets other routes through. */
    @Test
    fun h5InterceptorRewritesItsRoutesOnly() {
        PowerAppConstant.REQUEST_URL = "https://uat.service.example:9982/"
        val door = navigate("/Park/AccessControl")
        assertEquals(ChnstoneAccessControlActivity::class.java.name, door.component!!.className)
        assertEquals("http://h5-uat.example/myDoor", door.getStringExtra("intent_data_key"))
        val record = navigate("/Park/VisitorInvitedRecord")
        assertEquals(ChnstoneVisitorInviteRecordActivity::class.java.name, record.component!!.className)
        assertEquals("http://h5-uat.example/visitorRecord", record.getStringExtra("intent_data_key"))
        assertEquals(VisitorSubscribeActivity::class.java.name, navigate("/Park/VisitorSubscribe").component!!.className)
    }

    /** For project 99 the Chengdu interceptor sends a complaints request to its own page and lets other routes through. */
    @Test
    fun chengDuInterceptorRewritesComplaintsOnly() {
        assertEquals(MonthlyCardDetailsActivity::class.java.name, followLink("/Service/MonthlyCardDetails").component!!.className)
        val complaints = navigate("/Park/MonthlyCardDetails", "intent_data_key2" to "投诉建议")
        assertEquals(CDPropertyComplaintsActivity::class.java.name, complaints.component!!.className)
    }
}
