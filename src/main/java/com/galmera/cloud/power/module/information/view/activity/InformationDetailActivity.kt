/*
 * Shows one news item's detail screen, whose numeric id comes from the launching intent. onCreate
 * shows loading and calls onRetry, which sends the request. getSuccess fills the header, the HTML
 * body in a WebView and a list of recommended items. The share button and the collect button first
 * call getNewsLimitState, and dialogTipsForStatus then either performs the action (status 0) or
 * shows an expired-news dialog (status 1). complete and that dialog post events that ask other
 * screens to refresh.
 */
package com.galmera.cloud.power.module.information.view.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.AppBarStateChangeListener
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.InformationDetailBean
import com.galmera.cloud.power.entity.bean.NewsAppVO
import com.galmera.cloud.power.entity.event.RefreshInformationEvent
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.entity.event.UpdateInformationEvent
import com.galmera.cloud.power.entity.param.ActivityNewsCollectionParam
import com.galmera.cloud.power.entity.param.InformationDetailParam
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.information.presenter.InformationDetailPresenter
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.ui.DetailTopView
import com.galmera.cloud.power.ui.image.ImageJavascriptInterface
import com.galmera.cloud.power.ui.image.ImageWebViewClient
import com.galmera.cloud.power.utils.HtmlTemplateUtils
import com.galmera.cloud.power.utils.RexUtils
import com.galmera.cloud.power.utils.ShareConstant
import com.galmera.power.module.activity.view.adapter.InformationDetailRecommendAdapter

import kotlinx.android.synthetic.main.information_activity_information_detail.*

/**
 * 资讯详情
 */
@Route(extras = 1000, name = "资讯详情", path = "/Information/InformationDetails")
class InformationDetailActivity : AppMvpBaseActivity<InformationDetailPresenter>(), GetContract.View<InformationDetailBean> {

    // The recommendation click handler below passes the item id as a string under this same key,
    // so tapping an item reopens this activity for that item.
    private val categoryDataId: String by lazy { intent.getStringDataExtra("intent_data_key") }

    // Defaults to 0 when the extra is absent; it is null only if the intent itself is null.
    // updateInformation sends it as currentPage.
    private val currentP: Int? by lazy {
        intent?.getIntExtra("intent_data_key2", 0)
    }

    // Integer.parseInt runs on first access, during the first onRetry, so an id that is not
    // numeric throws NumberFormatException there.
    private val mParam: InformationDetailParam by lazy { InformationDetailParam(Integer.parseInt(categoryDataId)) }

    // Starts empty; getSuccess appends recommended items with addData and never clears the list
    // first.
    private val adapter: InformationDetailRecommendAdapter by lazy {
        InformationDetailRecommendAdapter(mutableListOf())
    }
    // Stays null until the first getSuccess, so share, collect and title taps before that do
    // nothing.
    var detailData: InformationDetailBean? = null
    private var webViewImgs = arrayListOf<String>()
    // Built on first use in fillData. JavaScript is enabled so the loaded page can call the
    // interface registered as "openImage".
    private val wb: WebView by lazy {
        WebView(mActivity).apply {
            isVerticalScrollBarEnabled = false
            settings.javaScriptEnabled = true
            settings.defaultTextEncodingName = "utf-8"
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_ALWAYS_ALLOW lets http resources inside the HTML still load. The
                // setting exists only from API 21.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            webViewClient = ImageWebViewClient()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.information_activity_information_detail))

        //①设置状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //②改变状态栏字体颜色
        StatusBarModeUtil.StatusBarLightMode(this)

        // The toolbar starts fully transparent over the cover image; the offset listener raises
        // alpha to 255 when the bar collapses.
        mInfoToolbar?.background?.alpha = 0

        showLoading()
        // The adapter is attached before onRetry starts the request, so getSuccess always finds
        // the list ready to take data.
        initRecyclerView()
        initEvent()
        onRetry()
    }

    //资讯类型 按项目名称替换标题文字
    private fun changeTitle(titleTv:TextView){
        // Only when the project name equals the fixed value and the text contains "资讯" is that
        // word replaced, so "资讯详情" becomes "产业服务详情"; otherwise the text is set back unchanged.
        val text = titleTv.text as String
        if ( TokenHelper.getProjectName()=="郑州亿达科技新城" && text.contains("资讯")){
            titleTv.text = text.replace("资讯","产业服务")
        }else{
            titleTv.text = text
        }
    }

    // Same replacement rule as changeTitle, applied to a nullable string; null input returns null,
    // which getSuccess turns into "".
    private fun changeNewTitle(title:String?):String?{
        Log.e("TAG",title)
        Log.e("TAG",TokenHelper.getProjectName())
        if ( TokenHelper.getProjectName()=="郑州亿达科技新城" && title?.contains("资讯") == true){
            return title.replace("资讯","产业服务")
        }else{
            return title
        }
    }

    private fun initEvent() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {

            // COLLAPSED gives an opaque white toolbar, dark icons and the title; any other state,
            // expanded or partway, returns it to transparent with light icons.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                mInfoToolbar?.let {
                    when (state) {
                        State.COLLAPSED -> {
                            it.background.alpha = 255
                            it.setBackgroundColor(getResourceColor(R.color.white))
                            switchReturnShareColor(true)
                        }
                        else -> {
                            it.background.alpha = 0
                            switchReturnShareColor(false)
                        }
                    }
                }
            }
        })
        //返回
        mReturnIv.setDelayOnClickListener { finish() }
        //分享
        mShareIv.setDelayOnClickListener {
            // Sharing is not direct: the limit state for the news id is fetched first, and its
            // count goes to dialogTipsForStatus with flag false, meaning share.
            detailData?.let {
                p?.let { it1 ->
                    it1.getNewsLimitState(id = "${it.newsAppVO?.id}",
                            success = { totalCount -> dialogTipsForStatus(totalCount.toInt(), false) },
                            error = { showToast(it) })
                }
            }
        }

        mContentNv?.setOnTopViewClickListener(object : DetailTopView.OnTopViewClickListener {
            override fun onClick(resId: View) {
                detailData?.let {
                    // Collecting requires login; a logged-out user gets a toast and is sent to the
                    // login route instead. The clicked view is not inspected.
                    if (!TokenHelper.isLogined()) {
                        showToast("请先登录")
                        navigationActivity("/entrance/login")
                    } else {
                        p?.getNewsLimitState(id = "${it.newsAppVO?.id}",
                                success = { totalCount -> dialogTipsForStatus(totalCount.toInt(), true) },
                                error = { msg -> showToast(msg) })
                    }
                }
            }
        })

        // Each child click starts a new instance of this activity for the tapped item's id, then
        // runs JumpAnimUtils for the transition.
        adapter.setDelayOnItemChildClickListener { adapter, _, position ->
            AnkoInternals.internalStartActivity(this, InformationDetailActivity::class.java,
                    arrayOf("intent_data_key" to adapter.data[position].id.toString()))
            JumpAnimUtils.jumpTo(this)
        }
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    override fun getSuccess(data: InformationDetailBean) {
        // onRetry collapsed the bar before the request; here it is expanded again and the scroll
        // view reset to the top. detailData is set before fillData and the title changes that read
        // it.
        appBarLayout?.setExpanded(true)
        mInformationDetailNsv.scrollTo(0, 0)
        showContent()
        detailData = data
        fillData(data)
        mNewsDetailDIV.setIndicatorTitle(changeNewTitle("资讯详情")?:"")
        mRecommendNews.setIndicatorTitle(changeNewTitle("推荐资讯")?:"")

        val newData = data.newData
        // With no recommended items the recommendation section is hidden and nothing is added; the
        // non-null assertion below is reached only with a non-empty list.
        if (newData.isNullOrEmpty()) {
            mRecommendNews.visibilityOrGone(false)
            return
        }
        adapter.addData(newData!!)
    }


    /**
     * 恢复内容
     */
    override fun complete(msg: String) {
        // Status 1 is treated as expired here, as in dialogTipsForStatus, and shows the expired
        // dialog. The update events are posted whatever the status.
        super.complete(msg)
        //过期的, 那么刷新一下数据
        detailData?.newsAppVO?.status?.let {
            if (it == 1) {
                newsOver()
            }
        }

        updateInformation()
    }


    /**
     * 填充数据
     */
    private fun fillData(data: InformationDetailBean) {
        mCoverIv.loadRectangleImage(data.newsAppVO?.titleImage)
        mTypeTv.text = data.newsAppVO?.columnName
        changeTitle(mTypeTv)
        mNewsTitleTv.text = data.newsAppVO?.title
        mNewsContent.text = data.newsAppVO?.shortDesc
        mNewsReadTv.text = "${data.newsAppVO?.readNums}"
        // Formats publishTime with DateUtils.FORMAT_1.
        mNewsDateTv.text = DateUtils.getTimeString(data.newsAppVO?.publishTime!!, DateUtils.FORMAT_1)
        //设置收藏图标 收藏状态
        if (data.newsAppVO?.isCollect == 0) {
            mContentNv.collectionImageView.setImageResource(R.mipmap.information_detail_collection_unselect)
        } else {
            mContentNv.collectionImageView.setImageResource(R.mipmap.information_detail_collection_select)
        }

        // Empty content hides only the indicator above the body; the template is still loaded
        // below.
        if (data.newsAppVO?.content!!.isEmpty()) {
            mNewsDetailDIV.visibilityOrGone(false)
        }

        //新闻内容
        webViewImgs = RexUtils.getImageUrlsFromHtml(data.newsAppVO?.content!!)
        // Registered before loadDataWithBaseURL so scripts in the loaded page can reach
        // "openImage".
        wb.addJavascriptInterface(ImageJavascriptInterface(this, webViewImgs), "openImage")
        // The raw HTML is wrapped by HtmlTemplateUtils.richTextHtml and loaded with a null base
        // URL.
        wb.loadDataWithBaseURL(null, HtmlTemplateUtils.richTextHtml(data.newsAppVO?.content
                ?: ""), "text/html", "UTF-8", null)
        mNewsRecommendDiv.addView(wb)
    }

    override fun getFail(msg: String?) {
        // Every failure, whatever the message, shows the retry view; retrying goes back through
        // onRetry.
        showRetry()
    }

    override fun onRetry() {
        appBarLayout?.setExpanded(false)
        p?.getData(mParam)
    }

    override fun newP(): InformationDetailPresenter? {
        return InformationDetailPresenter(this)
    }

    /**
     * 更改返回和分享按钮颜色
     */
    fun switchReturnShareColor(state: Boolean) {
        // true is passed on collapse: dark icons, the type label hidden, and the news title shown
        // in the toolbar after the same project-name replacement.
        if (state) {
            mReturnIv.setImageResource(R.mipmap.information_common_icon_return_black)
            mShareIv.setImageResource(R.mipmap.information_common_icon_share_black)
            mTypeTv.visibilityOrGone(false)
            mDetailTitleTv.text = detailData?.newsAppVO?.title
            changeTitle(mDetailTitleTv)
            mDetailTitleTv.visibilityOrGone(true)
        } else {
            mReturnIv.setImageResource(R.mipmap.information_common_icon_return)
            mShareIv.setImageResource(R.mipmap.information_detail_share)
            mTypeTv.visibilityOrGone(true)
            mDetailTitleTv.visibilityOrGone(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the lazily created WebView from its container and destroys it before the activity is gone.
        mNewsRecommendDiv.removeView(wb)
        wb.destroy()
    }

    private fun updateInformation() {
        // The home page event carries no data; the information event carries currentP as its page.
        postEvent(UpdateHomePageEvent())
        val event = UpdateInformationEvent()
        event.currentPage = currentP!!
        postEvent(event)
    }

    /**
     * 收藏和取消收藏
     */
    private fun activityNewsCollectionAndCancel(isColleciton: Boolean, success: (String) -> Unit) {
        detailData?.let {
            p?.let { it1 ->
                it1.activityNewsCollectionAndCancel(params = ActivityNewsCollectionParam(type = 2, operaType = if (isColleciton) 0 else 2, resourceId = it.newsAppVO?.id ?: 0),
                        success = { success(resources.getString(if (isColleciton) R.string.information_collection_success_text else R.string.information_collection_delete_success_text)) })
            }
        }
    }

    /**
     * 收藏新闻
     */
    private fun collectionNews(newsAppVO: NewsAppVO?) {

        // isCollect 0 leads to a collect request; any other value, or a null newsAppVO, leads to a
        // cancel. On success the in-memory flag and icon are flipped, so the next tap toggles back
        // without reloading.
        if (newsAppVO?.isCollect == 0) {
            activityNewsCollectionAndCancel(true) {
                showToast("收藏成功")
                newsAppVO.isCollect = 1
                mContentNv.collectionImageView.setImageResource(R.mipmap.information_detail_collection_select)
            }
        } else {
            activityNewsCollectionAndCancel(false) {
                showToast("取消成功")
                newsAppVO?.isCollect = 0
                mContentNv.collectionImageView.setImageResource(R.mipmap.information_detail_collection_unselect)
            }
        }
    }

    /**
     * 分享展示
     */
    private fun shareDialog() {
        // Missing title or description becomes ""; the URL template is filled with the news id,
        // user_mark and member_id in that order.
        PowerShareHelper(this)
                .shareByUrl(detailData?.newsAppVO?.title ?: "", String.format(ShareConstant.NEWS_DETAIL_SHARE_URL, detailData?.newsAppVO?.id, PowerAppConstant.user_mark, PowerAppConstant.member_id), detailData?.newsAppVO?.shortDesc
                        ?: "", detailData?.newsAppVO?.titleImage)
    }

    /**
     * 资讯分享或收藏状态
     */
    fun dialogTipsForStatus(status: Int, flag: Boolean) {
        // Only 0 and 1 are handled; any other status does nothing. flag chooses between collecting
        // (true) and sharing (false).
        when (status) {
            0 -> {
                //  flag:true :  收藏;  flag:false : 分享
                if (flag) {
                    collectionNews(detailData?.newsAppVO)
                } else {
                    shareDialog()
                }
            }
            1 -> {
                newsOver()
            }
        }
    }

    /**
     * 无效的
     */
    private fun newsOver() {
        // Confirming posts refresh events for the list and the home page, dismisses the dialog and
        // closes this screen.
        showTipDialog(title = resources.getString(R.string.information_news_over),
                message = resources.getString(R.string.information_news_end_tips),
                posNegText = resources.getString(R.string.information_pre_page),
                onConfirm = {
                    postEvent(RefreshInformationEvent())
                    postEvent(UpdateHomePageEvent())
                    mDialogHelper.dismissDialog()
                    finish()
                })
    }
}
