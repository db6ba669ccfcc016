/*
 * Shows the detail screen for one activity: it requests the detail through the presenter, fills
 * the header views and a rich-text WebView, and lists recommended activities below. Control starts
 * in onCreate, which reads the id from the intent and calls onRetry. The presenter answers in
 * getSuccess, which stores the bean in detailData and calls fillData. Every click handler reads
 * detailData and does nothing while it is null. Sign-up, cancel, collect and share are routed by
 * the bean's status fields to presenter calls, dialogs or other screens, and EventBus events
 * either reload this screen or tell other screens to refresh.
 */
package com.galmera.cloud.power.module.activity.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.AppBarStateChangeListener
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.loadImage
import com.td.framework.expand.makeCall
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.ActivitiesDetailBean
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpFormBean
import com.galmera.cloud.power.entity.bean.ActivityAppVO
import com.galmera.cloud.power.entity.bean.SameCityBean
import com.galmera.cloud.power.entity.enum_.ActivityStatusEnum
import com.galmera.cloud.power.entity.enum_.SignUpButtonStatusEnum
import com.galmera.cloud.power.entity.event.CancelSignUpEvent
import com.galmera.cloud.power.entity.event.FinishDetailEvent
import com.galmera.cloud.power.entity.event.SignUpEvent
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.entity.param.ActivitiesDetailParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpParamPost
import com.galmera.cloud.power.entity.param.ActivityNewsCollectionParam
import com.galmera.cloud.power.entity.param.SignUpCollectionParam
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.presenter.ActivitiesDetailPresenter
import com.galmera.cloud.power.module.activity.view.adapter.ActivitiesDetailRecommendAdapter
import com.galmera.cloud.power.module.activity.view.ui.BottomSignUpAlertDialog
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.ui.ActivityDetailTopView
import com.galmera.cloud.power.ui.DetailIndicatorView
import com.galmera.cloud.power.ui.image.ImageJavascriptInterface
import com.galmera.cloud.power.ui.image.ImageWebViewClient
import com.galmera.cloud.power.utils.HtmlTemplateUtils
import com.galmera.cloud.power.utils.RexUtils
import com.galmera.cloud.power.utils.ShareConstant
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * @describe 活动详情页面
 */
@Route(path = "/Information/ActivityDetails", name = "活动详情页面", extras = 1000)
class ActivitiesDetailActivity : AppMvpBaseActivity<ActivitiesDetailPresenter>(), GetContract.View<ActivitiesDetailBean> {

    /**
     * Called by the presenter with a loaded detail. Storing detailData before fillData matters,
     * because fillData and the toolbar listener read the title and status from it. The scroll
     * reset and the re-expanded app bar undo the scrolled and collapsed state left by an earlier
     * load, since onRetry collapses the bar before every request.
     */
    override fun getSuccess(data: ActivitiesDetailBean) {
        showContent()
        detailData = data
        findViewById<NestedScrollView>(R.id.mNestedScrollView)?.scrollTo(0, 0)
        fillData(data)
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
        val recommendData = data.likeTypeActivity
        // With a null or empty recommend list, only the recommend indicator is hidden and the
        // method returns early, so the adapter is not given new data on this load.
        if (recommendData.isNullOrEmpty()) {
            findViewById<DetailIndicatorView>(R.id.mActivityRecommendDiv).visibilityOrGone(false)
            return
        }
        adapter.setNewData(data.likeTypeActivity)
    }

    /**
     * A failed load has no handling here: no toast is shown and the views are left as they were.
     */
    override fun getFail(msg: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.information_activity_activities_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // Loading is shown before the first request, and getSuccess switches to content.
        showLoading()
        // categoryId must be set before onRetry, because mParam is lazy and reads categoryId the
        // first time onRetry touches it.
        categoryId = intent.getStringDataExtra("intent_data_key")
        initEvent()
        initRecyclerView()
        onRetry()
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(this)
        // The recycler view takes the shared lazy adapter, which getSuccess later fills and
        // initEvent gives an item-child click listener.
        findViewById<RecyclerView>(R.id.mRecommendRecyclerView).apply {
            layoutManager = manager
            adapter = this@ActivitiesDetailActivity.adapter
        }
    }

    /**
     * Null until the first getSuccess, and replaced by each later successful load.
     */
    var detailData: ActivitiesDetailBean? = null

    /**
     * Sends SignUpCollectionParam(activity id, 1) through the presenter and passes a fixed success
     * message to the caller; errors go to a toast. Does nothing while detailData is null.
     */
    @Deprecated(message="接口优化后此接口不再使用 20190920 11:02")
    private fun addCollection(success:(successMsg:String)->Unit){
        detailData?.let {
            p?.addCollection(SignUpCollectionParam(it.activityAppVO.id, 1), {
                success.invoke("收藏成功")
            }, { errMsg ->
                showToast(errMsg)
            })
        }
    }

    /**
     * Mirrors addCollection with the same parameter shape but calls deleteCollection, and reports
     * a different fixed message.
     */
    @Deprecated(message="接口优化后此接口不再使用 20190920 11:02")
    private fun deleteCollection(success:(successMsg:String)->Unit){
        detailData?.let {
            p?.deleteCollection(SignUpCollectionParam(it.activityAppVO.id, 1), {
                success.invoke("取消成功")
            }, { errMsg ->
                showToast(errMsg)
            })
        }
    }

    /**
     * One adapter instance is shared by initRecyclerView, getSuccess and the item-child click
     * listener.
     */
    val adapter by lazy {
        ActivitiesDetailRecommendAdapter()
    }

    private fun initEvent() {
        // The bottom button maps the activity's state to a target (stateGo) and an action (type),
        // then hands both to dialogTipsForStatus. Example: status ACTIVITY_NO_START, isSign 0,
        // buttonStatus SIGN_UP_OVER gives stateGo 3, so the deadline dialog is shown.
        findViewById<TextView>(R.id.mSignUpNowTv)?.setDelayOnClickListener {
            detailData?.let {
                val status = it.activityAppVO.activityStatus
                val isConfig = it.activityAppVO.isConfig//是否需要跳转个性化报名页面
                // stateGo defaults to 2, but every status branch below assigns it. In the
                // not-started branch it is set to 0 first, so an unmatched buttonStatus still
                // leads to sign-up.
                var stateGo = 2//状态判断去向：0 继续处理，1 活动已结束，2 报名人数已满，3 报名已截止
                var type = 0//去向: 0 报名，1 分享，2 收藏
                // Only the not-started state checks whether the user has already signed up.
                if (status == ActivityStatusEnum.ACTIVITY_NO_START.status) {//状态为待报名
                    stateGo = 0
                    if (it.activityAppVO.isSign == 0) {//用户未报名
                        when (it.activityAppVO.buttonStatus) {
                            SignUpButtonStatusEnum.SIGN_UP_NOW.status //立即报名按钮
                            -> {
                                stateGo = 0
                            }
                            SignUpButtonStatusEnum.SIGN_UP_PERSON_FULL.status//报名人数已满
                            -> {
                                stateGo = 2
                            }
                            SignUpButtonStatusEnum.SIGN_UP_OVER.status//报名时间已截止
                            -> {
                                stateGo = 3
                            }
                        }
                    } else {//用户已报名，点击取消报名
                        // A user who has already signed up gets the cancel request straight away,
                        // and return@let skips dialogTipsForStatus.
                        cancelSignUp(it.activityAppVO)
                        return@let
                    }
                } else if (status == ActivityStatusEnum.ACTIVITY_PROCESSING.status) {//状态为进行中
                    // For an activity in progress the button shares instead of signing up.
                    stateGo = 0
                    type = 1
                } else if (status == ActivityStatusEnum.ACTIVITY_OVER.status) {//状态为已结束
                    stateGo = 1
                }else{
                    stateGo=0
                    type=2
                }

                dialogTipsForStatus(stateGo, isConfig, it.activityAppVO, type)
            }

        }

        // Fades the toolbar between two looks as the app bar moves: fully collapsed gives an
        // opaque white background with dark icons and the title, and any other state gives a
        // transparent background with light icons and the type label.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                findViewById<Toolbar>(R.id.mActivitiesToolbar)?.let { toolbar ->
                    if (state == State.COLLAPSED) {
                        val alphaBg = toolbar.background
                        // The alpha is set on the current background drawable before it is
                        // replaced, so the non-collapsed branch can clear it again to 0.
                        alphaBg.alpha = 255
                        toolbar.setBackgroundColor(resources.getColor(R.color.white))
                        switchReturnShareColor(true)
                    } else {
                        val alphaBg = toolbar.background
                        alphaBg.alpha = 0
                        switchReturnShareColor(false)

                    }
                }
            }
        })
        findViewById<ImageView>(R.id.mReturnIv).setDelayOnClickListener {
            finish()
        }
        // Share is blocked for ended activities: status ACTIVITY_OVER passes 1, which opens the
        // ended dialog instead of the share sheet.
        findViewById<ImageView>(R.id.mShareIv).setDelayOnClickListener {
            detailData?.let {
                val status = it.activityAppVO.activityStatus
                isShareCollectionGo(if (status == ActivityStatusEnum.ACTIVITY_OVER.status) 1 else 0, true)
            }
        }
        // The phone view opens a confirm dialog, and the dial happens only if the user confirms
        // it.
        findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).telView.setDelayOnClickListener {
            if (detailData != null) {
                confirmDialog(detailData!!)
            }
        }
        //收藏
        findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).collectionImageView.setDelayOnClickListener {
            detailData?.let {
                val status = it.activityAppVO.activityStatus
                isShareCollectionGo(if (status == ActivityStatusEnum.ACTIVITY_OVER.status) 1 else 0, false)
            }
        }

        // Opening a recommended item starts this same screen, with the SameCityBean under the key
        // that onNewIntent reads and the current page under the key curPage reads.
        adapter.setDelayOnItemChildClickListener { adapter, _, position ->
            val bean: SameCityBean = adapter.data[position] as SameCityBean
             val params= arrayOf(
                    Pair("intent_data_key", bean as Serializable),
                    Pair("intent_data_key3", curPage)
            )
            AnkoInternals.internalStartActivity(this, ActivitiesDetailActivity::class.java, params)
            JumpAnimUtils.jumpTo(mActivity)
        }

    }

     /**
      * Toggles collection from the cached isCollect flag: 0 sends an add request and 1 sends a
      * remove request. The flag and icon change only in the success callback. UpdateHomePageEvent
      * is posted at once, without waiting for the request to finish.
      */
     private fun collectionActivity() {
        detailData?.let {
            if (it.activityAppVO.isCollect == 0) {
                activityNewsCollectionAndCancel(true) { msg ->
                    it.activityAppVO.isCollect = 1
                    findViewById<ActivityDetailTopView>(R.id.mActivityDetailView)
                        .collectionImageView.setImageResource(R.mipmap.information_detail_collection_select)
                    showToast(msg)
                }
            } else {
                activityNewsCollectionAndCancel(false) { msg ->
                    it.activityAppVO.isCollect = 0
                    findViewById<ActivityDetailTopView>(R.id.mActivityDetailView)
                        .collectionImageView.setImageResource(R.mipmap.information_detail_collection_unselect)
                    showToast(msg)
                }
            }
            postEvent(UpdateHomePageEvent())
        }
    }

    /**
     * Builds ActivityNewsCollectionParam with 1, then 0 to add or 2 to remove, then null and the
     * activity id. The success text is picked from string resources to match the action. No error
     * callback is passed, so a failure reaches neither success nor a toast here.
     */
    internal fun activityNewsCollectionAndCancel(isColleciton:Boolean,success: (successMsg: String) -> Unit) {
        detailData?.let {
            p?.activityNewsCollectionAndCancel(
                ActivityNewsCollectionParam(
                    1, if (isColleciton) 0 else 2,
                    null, it.activityAppVO.id
                ), {
                    val result = if (isColleciton) resources.getString(R.string.information_collection_success_text)
                    else resources.getString(R.string.information_collection_delete_success_text)
                    success.invoke(result)
                })
        }
    }

    /**
     *
     * @param type Boolean true:分享 false:收藏
     */
    internal fun isShareCollectionGo(status: Int, type: Boolean) {
        // A status of 0 goes on to share (type true) or collect (type false), and any other value
        // shows the ended dialog.
        if (status == 0) {//状态为0则继续判断分享或收藏，否则提示活动已结束
            if (type) {
                shareDialog()
            } else {
                collectionActivity()
            }
        } else {
            activityOverDialog()
        }
    }

    /**
     * true is the collapsed look: black return and share icons, the type label hidden and the
     * activity title shown in the toolbar. false restores the light icons and the type label.
     */
    fun switchReturnShareColor(state:Boolean) {

        if (state) {
            findViewById<ImageView>(R.id.mReturnIv).setImageResource(R.mipmap.information_common_icon_return_black)
            findViewById<ImageView>(R.id.mShareIv).setImageResource(R.mipmap.information_common_icon_share_black)
            findViewById<TextView>(R.id.mTypeTv).visibilityOrGone(false)
            // The title is read from detailData at each switch, so it follows the latest loaded
            // detail.
            findViewById<TextView>(R.id.mDetailTitleTv).text=detailData?.activityAppVO?.title
            findViewById<TextView>(R.id.mDetailTitleTv).visibilityOrGone(true)

        } else {
            findViewById<ImageView>(R.id.mReturnIv).setImageResource(R.mipmap.information_common_icon_return)
            findViewById<ImageView>(R.id.mShareIv).setImageResource(R.mipmap.information_detail_share)
            findViewById<TextView>(R.id.mTypeTv).visibilityOrGone(true)
            findViewById<TextView>(R.id.mDetailTitleTv).visibilityOrGone(false)

        }

    }

    /**
     * Writes every field of the bean into the header views and the WebView, then sets the collect
     * icon and the bottom button. It can run more than once on the same views, through
     * onNewIntent, events or retries, so it replaces content rather than adding to it.
     */
    private fun fillData(data: ActivitiesDetailBean?) {
        data?.let { bean ->
            findViewById<ImageView>(R.id.mCoverIv).loadRectangleImage(bean.activityAppVO.titleImage)
            findViewById<TextView>(R.id.mTypeTv).text = bean.activityAppVO.typeName
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).title.text = bean.activityAppVO.title
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).startEndView.let {
                it.setImage(R.mipmap.information_common_icon_sigupup)
                it.setName("报名截止")
                // deadline is compared with System.currentTimeMillis(), so it is treated as epoch
                // milliseconds. Once that time has passed, the deadline text replaces the
                // formatted date.
                if (System.currentTimeMillis() > bean.activityAppVO.deadline) {
                    it.setTime("报名已截止")
                } else {
                    it.setTime(DateUtils.getTimeString(bean.activityAppVO.deadline, dateFormat).toString())
                }
            }
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).activityTimeView.let {
                it.setImage(R.mipmap.information_activity_time)
                it.setName(resources.getString(R.string.information_activity_date_time))
                // Start and end are both formatted with dateFormat and joined by a hyphen.
                it.setTime(
                    "${DateUtils.getTimeString(
                        bean.activityAppVO.startTime,
                        dateFormat
                    )}-${DateUtils.getTimeString(bean.activityAppVO.endTime, dateFormat)}"
                )
            }
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).signUpNumView.let {
                it.setImage(R.mipmap.information_common_icon_people)
                it.setName("报名人数")
                // A limit of 9999 is shown as having no headcount limit. Otherwise joinedNum 12
                // with personLimit 30 shows "12/30", while joinedNum 30 or more shows the full
                // text.
                if (bean.activityAppVO.personLimit == 9999) {
                    it.setTime("不限人数")
                } else {
                    if (bean.activityAppVO.joinedNum < bean.activityAppVO.personLimit) {
                        it.setTime("${bean.activityAppVO.joinedNum}/${bean.activityAppVO.personLimit}")
                    } else {
                        it.setTime("人数已满")
                    }
                }
            }
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).activityAddressView.let {
                it.setImage(R.mipmap.information_activity_postiton)
                it.setName("活动地址")
                it.setTime("${bean.activityAppVO.activityAddress}")
            }
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).telView.text = bean.activityAppVO.tel
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).sponsorTextView.text = bean.activityAppVO.activityHost
            findViewById<ActivityDetailTopView>(R.id.mActivityDetailView).sponsorImageView?.let {
                val homeArr = bean.activityAppVO.hostHeader
                // The host avatar is loaded only when hostHeader is non-empty. Otherwise the image
                // view keeps whatever it showed before.
                if (!homeArr.isNullOrEmpty()) {
                    it.loadImage(homeArr!!)
                }
            }
            // An empty content string hides the detail indicator, but the WebView below is still
            // loaded with the empty template.
            if (bean.activityAppVO.content.isEmpty()) {
                findViewById<DetailIndicatorView>(R.id.mActivityDetailDiv).visibilityOrGone(false)
            }
            findViewById<DetailIndicatorView>(R.id.mActivityDetailDiv).setIndicatorTitle("活动详情")
            findViewById<DetailIndicatorView>(R.id.mActivityRecommendDiv).setIndicatorTitle("推荐活动")
            // Image URLs are pulled from the HTML so the JS bridge named openImage can open them.
            // The interface is added again on each fill, with the same name and the current list.
            webViewImgs = RexUtils.getImageUrlsFromHtml(bean.activityAppVO.content)
            wb.addJavascriptInterface(ImageJavascriptInterface(this,webViewImgs), "openImage")
            // A null base URL loads the template-wrapped content as data, with no origin for
            // relative links.
            wb.loadDataWithBaseURL(null, HtmlTemplateUtils.richTextHtml(bean.activityAppVO.content), "text/html", "UTF-8", null)
            val layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0,DensityUtils.dp2px(mActivity,12F).toInt(),0,0)
            wb.layoutParams=layoutParams
            // wb is a single lazy WebView. Adding a view that already has a parent throws
            // IllegalStateException, so the container is cleared before the same instance is added
            // again on a refill.
            if (findViewById<LinearLayout>(R.id.mActivityDetailContainerFl).getChildAt(0) != null) {
                findViewById<LinearLayout>(R.id.mActivityDetailContainerFl).apply {
                    removeAllViews()
                }
            }
            findViewById<LinearLayout>(R.id.mActivityDetailContainerFl).apply {
                addView(wb)
            }
            // The collect icon is set from the server flag, where 0 means not collected.
            // collectionActivity later keeps this flag in step locally.
            if (bean.activityAppVO.isCollect==0){
                findViewById<ActivityDetailTopView>(R.id.mActivityDetailView)
                    .collectionImageView.setImageResource(R.mipmap.information_detail_collection_unselect)
            }else{
                findViewById<ActivityDetailTopView>(R.id.mActivityDetailView)
                    .collectionImageView.setImageResource(R.mipmap.information_detail_collection_select)
            }
            signUpButtonStatus(bean.activityAppVO.buttonStatus)
        }

    }

    /**
     * Read once from the first intent. onNewIntent does not update it, so it keeps the first
     * value.
     */
    internal val formId by lazy { intent.getStringDataExtra("intent_data_key2") }
    internal var categoryId: String = ""
    /**
     * mParam is lazy and has already been built by now, so its id is overwritten directly.
     * categoryId is updated too, so cancelSignUp restarts with the new id. A missing extra or a
     * different type here would throw at the cast.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val data = intent.getSerializableDataExtra("intent_data_key") as SameCityBean
        mParam.id = data.id.toInt()
        categoryId = data.id.toString()
        onRetry()
    }
    //详情接口的WebView的数据，图片集合
    private var webViewImgs = ArrayList<String>()


    /**
     * The WebView is detached from its container before destroy(), so the view tree no longer
     * holds a destroyed WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<LinearLayout>(R.id.mActivityDetailContainerFl).removeView(wb)
        wb.destroy()

    }

    /**
     * After the presenter reports completion, an activity that has ended shows the ended dialog.
     */
    override fun complete(msg: String) {
        super.complete(msg)
        if (detailData?.activityAppVO?.activityStatus == ActivityStatusEnum.ACTIVITY_OVER.status) {
            activityOverDialog()
        }
    }
    //按钮状态
    internal fun dialogTipsForStatus(status: Int, isConfig: Int, activityAppVO: ActivityAppVO?, type: Int) {
        // stateGo 0 runs an action chosen by type (0 sign up, 1 share, anything else collect). 1
        // shows the ended dialog. 2 and 3 show the full and deadline dialogs, whose confirm
        // reloads the detail. Any other status does nothing.
        when (status) {
            0 -> {
                when (type) {
                    0 -> isConfigIntent(isConfig, activityAppVO)
                    1 -> shareDialog()
                    else -> collectionActivity()

                }

            }
            1 -> activityOverDialog()
            2 -> showTipDialog(
                title = "报名人数已满",
                message = "报名人数已满了,看看有什么其他活动吧~~",
                posNegText = "确定",
                onConfirm = { onRetry() }
            )
            3 -> showTipDialog(
                title = "报名已截止",
                message = "报名时间已截止,看看有什么其他活动吧~~",
                posNegText = "确定",
                onConfirm = { onRetry() }
            )

        }


    }

    /**
     * isConfig 0 fetches the sign-up form and shows the bottom dialog, and here activityAppVO must
     * be non-null or the !! throws. Any other value opens the custom sign-up screen with the
     * activity id and formId as strings.
     */
    private fun isConfigIntent(isConfig: Int, activityAppVO: ActivityAppVO?) {

        if (isConfig == 0) {//是否需要个性化表单
            p?.getForm(
                formId = activityAppVO!!.formId,
                success = { signUpDialog(it) }, error = { showToast(getString(R.string.information_sign_up_fail)) }
            )

        } else {
            activityAppVO?.apply {
                val params=arrayOf(
                    Pair("intent_data_key",id.toString()),
                    Pair("intent_data_key2",formId.toString())
                )
                AnkoInternals.internalStartActivity(this@ActivitiesDetailActivity, ActivitiesConfigSignUpActivity::class.java, params)
                JumpAnimUtils.jumpTo(this@ActivitiesDetailActivity)
            }
        }
    }

    /**
     * Confirming posts CancelSignUpEvent and UpdateHomePageEvent so other screens can refresh,
     * then closes the dialog and this screen.
     */
    private fun activityOverDialog() {
        showTipDialog(
            title = "活动已下架",
            message = "活动不在了,看看有什么其他活动吧~~",
            posNegText = "返回上一页",
            onConfirm = {
                postEvent(CancelSignUpEvent())
                postEvent(UpdateHomePageEvent())
                mDialogHelper.dismissDialog()
                finish()
            }
        )
    }

    /**
     * Only the four listed statuses change the button. SIGN_UP_NOW sets the text only and does not
     * reset clickability, background or text color. Full and over make the button unclickable with
     * the invalid background, and cancel switches to the cancel colors.
     */
    private fun signUpButtonStatus(status: Int) {//状态
        when (status) {
            SignUpButtonStatusEnum.SIGN_UP_NOW.status //立即报名按钮
            -> {
                findViewById<TextView>(R.id.mSignUpNowTv).text = "立即报名"
            }
            SignUpButtonStatusEnum.SIGN_UP_PERSON_FULL.status//报名人数已满
            -> {
                findViewById<TextView>(R.id.mSignUpNowTv).text = "报名人数已满"
                findViewById<TextView>(R.id.mSignUpNowTv).isClickable = false
                findViewById<TextView>(R.id.mSignUpNowTv).setBackgroundResource(R.drawable.information_activities_bottom_text_invalid_bg)
            }
            SignUpButtonStatusEnum.SIGN_UP_OVER.status//报名时间已截止
            -> {
                findViewById<TextView>(R.id.mSignUpNowTv).text = "报名时间已截止"
                findViewById<TextView>(R.id.mSignUpNowTv).isClickable = false
                findViewById<TextView>(R.id.mSignUpNowTv).setBackgroundResource(R.drawable.information_activities_bottom_text_invalid_bg)
            }
            SignUpButtonStatusEnum.SIGN_UP_CANCEL.status//取消报名
            -> {
                findViewById<TextView>(R.id.mSignUpNowTv).text = "取消报名"
                findViewById<TextView>(R.id.mSignUpNowTv).setTextColor(getResourceColor(R.color.information_5a77fb))
                findViewById<TextView>(R.id.mSignUpNowTv).setBackgroundResource(R.drawable.information_sign_up_bottom_button_cancel_bg)
            }

        }

    }

    /**
     * The tel value is shown in the message and dialed only from the confirm listener. Cancel does
     * nothing.
     */
    private fun confirmDialog(bean: ActivitiesDetailBean) {
        showConfirmDialog(
            title = getString(R.string.information_click_tel),
            message = "电话号码：${bean.activityAppVO.tel}",
            confirmText = getString(R.string.information_confirm),
            cancelText = getString(R.string.information_cancel),
            confirmListener = {
                makeCall(bean.activityAppVO.tel)
            },
            cancelListener = {}
        )
    }

    /**
     * Pattern shared by the deadline and the start and end times in fillData.
     */
    private val dateFormat = "yyyy.MM.dd HH:mm"

    /**
     * 活动详情接口参数
     */
    val mParam: ActivitiesDetailParam by lazy {
        // An empty categoryId gives id -1. Otherwise it is parsed as an Int: "42" gives 42, and a
        // non-numeric string throws NumberFormatException on first access.
        val param = ActivitiesDetailParam()
        param.id = if (TextUtils.isEmpty(categoryId)) -1 else categoryId.toInt()
        param
    }

    /**
     * 立即报名按钮是否可点击
     */
    internal fun isSignUpClick(status: Int): Boolean {
        // Only the full and over statuses return false, and every other status, including unknown
        // ones, counts as clickable.
        if (status == SignUpButtonStatusEnum.SIGN_UP_PERSON_FULL.status//报名人数已满
            || status == SignUpButtonStatusEnum.SIGN_UP_OVER.status//报名时间已截止
        ) {
            return false
        }
        return true
    }

    private fun signUpDialog(formBean: ActivitiesSignUpFormBean) {
        // The submit listener gets both this screen and the dialog, so it can close the dialog and
        // act on the screen after a submit.
        val dialog = BottomSignUpAlertDialog(this, R.style.information_Bottom_Dialog_Transparent)
        dialog.apply {
            setDatas(formBean)
            setSubmitClickListener(ActivitiesDetailSignUpSubmitListener(this@ActivitiesDetailActivity, dialog))
            show()
        }
    }

    /**
     * 取消报名
     */
    internal fun cancelSignUp(activityAppVO: ActivityAppVO) {

        // The cancel request sends applyId as activityId, with 1 as the first argument to
        // activitySignUpAndCancel. On success the screen restarts itself with the same categoryId
        // and formId, finishes the current instance and posts CancelSignUpEvent, so the relaunched
        // screen loads fresh state.
        val post = ActivitiesSignUpParamPost()
        post.activityId = activityAppVO.applyId
        p?.let {
            it.activitySignUpAndCancel(1,
                post, {
                    showToast("取消报名成功")
                    val params=arrayOf(
                        Pair("intent_data_key",categoryId),
                        Pair("intent_data_key2",formId)
                    )
                    AnkoInternals.internalStartActivity(this@ActivitiesDetailActivity, ActivitiesDetailActivity::class.java, params)
                    JumpAnimUtils.jumpTo(this@ActivitiesDetailActivity)
                    finish()
                    postEvent(CancelSignUpEvent())
                })
        }
    }

    private val wb by lazy {
        // Built on first use by fillData, with JavaScript on for the openImage bridge and
        // ImageWebViewClient as its client. On Lollipop and later, mixed content is allowed to
        // load.
        WebView(mActivity).apply{
            isVerticalScrollBarEnabled = false
            settings.javaScriptEnabled = true
            settings.defaultTextEncodingName = "utf-8"
            webViewClient = ImageWebViewClient()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
    }

    private fun webViewSettings() {
        wb.isHorizontalScrollBarEnabled = false
        wb.isVerticalScrollBarEnabled = false
        wb.settings.javaScriptEnabled = true
        wb.settings.useWideViewPort = true
        wb.settings.defaultTextEncodingName = "utf-8"
        wb.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        wb.settings.loadWithOverviewMode = true
    }


    /**
     * 当前页面
     */
    internal val curPage by lazy { intent.getIntExtra("intent_data_key3", -1) }

    /**
     * The app bar is collapsed before each request, and getSuccess expands it again once the data
     * arrives.
     */
    override fun onRetry() {
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false)
        p?.getData(mParam)
    }

    override fun newP(): ActivitiesDetailPresenter? {
        return ActivitiesDetailPresenter(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 报名成功后刷新详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(signEvent: SignUpEvent) {
        // Sticky delivery means a SignUpEvent posted before this screen registered still reloads
        // the detail.
        onRetry()
    }

    /**
     * 退出界面
     */
    @Subscribe
    fun onEvent(event: FinishDetailEvent) {
        // Another screen can close this one by posting FinishDetailEvent.
        finish()
    }

    private fun shareDialog(){
        // The share link is built by formatting ACTIVITY_DETAIL_SHARE_URL with the activity id,
        // the user mark and the member id. A missing title falls back to an empty string, and the
        // cover image URL may be null.
        var shareHelper: PowerShareHelper = PowerShareHelper(this)
        val title = detailData?.activityAppVO?.title ?: ""
        val imgUrl = detailData?.activityAppVO?.titleImage
        val url = ShareConstant.ACTIVITY_DETAIL_SHARE_URL.format(detailData?.activityAppVO?.id, PowerAppConstant.user_mark, PowerAppConstant.member_id)
        shareHelper.shareByUrl(title, url, description = resources.getString(R.string.information_share_activity_tip), bmp = imgUrl)
    }

}
