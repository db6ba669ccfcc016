/*
 * Shows one service merchant's detail screen and pages through its products in a two-column grid.
 * onCreate starts the detail request through onRetry and wires up the views. getSuccess then fills
 * the header, stores merchantNo, mobile and parkId, and calls getListData for the first page.
 * Scrolling to the bottom threshold calls onLoadMoreRequested, which advances pageNumber and calls
 * getListData again. getListData does nothing until getSuccess has stored a non-zero parkId and a
 * non-empty merchantNo. mServiceProductListBeans is the one backing list shared by the adapter,
 * the span lookup and the paging code.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.loadImage
import com.td.framework.expand.makeCall
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantDetailBean
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.module.selection.entity.param.ServiceMerchantDetailParam
import com.galmera.cloud.power.module.selection.presenter.ServiceMerchantDetailPresenter
import com.galmera.cloud.power.module.selection.view.adapter.ProductListAdapter
import com.galmera.cloud.power.module.selection.view.custom.GridDividerDecoration
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.image.NiceImageView

@Route(path = "/StrictSelection/ServiceMerchantDetail", extras = 1000)
class ServiceMerchantDetailActivity : AppMvpBaseActivity<ServiceMerchantDetailPresenter>(),
    GetContract.View<ServiceMerchantDetailBean> {

    /**
     * Read from the "intent_data_key" extra on first use, which is when mParam is built in onRetry
     * during onCreate; falls back to an empty string when the intent or the extra is missing.
     */
    private val shopId: String by lazy { intent?.getStringDataExtra("intent_data_key") ?: "" }
    /**
     * getSuccess overwrites this from the shop info and the call dialog shows and dials it.
     */
    private var mobile: String? = ""
    /**
     * getSuccess sets this, and getListData requires it to be non-null and non-empty before it
     * requests any page.
     */
    private var merchantNo: String? = ""
    /**
     * getListData treats both null and 0 as "not loaded yet" and skips the request.
     */
    private var parkId: Int? = 0
    /**
     * Starts at 1 and is only incremented, once per onLoadMoreRequested call, so each later
     * request asks for the next page.
     */
    private var pageNumber: Int = 1
    /**
     * The adapter and the span lookup use this same list instance, so pages appended here appear
     * after notifyDataSetChanged without building a new adapter.
     */
    private val mServiceProductListBeans = ArrayList<ServiceProductListBean>()

    /**
     * Built once from shopId and reused by every onRetry call.
     */
    private val mParam: ServiceMerchantDetailParam by lazy { ServiceMerchantDetailParam(shopId) }

    override fun newP(): ServiceMerchantDetailPresenter = ServiceMerchantDetailPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.selection_activity_service_merchant_detail))
        // Starts the detail request before the views are set up; getSuccess later fills those
        // views and starts the product list.
        this.onRetry()

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        val recyclerView = findViewById<RecyclerView>(R.id.mServiceProductRV)
        // The grid sits inside the NestedScrollView, so the outer view does the scrolling and its
        // scroll listener drives paging.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)

        val manager = GridLayoutManager(this, 2)
        // Extra rows after the product items (e.g. footer or empty view) take the full width
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 4 products and itemCount 5, position 4 spans both columns and positions 0
                // to 3 take one column each.
                return if (position >= mServiceProductListBeans.size && position < manager.itemCount) {
                    manager.spanCount
                } else {
                    1
                }
            }
        }
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(GridDividerDecoration(10, 10, 30))
        val adapter = ProductListAdapter(mServiceProductListBeans)
        adapter.setEmptyView(R.layout.loding_base_empty_app, recyclerView)
        // Opens the product detail screen and passes the tapped item's id as a string under the
        // same extra key this screen reads for shopId.
        adapter.setDelayOnItemChildClickListener { quickAdapter, _, position ->
            navigationActivityFromPair(
                this,
                "/StrictSelection/ProductDetail",
                Pair("intent_data_key", (quickAdapter.data[position] as ServiceProductListBean).id.toString())
            )
        }
        recyclerView.adapter = adapter
        initEvent()
    }

    private fun initEvent() {
        // The ratio runs from 0 when the bar is fully expanded to 1 when it is fully collapsed;
        // with totalScrollRange 300 and offset -150 the header, back icon and title sit at 0.5.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val i = (-verticalOffset).toFloat() / appBarLayout?.totalScrollRange!!.toFloat()
                findViewById<View>(R.id.mLayoutHeader).alpha = i
                findViewById<ImageFilterView>(R.id.mImageBack).crossfade = i
                findViewById<TextView>(R.id.mTitleTV).alpha = i
            })

        findViewById<ImageFilterView>(R.id.mImageBack).setDelayOnClickListener {
            finish()
        }
        // Request the next page when the scroll position matches the bottom threshold
        findViewById<NestedScrollView>(R.id.mScrollView).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, _ ->
                val childAt = view!!.getChildAt(0)
                if (scrollY == childAt.measuredHeight - view.measuredHeight + 30) {
                    onLoadMoreRequested()
                }
            })
        // The dialog shows the stored mobile, and only the confirm action dials it.
        findViewById<TextView>(R.id.mCallTv).setDelayOnClickListener {
            showConfirmDialog(
                "拨打电话",
                "电话号码${mobile}",
                "确定",
                "取消",
                {
                    makeCall(context = this, number = mobile!!)
                },
                {
                }
            )
        }
    }

    override fun getSuccess(data: ServiceMerchantDetailBean) {
        // Runs only when shopInfo is non-null; otherwise the views and the stored fields keep
        // their previous values.
        data.shopInfo?.apply {
            findViewById<TextView>(R.id.mTextTitle).text = shopName
            findViewById<TextView>(R.id.mTitleTV).text = shopName
            if (!TextUtils.isEmpty(shopLogo)) {
                findViewById<NiceImageView>(R.id.mImageLogo).loadImage(
                    model = this.shopLogo,
                    placeHolder = R.mipmap.selection_corporate_logo_nor
                )
            }
            findViewById<TextView>(R.id.mAddressTv).text = shopAddress
            // Any businessType other than 1, 2 or 3 leaves mTextLabel as it is in the layout.
            when (businessType) {
                1 -> {
                    setTvBg(
                        str = "零售服务",
                        colorStr = "#FF9C1A",
                        bgResource = R.drawable.selection_bg_oto
                    )
                }
                2 -> {
                    setTvBg(
                        str = "租赁服务",
                        colorStr = "#FF8163",
                        bgResource = R.drawable.selection_bg_lease
                    )
                }
                3 -> {
                    setTvBg(
                        str = "企业服务",
                        colorStr = "#5A77FB",
                        bgResource = R.drawable.selection_bg_enterprise
                    )
                }
            }
            // The activity qualifier is needed because a bare merchantNo or parkId inside apply
            // resolves to the shop info's own property.
            this@ServiceMerchantDetailActivity.merchantNo = this.merchantNo
            mobile = this.contantMobile
            this@ServiceMerchantDetailActivity.parkId = this.parkId
            findViewById<TextView>(R.id.mNameTv).text = this.contant
        }
        // This runs even when shopInfo is null; in that case the guard in getListData decides from
        // whatever values were stored earlier.
        getListData()
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse; each caller
     * here passes a #RRGGBB value.
     */
    private fun setTvBg(str: String, colorStr: String, @DrawableRes bgResource: Int) {
        findViewById<TextView>(R.id.mTextLabel).text = str
        findViewById<TextView>(R.id.mTextLabel).setTextColor(Color.parseColor(colorStr))
        findViewById<TextView>(R.id.mTextLabel).setBackgroundResource(bgResource)
    }

    private fun getListData() {
        // Until getSuccess has stored both values, this whole request is skipped.
        if (parkId != null && parkId != 0 && !merchantNo.isNullOrEmpty()) {
            // The failure lambda passes its argument to T.showToast.
            p?.getProjectList(
                parkId!!,
                merchantNo!!,
                shopId,
                pageNumber,
                {
                    // A null or empty page marks loading as finished; if nothing has loaded at all
                    // and the end text is showing, the grid gets a fixed height and the end text
                    // is hidden.
                    if (it == null || it.isEmpty()) {
                        (findViewById<RecyclerView>(R.id.mServiceProductRV).adapter as ProductListAdapter)
                            .loadMoreEnd(false)
                        val childCount =
                            (findViewById<RecyclerView>(R.id.mServiceProductRV).adapter as ProductListAdapter).itemCount
                        if (childCount <= 0 || mServiceProductListBeans.isEmpty()) {
                            if (findViewById<TextView>(R.id.mEndTv).visibility == View.VISIBLE) {
                                setEmptyHeight()
                                findViewById<TextView>(R.id.mEndTv).visibilityOrGone(visible = false)
                            }
                        }
                    } else {
                        // Appends to the shared list, redraws the whole grid and shows the end
                        // text below it.
                        mServiceProductListBeans.addAll(it)
                        (findViewById<RecyclerView>(R.id.mServiceProductRV).adapter as ProductListAdapter)
                            .notifyDataSetChanged()
                        findViewById<TextView>(R.id.mEndTv).visibilityOrGone(visible = true)
                    }
                },
                { T.showToast(it) })
        }

    }

    private fun setEmptyHeight() {
        val layoutParams = findViewById<RecyclerView>(R.id.mServiceProductRV).layoutParams
        // 400dp converted to pixels for the current screen density, giving the empty view a fixed
        // area to fill.
        layoutParams.height = DensityUtils.dp2px(applicationContext, 400f)
        findViewById<RecyclerView>(R.id.mServiceProductRV).layoutParams = layoutParams
    }

    private fun onLoadMoreRequested() {
        // The page number advances before the guard in getListData runs, so it advances even when
        // that call requests nothing.
        pageNumber++
        getListData()
    }

    override fun onRetry() {
        // Sends the same lazily built parameter on every retry; the call is skipped while p is
        // null.
        p?.getData(mParam)
    }

    override fun getFail(msg: String?) {
    }
}
