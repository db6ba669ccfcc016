/*
 * Covers two enterprise-membership flows under Robolectric against the shared test server. In the
 * first, a user without an enterprise applies to 501 and the admin approves; in the second, the
 * admin edits 501's introduction. setUp snapshots staffRecords, users and enterprises before any
 * change, and tearDown restores them, so the removed and added records and the edited comment do
 * not reach other tests. Between screens the tests take the Intent a click started, check its
 * target class and launch it themselves.
 */
package com.galmera.cloud.enterprise

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.certification.view.activity.EmployeeCertificationActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInformationMainActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseIntroductionActivity
import com.galmera.cloud.power.module.business.module.joinenterprise.view.activity.JoinEnterpriseActivity
import com.galmera.cloud.power.module.business.module.joinenterprise.view.activity.JoinEnterpriseSearchActivity
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.google.gson.JsonArray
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
import com.galmera.cloud.testing.Screens.tap
import com.galmera.cloud.testing.Screens.waitUntil

/**
 * A user applies to join an enterprise, the admin approves the
 * request, and the admin edits the enterprise introduction.
 */
@RunWith(RobolectricTestRunner::class)
class EnterpriseJoinTest {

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
    private lateinit var saved: Map<String, JsonArray>

    @Before
    fun setUp() {
        // Granted on the shadow application, so any storage-permission check by the screens finds
        // them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        saved = TestServer.save("staffRecords", "users", "enterprises")
        Accounts.choosePark()
    }

    @After
    fun restore() {
        TestServer.restore(saved)
        Screens.resetRouter()
    }

    /**
     * Every staff record of one user; asInt on userId requires every record in the collection to
     * carry that field.
     */
    private fun records(userId: Int) = store.list("staffRecords").map { it.asJsonObject }.filter { it.get("userId").asInt == userId }

    @Test
    fun userAppliesToJoinAndTheAdminApproves() {
        // 李娜 (user 2) starts without an enterprise.
        store.list("staffRecords").removeAll { it.asJsonObject.get("userId").asInt == 2 }
        Accounts.logIn("13900000002", "lina123456")

        val join = Screens.launch(Intent(app, JoinEnterpriseActivity::class.java))
        // Fixed wait for the join screen to settle before its enterprise selector is clicked.
        Screens.idleFor(1_500)
        join.findViewById<View>(R.id.linSelectEnterprise).performClick()
        val searchIntent = Screens.awaitStartedActivity()!!
        assertEquals(JoinEnterpriseSearchActivity::class.java.name, searchIntent.component!!.className)

        val search = Screens.launch(searchIntent)
        search.findViewById<EditText>(R.id.mEditTextSearch).setText("星河")
        awaitText(search, "成都星河信息技术有限公司")
        val list = search.findViewById<RecyclerView>(R.id.mJoinEnterpriseSearchRv)
        val row = list.getChildAt(0)
        assertEquals("成都星河信息技术有限公司", row.findViewById<TextView>(R.id.mNameTv).text.toString())
        tap(list, row.findViewById(R.id.mContentLl))
        // Choosing a row finishes the search screen, and the chosen name must appear on the join
        // screen right after.
        assertTrue(search.isFinishing)

        assertEquals("成都星河信息技术有限公司", join.findViewById<TextView>(R.id.mEnterpriseTv).text.toString())
        join.findViewById<EditText>(R.id.mNameEdt).setText("李娜")
        join.findViewById<EditText>(R.id.mPositionEdt).setText("产品经理")
        join.findViewById<View>(R.id.btnSubmitApply).performClick()
        awaitText(join, "提交成功")
        // checkState 1 is the pending state the new request starts in, tied to enterprise 501.
        val applied = records(2).single()
        assertEquals(1, applied.get("checkState").asInt)
        assertEquals(501, applied.get("enterpriseId").asInt)
        assertTrue(Screens.visibleTexts(join).toString(), Screens.visibleTexts(join).contains("提交成功"))

        // The admin of 成都星河 sees the request and approves it.
        Accounts.logIn()
        val review = Screens.launch(Intent(app, EmployeeCertificationActivity::class.java).putExtra("intent_data_key", "501"))
        awaitText(review, "李娜")
        val rows = review.findViewById<RecyclerView>(R.id.mEmployeeCertificationRv)
        // The test expects row 0 of the review list to be 李娜's request.
        rows.getChildAt(0).findViewById<View>(R.id.mAdoptTv).performClick()
        // Approval removes the row. Waiting for that first means the store check below runs after
        // the screen has handled the server's answer.
        waitUntil { Screens.visibleTexts(review).none { it == "李娜" } }
        // checkState 2 marks the approved member.
        assertEquals(2, records(2).single().get("checkState").asInt)
        assertTrue(Screens.visibleTexts(review).none { it == "李娜" })
    }

    @Test
    fun adminEditsTheEnterpriseIntroduction() {
        Accounts.logIn()
        val info = Screens.launch(Intent(app, EnterpriseInformationMainActivity::class.java).putExtra("intent_data_key", "501"))
        awaitText(info, "成都星河信息技术有限公司")
        info.findViewById<View>(R.id.mEnterpriseIntroductionLayout).performClick()
        val editIntent = Screens.awaitStartedActivity()!!
        assertEquals(EnterpriseIntroductionActivity::class.java.name, editIntent.component!!.className)

        val edit = Screens.launch(editIntent)
        edit.findViewById<EditText>(R.id.mDescEdt).setText("专注园区软件与数据服务")
        edit.findViewById<View>(R.id.mSaveTv).performClick()
        // The edit screen finishing is taken as the save being done before the store is read.
        waitUntil { edit.isFinishing }
        assertTrue(edit.isFinishing)
        assertEquals("专注园区软件与数据服务", store.findById("enterprises", "501").get("enterpriseComment").asString)

        // The information screen shows the new introduction on its next load.
        val again = Screens.launch(Intent(app, EnterpriseInformationMainActivity::class.java).putExtra("intent_data_key", "501"))
        awaitText(again, "专注园区软件与数据服务")
        assertEquals("专注园区软件与数据服务", again.findViewById<TextView>(R.id.mInstroductionTv).text.toString())
    }
}
