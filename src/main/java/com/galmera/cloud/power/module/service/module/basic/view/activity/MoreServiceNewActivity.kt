/*
 * Shows the user's own services above a grouped list of other services, and lets the user
 * rearrange their own list and save the new order. Each resume or retry asks the presenter for
 * data. The first successful load builds both lists, and later loads only refill mList. mList
 * always ends with a placeholder bean, and the first load's list instance is kept because the drag
 * callback, the card adapter and the other-services listener all hold it. Edit mode swaps to a
 * grid, a second ConstraintSet and enabled dragging. Finish posts the order; Cancel restores the
 * snapshot kept in mBeforeList.
 */
package com.galmera.cloud.power.module.service.module.basic.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.global.router.RouterHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import com.galmera.cloud.power.entity.bean.SimpleSortService
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewData
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceNewParamGet
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamPost
import com.galmera.cloud.power.module.service.module.basic.presenter.MoreServiceNewPresenter
import com.galmera.cloud.power.module.service.module.basic.view.adapter.MoreServiceCardAdapter
import com.galmera.cloud.power.module.service.module.basic.view.adapter.MoreServiceNewAdapter
import com.galmera.cloud.power.module.service.module.health.manager.HealthManager
import com.galmera.cloud.power.module.service.module.ui.StickNestedScrollView
import com.galmera.cloud.power.module.service.module.view.LongClickScaleItemDragCallback
import com.galmera.cloud.power.utils.RouterParse
import com.galmera.cloud.power.service.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 更多服务页面
 */
@Route(
    path = "/Service/MoreService",
    name = "更多服务页面",
    extras = 1000
)
/**
 * The presenter reports back through the PostAndGetContract callbacks: getDataSuccess or
 * getDataFail after a fetch, and postDataSuccess or postDataFail after the order is posted.
 */
class MoreServiceNewActivity : MvpBaseActivity<MoreServiceNewPresenter>(),
    PostAndGetContract.View<MoreServiceNewData> {

    /**
     * Adapter for the user's own services. Outside edit mode it gets the truncated slice from
     * getMyServiceHorData; in edit mode it gets the whole mList. Its myServiceList is always set
     * to mList.
     */
    private lateinit var mAdapter: MoreServiceCardAdapter

    /**
     * After initMyServiceData, the last element is always mEmptyBean. Once assigned it is only
     * mutated in place, never reassigned, so every holder of the reference sees the same list.
     */
    private lateinit var mList: ArrayList<MoreServiceBean>

    /**
     * Reads mList and isExpand through the listener built in initData, and is redrawn with
     * notifyDataSetChanged after every add or delete.
     */
    private lateinit var otherServiceAdapter: MoreServiceNewAdapter

    /**
     * Set after the first successful load has built the views. Later loads only refresh the user's
     * service data.
     */
    private var isInit: Boolean = false

    /**
     * Read by the other-services adapter through isEditState. It also decides whether a card tap
     * toggles membership or opens the service.
     */
    var isExpand = false

    private val mParamGet by lazy {
        MoreServiceNewParamGet()
    }

    /**
     * Reused for every save. sortMyServiceRequest clears serviceDatas before refilling it, so no
     * entries carry over from an earlier save.
     */
    private val mParamPost by lazy {
        MoreServiceParamPost()
    }

    /**
     * Filled by cloning the live layout in initData. That must happen before the expand set is
     * ever applied, or the "normal" state would capture the edit layout.
     */
    private val mLayoutMyServiceNormal by lazy {
        ConstraintSet()
    }

    /**
     * Loaded from the edit layout resource and applied to mLayoutMyService when edit mode starts.
     */
    private val mLayoutMyServiceExpand by lazy {
        ConstraintSet()
    }

    private val myServiceRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.mMyServiceRV)
    }

    /**
     * Holds the same bean objects as mList at the last load or successful save. Cancel copies it
     * back into mList.
     */
    private val mBeforeList = ArrayList<MoreServiceBean>()

    /**
     * A single lazily made instance, reused across reloads. getMyServiceHorData and
     * sortMyServiceRequest leave out the last index because this placeholder sits there, and
     * addToMyService inserts just before it.
     */
    private val mEmptyBean by lazy {
        MoreServiceBean().apply {
            positionType = -1
        }
    }

    /**
     * Built over mList the first time initData touches it, so mList must be set by then. Dragging
     * stays off until edit mode turns it on.
     */
    private val mDrag by lazy {
        LongClickScaleItemDragCallback(mList).apply {
            setEnable(false)
        }
    }

    override fun useEventBus() = true

    /**
     * Only inflates the layout and wires the buttons; the first data request is sent from
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_more_service_new))
        initEvent()
    }

    /**
     * Runs on every resume, so returning from a service, feedback or login screen reloads the
     * lists.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        getP()?.getData(mParamGet)
    }

    /**
     * Cancel and Finish share onNormalListener, which tells them apart by view id. Finish uses a
     * plain click listener, while the other three use the delayed one.
     */
    private fun initEvent() {
        findViewById<TextView>(R.id.mDemandFeedback).setDelayOnClickListener {
            navigationActivityFromPair(this, "/Personal/Feedback")
        }

        findViewById<TextView>(R.id.mTextEdit).setDelayOnClickListener {
            onExpandListener.onClick(it)
        }

        findViewById<TextView>(R.id.mTextCancel).setDelayOnClickListener {
            onNormalListener.onClick(it)
        }
        findViewById<TextView>(R.id.mTextFinish).setOnClickListener {
            onNormalListener.onClick(it)
        }
    }

    override fun newP() = MoreServiceNewPresenter(this)

    /**
     * Both load paths end by snapshotting mList into mBeforeList, so Cancel returns to what the
     * server last sent.
     */
    override fun getDataSuccess(responseData: MoreServiceNewData?) {
        showContent()
        // A reload during edit mode keeps the edits in progress and the grid as it is.
        if (isInit && isExpand) return
        if (isInit) {
            initMyServiceData(responseData)
            mAdapter.setNewData(getMyServiceHorData())
            findViewById<ImageView>(R.id.mImageEllipsis).visibility =
                if (mList.size > 6 && !isExpand) View.VISIBLE else View.INVISIBLE
        } else {
            initData(responseData)
            isInit = true
        }
        mBeforeList.clear()
        mBeforeList.addAll(mList)
    }

    /**
     * Example: 3 real services plus the placeholder gives size 4 and take(3), which is all real
     * items. 8 real services give size 9 and take(5). Since the placeholder is always there, size
     * - 1 is never negative.
     */
    private fun getMyServiceHorData() =
        mList.take(if (mList.size > 6) 6 - 1 else mList.size - 1)


    private fun initMyServiceData(responseData: MoreServiceNewData?) {
        // A null response or null myServiceList becomes an empty list, so mList ends up holding
        // only the placeholder.
        val serviceList = responseData?.myServiceList ?: ArrayList()
        // The first call adopts the response's list object. Later calls copy into the existing
        // list so the shared references stay valid.
        if (::mList.isInitialized) {
            mList.clear()
            mList.addAll(serviceList)
        } else {
            mList = serviceList
        }
        mList.add(mEmptyBean)
    }

    private fun initData(responseData: MoreServiceNewData?) {
        // initData runs only once, guarded by isInit, so this clone always records the layout as
        // inflated.
        mLayoutMyServiceNormal.clone(findViewById<ConstraintLayout>(R.id.mLayoutMyService))
        mLayoutMyServiceExpand.load(this, R.layout.service_more_service_my_service_edit)

        initMyServiceData(responseData)

        findViewById<ImageView>(R.id.mImageEllipsis).visibility =
            if (mList.size > 6) View.VISIBLE else View.INVISIBLE

        // Starts with the collapsed slice, while myServiceList gives the adapter the full list,
        // placeholder included.
        mAdapter = MoreServiceCardAdapter(getMyServiceHorData()).apply {
            setDelayOnItemChildClickListener { adapter, view, position ->
                onCardClickListener.onItemChildClick(adapter, view, position)
            }
            isMyService = true
            isEdit = isExpand
            myServiceList = mList
        }

        myServiceRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@MoreServiceNewActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }

        // Attached once. mDrag's enable flag alone switches dragging on and off between modes.
        ItemTouchHelper(mDrag).attachToRecyclerView(myServiceRecyclerView)

        val othersServiceList =
            responseData?.othersServiceList ?: ArrayList()
        // Gives the other-services adapter live access to mList and isExpand. Its clicks go to
        // onCardClickListener, the same handler the user's own cards use.
        val listener = object : MoreServiceNewAdapter.OnClickNotifyListener {
            override fun getMyServiceData(): ArrayList<MoreServiceBean> {
                return mList
            }

            override fun onClick(
                bean: MoreServiceBean,
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                onCardClickListener.onItemChildClick(adapter, view, position)
            }

            override fun isEditState(): Boolean {
                return isExpand
            }

        }
        otherServiceAdapter = MoreServiceNewAdapter(othersServiceList, listener)
        findViewById<RecyclerView>(R.id.mMoreServiceList).apply {
            layoutManager = LinearLayoutManager(
                this@MoreServiceNewActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            // Shown when othersServiceList is empty, including when the response was null.
            otherServiceAdapter.setEmptyView(
                R.layout.loding_base_empty_app,
                this@MoreServiceNewActivity.findViewById<RecyclerView>(R.id.mMoreServiceList)
            )
            adapter = otherServiceAdapter
        }
    }

    /**
     * Pushes the mode into the card adapter and redraws the other list, whose look depends on
     * isEditState. It then scrolls back to the top.
     */
    private fun updateEditStatus() {
        mAdapter.isEdit = isExpand
        otherServiceAdapter.notifyDataSetChanged()
        findViewById<StickNestedScrollView>(R.id.mStickScrollView).fullScroll(View.FOCUS_UP)
    }

    /**
     * Without a login token it only opens the login screen and stays in normal mode. Otherwise it
     * switches to a 4-column grid showing all of mList, placeholder included, enables dragging and
     * hides the title and ellipsis. It also tags the layout with the sticky string, which the
     * return to normal resets to an empty string.
     */
    private val onExpandListener = View.OnClickListener {
        if (!TokenHelper.isLogined()) {
            navigationActivity(this@MoreServiceNewActivity, "/entrance/login")
            return@OnClickListener
        }
        isExpand = true
        myServiceRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mLayoutMyServiceExpand.applyTo(findViewById(R.id.mLayoutMyService))
        mDrag.setEnable(true)
        findViewById<ConstraintLayout>(R.id.mLayoutMyService).setTag(getString(R.string.sticky))

        findViewById<RelativeLayout>(R.id.mLayoutTitle).visibility = View.GONE
        findViewById<ImageView>(R.id.mImageEllipsis).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.mLayoutEdit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mTextDragInfo).visibility = View.VISIBLE

        checkMyServiceHeight()
        updateEditStatus()

        mAdapter.setNewData(mList)
        TransitionManager.beginDelayedTransition(findViewById<CoordinatorLayout>(R.id.mLayoutContent))
    }

    /**
     * Finish posts the current order and keeps mList as edited. Cancel refills mList from
     * mBeforeList. Both then restore the horizontal row, the normal constraints and the collapsed
     * slice. mBeforeList moves forward only in postDataSuccess, so after a failed post mList and
     * the snapshot differ.
     */
    private val onNormalListener = View.OnClickListener {
        when (it.id) {
            R.id.mTextFinish -> {
                sortMyServiceRequest()
            }
            R.id.mTextCancel -> {
                mList.clear()
                mBeforeList.forEach(mList::add)
            }
        }
        isExpand = false
        TransitionManager.beginDelayedTransition(findViewById<CoordinatorLayout>(R.id.mLayoutContent))
        myServiceRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mLayoutMyServiceNormal.applyTo(findViewById(R.id.mLayoutMyService))
        mDrag.setEnable(false)
        findViewById<ConstraintLayout>(R.id.mLayoutMyService).tag = ""
        // Checked again because adds or deletes during editing may have changed the size.
        findViewById<ImageView>(R.id.mImageEllipsis).visibility =
            if (mList.size > 6) View.VISIBLE else View.INVISIBLE
        findViewById<RelativeLayout>(R.id.mLayoutTitle).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.mLayoutEdit).visibility = View.GONE
        findViewById<TextView>(R.id.mTextDragInfo).visibility = View.GONE

        updateEditStatus()

        mAdapter.setNewData(getMyServiceHorData())
    }


    /**
     * Handles taps from both adapters. In edit mode, a tap on a card's content deletes it when the
     * item is null, already marked hasMyService, or comes from the user's own adapter, and adds it
     * otherwise. Outside edit mode it acts on the item's permission string.
     */
    private val onCardClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
        when (view.id) {
            R.id.mImageOperationDelete -> deleteFromService(adapter as MoreServiceCardAdapter, position)
            R.id.mImageOperationAdd -> addToMyService(adapter as MoreServiceCardAdapter, position)
            R.id.mItemContent -> {
                if (isExpand) {
                    adapter as MoreServiceCardAdapter
                    val item = adapter.getItem(position)
                    if (item == null || item.hasMyService || adapter.isMyService) {
                        deleteFromService(adapter, position)
                    } else {
                        addToMyService(adapter, position)
                    }
                } else {
                    adapter as MoreServiceCardAdapter
                    val item = adapter.data[position] as MoreServiceBean
                    // The when has no else branch, so a permission value not listed here, or null,
                    // does nothing.
                    when (item.permission) {
                        "UNLIMITED" -> {
                            // Link suffixes are checked in order and the first match wins. A link
                            // matching none of them goes to jumpService.
                            when {
                                item.link?.endsWith("/Service/HealthReport") == true -> {
                                    // If the status is true, the service is recorded and reported,
                                    // then the pass code screen opens. If it is false, or the
                                    // request fails, jumpService runs, which records and reports
                                    // it as well.
                                    ApiWisdomServiceBuilding.healthReportService.queryHealthReportStatus()
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(object :
                                            ApiSubscriber<BaseDataModel<Boolean>>() {
                                            override fun onNext(t: BaseDataModel<Boolean>?) {
                                                if (t?.data == true) {
                                                    MoreServiceDao.saveRecentService(item)
                                                    if (TokenHelper.isLogined()) {
                                                        getP()?.uploadMoreService(item.id)
                                                    }
                                                    RouterHelper.navigationActivity("/Service/PassCode")
                                                } else {
                                                    jumpService(item)
                                                }
                                            }

                                            override fun onFail(error: NetError?) {
                                                super.onFail(error)
                                                jumpService(item)
                                            }

                                        })
                                }
                                // This branch and the news branch open screens through
                                // HealthManager without saving the item as a recent service.
                                item.link?.endsWith("/Service/PreventionManual") == true -> HealthManager(
                                    this@MoreServiceNewActivity
                                ).navigationToLookManual()
                                item.link?.endsWith("/Service/EpidemicNews") == true -> HealthManager(
                                    this@MoreServiceNewActivity
                                ).navigationToNews()
                                item.link?.endsWith("/Service/EnterpriseResumption") == true -> queryReturnWork(
                                    item
                                )
                                else -> jumpService(item)
                            }
                        }

                        "LIMITED" -> showTipDialog(
                            "权限提示",
                            resources.getString(R.string.permission_limited_text),
                            "确定"
                        )
                        "LIMITED_UNCERTIFIED_ENTERPRISE" -> showConfirmDialog(
                            "企业认证",
                            resources.getString(
                                R.string.permission_limited_uncertified_enterprise_text
                            ),
                            "去认证",
                            "下次吧",
                            { navigationActivity(this@MoreServiceNewActivity, "/Business/JoinEnterpriseActivity") },
                            {}
                        )
                        "LIMITED_CERTIFIED_ENTERPRISE" -> showTipDialog(
                            "企业认证",
                            resources.getString(
                                R.string.permission_limited_certified_enterprise_text
                            ),
                            "确定"
                        )
                        "TOLOGIN" -> {
                            // After login, PowerLoginEvent reaches loginSuccess, which reloads the
                            // page.
                            navigationActivity(this@MoreServiceNewActivity, "/entrance/login")
                        }
                    }
                }
            }
        }
    }

    private fun checkMyServiceHeight() {
    }

    @SuppressLint("CheckResult")
    fun queryReturnWork(moreServiceBean: MoreServiceBean) {
        ApiWisdomServiceBuilding.healthReportService.queryReturnWorkState()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<BaseDataModel<ReturnWorkStateBean>>() {

                override fun onNext(t: BaseDataModel<ReturnWorkStateBean>?) {
                    MoreServiceDao.saveRecentService(moreServiceBean)
                    if (TokenHelper.isLogined()) {
                        getP()?.uploadMoreService(moreServiceBean.id)
                    }
                    showDialogOfReWorkState(t?.data ?: throw NullPointerException())
                }

                override fun onFail(error: NetError?) {
                    super.onFail(error)
                    jumpService(moreServiceBean)
                }
            })
    }

    /**
     * Codes 1, 2, 4 and 5 only show a tip. For code 3, the tip is shown while the stored
     * Audit_failure_flag is true, which is its default. Confirming that tip navigates and stores
     * false, so later code-3 results navigate straight away. Any other code navigates at once.
     */
    fun showDialogOfReWorkState(code: ReturnWorkStateBean) {
        when (code.value) {
            1, 2, 4, 5 -> {
                showTipDialog(code.desc, code.message, "确定") {
                    mDialogHelper.dismissDialog()
                }
            }
            3 -> {
                if (SPUtils.get(mActivity, "Audit_failure_flag", true) as Boolean) {
                    showTipDialog(code.desc, code.message, "确定") {
                        RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                        SPUtils.put(mActivity, "Audit_failure_flag", false)
                    }
                } else {
                    RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                }
            }
            else -> {
                RouterHelper.navigationActivity("/Service/EnterpriseResumption")
            }
        }
    }

    /**
     * Every tap is saved as a recent service. It is reported to the server only for a logged-in
     * user. Navigation happens only for links with the service prefix, and other links are recorded
     * but open nothing.
     */
    fun jumpService(bean: MoreServiceBean) {
        MoreServiceDao.saveRecentService(bean)
        if (TokenHelper.isLogined()) {
            getP()?.uploadMoreService(bean.id)
        }
        if (bean.link?.startsWith(RouterParse.SERVICE_SCHEMA_PREFIX) == true) {
            // The parsed pair's first part is passed as the path and its second part is spread as
            // vararg arguments. A null parse result opens nothing.
            val navigationBean = RouterParse.parsePath(
                bean.link ?: throw NullPointerException()
            )
            navigationBean?.apply {
                navigationActivityFromPair(this@MoreServiceNewActivity, first, *second)
            }
        }
    }

    /**
     * A size of 8 means 7 real services plus the placeholder. Example: with size 5 the bean goes
     * in at index 4, the size becomes 6, and index 4 (size - 2) is reported as inserted.
     */
    fun addToMyService(adapter: MoreServiceCardAdapter, position: Int) {
        if (mList.size == 8) {
            showToast("首页最多添加7个服务")
            return
        }
        val bean = adapter.data[position] as MoreServiceBean
        mList.add(
            mList.size - 1, bean
        )
        checkMyServiceHeight()
        mAdapter.notifyItemInserted(mList.size - 2)
        otherServiceAdapter.notifyDataSetChanged()
    }

    /**
     * Clears hasMyService on the bean that was tapped. From the other-services list, the first
     * mList entry with the same serviceName is removed and its index is notified, and nothing is
     * removed if no name matches. The loop breaks right after removing, so it never keeps
     * iterating a changed list. From the card adapter, the position is used directly as an index
     * into mList.
     */
    fun deleteFromService(adapter: MoreServiceCardAdapter, position: Int) {
        val bean = adapter.data[position] as MoreServiceBean
        bean.hasMyService = false
        if (adapter != mAdapter) {
            var i = 0
            for (item in mList) {
                if ((adapter.data[position] as MoreServiceBean).serviceName == item.serviceName) {
                    mList.remove(item)
                    mAdapter.notifyItemRemoved(i)
                    break
                }
                i++
            }
            otherServiceAdapter.notifyDataSetChanged()
        } else {
            mList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            otherServiceAdapter.notifyDataSetChanged()
        }
        checkMyServiceHeight()
    }

    /**
     * The saved order becomes the new baseline for Cancel, and UpdateHomePageEvent tells
     * subscribers to refresh.
     */
    override fun postDataSuccess() {
        dismissDialog()
        mBeforeList.clear()
        mList.forEach(mBeforeList::add)
        EventBus.getDefault().post(UpdateHomePageEvent())
    }

    /**
     * Ranks are 1-based and the trailing placeholder is skipped. Example: [A, B, placeholder]
     * sends (A.id, 1) and (B.id, 2). The postType is set before each post, and a loading dialog
     * stays up until postDataSuccess or postDataFail dismisses it.
     */
    private fun sortMyServiceRequest() {
        mParamPost.serviceDatas.clear()
        mList.forEachIndexed { index, bean ->
            if (index != mList.size - 1) {
                mParamPost.serviceDatas.add(
                    SimpleSortService(
                        bean.id.toString(),
                        index + 1
                    )
                )
            }
        }
        mParamPost.postType = 4097
        showLoadingDialog(
            resources.getString(R.string.service_please_wating),
            true
        )
        getP()?.postData(mParamPost)
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    /**
     * Reloads the page after a login, since edit mode and the upload calls both depend on the
     * login state.
     */
    @Subscribe
    fun loginSuccess(event: PowerLoginEvent) {
        onRetry()
    }

    /**
     * Sends the same request as onResume, reusing mParamGet.
     */
    override fun onRetry() {
        showLoading()
        getP()?.getData(mParamGet)
    }

}
