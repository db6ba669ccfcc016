/*
 * Shows a "more services" screen: the user's own service shortcuts in a horizontal strip, plus
 * grids for recently used, park, property and public-resource services. Each resume reloads the
 * data through the presenter. The first result builds every list, and later results refresh them
 * in place. The user's list is held in mList, always with a blank sentinel item at the end. The
 * four grids share that list so they can mark which services are already added. An edit mode
 * switches the strip to a draggable grid; finishing posts the new order, and cancelling restores
 * the last saved snapshot.
 */
package com.galmera.cloud.power.module.service.module.basic.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.galmera.cloud.power.entity.bean.MoreServiceData
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import com.galmera.cloud.power.entity.bean.SimpleSortService
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamGet
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamPost
import com.galmera.cloud.power.module.service.module.basic.presenter.MoreServicePresenter
import com.galmera.cloud.power.module.service.module.basic.view.adapter.MoreServiceCardAdapter
import com.galmera.cloud.power.module.service.module.view.LongClickScaleItemDragCallback
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.RouterParse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.service_activity_more_service.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 更多服务页面
 */
class MoreServiceActivity : MvpBaseActivity<MoreServicePresenter>(), PostAndGetContract.View<MoreServiceData> {

    /**
     * Set after the first successful load, so later loads refresh the views instead of rebuilding
     * adapters and click listeners.
     */
    private var isInit = false
    /**
     * True while the user's list is in edit mode (grid layout, drag enabled, add and delete
     * controls shown).
     */
    var isExpand = false
    /**
     * Filled in initData by cloning the layout as inflated, so collapsing can restore it.
     */
    private val mLayoutMyServiceNormal: ConstraintSet by lazy {
        ConstraintSet()
    }
    /**
     * Filled in initData from the edit layout resource and applied to mLayoutMyService when edit
     * mode opens.
     */
    private val mLayoutMyServiceExpand: ConstraintSet by lazy {
        ConstraintSet()
    }
    private val recyclerView: RecyclerView by lazy {
        findViewById<View>(R.id.mMyServiceRV) as RecyclerView
    }
    /**
     * The user's services plus a trailing mEmptyBean sentinel. It is cleared and refilled rather
     * than reassigned after initData, so mDrag, which captured this list, keeps working on the
     * live contents.
     */
    private lateinit var mList: ArrayList<MoreServiceBean>
    /**
     * Snapshot of mList taken after each load and each successful save; Cancel copies it back into
     * mList.
     */
    private val mBeforeList = ArrayList<MoreServiceBean>()
    private lateinit var mAdapter: MoreServiceCardAdapter
    /**
     * One shared sentinel instance, with positionType -1, appended as the last element of mList.
     */
    private val mEmptyBean: MoreServiceBean by lazy {
        MoreServiceBean().apply { positionType = -1 }
    }
    /**
     * Lazy and first touched in initData after mList is assigned, since it captures the lateinit
     * list. Dragging stays off until edit mode enables it.
     */
    private val mDrag by lazy {
        LongClickScaleItemDragCallback(mList).apply {
            setEnable(false)
        }
    }

    private val mParamGet: MoreServiceParamGet by lazy {
        MoreServiceParamGet()
    }
    private val mParamPost: MoreServiceParamPost by lazy {
        MoreServiceParamPost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_more_service))

        initEvent()
    }

    /**
     * Reloads on every resume, including the first, so getDataSuccess must tell a first load from
     * a refresh.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        p?.getData(mParamGet)
    }

    private fun initEvent() {
        mDemandFeedback.setDelayOnClickListener {
            navigationActivityFromPair("/Personal/Feedback")
        }
    }

    override fun newP(): MoreServicePresenter? {
        return MoreServicePresenter(this)
    }

    /**
     * The first call builds everything through initData. Later calls refresh adapter data in
     * place, and every call ends by retaking the Cancel snapshot.
     */
    override fun getDataSuccess(responseData: MoreServiceData?) {
        showContent()
        // A reload during edit mode keeps the edits in progress and the grid as it is.
        if (isInit && isExpand) return
        if (isInit) {
            /*监测自定义服务是否更新*/
            mList.clear()
            // A null user list still leaves mList holding only the sentinel.
            mList.addAll(responseData?.userServiceList ?: ArrayList<MoreServiceBean>())
            mList.add(mEmptyBean)
            // The collapsed strip omits the sentinel and shows at most five items. Eight entries
            // (seven services plus the sentinel) show five; four entries show three.
            mAdapter.setNewData(mList.take(if (mList.size > 6) 5 else mList.size - 1))

            /*最近使用*/
            val recentVisibility = if (responseData?.recentlyUsedList?.isEmpty() != false) View.GONE else View.VISIBLE
            mViewRecentUse.visibility = recentVisibility
            mTextRecentUse.visibility = recentVisibility
            mRecentUseRV.visibility = recentVisibility
            (mRecentUseRV.adapter as MoreServiceCardAdapter).setNewData(
                responseData?.recentlyUsedList ?: ArrayList<MoreServiceBean>()
            )

            (mParkServiceRV.adapter as MoreServiceCardAdapter).setNewData(
                responseData?.projectList ?: ArrayList<MoreServiceBean>()
            )
            (mPropertyServiceRV.adapter as MoreServiceCardAdapter).setNewData(
                responseData?.propertyList ?: ArrayList<MoreServiceBean>()
            )
            (mPublicResourceRV.adapter as MoreServiceCardAdapter).setNewData(
                responseData?.resourceList ?: ArrayList<MoreServiceBean>()
            )

            /*同步我的服务到各列表*/
            updateRVListMyServiceList(mRecentUseRV)
            // Every grid gets the refreshed list so its per-item added or not-added state matches
            // the new data.
            updateRVListMyServiceList(mParkServiceRV)
            updateRVListMyServiceList(mPropertyServiceRV)
            updateRVListMyServiceList(mPublicResourceRV)

            /*是否显示列表展开按钮*/
            mImageEllipsis.visibility = if (mList.size > 6 && !isExpand) View.VISIBLE else View.INVISIBLE
        } else {
            initData(responseData)
            isInit = true
        }

        // The snapshot copies element references into a separate list, so later reordering of
        // mList does not change it.
        mBeforeList.clear()
        mList.forEach { mBeforeList.add(it) }
    }

    private fun initData(responseData: MoreServiceData?) {
        // Must run before any edit toggle, because both listeners apply these constraint sets.
        mLayoutMyServiceNormal.clone(mLayoutMyService)
        mLayoutMyServiceExpand.load(this, R.layout.service_more_service_my_service_edit)

        // Uses the response's own list object, then appends the sentinel to it.
        mList = responseData?.userServiceList ?: ArrayList<MoreServiceBean>()
        mList.add(mEmptyBean)
        // More than six entries (over five real services) means the strip is truncated, so the
        // ellipsis is shown.
        mImageEllipsis.visibility = if (mList.size > 6) View.VISIBLE else View.INVISIBLE
        mAdapter = MoreServiceCardAdapter(mList.take(if (mList.size > 6) 5 else mList.size - 1))
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MoreServiceActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter.apply {
                // Item clicks in the strip and in all four grids go to onCardClickListener, which
                // tells them apart by the adapter it receives.
                setDelayOnItemChildClickListener { adapter, view, i ->
                    onCardClickListener.onItemChildClick(adapter, view, i)
                }
                isMyService = true
            }
        }
        // Drag-to-reorder is attached once, to the user's list only. The callback stays disabled
        // until edit mode.
        ItemTouchHelper(mDrag).apply {
            attachToRecyclerView(recyclerView)
        }

        mTextEdit.setDelayOnClickListener { onExpandListener.onClick(it) }
        mTextCancel.setDelayOnClickListener { onNormalListener.onClick(it) }
        mTextFinish.setOnClickListener(onNormalListener)


        /*最近使用*/
        if (responseData?.recentlyUsedList?.isEmpty() != false) {
            mViewRecentUse.visibility = View.GONE
            mTextRecentUse.visibility = View.GONE
            mRecentUseRV.visibility = View.GONE
        }
        mRecentUseRV.initRV(responseData?.recentlyUsedList)

        /*园区服务*/
        mParkServiceRV.initRV(responseData?.projectList)

        /*物业服务*/
        mPropertyServiceRV.initRV(responseData?.propertyList)

        /*公共资源*/
        mPublicResourceRV.initRV(responseData?.resourceList)
    }

    /**
     * Hands the current mList to a grid's adapter and redraws it, so that grid can show which of
     * its items are already in the user's list.
     */
    private fun updateRVListMyServiceList(rv: RecyclerView) {
        (rv.adapter as MoreServiceCardAdapter).apply {
            myServiceList = mList
        }
        rv.adapter?.notifyDataSetChanged()
    }

    /**
     * Builds a four-column grid whose adapter is not the user's list, shares mList, routes item
     * clicks to onCardClickListener and shows an empty layout when there is no data.
     */
    private fun RecyclerView.initRV(data: List<MoreServiceBean>?) {
        layoutManager = GridLayoutManager(this@MoreServiceActivity, 4)
        adapter = MoreServiceCardAdapter(data ?: ArrayList<MoreServiceBean>()).apply {
            myServiceList = mList

            isMyService = false
            setDelayOnItemChildClickListener { adapter, view, i ->
                onCardClickListener.onItemChildClick(adapter, view, i)
            }
            setEmptyView(R.layout.loding_base_empty_app, this@initRV)
        }
    }

    /**
     * Shared by Finish and Cancel. Finish posts the current order; Cancel restores mBeforeList.
     * Both then collapse back to the horizontal strip.
     */
    private val onNormalListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.mTextFinish -> {
                /*提交服务排序*/
                sortMyServiceRequest()
            }

            R.id.mTextCancel -> {
                mList.clear()
                mBeforeList.forEach { mList.add(it) }
            }
        }

        isExpand = false
        // The transition starts before the constraint set is applied, so the change back to the
        // normal layout is animated.
        TransitionManager.beginDelayedTransition(mLayoutContent)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MoreServiceActivity, LinearLayoutManager.HORIZONTAL, false)
        }
        mLayoutMyServiceNormal.applyTo(mLayoutMyService)
        mDrag.setEnable(false)
        // Clears the tag that edit mode set to the sticky string.
        mLayoutMyService.tag = ""

        mImageEllipsis.visibility = if (mList.size > 6) View.VISIBLE else View.INVISIBLE
        mLayoutTitle.visibility = View.VISIBLE
        mLayoutEdit.visibility = View.GONE
        mTextDragInfo.visibility = View.GONE

        updateEditStatus()

        // Re-truncates to the collapsed view after the layout changes; mAdapter showed the full
        // list in edit mode.
        mAdapter.setNewData(mList.take(if (mList.size > 6) 5 else mList.size - 1))
    }

    private val onExpandListener = View.OnClickListener {
        // Editing needs a login. A logged-out user goes to the login screen, and the page stays
        // collapsed.
        if (!TokenHelper.isLogined()) {
            navigationActivity("/entrance/login")
            return@OnClickListener
        }
        isExpand = true
        recyclerView.apply {
            layoutManager = GridLayoutManager(this@MoreServiceActivity, 4)
        }
        mLayoutMyServiceExpand.applyTo(mLayoutMyService)
        mDrag.setEnable(true)
        mLayoutMyService.tag = getString(R.string.sticky)

        mLayoutTitle.visibility = View.GONE
        mImageEllipsis.visibility = View.GONE
        mLayoutEdit.visibility = View.VISIBLE
        mTextDragInfo.visibility = View.VISIBLE

        checkMyServiceHeight()

        updateEditStatus()

        // Edit mode shows the whole mList, sentinel included, in a four-column grid.
        mAdapter.setNewData(mList)
        TransitionManager.beginDelayedTransition(mLayoutContent)
    }

    /**
     * In edit mode a card tap toggles membership. Otherwise the item's permission string decides
     * between login, opening the service, or an explanatory dialog.
     */
    private val onCardClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
        when (view.id) {
            R.id.mImageOperationDelete -> deleteFromService(adapter as MoreServiceCardAdapter, i)
            R.id.mImageOperationAdd -> addToMyService(adapter as MoreServiceCardAdapter, i)
            R.id.mItemContent -> {
                if (isExpand) {
                    adapter as MoreServiceCardAdapter
                    val getItem = adapter.getItem(i)
                    // Only an item from a category grid that is not yet in the user's list is
                    // added. A tap on the user's own list, or on an already added item, is treated
                    // as a delete.
                    if (getItem != null && !getItem.hasMyService && !adapter.isMyService) {
                        addToMyService(adapter, i)
                    } else {
                        deleteFromService(adapter, i)
                    }
                    return@OnItemChildClickListener
                } else {
                    val item = (adapter as MoreServiceCardAdapter).data[i] as MoreServiceBean
                    when (item.permission) {
                        "TOLOGIN" -> navigationActivity("/entrance/login")
                        "UNLIMITED" -> {
                            // The health-report service is checked remotely first. A true status
                            // records the use (if logged in) and opens the pass-code screen; false
                            // or a failed request falls back to the normal jump.
                            if (item.link?.endsWith("/Service/HealthReport") == true) {
                                ApiWisdomServiceBuilding.healthReportService.queryHealthReportStatus()
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(object : ApiSubscriber<BaseDataModel<Boolean>>(null) {
                                        override fun onNext(t: BaseDataModel<Boolean>?) {
                                            if (t?.data == true) {
                                                if (TokenHelper.isLogined()) {
                                                    p?.uploadMoreService(item.id)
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
                                return@OnItemChildClickListener
                            }

                            // The enterprise resumption service first asks for the return-to-work
                            // state and routes through a status dialog.
                            if (item.link?.endsWith("/Service/EnterpriseResumption") == true) {
                                queryReturnWork(item)
                                return@OnItemChildClickListener
                            }

                            jumpService(item)
                        }

                        /*权限受限*/
                        "LIMITED" -> showTipDialog(
                            "权限提示",
                            resources.getString(R.string.permission_limited_text), "确定"
                        )

                        /*企业未认证*/
                        "LIMITED_UNCERTIFIED_ENTERPRISE" -> showConfirmDialog(
                            "企业认证",
                            resources.getString(R.string.permission_limited_uncertified_enterprise_text),
                            "去认证",
                            "下次吧",
                            { navigationActivity("/Business/JoinEnterpriseActivity") },
                            {

                            })

                        /*企业已认证*/
                        "LIMITED_CERTIFIED_ENTERPRISE" -> showTipDialog(
                            "企业认证",
                            resources.getString(R.string.permission_limited_certified_enterprise_text),
                            "确定"
                        )
                    }
                }
            }
        }
    }

    /**
     * The subscription result is not kept, hence the lint suppression; the callbacks do all the
     * work.
     */
    @SuppressLint("CheckResult")
    internal fun queryReturnWork(moreServiceBean: MoreServiceBean) {
        ApiWisdomServiceBuilding.healthReportService.queryReturnWorkState()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<BaseDataModel<ReturnWorkStateBean>>(null) {

                override fun onNext(t: BaseDataModel<ReturnWorkStateBean>?) {
                    // On a successful reply the service is saved as recently used locally, and its
                    // use is reported when logged in, before the state dialog opens.
                    MoreServiceDao.saveRecentService(moreServiceBean)
                    if (TokenHelper.isLogined()) {
                        p?.uploadMoreService(moreServiceBean.id)
                    }

                    showDialogOfReWorkState(t?.data!!)
                }

                override fun onFail(error: NetError?) {
                    super.onFail(error)
                    // If the state query fails, the service opens through the normal jump.
                    jumpService(moreServiceBean)
                }
            })
    }

    /**
     * 复工服务 状态弹窗
     */
    fun showDialogOfReWorkState(code: ReturnWorkStateBean) {
        // States 1, 2, 4 and 5 only show the server's description and message. State 3 shows that
        // dialog once and then goes straight to the application screen. Any other state goes
        // straight there.
        when (code.value) {
            1, 2, 4, 5 -> {
                showTipDialog(code.desc, code.message, "确定") {
                    mDialogHelper.dismissDialog()
                }
            }

            3 -> {
                // The flag defaults to true, so the first time state 3 is seen the dialog appears.
                // Confirming it opens the application screen and stores false, so later visits
                // skip the dialog.
                val flag = SPUtils.get(mActivity, "Audit_failure_flag", true) as Boolean
                when (flag) {
                    true -> {
                        showTipDialog(code.desc, code.message, "确定") {
                            //去申请
                            RouterHelper.navigationActivity("/Service/EnterpriseResumption")

                            SPUtils.put(mActivity, "Audit_failure_flag", false)
                        }
                    }

                    false -> {
                        //去申请
                        RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                    }
                }
            }

            else -> {
                RouterHelper.navigationActivity("/Service/EnterpriseResumption")
            }
        }
    }

    /**
     * Always reports the use to the presenter, but only navigates for links starting with the
     * fixed host prefix. Other links, or links RouterParse cannot resolve, do nothing more.
     */
    internal fun jumpService(bean: MoreServiceBean) {
        p?.uploadMoreService(bean.id)
        if (bean.link?.startsWith("https://www.service-host.example") == true) {
            RouterParse.parsePath(bean.link!!)?.let {
                // The parsed pair supplies the route path as its first value and, as its second,
                // the extra pairs spread into navigationActivityFromPair.
                navigationActivityFromPair(it.first, *it.second)
            }
        }
    }

    /**
     * Caps the list at eight entries, which is seven services plus the sentinel, matching the
     * toast.
     */
    internal fun addToMyService(adapter: MoreServiceCardAdapter, position: Int) {
        if (mList.size == 8) {
            showToast("首页最多添加7个服务")
            return
        }

        val moreServiceBean = adapter.data[position] as MoreServiceBean
        // Inserts just before the sentinel. With [A, B, sentinel], the new item goes to index 2,
        // and index size-2 (now 2) is what gets notified.
        mList.add(mList.size - 1, moreServiceBean)
        checkMyServiceHeight()
        mAdapter.apply {
            notifyItemInserted(mList.size - 2)
        }
        adapter.notifyItemChanged(position)

        // Adding from the recent grid also redraws the three category grids, since the same
        // service may appear there. Adding from a category grid only redraws that grid and the
        // recent one.
        if (adapter == mRecentUseRV.adapter) {
            updateRVListMyServiceList(mParkServiceRV)
            updateRVListMyServiceList(mPropertyServiceRV)
            updateRVListMyServiceList(mPublicResourceRV)
        }
        updateRVListMyServiceList(mRecentUseRV)
    }

    internal fun deleteFromService(adapter: MoreServiceCardAdapter, position: Int) {
        // A delete from a grid finds the service in mList by serviceName and removes the first
        // match. If nothing matches, mList is left unchanged.
        if (adapter != mAdapter) {
            var index = 0
            for (bean in mList) {
                if ((adapter.data[position] as MoreServiceBean).serviceName == bean.serviceName) {
                    mList.remove(bean)
                    // index counts the position in mList up to the match, so the user's strip is
                    // told which row went away.
                    mAdapter.notifyItemRemoved(index)
                    break
                }
                index++
            }
            adapter.notifyItemChanged(position)

            if (adapter == mRecentUseRV.adapter) {
                updateRVListMyServiceList(mParkServiceRV)
                updateRVListMyServiceList(mPropertyServiceRV)
                updateRVListMyServiceList(mPublicResourceRV)
            }
        } else {
            // A delete from the user's own strip uses the position directly. The category grid
            // matching the removed service's type is then redrawn so it shows the item as addable
            // again.
            val serviceBean = mList.removeAt(position)
            mAdapter.notifyItemRemoved(position)
            when (serviceBean.serviceType) {
                "RESOURCE" -> (mPublicResourceRV.adapter as MoreServiceCardAdapter).notifyDataSetChanged()
                "PROJECT" -> (mParkServiceRV.adapter as MoreServiceCardAdapter).notifyDataSetChanged()
                "PROPERTY" -> (mPropertyServiceRV.adapter as MoreServiceCardAdapter).notifyDataSetChanged()
            }
        }

        (mRecentUseRV.adapter as MoreServiceCardAdapter).notifyDataSetChanged()
        checkMyServiceHeight()
    }

    private fun checkMyServiceHeight() {
    }

    /**
     * After a successful save the current order becomes the new Cancel snapshot, and an event
     * tells the home page to refresh its shortcuts.
     */
    override fun postDataSuccess() {
        dismissDialog()

        mBeforeList.clear()
        mList.forEach { mBeforeList.add(it) }
        EventBus.getDefault().post(UpdateHomePageEvent())
    }

    /**
     * Pushes the edit flag into the strip and all four grid adapters, redraws the four grids and
     * scrolls the page back to the top.
     */
    private fun updateEditStatus() {
        mAdapter.isEdit = isExpand
        (mRecentUseRV.adapter as MoreServiceCardAdapter).apply {
            isEdit = isExpand
        }.notifyDataSetChanged()
        (mParkServiceRV.adapter as MoreServiceCardAdapter).apply {
            isEdit = isExpand
        }.notifyDataSetChanged()
        (mPropertyServiceRV.adapter as MoreServiceCardAdapter).apply {
            isEdit = isExpand
        }.notifyDataSetChanged()
        (mPublicResourceRV.adapter as MoreServiceCardAdapter).apply {
            isEdit = isExpand
        }.notifyDataSetChanged()

        mStickScrollView.fullScroll(View.FOCUS_UP)
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg: String?) {
        dismissDialog()
        showToast(msg)
    }

    /**
     * After a login elsewhere, the page reloads so the permission-dependent data is fetched again.
     */
    @Subscribe
    fun loginSuccess(event: PowerLoginEvent) {
        onRetry()
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParamGet)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Builds the order to post from mList, skipping the trailing sentinel and numbering positions
     * from 1. For [A, B, sentinel] it sends (A, 1) and (B, 2).
     */
    private fun sortMyServiceRequest() {
        mParamPost.serviceDatas.clear()
        mList.forEachIndexed { index, bean ->
            if (index != mList.size - 1) {
                mParamPost.serviceDatas.add(SimpleSortService(bean.id.toString(), index + 1))
            }
        }
        // The post type is set before posting, and the same mParamPost object is reused for each
        // save.
        mParamPost.postType = 4097
        showLoadingDialog(getString(R.string.service_please_wating), true)
        p?.postData(mParamPost)
    }
}
