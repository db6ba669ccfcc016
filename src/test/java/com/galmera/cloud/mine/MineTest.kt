/*
 * Drives the personal tab and its screens under Robolectric against the shared TestServer,
 * checking both what the screens show and what ends up in the server's store. Each test picks a
 * park and usually logs in through Accounts. It then either hosts PersonalMainFragment inside a
 * bare FragmentActivity through showMineTab, or launches an activity directly through Screens. The
 * profiles, requireInfos and staffRecords collections are captured when each test instance is
 * built. After every test they are put back, the token is cleared and the router is reset, so
 * store edits and logins do not carry over to the next test.
 */
package com.galmera.cloud.mine

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galmera.cloud.R
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.module.business.module.bill.view.activity.BusinessBillListActivity
import com.galmera.cloud.power.module.business.module.certification.view.activity.EmployeeCertificationActivity
import com.galmera.cloud.power.module.business.module.contract.view.activity.ContractListActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInformationMainActivity
import com.galmera.cloud.power.module.business.module.joinenterprise.view.activity.JoinEnterpriseActivity
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity
import com.galmera.cloud.power.module.business.module.space.view.activity.EnterpriseSpaceActivity
import com.galmera.cloud.power.module.personal.module.feedback.view.activity.FeedbackActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.EditInformationActivity
import com.galmera.cloud.power.module.personal.module.user.view.fragment.PersonalControlFragment
import com.galmera.cloud.power.module.personal.module.user.view.fragment.PersonalMainFragment
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.td.framework.utils.DateUtils
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.galmera.cloud.testing.Screens.awaitText

/**
 * The Mine tab and demand feedback. The tab is hosted by class, the
 * provider that MainActivity gets by path.
 */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Read once for its side effect, before JUnit creates any test instance, so the server
            // exists by the time the saved field below takes its snapshot.
            TestServer.server
        }
    }

    /**
     * A getter rather than a stored value, so every access reads the store of whatever
     * TestServer.server is at that moment.
     */
    private val store get() = TestServer.server.store
    /**
     * Initialised per test, because JUnit builds a fresh instance for each test method; restore
     * puts this snapshot back, and feedbackIsStoredAndListed compares the requireInfos size
     * against it.
     */
    private val saved = TestServer.save("profiles", "requireInfos", "staffRecords")

    @After
    fun restore() {
        // Collections go back first, then the login and routing state, so the next test starts
        // from the seeded data and logged out.
        TestServer.restore(saved)
        TokenHelper.clearTokenInfo()
        Screens.resetRouter()
    }

    /**
     * Hosts the fragment in a plain FragmentActivity instead of the app's main screen. The
     * container gets a generated id so the transaction has a view to attach to. commitNow adds the
     * fragment before returning, so callers can search its views at once.
     */
    private fun showMineTab(): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(host).apply { id = View.generateViewId() }
        host.setContentView(container)
        host.supportFragmentManager.beginTransaction().add(container.id, PersonalMainFragment.newInstance()).commitNow()
        return host
    }

    /** The seeded admin (user 1, whom Accounts.logIn() logs in) and the profile the server keeps for him. */
    private fun adminProfile(): JsonObject = store.list("profiles").map { it.asJsonObject }
            .first { it.get("userId").asString == "1" }

    @Test
    fun mineTabShowsTheLoggedInUsersName() {
        Accounts.choosePark()
        Accounts.logIn("13900000002", "lina123456")
        // The expected name comes from user 2's profile in the store instead of a literal, so the
        // test follows whatever nickname the server was seeded with.
        val nickname = store.list("profiles").map { it.asJsonObject }.first { it.get("userId").asString == "2" }.get("nickname").asString
        val tab = showMineTab()
        awaitText(tab, nickname)
    }

    @Test
    fun enterpriseAdminSeesTheEnterpriseCentreFirst() {
        Accounts.choosePark()
        Accounts.logIn()
        val tab = showMineTab()
        val shown = awaitText(tab, "员工管理")
        // The visible texts double as the failure message, so a failing run prints what the tab
        // actually showed.
        assertTrue(shown.toString(), shown.containsAll(listOf("企业中心", "个人中心", "员工认证", "员工管理", "企业信息")))
    }

    /** The enterprise centre shows when the enterprise entered the park, and its space carousel each room's lease. */
    @Test
    fun enterpriseCentreShowsTheEntryDateAndTheLeases() {
        Accounts.choosePark()
        Accounts.logIn()
        val tab = showMineTab()
        // Builds the expected label the way the screen is expected to: enterprise 501's enterTime
        // formatted with DateUtils.FORMAT_1, then 入驻 appended. This way it matches however that
        // format renders the stored timestamp.
        val entered = DateUtils.getTimeString(store.findById("enterprises", "501").get("enterTime").asLong, DateUtils.FORMAT_1) + "入驻"
        val room = "天府软件园A栋12层楼A-1201"
        // Both texts are awaited in one predicate so the single snapshot returned holds them both,
        // which the index lookup below relies on.
        val shown = Screens.awaitTexts(tab) { it.contains(entered) && it.contains(room) }
        assertTrue(shown.toString(), shown.contains(entered))
        // the carousel's card of the room, then its lease
        assertEquals("2023-05-03至2025-05-02", shown[shown.indexOf(room) + 1])
    }

    /** The console items open the enterprise screens by their routes. */
    @Test
    fun consoleItemsOpenTheEnterpriseScreens() {
        Accounts.choosePark()
        Accounts.logIn()
        val tab = showMineTab()
        awaitText(tab, "企业合同")
        // Each pair maps a console label to the activity class that tapping it must start.
        Screens.assertEachOpens(tab, listOf("权限管理" to PermissionManagementActivity::class.java,
                "员工认证" to EmployeeCertificationActivity::class.java,
                "员工管理" to StaffManagementListActivity::class.java,
                "企业信息" to EnterpriseInformationMainActivity::class.java,
                "企业空间" to EnterpriseSpaceActivity::class.java,
                "企业账单" to BusinessBillListActivity::class.java,
                "企业合同" to ContractListActivity::class.java))
    }

    /** A user whose enterprise certification has not passed is asked to certify first; 去认证 opens joining an enterprise. */
    @Test
    fun workQueryOfAnUncertifiedUserOffersJoiningAnEnterprise() {
        // The store is edited before logging in, so everything the app loads after login already
        // sees checkState 1 for staff record 602.
        store.findById("staffRecords", "602").addProperty("checkState", 1) // her certification is under review
        Accounts.choosePark()
        Accounts.logIn("13900000002", "lina123456")
        val tab = showMineTab()
        awaitText(tab, "工单查询")
        Screens.click(tab, "工单查询")
        // The as? cast yields null while no dialog exists or the latest one is another type, so
        // waitUntil keeps polling instead of throwing.
        assertTrue(Screens.waitUntil { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(JoinEnterpriseActivity::class.java.name, Screens.awaitStartedActivity()?.component?.className)
    }

    /** A certified user's 工单查询 opens the park's work-order page with an auth code. */
    @Test
    fun workQueryLoadsTheWorkOrderPage() {
        Accounts.choosePark()
        Accounts.logIn()
        val tab = showMineTab()
        awaitText(tab, "工单查询")
        Screens.click(tab, "工单查询")
        // Launches the started intent as a real activity so the URL its web view loaded can be
        // read.
        val url = Screens.loadedUrl(Screens.launch(Screens.awaitStartedActivity()!!))
        // The code parameter must be exactly 32 lowercase hex characters; a null URL fails here
        // through the !! rather than in the match.
        assertTrue("loaded $url", url!!.matches(Regex("http://h5-dev\\.example/workOrder\\?code=[0-9a-f]{32}")))
    }

    /**
     * The enterprise console's 邀请访客 (an item of builds whose package name holds "chnstone", so
     * tapped here through the centre's own item callback) opens the permission page with its own
     * parameters as well as the auth code.
     */
    @Test
    fun visitorInvitationPermissionKeepsThePageParameters() {
        Accounts.choosePark()
        Accounts.logIn()
        val tab = showMineTab()
        awaitText(tab, "员工管理")
        // Walks from the host's fragments to the single PersonalMainFragment, then into its child
        // fragments to the first PersonalControlFragment. single() throws unless exactly one
        // PersonalMainFragment is added.
        val centre = tab.supportFragmentManager.fragments.filterIsInstance<PersonalMainFragment>().single().childFragmentManager.fragments.filterIsInstance<PersonalControlFragment>().first()
        centre.callback(PersonalCenterAdapterBean("邀请访客"))
        val url = Screens.loadedUrl(Screens.launch(Screens.awaitStartedActivity()!!))
        // The page's own parameters must come first and in this order, with the code appended
        // last.
        assertTrue("loaded $url", url!!.matches(Regex("http://portal\\.example/memAuthority\\?type=INVITE&title=访客邀请权限&isSuperManager=0&code=[0-9a-f]{32}")))
    }

    @Test
    fun mineTabOffersLogInWhenLoggedOut() {
        Accounts.choosePark()
        val tab = showMineTab()
        // With a park chosen but no login, the tab must offer 登录/注册 instead of a name.
        awaitText(tab, "登录/注册")
    }

    @Test
    fun editedNicknameIsStoredOnTheServer() {
        Accounts.choosePark()
        Accounts.logIn()
        // The screen starts with the current name 张三 and 0 under the two keys, as the personal tab
        // would pass them.
        val screen = Screens.launch(Intent(RuntimeEnvironment.getApplication(), EditInformationActivity::class.java)
                .putExtra("intent_data_key", "张三").putExtra("intent_data_key2", 0))
        screen.findViewById<EditText>(R.id.mTextEdit).setText("园区老张")
        screen.findViewById<TextView>(R.id.saveTv).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls in 100 ms idle steps until the screen finishes or 20 s pass. A timeout therefore
        // shows up as a failed nickname assertion, not a hang.
        while (!screen.isFinishing && System.currentTimeMillis() < deadline) Screens.idleFor(100)
        assertEquals("园区老张", adminProfile().get("nickname").asString)
    }

    @Test
    fun feedbackIsStoredAndListed() {
        Accounts.choosePark()
        Accounts.logIn()
        val screen = Screens.launch(Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java))
        // Idles 1.5 s before opening the type picker so the screen's startup work can settle.
        Screens.idleFor(1_500)
        screen.findViewById<TextView>(R.id.mTypeTv).performClick()
        Screens.idleFor(200)
        val types = ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView)
        // Views inside a dialog are not laid out by the test. Measuring with unspecified specs and
        // laying out at 1000 by 1000 makes the list bind its holders, so position 0 exists to
        // click.
        types.measure(0, 0); types.layout(0, 0, 1000, 1000)
        // Picks the first type; the assertion on configName later expects that to be 功能建议.
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.idleFor(200)
        screen.findViewById<EditText>(R.id.mReasonEdt).setText("希望增加夜间班车")
        screen.findViewById<TextView>(R.id.mNextTv).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        // Waits until requireInfos grows past the snapshot's size, or 20 s pass.
        while (store.list("requireInfos").size() == saved.getValue("requireInfos").size() && System.currentTimeMillis() < deadline) Screens.idleFor(100)
        // last() is the new entry, because the loop above waited for the list to grow.
        val stored = store.list("requireInfos").map { it.asJsonObject }.last()
        assertEquals("希望增加夜间班车", stored.get("requireContent").asString)
        assertEquals("功能建议", stored.get("configName").asString)

        // the success dialog's button opens the records, which list it
        Screens.idleFor(300)
        // android.R.id.button1 is the dialog's positive button. The ?. lets a missing button pass
        // silently here, so the following await is what fails.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)?.performClick()
        val records = Screens.launch(Screens.awaitStartedActivity()!!)
        awaitText(records, "希望增加夜间班车")
    }
}
