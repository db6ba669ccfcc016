/*
 * Displays a room booking passed in through the launching intent and turns it into a submit-order
 * request. onCreate fills the labels from the booking, then the tag list, then the listeners; this
 * order matters because the later steps read the booking that initData assigns. The submit button
 * writes the room id, member count, pricing method and start and end times into one shared
 * parameter object, which the remind popup also writes into, and onRetry hands that object to the
 * presenter. Results come back through getSuccess, getFail and handlerFail, which open the order
 * details, show a message, or close the screen.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.entity.bean.SubmitOrderBean
import com.galmera.cloud.power.entity.param.RoomSubmitOrderParam
import com.galmera.cloud.power.module.service.module.roomlease.presenter.RoomSubmitOrderPresenter
import com.galmera.cloud.power.module.service.module.roomlease.view.adapter.SubmitOrderMatchingAdapter
import com.galmera.cloud.power.module.service.module.roomlease.view.view.OrderRemindPopupWindow
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.CallPhoneUtils
import com.galmera.cloud.utils.CandyTimeUtils
import kotlinx.android.synthetic.main.service_activity_room_submit_order.*

/**
 * Title: RoomSubmitOrderActivity
 * <p>
 * Description: 提交预约 <br>
 * </p>
 */
class RoomSubmitOrderActivity : MvpBaseActivity<RoomSubmitOrderPresenter>(),
    GetContract.View<SubmitOrderBean>, OrderRemindPopupWindow.OnClickItemListener {

    // One request object is reused for every submit: each submit overwrites the id, count, method
    // and times, while remindTime keeps whatever the popup last set.
    private val mParam by lazy { RoomSubmitOrderParam() }
    private val mMatchingAdapter by lazy {
        SubmitOrderMatchingAdapter(this, arrayListOf())
    }
    private val mOrderRemindPopupWindow by lazy { OrderRemindPopupWindow(this) }
    // Assigned in initData; reading it before then throws UninitializedPropertyAccessException.
    private lateinit var roomLeaseBean: RoomLeaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_activity_room_submit_order)
        initData()
        initMatchingView()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // The cast throws if the extra is missing or is not a RoomLeaseBean.
        roomLeaseBean = intent.getSerializableExtra("intent_data_key") as RoomLeaseBean
        mAddressNameTV.text = roomLeaseBean.projectName
        mRoomNameTV.text = roomLeaseBean.resourceName
        // For example, an area of 35.5 and a maxNumber of 10 display as "35.50㎡ | 10人".
        mAreaMemberTV.text = "${String.format(
            "%1$.2f",
            roomLeaseBean.resourceArea
        )}㎡ | ${roomLeaseBean.maxNumber}人"
        mAddressTV.text = roomLeaseBean.address
        // orderDate holds two millisecond timestamps joined by "-", start first. Type 1 is priced
        // per day and is submitted as "DAY"; any other type is priced per hour.
        if (roomLeaseBean.orderType == 1) {
            val split = roomLeaseBean.orderDate.split("-")
            val orderDateText =
                "${DateUtils.getTimeString(split[0].toLong(), DateUtils.FORMAT_1)}至${
                    DateUtils.getTimeString(
                        split[1].toLong(),
                        DateUtils.FORMAT_1
                    )
                }(${roomLeaseBean.orderDayCount}天)"
            mOrderDateTV.text = orderDateText
            mOrderTextTV.text = "使用时间"
            mOrderTimeTV.text =
                "${DateUtils.getTimeString(roomLeaseBean.reserveStartTime, DateUtils.FORMAT_13)}-${
                    DateUtils.getTimeString(roomLeaseBean.reserveEndTime, DateUtils.FORMAT_13)
                }"
            mPriceTV.text = "￥${String.format("%1$.2f", roomLeaseBean.rentPricePerDay)}/天"
            // Total is days times daily price; for example, 3 days at 200.0 shows "600.00".
            mTotalPriceTV.text =
                String.format("%1$.2f", roomLeaseBean.orderDayCount * roomLeaseBean.rentPricePerDay)
        } else {
            val split = roomLeaseBean.orderDate.split("-")
            val format = DateUtils.getTimeString(split[0].toLong(), DateUtils.FORMAT_1)
            // The weekday is found by parsing the formatted start date back with the pattern
            // yyyy-MM-dd.
            mOrderDateTV.text =
                "$format(${CandyTimeUtils.dateToWeek(format, "yyyy-MM-dd")})"
            mOrderTimeTV.text = "${roomLeaseBean.orderTime}(${roomLeaseBean.orderHourCount}小时)"
            mTotalPriceTV.text = String.format(
                "%1$.2f",
                roomLeaseBean.orderHourCount * roomLeaseBean.rentPricePerHour
            )
            mPriceTV.text = "￥${String.format("%1$.2f", roomLeaseBean.rentPricePerHour)}/小时"
        }
        mPhoneTV.text = roomLeaseBean.managerTelephone
        // Only the first attachment's picture is shown, and nothing is loaded when the list is
        // null or empty.
        if (roomLeaseBean.attachmentsList?.isNotEmpty() == true) {
            mOrderPicIV.loadImage(roomLeaseBean.attachmentsList[0].url)
        }
    }

    /** 初始化匹配度 */
    private fun initMatchingView() {
        val matchingList = arrayListOf<String>()
        // Each label's name becomes one tag; a null labelList leaves the tag list empty.
        roomLeaseBean.labelList?.forEach {
            matchingList.add(it.labelName)
        }
        mOrderMatchingFTL.setTagCheckedMode(2)
        mOrderMatchingFTL.adapter = mMatchingAdapter
        mMatchingAdapter.addData(matchingList)
    }

    private fun initListener() {
        mOrderDeleteIV.setDelayOnClickListener {
            // Empty or non-numeric text counts as zero.
            val num = mMemberET.text.toString().toIntOrNull() ?: 0
            // Decrementing stops at zero, so the field never goes negative through this button.
            if (num <= 0) {
                return@setDelayOnClickListener
            }
            mMemberET.setText((num - 1).toString())
        }
        mOrderAddIV.setDelayOnClickListener {
            // There is no upper limit on the count.
            val num = (mMemberET.text.toString().toIntOrNull() ?: 0) + 1
            mMemberET.setText(num.toString())
        }
        mAddRemindRL.setDelayOnClickListener {
            // The chosen reminder comes back through onClickItemListener, which is registered
            // below.
            mOrderRemindPopupWindow.show(mContainsLayout)
        }
        mCallPhoneRL.setDelayOnClickListener { showConfirmDialog() }
        mOrderRemindPopupWindow.setOnClickItemListener(this)
        mSubmitOrderTV.setDelayOnClickListener {
            val num = mMemberET.text.toString().toIntOrNull() ?: 0
            // A zero or unparseable count stops the submit before the loading dialog appears.
            if (num < 1) {
                showToast("请选择参会人数")
                return@setDelayOnClickListener
            }
            showLoadingDialog("正在提交申请", true)
            with(mParam) {
                publicResourceId = roomLeaseBean.id
                useNumber = num
            }
            if (roomLeaseBean.orderType == 1) {
                val split = roomLeaseBean.orderDate.split("-")
                // For day bookings, each date timestamp gets the daily time of day added to it.
                // For example, start date D with start time "09:30" gives D + 9*3600000 + 30*60000
                // = D + 34200000. Both formatted times must split on ":" into at least two
                // numbers, or toInt or the indexing throws.
                mParam.vluationMethod = "DAY"
                val startTime =
                    DateUtils.getTimeString(roomLeaseBean.reserveStartTime, DateUtils.FORMAT_13)
                val endTime =
                    DateUtils.getTimeString(roomLeaseBean.reserveEndTime, DateUtils.FORMAT_13)
                val startTimes = startTime.split(":")
                val endTimes = endTime.split(":")
                mParam.useStartTime =
                    split[0].toLong() + startTimes[0].toInt() * 60 * 60 * 1000 + startTimes[1]
                        .toInt() * 60 * 1000
                mParam.useEndTime =
                    split[1].toLong() + endTimes[0].toInt() * 60 * 60 * 1000 + endTimes[1]
                        .toInt() * 60 * 1000
            } else {
                val split = roomLeaseBean.orderDate.split("-")
                // For hourly bookings, the two orderDate timestamps are sent unchanged as start
                // and end.
                mParam.vluationMethod = "HOUR"
                mParam.useStartTime = split[0].toLong()
                mParam.useEndTime = split[1].toLong()
            }
            // This same call serves as the retry hook, so a retry resends the current contents of
            // mParam.
            onRetry()
        }
    }

    // The time value goes into the request, while the item text is only displayed.
    override fun onClickItemListener(time: String, item: String) {
        mRemindTV.text = item
        mParam.remindTime = time
    }

    /** 显示确认弹窗 */
    private fun showConfirmDialog() {
        val phoneNumber = roomLeaseBean.managerTelephone
        // Confirming dials the manager's number; cancelling does nothing.
        showConfirmDialog("拨打客服电话",
            "电话号码${phoneNumber}",
            "确定",
            "取消",
            { CallPhoneUtils.callPhone(this, phoneNumber) },
            {})
    }

    override fun newP(): RoomSubmitOrderPresenter? = RoomSubmitOrderPresenter(this)

    override fun getFail(msg: String?) {
        showToast(msg ?: "提交失败")
    }

    // Opens the details screen for the new order id, then closes this screen with RESULT_OK.
    override fun getSuccess(data: SubmitOrderBean) {
        showToast("操作成功")
        AnkoInternals.internalStartActivity(
            this,
            RoomOrderDetailsActivity::class.java,
            arrayOf("intent_data_key" to data.id)
        )
        JumpAnimUtils.jumpTo(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onRetry() {
        getP()?.getData(mParam)
    }

    // A 403 whose message contains "/" is split into two parts shown in a tip dialog; for example,
    // "A/B" gives "A" and "B", and any parts after the second are ignored. Confirming closes the
    // screen with RESULT_OK. All other errors fall through to the base handling.
    override fun handlerFail(error: NetError) {
        if (error.errorType == 403) {
            error.message?.let {
                if (it.contains("/")) {
                    val errors = it.split("/")
                    showTipDialog(errors[0], errors[1], "确定") {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    return
                }
            }
        }
        super.handlerFail(error)
    }
}
