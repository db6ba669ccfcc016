/*
 * Shows one product's detail screen: a collapsing header with an image banner, the product's
 * rich-text description in a WebView built in code, and a horizontal list of recommended products.
 * onCreate wires the views, then onRetry shows loading and asks the presenter for data using the
 * product id from the launching intent. getSuccess fills the views and stores the bean, phone
 * number and shop id in fields that the click listeners and the WebView's page-finished callback
 * read later. Banner auto-turning runs only between onStart and onStop, and onDestroy detaches and
 * destroys the WebView.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.app.App
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.activity.WebCommentActivity
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.selection.entity.bean.ProductBean
import com.galmera.cloud.power.module.selection.entity.bean.ProductDetailBean
import com.galmera.cloud.power.module.selection.entity.bean.Recommend
import com.galmera.cloud.power.module.selection.entity.param.ProductDetailParam
import com.galmera.cloud.power.module.selection.presenter.ProductDetailPresenter
import com.galmera.cloud.power.module.selection.view.adapter.BannerAdapter
import com.galmera.cloud.power.module.selection.view.adapter.ProductDetailListAdapter
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.power.ui.image.ImageJavascriptInterface
import com.galmera.cloud.power.utils.HtmlTemplateUtils
import com.galmera.cloud.power.utils.RexUtils
import com.galmera.cloud.power.utils.ShareConstant
import kotlinx.android.synthetic.main.selection_activity_product_detail.*

@Route(
    path = "/StrictSelection/ProductDetail",
    extras = 1000
)
class ProductDetailActivity : AppMvpBaseActivity<ProductDetailPresenter>(),
    GetContract.View<ProductDetailBean> {

    // Last successful result, null until the first load. The share button and onPageFinished both
    // read it, so sharing before data arrives passes a null product.
    internal var currentProductDetailBean: ProductDetailBean? = null

    // Auto-turn interval for the banner, passed as a Long to startTurning in onStart.
    private val mInterval = 5000

    // Rebuilt on each successful load with that load's image URLs. onPageFinished also uses it to
    // measure the rendered content height.
    internal var imageJavascriptInterface: ImageJavascriptInterface? = null

    // Holds a function that returns an adapter, which setPages receives as the page factory.
    private val bannerAdapter: () -> BannerAdapter by lazy { BannerAdapter.newInstance(0) }
    // Read lazily on the first onRetry. The same "intent_data_key" extra is set when a
    // recommendation opens this route, and "0" is used when the extra is missing.
    private val mParam: ProductDetailParam by lazy {
        ProductDetailParam(productId = intent.getStringExtra("intent_data_key") ?: "0")
    }
    // Starts empty and attached in initView, so the list can exist before data arrives; setNewData
    // swaps in the recommendations.
    private var mAdapter = ProductDetailListAdapter(emptyList())

    // Copied from the product in getSuccess. Until then the merchant button navigates with "0" and
    // the call button dials an empty string.
    private var merchantId = 0L
    internal var mobile = ""

    // Image URLs pulled from the description HTML and handed to the JavaScript interface for the
    // image-click bridge.
    private var webViewImgs: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.selection_activity_product_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, mToolbar)
        StatusBarModeUtil.StatusBarLightMode(this)
        initView()
        // Starts the first load through the same path the retry action uses, after initView has
        // added the WebView and attached the adapter.
        onRetry()
        initListener()
    }

    private fun initListener() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // Collapse fraction: an offset of 0 (fully expanded) gives 0, and an offset of
                // -300 with a scroll range of 300 gives 1. The header and title fade in as the bar
                // collapses, and the back and share icons crossfade by the same factor.
                val factor = (-i).toFloat() / (appBarLayout?.totalScrollRange?.toFloat()
                    ?: throw NullPointerException())
                mLayoutHeader.setAlpha(factor)
                mImageBack.setCrossfade(factor)
                mImageShare.setCrossfade(factor)
                mTitleTV.setAlpha(factor)
            }
        })

        mImageBack.setDelayOnClickListener {
            finish()
        }
        mImageShare.setDelayOnClickListener {
            shareDialog(currentProductDetailBean?.product)
        }
        mTextServiceMerchant.setDelayOnClickListener {
            navigationActivityFromPair(
                "/StrictSelection/ServiceMerchantDetail",
                Pair("intent_data_key", merchantId.toString())
            )
        }

        // Asks for confirmation first, showing the number stored by the last successful load, and
        // dials only on confirm.
        mButtonSpeakWith.setDelayOnClickListener {
            showConfirmDialog(
                title = "拨打电话",
                message = "电话号码$mobile",
                confirmText = "确定",
                cancelText = "取消",
                confirmListener = {
                    makeCall(mobile)
                })
        }

        // Only page selection matters here; it keeps the tab indicator on the banner's current
        // page.
        mBannerView.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mBannerTabView.setCurrentPosition(position)
            }
        })
    }

    private fun initView() {
        // This first access creates the lazy WebView, so it joins the layout before any HTML is
        // loaded into it.
        mLayoutWebViewContainer.addView(mWebViewServiceDetail)
        // Opens another instance of this same route for the tapped recommendation. The cast
        // assumes every adapter item is a Recommend.
        mAdapter.setDelayOnItemClickListener { adapter, _, position ->
            val recommend = adapter.data[position] as Recommend
            navigationActivityFromPair(
                "/StrictSelection/ProductDetail",
                Pair("intent_data_key", recommend.id.toString())
            )
        }
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
    }

    // Everything inside the apply block runs only when product is non-null, including the
    // recommendations and banner, so a null product leaves those views as they were.
    @SuppressLint("JavascriptInterface")
    override fun getSuccess(data: ProductDetailBean) {
        showContent()
        currentProductDetailBean = data

        data.product?.apply {
            mTextProductName.text = this.productName
            mTitleTV.text = this.productName
            mTextServiceLabel.text = this.categoryName
            mobile = this.shopPhone
            merchantId = this.shopId

            // The description section is hidden when the description is null or empty.
            mWebLayout.visibilityOrGone(!this.productDescription.isNullOrEmpty())
            webViewImgs = RexUtils.getImageUrlsFromHtml(productDescription ?: "")
            imageJavascriptInterface = ImageJavascriptInterface(this@ProductDetailActivity, webViewImgs)
            // The name "openImage" must match the one passed to setWebImageClick in
            // onPageFinished, or the injected click script has nothing to call.
            mWebViewServiceDetail.addJavascriptInterface(imageJavascriptInterface, "openImage")
            // The HTML is wrapped by the template before loading, with an empty base URL; a null
            // description becomes an empty string.
            mWebViewServiceDetail.loadDataWithBaseURL("", HtmlTemplateUtils.richTextHtml(this.productDescription.orEmpty()),
                "text/html", "UTF-8", null)

            mAdapter.setNewData(data.recommendList ?: arrayListOf())

            // The title and the list are shown only when recommendList is non-null and non-empty.
            mRecommendTitleTv.visibilityOrGone(
                data.recommendList?.isNotEmpty() ?: false
            )
            mRecyclerView.visibilityOrGone(
                data.recommendList?.isNotEmpty() ?: false
            )

            bannerImgs?.let { images ->
                mBannerView.setPages(bannerAdapter, images)
                // Looping is off for a single image; two or more images loop.
                mBannerView.setCanLoop(images.size != 1)
                // Resets the indicator to the first page and sizes it to the image count.
                mBannerTabView.setCurrentPosition(0)
                mBannerTabView.setCount(images.size)
            }
        }
    }

    // With true, the first app-bar child scrolls and collapses down to its minimum height; with
    // false, it stays pinned. The layout params are reassigned so the changed flags take effect.
    // onPageFinished calls this with false.
    internal fun appBarScroll(isScroll: Boolean) {
        val appBarLayoutChild = appBarLayout.getChildAt(0)
        val param = appBarLayoutChild.layoutParams as AppBarLayout.LayoutParams
        when (isScroll) {
            true -> {
                param.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                appBarLayoutChild.layoutParams = param
            }
            false -> {
                param.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                appBarLayoutChild.layoutParams = param
            }
        }
    }

    // Builds the share link by formatting the URL template with the product id, user mark and
    // member id. A null product gives an empty title, a null id argument and no image.
    private fun shareDialog(productBean: ProductBean?) {
        val mPowerShareHelper = PowerShareHelper(mActivity)

        val navigationTitle = productBean?.productName.orEmpty()
        // The argument order must follow the placeholders in SELECTION_PRODUCT_DETAIL_SHARE_URL.
        val navigationContent = String.format(
            ShareConstant.SELECTION_PRODUCT_DETAIL_SHARE_URL, productBean?.id,
            PowerAppConstant.user_mark, PowerAppConstant.member_id
        )
        val des = resources.getString(R.string.selection_product_share_tips)
        val navigationImageUrl = productBean?.bannerImgs?.firstOrNull()

        mPowerShareHelper.shareByUrl(
            navigationTitle,
            navigationContent,
            des,
            navigationImageUrl
        )
    }

    // Created lazily with the application context and scrollbars turned off. JavaScript is enabled
    // so the injected image-click script can run.
    private val mWebViewServiceDetail: WebView by lazy {
        WebView(mActivity.applicationContext).apply {
            this.isHorizontalScrollBarEnabled = false
            this.isVerticalScrollBarEnabled = false
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {

                @RequiresApi(21)
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest?
                ): Boolean {
                    // Every link navigation is opened in WebCommentActivity. Returning true stops
                    // this WebView from loading the link itself.
                    WebCommentActivity().loadUrl(
                        this@ProductDetailActivity,
                        request?.url.toString()
                    )
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs after the page has loaded so the click handlers can attach to the
                    // images the page now contains.
                    RexUtils.setWebImageClick(view, "openImage")
                    val webContentHeight =
                        imageJavascriptInterface?.onGetWebContentHeight(view)
                    webContentHeight?.run {
                        // Short content without recommendations: pin the app bar and hide the bottom bar
                        val layoutEmpty =
                            currentProductDetailBean?.recommendList.isNullOrEmpty()
                        // For example, with a screen height of 2000 the threshold is 1000, so
                        // content 600 high with no recommendations pins the app bar and hides the
                        // bottom bar. Otherwise the layout stays unchanged.
                        if (layoutEmpty && this < ScreenUtils.getScreenHeight(App.newInstance()) / 2
                        ) {
                            appBarScroll(false)
                            mBottomToolBarCl.visibilityOrGone(false)
                        }
                    }
                }
            }
        }
    }

    // The retry view calls onRetry again, which repeats the request with the same param.
    override fun getFail(msg: String?) {
        showRetry()
        showToast(msg)
    }

    override fun onRetry() {
        showLoading()
        // If there is no presenter, the loading state is shown but no request is made.
        p?.getData(mParam)
    }

    override fun newP(): ProductDetailPresenter? = ProductDetailPresenter(this)

    override fun onStart() {
        super.onStart()
        // Turning starts on each onStart and stops in onStop, so the banner advances only while
        // the screen is visible.
        mBannerView.startTurning(mInterval.toLong())
    }

    override fun onStop() {
        mBannerView.stopTurning()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the WebView so the container no longer holds it after destroy, then destroys it.
        mLayoutWebViewContainer.removeAllViews()
        mWebViewServiceDetail.destroy()
    }
}
