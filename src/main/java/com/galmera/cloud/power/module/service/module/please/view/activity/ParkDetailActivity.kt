/*
 * Shows one park project's details. onCreate copies the "intent_data_key" extra into a request
 * param, wires the listeners and the horizontal list, shows a loading state and asks the presenter
 * for data. On success, setViewData keeps the bean in details and fills the banner, ranges, fee
 * rows, tag chips and company list. The share and call buttons read details and phoneNumb at click
 * time, so before data arrives they use their defaults. The collapsing app bar switches the
 * toolbar between opaque and transparent looks, and onRetry repeats the same request.
 */
package com.galmera.cloud.power.module.service.module.please.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.android.material.appbar.AppBarLayout
import com.td.framework.base.listener.AppBarStateChangeListener
import com.td.framework.expand.makeCall
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.ParkDetailBean
import com.galmera.cloud.power.entity.param.ParkDetailParam
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.service.module.please.presenter.ParkDetailPresenter
import com.galmera.cloud.power.module.service.module.please.view.adapter.ParkDetailHorAdapter
import com.galmera.cloud.power.module.service.module.please.view.adapter.PleaseBannerAdapter
import com.galmera.cloud.power.module.service.module.utils.NumberUtil
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.ShareConstant
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import kotlinx.android.synthetic.main.service_activity_park_detail.*

/**
 * @Description:    园区详情
 */
@Route(path = "/Service/ParkDetail", name = "园区详情页", extras = 1000)
class ParkDetailActivity : AppMvpBaseActivity<ParkDetailPresenter>(), GetContract.View<ParkDetailBean> {

    /**点击电话**/
    var phoneNumb: String = ""
    // Null until getSuccess runs; the share handler reads it with safe calls, so sharing before
    // the load uses the "园区详情" title, zero ranges and a null banner.
    private var details: ParkDetailBean? = null
    // Created on first access in initRecycleView with an empty list; it only gets items in
    // setViewData when enterpriseList is non-empty.
    private val mParkDetailHorAdapter by lazy { ParkDetailHorAdapter(emptyList()) }
    // One param instance, filled once in onCreate and reused unchanged by onRetry.
    private val mParam by lazy { ParkDetailParam() }
    /**项目id**/
    private val projectId by lazy { intent.getStringExtra("intent_data_key") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initEvent and initView, because both touch the synthetic
        // view references from it.
        setContentView(inflateView(R.layout.service_activity_park_detail))
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // The id must be set before getData below; getStringExtra yields null when the extra is
        // missing.
        mParam.projectId = projectId
        initEvent()
        initView()
        // The loading state set here is replaced only by showContent in setViewData.
        showLoading()
        p?.getData(mParam)
    }

    private fun initEvent() {

        // Only the COLLAPSED state gives an opaque white toolbar with dark icons; expanded and
        // in-between states both take the transparent branch.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                findViewById<Toolbar>(R.id.mActivitiesToolbar)?.run {
                    if (state == State.COLLAPSED) {
                        background.alpha = 255
                        setBackgroundColor(this@ParkDetailActivity.resources.getColor(R.color.white))
                        switchReturnShareColor(true)
                    } else {
                        // This sets the alpha of whichever drawable is current, which after a
                        // collapse is the white color set in the branch above.
                        background.alpha = 0x00
                        switchReturnShareColor(false)
                    }
                }
            }
        })

        mReturnIv.setDelayOnClickListener { finish() }

        mRecyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            }
        })
        mShareImg.setDelayOnClickListener {
            // Uses the first project image as the share picture: "" when the list is empty, null
            // when details or projectImg is null.
            val banner = details?.projectImg?.run {
                when {
                    isEmpty() -> ""
                    else -> get(0)
                }
            }
            val share = PowerShareHelper(mActivity)
            // The URL is formatted from PARK_DETAIL_SHARE_URL with projectId, user_mark and
            // member_id in that order; the text repeats the area and price ranges shown on the
            // page, with 0.0 for any missing bound.
            share.shareByUrl(details?.projectName
                    ?: "园区详情", String.format(ShareConstant.PARK_DETAIL_SHARE_URL, projectId, PowerAppConstant.user_mark, PowerAppConstant.member_id), "这里有面积${NumberUtil.formatMoney(details?.statisHousing?.minArea
                    ?: 0.0)}-${NumberUtil.formatMoney(details?.statisHousing?.maxArea
                    ?: 0.0)}㎡的多套房源，单价在${NumberUtil.formatMoney(details?.statisHousing?.minPrice
                    ?: 0.0)}-${NumberUtil.formatMoney(details?.statisHousing?.maxPrice
                    ?: 0.0)}元/㎡/月不等，快来看看吧～", banner)
        }
        // 打电话
        mCallTv.setDelayOnClickListener {
            // phoneNumb is only assigned in setViewData, so a tap before the data loads shows and
            // dials its initial value.
            showConfirmDialog("拨打客服电话", "电话号码$phoneNumb", "确定", "取消", {
                makeCall(this@ParkDetailActivity,phoneNumb)
            }, {})

        }
    }

    /**
     * 切换返回分享按钮颜色
     */
    fun switchReturnShareColor(state: Boolean) {
        // true is used for the collapsed state (title shown, dark icons on white); false hides the
        // title and uses the transparent icons over the banner.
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

    private fun initView() {
        initRecycleView()
    }

    private fun initRecycleView() {
        //招商品牌
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRecyclerView.adapter = mParkDetailHorAdapter
    }

    override fun getSuccess(data: ParkDetailBean) {
        setViewData(data)
    }

    /**
     * 设置顶部view
     */
    private fun setViewData(data: ParkDetailBean?) {

        // Shown before the null check, so even a null result leaves the loading state.
        showContent()
        // Stored before the null check, so a null result also clears what the share button reads.
        details = data
        if (data != null) {
            mActivityTitleTv.text = data.projectName
            setBanner(data.projectImg)
            mTitleTv.text = data.projectName ?: "-"
            mAddressTv.text = data.street ?: "-"
            // Shows a min-max range; when statisHousing is null both ends are formatted from 0.0.
            mPriceTv.findViewById<TextView>(R.id.mTopTv).text = "${NumberUtil.formatMoney(data.statisHousing?.minPrice
                    ?: 0.0)}-${NumberUtil.formatMoney(data.statisHousing?.maxPrice
                    ?: 0.0)}"//最低价格 "-" 最高价格
            mAreaTv.findViewById<TextView>(R.id.mTopTv).text = "${NumberUtil.formatMoney(data.statisHousing?.minArea
                    ?: 0.0)}-${NumberUtil.formatMoney(data.statisHousing?.maxArea
                    ?: 0.0)}"//最低面积 "-" 最高面积
            // The count becomes "-" when statisHousing or onlineHousings is null.
            mOnLineHaousTv.findViewById<TextView>(R.id.mTopTv).text = data.statisHousing?.onlineHousings?.toString()
                    ?: "-"//在线房源个数
            mPropertyTv.findViewById<TextView>(R.id.mBottomTv).text = data.propertyFee ?: "-"//物业费
            mParkCardTv.findViewById<TextView>(R.id.mBottomTv).text = data.parkingOnCard ?: "-"//车位卡费
            mWaterFeeTv.findViewById<TextView>(R.id.mBottomTv).text = data.waterFee ?: "-"//水费
            mElectricityFeeTv.findViewById<TextView>(R.id.mBottomTv).text = data.electricityFee ?: "-"//电费
            mConditionerFeeTv.findViewById<TextView>(R.id.mBottomTv).text = data.conditionerFee ?: "-"//空调费
            // Passed to formatMoney directly, with no "-" fallback, unlike most neighbouring rows.
            mPlanArchitectureAreaTv.findViewById<TextView>(R.id.mBottomTv).text = NumberUtil.formatMoney(data.planArchitectureArea)//规划建筑面积
            // The start time is formatted with DateUtils.FORMAT_1 and has no "-" fallback.
            mStartTimeTv.findViewById<TextView>(R.id.mBottomTv).text = DateUtils.getTimeString(data.startTime, DateUtils.FORMAT_1).toString()
            mParkingNum.findViewById<TextView>(R.id.mBottomTv).text = data.buildingNum ?: "-"//栋数
            mCapacityRateTv.findViewById<TextView>(R.id.mBottomTv).text = data.capacityRate ?: "-"//容积率
            mDeveloperTv.findViewById<TextView>(R.id.mBottomTv).text = data.developer ?: "-"//开发商
            mPropertyCompanyTv.findViewById<TextView>(R.id.mBottomTv).text = data.propertyCompany ?: "-"//物业公司
            // The value is placed before the 个 unit as is, with no "-" fallback like the rows
            // around it.
            mParkingOnCardTv.findViewById<TextView>(R.id.mBottomTv).text = "${data.parkingNum}个"//车位卡数量
            mNetworkTv.findViewById<TextView>(R.id.mBottomTv).text = data.network ?: "-"//网络
            //其他说明
            if (TextUtils.isEmpty(data.otherDescription)) {
                // Both views are hidden when the text is empty; the else branch only sets text, so
                // visibility otherwise depends on the layout's default.
                mDescribeLL.visibility = View.GONE
                mDescribeTv.visibility = View.GONE
            } else {
                mDescribeTv.text = data.otherDescription
            }

            // Kept for the call button; a null contactPhone becomes "".
            phoneNumb = data.contactPhone ?: ""//客服电话

            // The section is visible only for a non-empty list; the adapter is updated only then,
            // so an empty list hides the section without clearing old items.
            mSettledEnterpriseLl.visibilityOrGone(!data.enterpriseList.isNullOrEmpty())
            data.enterpriseList?.run {
                if (isNotEmpty()) {
                    //商圈品牌
                    mParkDetailHorAdapter.setNewData(data.enterpriseList)
                }
            }

            // Tag chips are added only for a non-empty list.
            data.industryCategory?.run {
                if (isNotEmpty()) {
                    //亮点
                    setIconViewData(this)
                }
            }

            //滚动到顶部
            mContentScroll.fullScroll(View.FOCUS_UP)

        }
    }

    /**
     * 设置icon亮点
     */
    private fun setIconViewData(list: List<String>) {
        // Each string inflates a new chip and appends it to mIconLl; existing children are not
        // removed here, so each call adds to what is already there.
        for (item in list) {
            // With a null parent, the item root's layout_* attributes are dropped and addView
            // gives it default layout params.
            val view = layoutInflater.inflate(R.layout.service_item_park_icon, null, false)
            view.findViewById<TextView>(R.id.mTitleIconTv).text = item
            // Normal and pressed colors are the same, so chips look the same when pressed; the 50f
            // radius rounds their ends.
            view.findViewById<TextView>(R.id.mTitleIconTv).setState(StateConfig.newBuilder()
                    .setNormalBackgroundColor(resources.getColor(R.color.color_gray_white))
                    .setPressedBackgroundColor(resources.getColor(R.color.color_gray_white))
                    .setNormalTextColor(resources.getColor(R.color.thirdLvColor))
                    .setPressedTextColor(resources.getColor(R.color.thirdLvColor))
                    .setRadius(50.0f).build())

            mIconLl.addView(view)
        }
    }

    /**
     * 设置banner图
     */
    private fun setBanner(projectImgs: List<String>?) {
        (mBannerImg as ConvenientBanner<String>).setPages(PleaseBannerAdapter.newInstance(), projectImgs)
        // With exactly one image, looping is turned off and no indicator drawables are set; any
        // other case, including a null list, sets the two indicator drawables. Points are shown
        // right-aligned, and paging turns every 5000 ms.
        mBannerImg?.run {
            if (projectImgs?.size == 1) {
                setCanLoop(false)
            } else {
                setPageIndicator(intArrayOf(R.drawable.page_indicator_f_square, R.drawable.page_indicator_line_square))
            }
            setPointViewVisible(true)
            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
            startTurning(5000)
        }
    }

    // Repeats the request with the same mParam, so the same projectId is sent again.
    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun getFail(msg: String?) {
    }

    // The presenter is bound to this view; onCreate and onRetry call it through p with safe calls.
    override fun newP(): ParkDetailPresenter? {
        return ParkDetailPresenter(this)
    }
}
