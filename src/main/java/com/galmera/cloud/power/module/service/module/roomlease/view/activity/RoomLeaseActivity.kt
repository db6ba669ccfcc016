/*
 * Shows a paged list of rentable rooms for one project, and each reload is driven by the single
 * shared parameter object mParams. The filter popup, the date popup and the price-sort button each
 * rewrite fields of mParams and then call onRetry to reload. The first successful refresh starts a
 * one-time request for bookable days, and the date popup receives that result. Tapping an item
 * child opens a new instance of this activity with the item's id, which becomes that instance's
 * projectId. Equipment lists arriving through EventBus are handed to the filter popup.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.DateUtils
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.custom.DateLimitBean
import com.galmera.cloud.custom.SelectDatePopuw
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.entity.event.RoomEquipmentEvent
import com.galmera.cloud.power.entity.param.RoomLeaseParam
import com.galmera.cloud.power.module.service.module.roomlease.presenter.RoomLeasePresenter
import com.galmera.cloud.power.module.service.module.roomlease.view.adapter.RoomLeaseAdapter
import com.galmera.cloud.power.module.service.module.roomlease.view.view.RoomLeasePopupWindow
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.CallPhoneUtils
import kotlinx.android.synthetic.main.service_activity_room_lease.*
import org.greenrobot.eventbus.Subscribe
import java.util.Date

/**
 * <p>
 * 会议室列表
 * <p>
 * @描述: 会议室列表
 */
@Route(path = "/Service/MeetingRoomRentalMain")
class RoomLeaseActivity : AppMvpLoadListDataBaseActivity<RoomLeasePresenter, RoomLeaseBean>() {
    /**
     * //当前会议室预定信息
     */
    private var availableDayBean: MutableList<DateLimitBean>? = null
    /**
     * 是否有过滤
     */
    private var isFilterType = false;
    /**
     * 是否有请求会议室时间信息
     */
    private var isRequestRoomDateFinish = false
    /**
     * 价格排序类型  0 默认 1 从低到高 2 从高到低
     */
    private var priceSortType: Int = 0
    /**
     * 日期选择弹窗
     */
    private var selectDatePopup: SelectDatePopuw? = null
    /**
     * 选择当前日期
     */
    var selectCurrentDate = ""
    /**
     * 过滤
     */
    private val roomLeasePopupWindow: RoomLeasePopupWindow by lazy {
        // Built on first access; initEvent registers listeners on it, so it is created while
        // onCreate runs.
        RoomLeasePopupWindow(this)
    }
    /**
     * 参数
     */
    private val mParams: RoomLeaseParam by lazy {
        // quDay copies selectCurrentDate only when the object is first built; after that, date
        // changes reach it only through the assignment in the date listener.
        RoomLeaseParam().apply {
            //当前日期
            quDay = selectCurrentDate
            //时间排序
            orderByClause = "create_time desc"
            //项目id
            projectId = this@RoomLeaseActivity.projectId
        }
    }

    /**
     * 项目id
     */
    val projectId: String by lazy {
        // Uses the intent_data_key extra when present, as when loadingNewData opens this screen,
        // and otherwise falls back to the project id held by TokenHelper.
        intent.getStringExtra("intent_data_key") ?: TokenHelper.getProjectId()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_room_lease))
        // Must run after setContentView, because it reads and binds the inflated views.
        initEvent()
    }

    /**
     * 上次点击的位置
     */
    var lastClickPosition = -1

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is also refetched after returning from any screen
        // this one opened.
        refresh()
    }

    /**
     * 获取会议室可预订日期
     */
    private fun setRoomAvailable() {
        // The request is asynchronous, and availableDayBean stays null until the callback arrives;
        // a date popup opened before then gets null.
        p?.getRoomAvailableDay(projectId, callBack = {
            availableDayBean = it
            L.d("availableDayBean=" + availableDayBean?.size)
        }, errorCallBack = {
            L.e("http:$it")
        })
        // Set when the request is issued rather than when it completes, so refreshSuccess issues
        // the request at most once per activity whatever its outcome.
        isRequestRoomDateFinish = true
    }


    private fun initEvent() {
        //当前日期
        selectCurrentDate = DateUtils.getTimeString(Date(), DateUtils.FORMAT_1)
        mCurrentDateTV.text = DateUtils.getTimeString(Date(), DateUtils.FORMAT_12)
        //保存
        tvSave?.setDelayOnClickListener {
            //去我的预订
            navigationActivity(this@RoomLeaseActivity, "/Service/MeetingOrderList")
        }
        //筛选
        mDateFilterLL?.setDelayOnClickListener {
            roomLeasePopupWindow.show(mDateFilterLL)
            // Highlights the button as soon as the popup opens; the dismiss listener later keeps
            // or clears the highlight according to isFilterType.
            setFilterState(1)
        }
        //选择日期
        mSelectDateLL?.setDelayOnClickListener {
            // A new popup is built on each tap, so it receives whatever availableDayBean holds at
            // that moment.
            selectDatePopup = SelectDatePopuw(this@RoomLeaseActivity, availableDayBean)
            selectDatePopup?.showAsDropDown(mSelectDateLL)
            mCurrentDateTV.setTextColor(ContextCompat.getColor(this@RoomLeaseActivity, R.color.mainColor))
            mCurrentDateIV.setImageResource(R.mipmap.service_icon_screen_up)
            selectDatePopup?.setSelectDateListener { date ->
                if (date != null) {
                    // The label drops the first five characters of the picked date, while the full
                    // value goes to selectCurrentDate and quDay.
                    mCurrentDateTV.text = date.substring(5, date.length)
                }
                (getMAdapter() as? RoomLeaseAdapter)?.updateSelectDate(date)
                selectDatePopup?.dismiss()
                selectCurrentDate = date
                mParams.quDay = selectCurrentDate
                onRetry()
            }
            //收起
            selectDatePopup?.setOnDismissListener {
                mCurrentDateTV.setTextColor(ContextCompat.getColor(this@RoomLeaseActivity, R.color.color_00032A))
                mCurrentDateIV.setImageResource(R.mipmap.service_icon_screen_down)
            }
        }
        //价格排序
        mPriceSortLL?.setDelayOnClickListener {
            // Each tap advances one step in the cycle 0 → 1 → 2 → 0, giving ascending price, then
            // descending price, then the default create_time order; three taps return to the
            // starting state.
            when (priceSortType) {
                0 -> {
                    mParams.orderByClause = "rent_price_per_hour asc"
                    priceSortType = 1
                    mPriceSortIV.setImageResource(R.mipmap.service_icon_lease_price_screen_o)
                }
                1 -> {
                    mParams.orderByClause = "rent_price_per_hour desc"
                    priceSortType = 2
                    mPriceSortIV.setImageResource(R.mipmap.service_icon_lease_price_screen)
                }
                2 -> {
                    mParams.orderByClause = "create_time desc"
                    priceSortType = 0
                    mPriceSortIV.setImageResource(R.mipmap.service_icon_lease_price_sort)
                }
            }
            onRetry()
        }


        roomLeasePopupWindow.setOnFilterListener(object : RoomLeasePopupWindow.FilterCallBack {
            override fun onFilterCallBack(startTime: String, endTime: String, maxNumberLess: String, maxNumberMore: String, selectLabel: String) {
                // An empty time clears the bound. Otherwise it is prefixed with the selected date,
                // so startTime "09:00" becomes "$selectCurrentDate 09:00". Changing the date later
                // does not rewrite these fields.
                if (TextUtils.isEmpty(startTime)) {
                    mParams.canReserveStartTime = ""
                } else {
                    mParams.canReserveStartTime = "$selectCurrentDate $startTime"
                }
                if (TextUtils.isEmpty(endTime)) {
                    mParams.canReserveEndTime = ""
                } else {
                    mParams.canReserveEndTime = "$selectCurrentDate $endTime"
                }
                mParams.labelIds = selectLabel
                mParams.maxNumberLess = maxNumberLess
                mParams.maxNumberMore = maxNumberMore
                // True when any one of the five filter values is non-empty; only the dismiss
                // listener reads it, to decide the button state.
                isFilterType =  !TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime) || !TextUtils.isEmpty(maxNumberLess) || !TextUtils.isEmpty(maxNumberMore) || !TextUtils.isEmpty(selectLabel)
                L.d("canReserveStartTime=${mParams.canReserveStartTime},canReserveEndTime=${mParams.canReserveEndTime},labelIds=${mParams.labelIds},maxNumberLess=${mParams.maxNumberLess},maxNumberMore=${mParams.maxNumberMore}")
                onRetry()
            }
        })
        roomLeasePopupWindow.setOnDismissListener {
            if(isFilterType){
                setFilterState(1)
            }else{
                setFilterState(0)
            }
        }
    }

    /**
     * 联系客服弹窗
     */
    fun showConfirmDialog(phone: String) {
        // The cancel action is an empty lambda, so only the confirm button places the call.
        showConfirmDialog("拨打客服电话", "电话号码" + phone, "确定", "取消", {
            CallPhoneUtils.callPhone(this@RoomLeaseActivity, phone)
        }) {}
    }

    /**
     * 更新筛选按钮状态
     */
    private fun setFilterState(state : Int){
        // 1 means highlighted; any other value restores the default look.
        if(state == 1){
            //选择
            mDateFilterTV.setTextColor(resources.getColor(R.color.mainColor))
            mFilterIV.setImageDrawable(resources.getDrawable(R.mipmap.service_lease_filter_select))
        }else{
            //默认
            mFilterIV.setImageDrawable(resources.getDrawable(R.mipmap.service_icon_lease_screen))
            mDateFilterTV.setTextColor(ContextCompat.getColor(this, R.color.color_00032A))
        }
    }

    override fun newP(): RoomLeasePresenter {
        return RoomLeasePresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? = mRoomLeaseRl

    /**
     * The adapter is given the same mDatas list that the base class fills.
     */
    override fun getAdapter() = RoomLeaseAdapter(mDatas, this)

    override fun getRecyclerView(): RecyclerView? = mRoomLeaseRv

    override fun getParam() = mParams

    override fun refreshSuccess(datas: List<RoomLeaseBean>) {
        super.refreshSuccess(datas)
        showContent()
        // Only the first successful refresh requests bookable days, because setRoomAvailable sets
        // the flag.
        if (!isRequestRoomDateFinish) {
            setRoomAvailable()
        }
        //获取了两条 用第二条数据
        if (datas.size > 1) {
            // The title is taken from the second item's projectName, falling back to the fixed
            // text when that is null; with one or zero items the title is left unchanged.
            mRoomTitleTV.text = (datas[1] as? RoomLeaseBean)?.projectName ?: "会议室租赁"
        }
        // With no results, both the list and mEmptyView are hidden and layout_empty is shown
        // instead.
        if (datas.isEmpty()) {
            mEmptyView?.visibility = View.GONE
            mRoomLeaseRv?.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        } else {
            mRoomLeaseRv?.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }
    }

    override fun onRefresh() {
        // Clears the remembered position before the data behind it is replaced.
        lastClickPosition = -1
        super.onRefresh()
    }

    override fun onRetry() {
        lastClickPosition = -1
        // Unlike a swipe refresh, a retry also shows the loading state, because it follows a
        // filter, date or sort change.
        showLoading()
        super.onRetry()
    }

    /**
     * Passes the equipment list from the event to the filter popup.
     */
    @Subscribe
    fun onEventMainThread(event: RoomEquipmentEvent) = roomLeasePopupWindow.setResourceData(event.list)

    override fun useEventBus() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10 with RESULT_OK triggers the extra reload; onResume still refreshes
        // in every case.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            //刷新
            onRetry()
        }
    }


    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: RoomLeaseBean) {
        loadingNewData(data)
    }

    private fun loadingNewData(data: RoomLeaseBean) {
        // Opens another instance of this same activity, passing the item's id as intent_data_key,
        // so that instance loads with the id as its projectId.
        AnkoInternals.internalStartActivity(this@RoomLeaseActivity, RoomLeaseActivity::class.java, arrayOf("intent_data_key" to data.id.toString()))
        JumpAnimUtils.jumpTo(this)
    }
}
