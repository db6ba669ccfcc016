/*
 * Shows the details of one enterprise space, using a room id passed in the launching intent.
 * onCreate sets up the layout and scroll behaviour, shows a loading state and asks the presenter
 * for data through the shared mParam. The presenter then calls back getSuccess or getFail.
 * getSuccess fills the info rows, the image banner and the share button. getFail shows a retry
 * view, and onRetry sends the same request again. While the content scrolls, the toolbar and
 * status bar switch between a transparent look and a white look.
 */
package com.galmera.cloud.power.module.business.module.space.view.activity

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceDetailBean
import com.galmera.cloud.power.entity.param.EnterpriseSpaceDetailParam
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.business.module.space.presenter.EnterpriseSpaceDetailPresenter
import com.galmera.cloud.power.module.business.module.space.view.adapter.HomeBannerAdapter
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.utils.ShareConstant
import com.galmera.cloud.utils.MoneyUtil
import kotlinx.android.synthetic.main.business_activity_enterprise_space_detail.*

@Route(path = "/Business/EnterpriseSpaceDetail", name = "企业空间详情")
class EnterpriseSpaceDetailActivity : AppMvpBaseActivity<EnterpriseSpaceDetailPresenter>(), GetContract.View<EnterpriseSpaceDetailBean> {

    // Falls back to an empty string when the extra is missing, so the request is still sent, with
    // an empty id.
    private val mRoomId: String by lazy {
        intent.getStringExtra("intent_data_key") ?: ""
    }

    // Built once on first use and shared by the first load and every retry, so both always ask for
    // the same room.
    private val mParam: EnterpriseSpaceDetailParam by lazy {
        EnterpriseSpaceDetailParam(mRoomId)
    }

    private val bannerAdapter by lazy { HomeBannerAdapter.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_enterprise_space_detail))
        // Starts in the transparent look, matching the scrollY <= 200 branch of the scroll
        // listener, so the header looks the same before any scroll happens.
        StatusBarUtil.setTranslucentForImageView(this, 0, mRLayout)
        StatusBarModeUtil.StatusBarLightMode(this)
        initEvent()
        showLoading()
        // If the presenter is null, no request is sent and the loading view stays.
        p?.getData(mParam)
    }

    override fun onStart() {
        super.onStart()
        // Auto-turns the banner every 5000 ms, and this runs again on each onStart.
        mBannerView.startTurning(5000)
    }

    private fun initEvent() {
        // The look is set again on every scroll event. For example, scrollY 201 gives a white bar
        // with a dark title and dark icons, and scrollY 200 or less gives a transparent bar with
        // white text and light icons.
        mContentScroll.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 200) {
                StatusBarUtil.setColor(this@EnterpriseSpaceDetailActivity, resources.getColor(R.color.white), 0)
                mToolbar?.setBackgroundColor(resources.getColor(R.color.white))
                mTitleTV.setTextColor(ContextCompat.getColor(this@EnterpriseSpaceDetailActivity, R.color.firstLvColor))
                mToolbar?.navigationIcon = resources.getDrawable(R.mipmap.business_back_icon)
                mShareIV.setImageDrawable(ContextCompat.getDrawable(this@EnterpriseSpaceDetailActivity, R.mipmap.business_icon_share))
            } else {
                StatusBarUtil.setTranslucentForImageView(this@EnterpriseSpaceDetailActivity, 0, mRLayout)
                mToolbar?.setBackgroundColor(resources.getColor(R.color.transparent))
                mTitleTV.setTextColor(ContextCompat.getColor(this@EnterpriseSpaceDetailActivity, R.color.white))
                mToolbar?.navigationIcon = resources.getDrawable(R.mipmap.business_back_icon_white)
                mShareIV.setImageDrawable(ContextCompat.getDrawable(this@EnterpriseSpaceDetailActivity, R.mipmap.business_icon_share_tarns))
            }
        }
    }

    override fun getSuccess(data: EnterpriseSpaceDetailBean) {
        showContent()
        // Uses a fixed fallback title when roomCode is null.
        mTitleTV.text = data.roomCode ?: "企业空间"
        initInfo(data)
        initBanner()
        val bannerList = mutableListOf<String>()
        val imgList = data.roomImg
        // Only the first entry of roomImg is read. It may hold several paths separated by commas,
        // so "a.jpg,b.jpg" gives two pages. A missing or empty value adds a single "" so the
        // banner still has one page.
        if (imgList?.isNotEmpty() == true) {
            val imgStr = imgList[0]
            if (imgStr?.isNotEmpty() == true) {
                if (imgStr.contains(",")) {
                    val arrs = imgStr.split(",")
                    for (path in arrs) {
                        bannerList.add(path)
                    }
                } else {
                    bannerList.add(imgStr)
                }
            } else {
                bannerList.add("")
            }
        } else {
            bannerList.add("")
        }
        mBannerView.setPages(CBViewHolderCreator<HomeBannerAdapter> { bannerAdapter() }, bannerList)
        // The indicator count always matches the page list, which has at least one entry.
        mBannerIndex.setCount(bannerList.size)
        // The captured bannerList is never empty here, so the share image is its first path, which
        // may be "".
        mShareIV.setDelayOnClickListener {
            // The share URL is filled with roomId, user_mark and member_id in that order, and the
            // title falls back to "".
            PowerShareHelper(mActivity).shareByUrl(data.roomCode
                    ?: "", String.format(ShareConstant.ENTERPRISE_SPACE_DETAIL_SHARE_URL, data.roomId, PowerAppConstant.user_mark, PowerAppConstant.member_id), data.roomComment
                    ?: "", if (bannerList.size == 0) "" else bannerList[0])
        }
    }

    private fun initBanner() {
        // Resets the indicator before setPages gives it the real count.
        mBannerIndex.setCount(0)
        // Item clicks are given an empty handler, so tapping an image does nothing.
        mBannerView.setOnItemClickListener(OnItemClickListener { })
        mBannerView.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mBannerIndex.setCurrentPosition(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initInfo(data: EnterpriseSpaceDetailBean) {
        // The area is formatted by MoneyUtil.format2. The other rows below add their unit to the
        // raw number.
        mSpaceAreaTV.text = MoneyUtil.format2(data.roomArchitectureArea)
        // The location path is built from project, building, floor and room, joined with "/".
        mCompanySpaceAddressCTV?.setBottomTextStr(data.projectName + "/" + data.buildingName + "/" + data.floorName + "/" + data.roomCode)
        // Both lease dates use FORMAT_1 and are shown as one range.
        val startDate = DateUtils.getTimeString(data.leaseStartDate, DateUtils.FORMAT_1)
        val endDate = DateUtils.getTimeString(data.leaseEndDate, DateUtils.FORMAT_1)
        mRentDateCTV.setBottomTextStr("$startDate 至 $endDate")
        mIsPowerCTV.setBottomTextStr(data.backFowerFlagDesc ?: "")
        mFloorWeightCTV.setBottomTextStr(data.bearing.toString() + "kg/㎡")
        mFloorHeightCTV.setBottomTextStr(data.floorHeight.toString() + "m")
        mFloorCountCTV.setBottomTextStr(data.liftNum.toString())
        mOrientationsCTV.setBottomTextStr(data.orientations ?: "")
        mWindowCTV.setBottomTextStr(data.windowNum.toString() + "扇")
        mIsLightCTV.setBottomTextStr(data.lightFlagDesc ?: "")
        mCommentTV.text = data.roomComment
    }

    override fun getFail(msg: String?) {
        // A null message becomes an empty toast text.
        showRetry()
        showToast(msg ?: "")
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    // The presenter gets this activity as its view, which is how getSuccess and getFail are
    // reached.
    override fun newP(): EnterpriseSpaceDetailPresenter = EnterpriseSpaceDetailPresenter(this)
}
