package com.td.framework.biz

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.biz.service.BasicService
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.message.list.view.activity.MessageForDetailsActivity
import com.galmera.cloud.power.module.message.list.view.activity.PropertyAnnouncementForDetailsActivity
import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreEnterpriseListActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.td.framework.model.bean.BaseDataModel
import io.reactivex.Flowable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import retrofit2.http.GET
import retrofit2.http.Query
import java.net.ServerSocket
import com.galmera.cloud.testing.Screens.awaitText
import com.galmera.cloud.testing.Screens.waitUntil

/**
 * How a failed request becomes a NetError (ApiSubscriber) and what the base screens then show:
 * a business code from the server's envelope, HTTP 401, no connection and an answer that does not
 * parse, through real screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ApiSubscriberTest {

    /**
     * Reading the lazy server starts it once per class loader and sets the address properties
     * before any test here builds a screen.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    /** The enterprise search answered with the list envelope, read as if its data were a list. */
    interface WrongShapeService {
        @GET("operation/app/visitors/enterpriseInfo")
        fun enterprises(@Query("projectId") projectId: String): Flowable<BaseDataModel<List<EnterpriseInfoBean>>>
    }

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Every test starts without a token; the 401 test relies on this, because a message detail
        // asked for logged out gets HTTP 401.
        TokenHelper.clearTokenInfo()
        Accounts.choosePark()
    }

    @After
    fun restore() {
        // Runs after every test, because the 401 test resolves an ARouter route and the screens
        // may route too, and ARouter's flags and tables would otherwise carry into the next test.
        Screens.resetRouter()
    }

    /**
     * setup() takes the activity through create, start and resume; it returns while its first
     * request may still be running, so callers wait for the screen.
     */
    private inline fun <reified A : Activity> open(vararg extras: Pair<String, String>): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), A::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * Polls only the latest dialog, idling the looper about every 100 ms, and needs the message to
     * equal the text exactly, not merely contain it as awaitText allows; an older dialog under a
     * newer one is never found.
     */
    private fun awaitDialogMessage(text: String, millis: Long = 15_000): AlertDialog {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            if (dialog != null && dialog.isShowing &&
                    dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() == text) return dialog
            Screens.idleFor(100)
        }
        // May be null when no dialog appeared at all, which the failure message then shows.
        val latest = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text
        throw AssertionError("no dialog saying \"$text\"; latest: $latest")
    }

    @Test
    fun aBusinessCodeInTheEnvelopeShowsTheRetryPageWithTheServersMessage() {
        // the server answers HTTP 200 with {code: 404, message: "公告不存在"}
        val detail = open<PropertyAnnouncementForDetailsActivity>("intent_data_key" to "99999")
        awaitText(detail, "公告不存在")
        assertTrue(Screens.visibleTexts(detail).contains("重试"))
    }

    @Test
    fun http401AsksToLogInAgainAndOpensTheLogIn() {
        // a message detail needs a token; logged out the server answers HTTP 401
        val detail = open<MessageForDetailsActivity>("intent_data_key" to "1")
        val dialog = awaitDialogMessage("登录已失效，请重新登录")
        // The retry page is already behind the dialog before it is answered.
        assertTrue(Screens.visibleTexts(detail).contains("重试"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // waitUntil only reports true or false, so the started intent is captured inside its
        // check; reading nextStartedActivityForResult takes that entry off the queue, so it must
        // be kept at once.
        var started: ShadowActivity.IntentForResult? = null
        assertTrue(waitUntil { shadowOf(detail).nextStartedActivityForResult?.also { started = it } != null })
        // The request code is 401, the same number as the HTTP status.
        assertEquals(401, started!!.requestCode)
        // completion fills in the route's destination class, so the expected screen comes from
        // ARouter's table for /entrance/login rather than from a class name written here.
        val login = ARouter.getInstance().build("/entrance/login").also { LogisticsCenter.completion(it) }
        assertEquals(login.destination.name, started!!.intent.component?.className)
    }

    @Test
    fun noConnectionWhileAListIsShownKeepsTheListAndSaysSo() {
        // This keyword matches two enterprises, one page, so the list ends at once.
        val list = open<MoreEnterpriseListActivity>("intent_data_key" to "成都星")
        awaitText(list, "没有更多了")
        // the same enterprise search, sent to a port where nothing listens
        val closedPort = ServerSocket(0).use { it.localPort }
        val unreachable = BaseApi.getInstance().getRetrofit(true, "http://localhost:$closedPort/")
                .create(BasicService::class.java).getMoreEnterprisePage(searchName = "成都星", pageNo = 1)
        // The empty callback is never expected to run, since this request can only fail.
        list.p!!.request(unreachable, 3) {}
        awaitDialogMessage("网络连接失败，请检查网络")
        // The two rows from the first load are still there after the failure.
        assertEquals(2, list.mAdapter!!.data.size)
    }

    @Test
    fun anAnswerThatDoesNotParseShowsTheRetryPageOfAnEmptyList() {
        val list = open<MoreEnterpriseListActivity>("intent_data_key" to "没有这家企业")
        // Waits until the first load has finished empty (no loading text), so that its own result
        // cannot overwrite the page that the malformed answer produces.
        assertTrue(waitUntil { Screens.visibleTexts(list).let { it.contains("暂无数据") && !it.contains("加载中…") } })
        val wrongShape = BaseApi.getInstance().getRetrofit(true)
                .create(WrongShapeService::class.java).enterprises(TokenHelper.getProjectId())
        list.p!!.request(wrongShape, 3) {}
        awaitText(list, "数据解析异常")
        assertTrue(Screens.visibleTexts(list).contains("重试"))
    }
}
