/*
 * Shows the service-reminder message list and routes clicks on it to other screens. The overrides
 * hand the base list activity its refresh view, recycler view, adapter and request parameter. Two
 * header rows open fixed screens. Each item click picks a router path from the item's
 * appMessageType string and passes businessKey, recordId or the title as extras. The class is
 * open, and SystemNotificationActivity reuses its layout and list with changed request fields.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.AppUtil
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.param.ServicesToRemindParam
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.module.message.list.presenter.ServicesToRemindPresenter
import com.galmera.cloud.power.module.message.list.view.adapter.ServicesToRemindAdapter

/**
 * 功能:消息-服务提醒
 */
@Route(path = "/Message/ServicesToRemind", extras = 1000)
open class ServicesToRemindActivity : AppMvpLoadListDataBaseActivity<ServicesToRemindPresenter, GeneralAccessMessageListBean>() {

    override fun newP() = ServicesToRemindPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initEvent, because the lookups there run against it. If
        // the order were reversed, they would return null and the ?. calls would quietly attach no
        // listeners.
        setContentView(inflateView(R.layout.message_activity_services_to_remind))
        initEvent()
    }

    /**
     * Both rows are looked up with a safe call, so a layout without either id gets no listener
     * instead of crashing.
     */
    private fun initEvent() {
        // 服务提醒
        findViewById<LinearLayout>(R.id.mServicesToRemindLl)?.setOnClickListener {
            navigationActivity("/Message/ServiceNotifications")
        }
        // 物业公告
        findViewById<LinearLayout>(R.id.mPropertyAnnouncementLl)?.setOnClickListener {
            // Unlike the other targets, the announcement list is started directly by class with no
            // extras, so the jump animation is applied here by hand.
            AnkoInternals.internalStartActivity(this, PropertyAnnouncementActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
    }

    override fun getSwipeRefreshLayout(): View? = findViewById<RefreshLayout>(R.id.mServicesToRemindRl)

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mServicesToRemindRv)

    /**
     * The adapter wraps mDatas, so the adapter and this activity share one list instance.
     */
    override fun getAdapter() = ServicesToRemindAdapter(mDatas)

    /**
     * Returns a ServicesToRemindParam with its default fields. SystemNotificationActivity casts
     * mParam to this type before changing requestType and appMessageType.
     */
    override fun getParam(): BaseParamsInfo = ServicesToRemindParam()

    override fun getListLoadMoreLayoutBackgroundColor(): Int? = getResourceColor(R.color.white)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: GeneralAccessMessageListBean) {
        // Types not listed here match no branch, and because there is no else, the click does
        // nothing. The first four types open fixed screens and pass no item data.
        when(data.appMessageType) {
            // 停车缴费
            "parking_payment" -> {
                navigationActivity("/Service/ParkingTemporaryPaymentDetail")
            }
            // 停车优惠券
            "parking_ticket" -> {
                navigationActivity("/Service/MineParkingCoupon")
            }
            // 月卡办理
            "month_card_is_dealt_with" -> {
                navigationActivity("/Service/MonthlyCardDetails")
            }
            // 固定车位申请
            "fixed_parking_application" -> {
                navigationActivity("/Service/ParkingCardPaymentDetail")
            }
            // 我的报名
            "my_registration" -> {
                // recordId is passed as its string form under intent_data_key.
                navigationActivityFromPair("/Personal/ActivitiesSignUpListActivity", "intent_data_key" to data.recordId.toString())
            }
            // 疫情登记
            "epidemic_register" -> {
            }
            // 会议室租赁
            "meeting_room_rental" -> {
                // 定制包需要跳到H5，按包名判断
                val packageName = AppUtil.getPackageInfo(mActivity).packageName
                // The installed package name decides the route. A build whose package name
                // contains the marker opens an H5 order list, and any other build opens the native
                // order details.
                if (packageName.contains("chnstone")) {
                    // Picks the test host when REQUEST_URL contains "uat". For businessKey 42, the
                    // extras are the host plus /meetingOrderDetail, and "id=42". Here businessKey
                    // is put into the string as is, with no empty-string fallback.
                    val headUrl = if (PowerAppConstant.REQUEST_URL.contains("uat")) "http://meeting-wx-uat.example" else "http://meeting-wx.example"
                    navigationActivityFromPair("/Park/ChnstoneMeetingOrderList",
                            "intent_data_key" to headUrl + "/meetingOrderDetail",
                            "intent_data_key2" to "id=${data.businessKey}")
                }else{
                    // A null businessKey becomes an empty string.
                    navigationActivityFromPair("/Service/MeetingRoomRentalOrderDetails", "intent_data_key"
                            to (data.businessKey ?: ""))
                }
            }
            // 活动
            "activity" -> {
                navigationActivityFromPair("/Information/ActivityDetails",
                        "intent_data_key" to (data.businessKey ?: ""))
            }
            // 物业公告
            "property_announcement" -> {
                // The title goes under intent_data_key2 and businessKey under intent_data_key. A
                // null in either becomes an empty string.
                navigationActivityFromPair("/Message/PropertyAnnouncementForDetails",
                        "intent_data_key2" to (data.messageTitle ?: ""),
                        "intent_data_key" to (data.businessKey ?: "")
                )
            }
            // 系统公告
            "system_announcement"-> {
                // System announcements identify the record by recordId, not businessKey.
                navigationActivityFromPair("/Message/SystemNotificationForDetails",
                        "intent_data_key" to (data.recordId.toString())
                )
            }
        }
    }

}
