/*
 * Shows one office-area listing: an id from the intent is sent to the presenter, and the reply
 * fills the header, the price and fee rows, a list of recommended areas and an image banner.
 * onCreate sets up the views and calls loadData. The presenter then calls getSuccess or getFail.
 * getSuccess stores the reply in detail and data, wires the toolbar, share and list handlers
 * through initEvent, and then fills the screen. getFail shows a retry view, and onRetry sends the
 * same request again. The click handlers read detail and data, which stay null until the first
 * successful load.
 */
package com.galmera.cloud.power.module.service.module.please.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.AppBarStateChangeListener
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.makeCall
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.CityRecommendListBean
import com.galmera.cloud.power.entity.bean.HousingDetailBean
import com.galmera.cloud.power.entity.bean.OfficeAreaDeatailBean
import com.galmera.cloud.power.entity.param.OfficeAreaDeatailParam
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.service.module.please.presenter.OfficeAreaDeatailPresenter
import com.galmera.cloud.power.module.service.module.please.view.adapter.PleaseSelectionAdapter
import com.galmera.cloud.power.module.service.module.roomlease.view.adapter.RoomBannerHolder
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.ShareConstant
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import com.galmera.cloud.utils.MoneyUtil

import kotlinx.android.synthetic.main.service_activity_office_area_detail.*

@Route(path = "/Service/OfficeAreaDetail", extras = 1000, name = "办公区详情")
class OfficeAreaDetailActivity : AppMvpBaseActivity<OfficeAreaDeatailPresenter>(), GetContract.View<OfficeAreaDeatailBean> {

    // housingDetail of the last successful reply. initEvent reads it to build the share title,
    // text and image.
    private var detail: HousingDetailBean? = null
    // The whole last reply, read by the call button when it is tapped, so it is null before any
    // load succeeds.
    private var data: OfficeAreaDeatailBean? = null
    // Built once in onCreate and reused by every retry.
    private lateinit var mParam: OfficeAreaDeatailParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_office_area_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // Item clicks in this activity start it again with the same "intent_data_key" extra.
        mParam = OfficeAreaDeatailParam(intent.getStringDataExtra("intent_data_key"))
        // The adapter is attached here, before any reply arrives, so updateAdapter only needs to
        // refresh it.
        initView()
        loadData()
    }

    private fun loadData() {
        showLoading()
        getP()?.getData(mParam)
    }

    private fun initView() {
        initRecyclerView()
        val config = StateConfig.newBuilder()
                .setNormalBackgroundColor(resources.getColor(R.color.color_gray_white))
                .setPressedBackgroundColor(resources.getColor(R.color.color_gray_white))
                .setNormalTextColor(resources.getColor(R.color.thirdLvColor))
                .setPressedTextColor(resources.getColor(R.color.thirdLvColor))
                .setRadius(50f)
                .build()
        // Gives the use-type tag a gray pill with radius 50.
        mTitleIconTv.setState(config)
        mCallTv.setDelayOnClickListener {
            // Read at click time: with no loaded data or no phone number, a toast is shown instead
            // of a call.
            val contactPhone = data?.housingDetail?.contactPhone
            if (contactPhone == null) T.showToast(this, "暂无联系电话") else makeCall(contactPhone)
        }
    }

    private fun initRecyclerView() {
        // Reading areaAdapter here creates the lazy adapter around dataList.
        mRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = areaAdapter

            // Inflated with attachToRoot false so the adapter owns it as a footer below all items.
            val view = layoutInflater.inflate(R.layout.service_area_list_end, mRecyclerView, false)
            areaAdapter.addFooterView(view)
        }
    }

    // Called from getSuccess after detail is set, because the share title, text and image are
    // computed here from detail at that moment.
    private fun initEvent() {
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                val toolbar = findViewById<Toolbar>(R.id.mActivitiesToolbar)
                toolbar?.let {
                    // Collapsed gives an opaque white toolbar with dark icons. Any other state
                    // sets background alpha 0, so it is see-through over the banner.
                    if (state == State.COLLAPSED) {
                        it.background.alpha = 255
                        it.setBackgroundColor(resources.getColor(R.color.white))
                        switchReturnShareColor(true)
                    } else {
                        it.background.alpha = 0
                        switchReturnShareColor(false)
                    }
                }
            }
        })
        mReturnIv.setDelayOnClickListener { finish() }
        // Share image: the first room picture, or empty when the list is empty
        val url = if (detail?.roomImg?.isNullOrEmpty() == true) "" else detail?.roomImg?.get(0)
        // Null fields print as "null": alias "A101" with no project gives "A101(null)".
        val title = "${detail?.roomAlias}(${detail?.projectName ?: null})"
        // A missing area or price shows as "0.00" in the share text.
        val desc = "这套房源面积${detail?.roomArea ?: "0.00"}㎡，单价${detail?.roomPrice
                ?: "0.00"}元/平方米/月，非常适合你，快来看看吧"
        mShareImg.setDelayOnClickListener{
            val share = PowerShareHelper(mActivity)
            // Fills the share URL template with the room id, user mark and member id, in that
            // order.
            val shareUrl = String.format(ShareConstant.HOUSE_DETAIL_SHARE_URL, detail?.id, PowerAppConstant.user_mark, PowerAppConstant.member_id)
            share.shareByUrl(title, shareUrl, desc, url)
        }
        mRecyclerView?.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent = Intent(view.context, OfficeAreaDetailActivity::class.java)
                // Assumes the adapter data are CityRecommendListBean items, and opens the tapped
                // item's id in a new instance.
                val bean = adapter.data[position] as CityRecommendListBean
                intent.putExtra("intent_data_key", bean.id.toString())
                startActivity(intent)
            }
        })
    }

    // true is the collapsed look (title shown, dark share and back icons); false hides the title
    // and uses the see-through icons.
    fun switchReturnShareColor(state: Boolean) {
        if (state) {
            mActivityTitleTv.visibilityOrGone(true)
            mShareImg.setImageResource(R.mipmap.service_icon_share)
            mReturnIv.setImageResource(R.mipmap.service_arrow_left_black)
        } else {
            mActivityTitleTv.visibilityOrGone(false)
            mReturnIv.setImageResource(R.mipmap.service_icon_back_trans)
            mShareImg.setImageResource(R.mipmap.service_icon_share_tarns)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateContent(data: OfficeAreaDeatailBean) {
        // housingDetail is used without a null check here and in updateBanner.
        val item: HousingDetailBean = data.housingDetail
        mActivityTitleTv.text = item.roomAlias
        // The toolbar title takes the raw alias, while the body title falls back to "-".
        mTitleTv.text = item.roomAlias ?: "-"
        // Only the codes "1" to "3" have their own labels. Any other value, including null, shows
        // 公共资源.
        mTitleIconTv.text = when (item.useType) {
            "1" -> "生产办公"
            "2" -> "公寓"
            "3" -> "商业"
            else -> "公共资源"
        }
        mAddressTv.text = item.street ?: "-"
        ctbvUnitPrice.findViewById<TextView>(R.id.mTopTv).text = item.roomPrice ?: "-"
        ctbvArea.findViewById<TextView>(R.id.mTopTv).text = item.roomArea ?: "-"
        // Total price = unit price * area, 0 when either is missing
        val totalPrice = if (item.roomPrice.isNullOrEmpty() || item.roomArea.isNullOrEmpty()) 0.0
        else (item.roomPrice?.toDouble() ?: 0.0) * (item.roomArea?.toDouble() ?: 0.0)
        ctbvTotalPrice.findViewById<TextView>(R.id.mTopTv).text =  MoneyUtil.format2(totalPrice)
        // Shown as a range: 10 and 20 give "10-20", and a missing minimum gives "-20".
        ctbvStations.findViewById<TextView>(R.id.mTopTv).text = "${item.minStations ?: "-"}-${item.maxStations?: "-"}"
        // decorateStyle is expected to be a numeric string. Codes 1, 2 and 4 have their own labels, and any
        // other number, including 3, shows "平装". A null or non-numeric value shows "-".
        ctbvDecorateStyle.findViewById<TextView>(R.id.mTopTv).text = when (item.decorateStyle?.toIntOrNull()) {
            1 -> "精装"
            2 -> "豪装"
            4 -> "毛坯"
            null -> "-"
            else -> "平装"
        }
        // Only the exact string "1" shows 是. Anything else, null included, shows 否.
        ctbvFreeCutting.findViewById<TextView>(R.id.mTopTv).text = if (item.freeCutting == "1") "是" else "否"

        // The fee and building rows below write to the bottom text view of each block, not the top
        // one.
        ctbvPropertyFee.findViewById<TextView>(R.id.mBottomTv).text = item.propertyFee ?: "-"
        ctbvParkingOnCard.findViewById<TextView>(R.id.mBottomTv).text =  item.parkingOnCard ?: "-"
        ctbvWaterFee.findViewById<TextView>(R.id.mBottomTv).text = item.waterFee ?: "-"
        ctbvElectricityFee.findViewById<TextView>(R.id.mBottomTv).text = item.electricityFee ?: "-"
        ctbvConditionerFee.findViewById<TextView>(R.id.mBottomTv).text = item.conditionerFee ?: "-"
        ctbvProjectName.findViewById<TextView>(R.id.mBottomTv).text = item.projectName ?: "-"
        ctbvFloorName.findViewById<TextView>(R.id.mBottomTv).text = item.floorName ?: "-"
        ctbvBackPower.findViewById<TextView>(R.id.mBottomTv).text = if (item.backPowerFlag == "1") "是" else "否"
        // Empty, null or the literal text "null" all show "0kg/㎡". "500" shows "500kg/㎡".
        ctbvBearing.findViewById<TextView>(R.id.mBottomTv).text = (if (!TextUtils.isEmpty(item.bearing) && item.bearing != "null") item.bearing else "0") + "kg/㎡"
        // Empty or null height shows "0m".
        ctbvFloorHeight.findViewById<TextView>(R.id.mBottomTv).text = (if (!TextUtils.isEmpty(item.floorHeight)) item.floorHeight else "0") + "m"
        ctbvLiftNum.findViewById<TextView>(R.id.mBottomTv).text =  item.liftNum ?: "-"
        ctbvOrientations.findViewById<TextView>(R.id.mBottomTv).text = if (TextUtils.isEmpty(item.orientations)) "-" else item.orientations
        // "6" becomes "6扇", and null becomes "-".
        ctbvWindowNum.findViewById<TextView>(R.id.mBottomTv).text = "${item.windowNum?.plus("扇") ?: "-"}"
        // The else branch only sets the text, so the block keeps whatever visibility the layout or
        // an earlier load gave it.
        if (TextUtils.isEmpty(item.roomComment)) {
            mRoomCommentLL.visibility = View.GONE
        } else {
            tvRoomComment.text = item.roomComment
        }
    }

    // The adapter holds this same list object, so it is changed in place and never reassigned.
    private var dataList: MutableList<CityRecommendListBean> = mutableListOf()
    private val areaAdapter: PleaseSelectionAdapter by lazy { PleaseSelectionAdapter(dataList) }
    private fun updateAdapter(data: OfficeAreaDeatailBean) {
        // Clearing first makes a reload replace the items rather than append to them. A null
        // recommendation list leaves the list empty and hides the section.
        dataList.clear()
        data.cityRecommendList?.let { dataList.addAll(it) }
        linCityRecommend.visibilityOrGone(dataList.isNotEmpty())
        mRecyclerView.visibilityOrGone(dataList.isNotEmpty())
        // Refreshes through the RecyclerView's current adapter, which is areaAdapter.
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun updateBanner(data: OfficeAreaDeatailBean) {
        val banner: MutableList<String> = mutableListOf()
        // With no images, one empty string is added, so the banner still gets one page and
        // initBanner treats it as a single picture.
        if (data.housingDetail.roomImg.isNullOrEmpty()) {
            banner.add("")
        } else {
            data.housingDetail.roomImg?.let { banner.addAll(it.asList()) }
        }
        // mBannerImg is cast to ConvenientBanner<String> without a type check.
        initBanner(mBannerImg as ConvenientBanner<String>, banner)
    }

    private fun initBanner(cbSquareTop: ConvenientBanner<String>?, banner: List<String>) {
        val localImglist = arrayListOf<String>()
        // Copies the pages into a new list and turns the point view on while doing so.
        for (str in banner) {
            localImglist.add(str)
            cbSquareTop?.setPointViewVisible(true)
        }
        // A single picture neither loops nor shows an indicator
        if (banner.size == 1) {
            cbSquareTop?.setCanLoop(false)
        } else {
            cbSquareTop?.setPageIndicator(intArrayOf(R.drawable.page_indicator_f_square, R.drawable.page_indicator_line_square))
        }
        cbSquareTop?.setPages(object : CBViewHolderCreator<RoomBannerHolder> {
            override fun createHolder(): RoomBannerHolder {
                return RoomBannerHolder()
            }
        }, localImglist)
        cbSquareTop?.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
        // The banner pages turn every 5000 ms.
        cbSquareTop?.startTurning(5000)
    }

    override fun getSuccess(t: OfficeAreaDeatailBean) {
        // Must be set before initEvent, which reads it for the share content.
        detail = t.housingDetail
        initEvent()
        // Lets the call button find the contact phone.
        data = t
        showContent()
        // Scrolls back to the top, since a reload reuses the same views.
        mContentScroll.smoothScrollTo(0, 0)
        updateContent(t)
        updateAdapter(t)
        updateBanner(t)
        // Resets the toolbar to the transparent look used while the app bar is expanded.
        getMToolbar()?.setBackgroundColor(resources.getColor(R.color.transparent))
        getMToolbar()?.navigationIcon = resources.getDrawable(R.mipmap.service_icon_back_trans)
        mShareImg.setImageResource(R.mipmap.service_icon_share_tarns)
    }

    // The presenter is created with this activity as its view, so getSuccess and getFail come back
    // here.
    override fun newP(): OfficeAreaDeatailPresenter? = OfficeAreaDeatailPresenter(this)

    override fun getFail(msg: String?) {
        // The message is not shown; the retry view calls onRetry.
        showRetry()
    }

    override fun onRetry() {
        // Sends the same mParam again.
        loadData()
    }
}
