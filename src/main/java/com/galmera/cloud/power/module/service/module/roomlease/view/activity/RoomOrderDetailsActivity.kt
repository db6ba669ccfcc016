/*
 * Loads one meeting-room order by the id from the intent and fills the detail screen, and lets the
 * user call the manager, cancel the order or share it. onCreate shows a loading state and asks the
 * presenter for the data, and the presenter answers through getDataSuccess or getDataFail.
 * getDataSuccess stores the bean in responseData by way of initMatchingView, and the phone and
 * cancel listeners read that field when they are tapped. Cancelling sends the order id through
 * postData, and postDataSuccess then opens the order list and closes this screen.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.activity

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.loadImage
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.RoomOrderDetailsBean
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.entity.param.RoomOrderDetailsParamPost
import com.galmera.cloud.power.module.service.module.roomlease.presenter.RoomOrderDetailsPresenter
import com.galmera.cloud.power.module.service.module.roomlease.view.adapter.SubmitOrderMatchingAdapter
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.utils.CallPhoneUtils
import com.galmera.cloud.power.utils.ShareConstant
import com.galmera.cloud.power.service.R
import com.galmera.cloud.utils.CandyTimeUtils
import kotlinx.android.synthetic.main.service_activity_room_order_details.*

/**
 * 描述: 会议室订单详情
 **/

@Route(path = "/Service/MeetingRoomRentalOrderDetails")
class RoomOrderDetailsActivity : AppMvpBaseActivity<RoomOrderDetailsPresenter>(), PostAndGetContract.View<RoomOrderDetailsBean> {

    // 接口参数
    private val mParamGet: StringParam by lazy { StringParam(mId) }
    // One instance is reused, and cancelOrder overwrites its id before each post.
    private val mParamPost: RoomOrderDetailsParamPost by lazy { RoomOrderDetailsParamPost() }

    // 数据entity
    private var responseData: RoomOrderDetailsBean? = null

    // intent parameter
    private val mId by lazy { intent.getStringExtra("intent_data_key") }

    // Starts empty and is filled only by initMatchingView.
    private val mMatchingAdapter: SubmitOrderMatchingAdapter by lazy {
        SubmitOrderMatchingAdapter(this, arrayListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any synthetic view reference, including those used in
        // setListener.
        setContentView(inflateView(R.layout.service_activity_room_order_details))

        // Cleared by showContent in getDataSuccess or replaced by showRetry in getDataFail.
        showLoading()

        // 获取订单详情
        p?.getData(mParamGet)

        setListener()
    }

    private fun setListener() {
        mCallPhoneRL.setDelayOnClickListener {
            // Read at click time, so before a successful load the dialog shows and dials an empty
            // number.
            val managerTelephone = responseData?.managerTelephone ?: ""
            showConfirmDialog("拨打客服电话",
                "电话号码${managerTelephone}",
                "确定",
                "取消",
                {
                    // The call runs only from the confirm action, and the cancel action does
                    // nothing.
                    CallPhoneUtils.callPhone(this, managerTelephone)
                }, {

                })
        }

        mCancelOrderTV.setDelayOnClickListener {
            // The id is turned into a string at click time from whatever order was last loaded.
            cancelOrderDialog(responseData?.id.toString())
        }
    }

    private fun cancelOrderDialog(id: String) {
        showConfirmDialog("取消订单",
            "请确认是否取消当前订单？\n确定取消，当前会议室将不再为您保留",
            "确定",
            "取消",
            {
                cancelOrder(id)
            }, {

            })
    }

    private fun cancelOrder(orderId: String) {
        showLoadingDialog("正在操作", true)
        with(mParamPost) {
            id = orderId
        }
        // The result arrives in postDataSuccess or postDataFail.
        p?.postData(mParamPost)
    }

    /**
     * 初始化会议室配套标签
     */
    private fun initMatchingView(responseData: RoomOrderDetailsBean) {
        // Saved here so the click listeners set up in setListener can reach the loaded order.
        this.responseData = responseData

        val result: ArrayList<String> = arrayListOf()
        // A null or empty label string adds no tags and never attaches the adapter.
        if (!TextUtils.isEmpty(responseData.resourceLabelNames)) {
            if (responseData.resourceLabelNames?.contains(",") == true) {
                // Splitting drops empty parts but does not trim spaces, so "Wi-Fi,,TV" gives
                // ["Wi-Fi", "TV"].
                responseData.resourceLabelNames?.split(",")?.forEach {
                    if (it.isNotEmpty()) {
                        result.add(it)
                    }
                }
            } else {
                // Without a comma the whole string becomes a single tag.
                result.add(responseData.resourceLabelNames!!)
            }

            // 多选模式
            mOrderMatchingFTL.setTagCheckedMode(2)
            mOrderMatchingFTL.adapter = mMatchingAdapter
            mMatchingAdapter.addData(result)
        }
    }

    override fun newP(): RoomOrderDetailsPresenter? = RoomOrderDetailsPresenter(this)

    override fun getDataSuccess(responseData: RoomOrderDetailsBean?) {
        showContent()
        // showContent runs first, so a null body still clears the loading state and leaves the
        // layout defaults showing.
        if (null == responseData)
            return

        mOrderNumberTV.text = responseData.orderCode

        mCreateTimeTV.text =
            DateUtils.getTimeString(responseData.createTime, DateUtils.FORMAT_3)

        if (!TextUtils.isEmpty(responseData.resourcePictures)) {
            var iconURL = responseData.resourcePictures
            if (iconURL != null && iconURL.contains(",")) {
                // Only the first picture is shown, so "a.jpg,b.jpg" loads "a.jpg".
                iconURL = iconURL.split(",")[0]
            }
            mOrderPicIV.loadImage(iconURL)
        }

        mAddressNameTV.text = responseData.projectName
        mRoomNameTV.text = responseData.resourceName
        mAddressTV.text = responseData.address
        // For example, an area of 35.5 with a max of 12 shows as "35.50㎡ | 12人".
        mAreaMemberTV.text =
            String.format("%1\$.2f㎡ | %2\$d人", responseData.resourceArea, responseData.maxNumber)

        val startTime =
            DateUtils.getTimeString(responseData.useStartTime, DateUtils.FORMAT_13)
        val endTime =
            DateUtils.getTimeString(responseData.useEndTime, DateUtils.FORMAT_13)
        val startDate =
            DateUtils.getTimeString(responseData.useStartTime, DateUtils.FORMAT_1)
        val endDate =
            DateUtils.getTimeString(responseData.useEndTime, DateUtils.FORMAT_1)

        // Hourly orders show a time range with useTime divided by 60, so 90 shows as 1.5 hours.
        // Other orders show a date range with useTime as days. mUserTextTV is only set in the
        // hourly branch.
        if (responseData.vluationMethod == "HOUR") {
            mUserTextTV.text = "已选时间"
            mOrderTimeTV.text = "$startTime-$endTime(${(responseData.useTime / 60f)}小时)"
            mPriceTV.text =
                String.format("￥%1\$.2f/小时", responseData.rentPricePerHour)
            mOrderDateTV.text =
                "$startDate(${CandyTimeUtils.dateToWeek(responseData.useStartTime)})"
        } else {
            mOrderTimeTV.text = "$startTime-$endTime"
            mPriceTV.text = String.format("￥%1\$.2f/天", responseData.rentPricePerDay)
            mOrderDateTV.text =
                "${startDate}至$endDate(${responseData.useTime}天)"
        }

        // Always shown with two decimals, for example 200.0 becomes "200.00".
        mTotalPriceTV.text = String.format("%1\$.2f", responseData.totalPrice)
        mCountTV.text = "${responseData.useNumber}人"
        initMatchingView(responseData)

        mPhoneTV.text = responseData.managerTelephone

        // A value of 0 means no reminder, and any other value is shown as minutes ahead.
        if (responseData.remindTime == 0) {
            mRemindTV.text = "无需提醒"
        } else {
            mRemindTV.text = "提前${responseData.remindTime}分钟"
        }

        // 订单状态(PRE_PAY：待确认，PRE_USE：待使用，BUYER_CANCEL：已取消，COMPLETE：已完成)
        if (responseData.orderStatus == "PRE_PAY") {
            mOrderStateTV.text = "待确认"
        } else if (responseData.orderStatus == "PRE_USE") {
            mOrderStateTV.text = "待使用"
        } else if (responseData.orderStatus == "BUYER_CANCEL") {
            mOrderStateTV.text = "已取消"
            // The cancel button is hidden only for cancelled or completed orders. For other
            // statuses it keeps its layout visibility.
            mCancelOrderTV.visibilityOrGone(false)
        } else if (responseData.orderStatus == "COMPLETE") {
            mOrderStateTV.text = "已完成"
            mCancelOrderTV.visibilityOrGone(false)
        }

        // Set only after a successful load, and the listener keeps this response. The format
        // arguments go in order: order id, user mark, member id.
        mShareIV.setDelayOnClickListener {
            val shareHelper = PowerShareHelper(mActivity)

            val shareUrl = String.format(
                ShareConstant.MEETING_ROOM_DETAIL_SHARE_URL,
                responseData.id,
                PowerAppConstant.user_mark,
                PowerAppConstant.member_id
            )
            val shareDescribe = resources.getString(R.string.ordain_room_desc)

            shareHelper.shareByUrl(
                "会议室订单",
                shareUrl,
                shareDescribe,
                responseData.resourceImg
            )
        }
    }

    // Left empty, so tapping retry after getDataFail does not reload the order.
    override fun onRetry() {

    }

    // Reached only after a cancel post, so it moves to the order list and finishes this screen.
    override fun postDataSuccess() {
        showToast("操作成功")
        // 取消成功跳到订单列表
        navigationActivity(this, "/Service/MeetingOrderList")
        finish()
    }

    // Swaps the loading view for the retry view.
    override fun getDataFail() {
        showRetry()
        showToast("操作失败")
    }

    // The server message in msg is ignored, and a fixed toast is shown instead.
    override fun postDataFail(msg: String?) {
        showToast("提交数据失败")
    }
}
