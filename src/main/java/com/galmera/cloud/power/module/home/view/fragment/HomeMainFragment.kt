package com.galmera.cloud.power.module.home.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.router.RouterHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.refresh.RefreshViewInterface
import com.td.framework.utils.SPUtils
import com.galmera.cloud.MainActivity
import com.galmera.cloud.R
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.marquee.MarqueeFactory
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem
import com.galmera.cloud.power.module.home.entity.bean.HomeHeadBean
import com.galmera.cloud.power.module.home.entity.bean.MenuItem
import com.galmera.cloud.power.module.home.entity.bean.NoticeItem
import com.galmera.cloud.power.module.home.entity.event.RefreshRoleFailureEvent
import com.galmera.cloud.power.module.home.entity.param.HomeHeadParam
import com.galmera.cloud.power.module.home.presenter.HomeHeadPresenter
import com.galmera.cloud.power.module.home.view.adapter.HomeBannerAdapter
import com.galmera.cloud.power.module.home.view.adapter.HomeMarqueeAdapter
import com.galmera.cloud.power.module.service.module.basic.db.dao.MoreServiceDao
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.ui.combination_rv.CombinationRvView
import com.galmera.cloud.power.utils.RouterParse
import com.galmera.cloud.power.utils.ShareConstant
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.main_fragment_home_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * @Description:  首页界面
 */
class HomeMainFragment : AppMvpLoadingFragment<HomeHeadPresenter>(),
    GetContract.View<HomeHeadBean>, HomeBannerAdapter.OnBannerItemClickListener {

    internal var bean: HomeHeadBean? = null
    private var adFirstClickTime = 0L
    private var currentActivityItem: ActivityItem? = null
    private var isInit = false
    private var isRefreshRoleSuccess = false // refreshRole是否执行成功
    /**
     * 0x1001 is 4097. The same value must be matched in onActivityResult.
     */
    private val MORE_SERVICE_REQUEST_CODE = 0x1001

    /**
     * Eight fixed slots, and the last one always opens the more-services screen.
     */
    private val menuList by lazy {
        arrayListOf(
            HeadMenuItem(
                mHeadMenuText0,
                mHeadMenuIcon0,
                mHeadMenuItem0
            ),
            HeadMenuItem(
                mHeadMenuText1,
                mHeadMenuIcon1,
                mHeadMenuItem1
            ),
            HeadMenuItem(
                mHeadMenuText2,
                mHeadMenuIcon2,
                mHeadMenuItem2
            ),
            HeadMenuItem(
                mHeadMenuText3,
                mHeadMenuIcon3,
                mHeadMenuItem3
            ),
            HeadMenuItem(
                mHeadMenuText4,
                mHeadMenuIcon4,
                mHeadMenuItem4
            ),
            HeadMenuItem(
                mHeadMenuText5,
                mHeadMenuIcon5,
                mHeadMenuItem5
            ),
            HeadMenuItem(
                mHeadMenuText6,
                mHeadMenuIcon6,
                mHeadMenuItem6
            ),
            HeadMenuItem(
                mHeadMenuText7,
                mHeadMenuIcon7,
                mHeadMenuItem7
            )
        )
    }

    private val mParam by lazy {
        HomeHeadParam()
    }

    /**
     * 轮播图
     */
    private val bannerAdapter by lazy {
        HomeBannerAdapter.newInstance(this)
    }

    /**
     * 标题
     */
    private val mMarqueeAdapter by lazy {
        HomeMarqueeAdapter(context)
    }

    internal var onRVItemClickListener =
        BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            currentActivityItem = adapter.data[i] as ActivityItem
            when (view.id) {
                R.id.mItemShareButton -> shareDialog(currentActivityItem!!)
                R.id.mItemCollectionButton -> {
                    if (TokenHelper.isLogined) {
                        // The tag holds the view whose selected state marks the item as collected.
                        // A selected view triggers a cancel.
                        val buttonView = view.tag as View
                        if (buttonView.isSelected) {
                            activityNewsCollectionAndCancel(false, buttonView)
                        } else {
                            activityNewsCollectionAndCancel(true, buttonView)
                        }
                    } else {
                        RouterHelper.navigationActivity("/entrance/login")
                    }
                }
                else -> {
                }
            }
        }

    /**
     * Banner interval in milliseconds, used only when there are two or more banners.
     */
    private val mInterval = 5000

    companion object {
        fun newInstance(): HomeMainFragment {
            val args = Bundle()
            val fragment = HomeMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.main_fragment_home_main, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            mToolbarBg.alpha = min(scrollY / 500f, 1.0f)
            mToolbarIcon.setCrossfade(mToolbarBg.alpha)
            mToolbarMenu0.setCrossfade(mToolbarBg.alpha)
            mToolbarMenu1.setCrossfade(mToolbarBg.alpha)
            // The title turns dark only after passing 250 px of scroll, where alpha exceeds 0.5.
            if (mToolbarBg.alpha > .5) {
                mToolbarText.setTextColor(context!!.getColorCompat(R.color.firstLvColor))
            } else {
                mToolbarText.setTextColor(context!!.getColorCompat(R.color.white))
            }
        })
        mHomeRefresh?.setColorSchemeResources(R.color.mainColor)
        (mHomeRefresh as? RefreshViewInterface)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Pull-to-refresh calls getData directly, without onRetry's role check.
            p?.getData(mParam)
        })
        // No dots are shown until banner data arrives.
        mBannerIndex.count = 0
        initListener()
        // May request roles first rather than home data. See onRetry.
        onRetry()
        initPark()
    }

    private fun initPark(){
        mToolbarText.text = TokenHelper.projectName
    }

    private fun initListener() {
        mLayoutMsg.setDelayOnClickListener {
            navigationActivityFromPair("/Message/MessageMain")
        }
        linIcon.setDelayOnClickListener {
            navigationActivityFromPair("/Personal/LocationParkActivity")
        }
        mToolbarMenu0.setDelayOnClickListener {
            navigationActivityFromPair("/Service/SearchEnterpriseCustomer")
        }
        mBannerView.setOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                mBannerIndex.currentPosition = position
            }
        })
        menuList.forEachIndexed { index, headMenuItem ->
            headMenuItem.setOnClickListener {
                // 查看更多
                if (index == menuList.size - 1) {
                    startActivityForResult(
                        RouterHelper.getIntentFor("/Service/MoreService"),
                        MORE_SERVICE_REQUEST_CODE
                    )
                } else {
                    // Slot index maps straight onto commonServiceList. The bean must already be
                    // loaded, which holds because slots stay hidden until getSuccess. With fewer
                    // than seven services, the appended "more" item lands in an earlier slot and
                    // goes through jumpToService with its own link.
                    val item = bean?.commonServiceList!!.get(index).toMoreServiceBean()
                    if (item.serviceName?.equals("复工申报") == true) {
                        // 跳转 复工申请
                        queryReturnWork(item, index)
                    } else {
                        // 把当前服务添加到 数据库/和后台记录
                        jumpToService(item, index)
                    }
                }
            }
        }
        mMarqueeAdapter.setOnClickListener(object : MarqueeFactory.OnClickListener<NoticeItem> {
            override fun onClick(item: NoticeItem) {
                navigationActivityFromPair(
                    "/Message/PropertyAnnouncementForDetails",
                    "intent_data_key" to item.noticeId.toString()
                )
            }
        })
        // 物业公告列表
        mImageArrowRight.setDelayOnClickListener(back = PropertyAnnouncementClickListener)

    }

    @SuppressLint("CheckResult")
    fun queryReturnWork(moreServiceBean: MoreServiceBean, index: Int) {
        ApiWisdomServiceBuilding.healthReportService.queryReturnWorkState()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<BaseDataModel<ReturnWorkStateBean>>(null) {
                // If the state query fails, the service still opens the normal way.
                override fun onFail(error: NetError?) {
                    super.onFail(error)
                    jumpToService(moreServiceBean, index)
                }

                override fun onNext(t: BaseDataModel<ReturnWorkStateBean>?) {
                    // Success does not go through jumpToService, so the recent-service record and
                    // upload are repeated here. They run before data is checked.
                    MoreServiceDao.saveRecentService(moreServiceBean)
                    if (TokenHelper.isLogined) {
                        p?.uploadMoreService(moreServiceBean.id)
                    }
                    t?.data?.let {
                        showDialogOfReWorkState(it)
                    } ?: RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                }
            })
    }

    fun showDialogOfReWorkState(code: ReturnWorkStateBean) {
        when (code.value) {
            // Values 1, 2, 4 and 5 show only a dialog and do not navigate.
            1, 2, 4, 5 -> {
                showTipDialog(code.desc, code.message, "确定") {
                    mDialogHelper.dismissDialog()
                }
            }
            3 -> {
                // 审核失败
                val first = SPUtils.get(mActivity, "Audit_failure_flag", true) as Boolean
                // The flag defaults to true, so the first failure shows the dialog.
                if (first == true) {
                    // 第一次审核失败弹框提示，之后不再弹框
                    showTipDialog(code.desc, code.message, "确定") {
                        RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                        // The flag is cleared only when the dialog callback runs, and after that
                        // value 3 navigates directly.
                        SPUtils.put(mActivity, "Audit_failure_flag", false)
                    }
                } else {
                    RouterHelper.navigationActivity("/Service/EnterpriseResumption")
                }
            }
            else -> {
                // 其他全部进入
                RouterHelper.navigationActivity("/Service/EnterpriseResumption")
            }
        }
    }

    fun jumpToService(moreServiceBean: MoreServiceBean, index: Int) {
        MoreServiceDao.saveRecentService(moreServiceBean)
        if (TokenHelper.isLogined) {
            p?.uploadMoreService(moreServiceBean.id)
        }
        // The link is read from the bean by index, not from moreServiceBean. A null parse result
        // means no navigation.
        val path = RouterParse.parsePath(bean?.commonServiceList!![index].link)
        path?.apply {
            navigationActivityFromPair(first, *second)
        }
    }

    override fun newP(): HomeHeadPresenter? {
        return HomeHeadPresenter(this)
    }

    override fun getSuccess(data: HomeHeadBean) {
        // Null lists become empty lists so the code below can use size and !! without checks.
        if (data.commonServiceList == null) {
            data.commonServiceList = arrayListOf()
        }
        if (data.activityAppVOs == null) {
            data.activityAppVOs = arrayListOf()
        }
        if (data.bannerList == null) {
            data.bannerList = arrayListOf()
        }
        if (data.newsAppVOs == null) {
            data.newsAppVOs = arrayListOf()
        }
        if (data.noticeList == null) {
            data.noticeList = arrayListOf()
        }
        bean = data
        showContent()
        mHomeRefresh?.isRefreshing = false
        mBannerView.setPages(bannerAdapter, data.toBannerStringList())
        mBannerIndex.count = data.bannerList?.size ?: 0
        // Both zero and one banner hide the index dots.
        if (mBannerIndex.count <= 1) {
            mBannerIndex.visibility = View.GONE
            // 单页不支持滚动
            mBannerView.setManualPageable(false)
            // A single page still starts turning, but with an interval of 24*60*60*1000 =
            // 86,400,000 ms.
            mBannerView.startTurning(24*60*60*1000L)
        } else {
            mBannerView.setManualPageable(true)
            mBannerView.startTurning(mInterval.toLong())
        }
        initServiceMenu(data)
        mMarqueeAdapter.setData(data.noticeList)
        /**
         *  最新活动
         */
        bindData(mLatestEventsLayout, data.activityAppVOs)
        mLatestEventsLayout.endText.setDelayOnClickListener {
            navigationActivityFromPair("/Information/ActivityMain")
        }
        /**
         * 咨询列表
         */
        mLatestNewsLayout.setTitleText(
            if (TokenHelper.projectName == "样板园区") "产业服务" else "园区资讯"
        )
        bindData(mLatestNewsLayout, data.newsAppVOs)
        mLatestNewsLayout.endText.setDelayOnClickListener {
            navigationActivityFromPair("/Information/InformationMainFragment")
        }
        // The factory is attached once. Later responses refresh it through setData on the same
        // adapter.
        if (!isInit) {
            mHomeHeadMarqueeView.setMarqueeFactory(mMarqueeAdapter)
            isInit = true
        }
        // A null count matches no branch, so both badges keep their previous visibility. At 1 only
        // the dot image shows. From 2 up the number shows, capped at "99+", e.g. 150 shows "99+".
        when (data.unreadMessageCount) {
            in Int.MIN_VALUE..0 -> {
                mTextMsgUnRead?.visibility = View.GONE
                mImageOneMsg?.visibility = View.GONE
            }
            1 -> {
                mTextMsgUnRead?.visibility = View.GONE
                mImageOneMsg?.visibility = View.VISIBLE
            }
            in 2..Int.MAX_VALUE -> {
                mTextMsgUnRead?.visibility = View.VISIBLE
                mImageOneMsg?.visibility = View.GONE
                mTextMsgUnRead?.text =
                    (if (data.unreadMessageCount!! < 100) "${data.unreadMessageCount}" else "99+")
            }
        }
        mImageArrowRight.visibility = if (mMarqueeAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        mHomeHeadMarqueeView.visibility = if (mMarqueeAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        // Flipping runs only with more than one notice.
        controlFlipping(mMarqueeAdapter.data.size > 1) // 有多个就开启滚动
        mScrollView.smoothScrollTo(0, 0)
    }

    private fun initServiceMenu(data: HomeHeadBean) {
        // 默认+ 查看更多
        val item = MenuItem(imageRes = R.mipmap.main_home_icon_more, serviceName = "查看更多", link = "/Service/MoreService")
        if (data.commonServiceList == null) {
            data.commonServiceList = arrayListOf()
        }
        (data.commonServiceList as? ArrayList<MenuItem>)?.add(item)
        menuList.forEachIndexed { index, headMenuItem ->
            val flag = index < (data.commonServiceList?.size ?: 0)
            if (flag) {
                val originItem = data.commonServiceList!![index]
                // 默认图标
                if (index == data.commonServiceList!!.size - 1) {
                    // The last entry is normally the appended "more" item, which uses a local
                    // drawable. The others load serviceImg remotely.
                    headMenuItem.imageView.setImageResource(originItem.imageRes)
                } else {
                    headMenuItem.imageView.loadImage(originItem.serviceImg)
                }
                headMenuItem.setTextString(
                    // 别名替换
                    if (TokenHelper.projectName == "样板园区" && originItem.serviceName == "园区资讯") "产业服务" else originItem.serviceName
                )
            }
            headMenuItem.visibilityOrGone(flag)
        }
    }

    /**
     * 控制标题是否轮播
     * flipping 是否轮播
     */
    private fun controlFlipping(flipping: Boolean) {
        if (flipping) {
            mHomeHeadMarqueeView.startFlipping()
        } else {
            if (mHomeHeadMarqueeView.isFlipping) {
                mHomeHeadMarqueeView.stopFlipping()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        controlFlipping(mMarqueeAdapter.data.size > 1) // 有多个就开启滚动
    }

    override fun onPause() {
        // Flipping stops before super.onPause. onResume restarts it only when there is more than
        // one notice.
        controlFlipping(false)
        super.onPause()
    }

    override fun onStop() {
        // In this file the banner restarts only through startTurning in getSuccess.
        mBannerView.stopTurning()
        super.onStop()
    }

    override fun getFail(msg: String?) {
        showRetry()
        mHomeRefresh?.isRefreshing = false
        showToast(msg.orEmpty())
    }

    override fun handlerFail(error: NetError) {
        // Error type 4 shows the activity-ended dialog, and its button reloads. Other errors use
        // the default handling and stop the spinner.
        if (error.errorType == 4) {
            showTipDialog(
                title = resources.getString(R.string.information_activity_over),
                message = resources.getString(R.string.information_activity_end_tips),
                posNegText = "去看看"
            ) {
                onRetry()
            }
        } else {
            super.handlerFail(error)
            mHomeRefresh?.isRefreshing = false
        }
    }

    override fun onItemClick(index: Int) {
        onBannerItemClick(index)
    }

    private fun onBannerItemClick(position: Int) {
        // 快速点击拦截
        if (System.currentTimeMillis() - adFirstClickTime > 700) {
            bean?.apply {
                // Type "2" routes in-app only when the URL starts with the prefix checked below,
                // and otherwise does nothing. Type "3" opens the web browser. Any other type is
                // ignored.
                when (bannerList!![position].urlType) {
                    "2" -> {
                        if (bannerList!![position].url.startsWith(RouterParse.SERVICE_SCHEMA_PREFIX)) {
                            RouterParse.parsePath(bannerList!![position].url)?.apply {
                                navigationActivityFromPair(first, *second)
                            }
                        }
                    }
                    "3" -> {
                        val intent = Intent(context, WebBrowserActivity::class.java)
                        intent.data = Uri.parse(bannerList!![position].url)
                        context?.startActivity(intent)
                    }
                }
            }
            adFirstClickTime = System.currentTimeMillis()
        }
    }

    /**
     * 绑定数据
     */
    private fun <T> bindData(combinationView: CombinationRvView, t: List<T>?) {
        if (t.isNullOrEmpty()) {
            combinationView.visibility = View.GONE
            return
        }
        combinationView.visibility = View.VISIBLE
        var isCard = false
        combinationView.initRecyclerView {
            // This pass only checks whether an adapter exists yet. No adapter means the list is
            // being built for the first time.
            isCard = adapter == null
        }
        // isInit is set only after both bindData calls in getSuccess. So the first response always
        // builds a new adapter, and later responses reuse it through setNewData.
        if (isInit && !isCard) {
            combinationView.initRecyclerView(PagerAdapterDataUpdater(t))
            // The "more" end text appears only with five or more items, e.g. 4 items hide it.
            combinationView.findViewById<TextView>(R.id.mCombinationEndText).visibility = if (t.size >= 5) View.VISIBLE else View.GONE
        } else {
            combinationView.initRecyclerView {
                layoutManager = LinearLayoutManager(combinationView.context)
            }
            combinationView.initRecyclerView(PagerAdapterBinder(this, combinationView, t))
            combinationView.endText.visibilityOrGone(t.size >= 5)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK return from the more-services screen reloads the home data.
        if (resultCode == Activity.RESULT_OK && requestCode == MORE_SERVICE_REQUEST_CODE) {
            onRetry()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: UpdateHomePageEvent) {
        onRetry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(tokenBean: TokenBean) {
        onRetry()
    }

    // 选择园区更新显示的园区
    @Subscribe
    fun updateLocation(bean: LocationParkBean.ProjectsBean) {
        mToolbarText.setText(bean.projectName)
        TokenHelper.saveProjectInfo(bean.id.toString(), bean.projectName, city = bean.city)
        // Set before any reload so the request carries the newly chosen project.
        mParam.projectId = bean.id.toString()
        // 未登录刷新页面
        if (!TokenHelper.isLogined) {
            onRetry()
        }
    }

    @Subscribe
    fun updateHomePage(bean: MainRoleBean) {
        isRefreshRoleSuccess = true
        onRetry()
    }

    @Subscribe
    fun onRefreshFailure(event: RefreshRoleFailureEvent) {
        isRefreshRoleSuccess = false
        showRetry()// 展示重试
    }

    /**
     * refreshRole执行成功后再刷新首页接口
     */
    override fun onRetry() {
        showLoading()
        // Home data is fetched directly only when the role refresh has succeeded, the user is not
        // logged in, or a park has been chosen. Otherwise the host activity, which must be a
        // MainActivity, refreshes roles first. A MainRoleBean event then sets the flag and calls
        // back here, and RefreshRoleFailureEvent shows the retry view instead.
        if (isRefreshRoleSuccess || !TokenHelper.isLogined || TokenHelper.isChosePark) {
            p?.getData(mParam)
        } else {
            // 重新请求角色列表
            (activity as MainActivity).refreRole(RefreshRoleBean())
        }
    }

    @Deprecated(message = "暂未使用")
    private fun dialogTipsForStatus(status: Int, view: View, activityItem: ActivityItem, type: Int) {
        when (status) {
            0 -> {
                // 没有活动状态，执行分享或收藏
                when (type) {
                    1 -> shareDialog(activityItem)
                    2 -> collectionActivity(view)
                }
            }
            1 -> {
                showTipDialog(
                    title = resources.getString(R.string.information_activity_over),
                    message = resources.getString(R.string.information_activity_end_tips),
                    posNegText = resources.getString(R.string.information_confirm)
                ) {
                    onRetry()
                }
            }
            2 -> {
                showTipDialog(
                    title = resources.getString(R.string.information_activity_person_full),
                    message = resources.getString(R.string.information_activity_person_full_tips),
                    posNegText = resources.getString(R.string.information_confirm)
                ) {
                    onRetry()
                }
            }
            3 -> {
                showTipDialog(
                    title = resources.getString(R.string.information_activity_sign_up_close_text),
                    message = resources.getString(R.string.information_activity_sign_up_close_tips),
                    posNegText = resources.getString(R.string.information_confirm)
                ) {
                    onRetry()
                }
            }
        }
    }

    private fun shareDialog(activityItem: ActivityItem) {
        val shareHelper = PowerShareHelper(mActivity)
        // The share URL is formatted from the activity id, user_mark and member_id. The title must
        // be non-null, and a missing image becomes an empty thumbnail.
        shareHelper.shareByUrl(
            title = activityItem.title!!,
            webPageUrl = String.format(
                ShareConstant.ACTIVITY_DETAIL_SHARE_URL,
                activityItem.id,
                PowerAppConstant.user_mark,
                PowerAppConstant.member_id
            ),
            description = resources.getString(R.string.activities_tips),
            bmp = activityItem.titleImage ?: ""
        )
    }

    @Deprecated(message = "已废弃 请使用 activityNewsCollectionAndCancel方法")
    private fun collectionActivity(view: View) {
        p?.collectionActivityOrNews(
            1,
            currentActivityItem?.id ?: 0,
            collectionSuccess = {
                showToast("收藏成功")
                view.isSelected = true
            },
            collectionFail = {
                showToast(it)
            }
        )
    }

    private fun activityNewsCollectionAndCancel(isCollection: Boolean, view: View) {
        p?.activityNewsCollectionAndCancel(
            1,
            if (isCollection) 0 else 2,
            currentActivityItem?.id!!,
            callback = {
                if (isCollection) {
                    showToast("收藏成功")
                    view.isSelected = true
                } else {
                    showToast("取消成功")
                    view.isSelected = false
                }
            }
        )
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Groups the text, icon and container of one menu slot so they are shown, hidden and clicked
     * together.
     */
    inner class HeadMenuItem(val textView: TextView, val imageView: ImageView, val layout: View) {
        fun setTextString(str: String) {
            textView.text = str
        }

        fun setOnClickListener(fun0: (View) -> Unit) {
            layout.setDelayOnClickListener { fun0(it) }
        }

        fun visibilityOrGone(z: Boolean) {
            layout.visibilityOrGone(z)
            textView.visibilityOrGone(z)
            imageView.visibilityOrGone(z)
        }
    }
}
