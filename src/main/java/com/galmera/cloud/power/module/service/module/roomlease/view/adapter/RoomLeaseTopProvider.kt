/*
 * Binds one room-lease row (view type 1) in a multi-type list. It shows the room's name, address,
 * labels, prices and either a single image or an auto-turning banner, plus an hour or day range
 * picker. When the picker reports a selection, the range is worked out from the bean's hour or day
 * lists and written back onto the bean. It is also cached per bean in four maps, so the text and
 * highlight survive rebinding and hour/day switching. Every selection change clears isSelect on
 * all adapter items, marks the current bean and calls notifyDataSetChanged, which re-runs convert
 * for visible rows.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import android.graphics.Color
import android.graphics.RectF
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.loadImage
import com.td.framework.expand.visibilityOrGone
import com.td.framework.expand.getResourceColor
import com.td.framework.global.router.RouterHelper
import com.td.framework.utils.DateUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.AttachmentsList
import com.galmera.cloud.power.entity.bean.Label
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomLeaseActivity
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomSubmitOrderActivity
import com.galmera.cloud.power.module.service.module.utils.handlerTime
import com.galmera.cloud.power.module.service.module.view.DatePickerIndicator
import com.galmera.cloud.power.module.service.module.view.DatePickerView
import com.galmera.cloud.power.service.R

/**
 * 会议室预订item层
 */
class RoomLeaseTopProvider(private val roomLeaseAdapter: RoomLeaseAdapter, val activity: RoomLeaseActivity)
    : BaseItemProvider<RoomLeaseBean, BaseViewHolder>() {

    /**
     * A new instance is built on every convert call, so it carries no state between binds; the
     * click lambdas set up in convert capture the instance from that bind.
     */
    private class ProviderHolder {
        var mRoomPriceTV: TextView? = null
        var cbSquareTop: ConvenientBanner<String>? = null
        var mBannerImg: ImageView? = null
        var mAreaMemberTV: TextView? = null
        var mItemDatePickerIndicator: DatePickerIndicator? = null
        var mItemDayPickerIndicator: DatePickerIndicator? = null
        var mTimeDeleteIV: ImageView? = null
        var mTimeAddIV: ImageView? = null
        var mCallPhoneIV: ImageView? = null
        var mItemTimeCountTV: TextView? = null
        var mItemTimeTV: TextView? = null
        var mHourTV: TextView? = null
        var mDayTV: TextView? = null
        var mMeetingOrderTV: TextView? = null
        var mOrderMeetingLL: LinearLayout? = null

        fun initView(helper: BaseViewHolder) {
            mRoomPriceTV = helper.getView(R.id.mRoomPriceTV)
            // With as?, a view that is not a ConvenientBanner leaves cbSquareTop null, and every
            // banner call below is then skipped through the safe calls.
            cbSquareTop = helper.getView<View>(R.id.cbSquareTop) as? ConvenientBanner<String>
            mBannerImg = helper.getView(R.id.mBannerImg)
            mAreaMemberTV = helper.getView(R.id.mAreaMemberTV)
            mItemDatePickerIndicator = helper.getView(R.id.mItemDatePickerIndicator)
            mItemDayPickerIndicator = helper.getView(R.id.mItemDayPickerIndicator)
            mTimeDeleteIV = helper.getView(R.id.mTimeDeleteIV)
            mTimeAddIV = helper.getView(R.id.mTimeAddIV)
            mCallPhoneIV = helper.getView(R.id.mCallPhoneIV)
            mItemTimeCountTV = helper.getView(R.id.mItemTimeCountTV)
            mItemTimeTV = helper.getView(R.id.mItemTimeTV)
            mHourTV = helper.getView(R.id.mHourTV)
            mDayTV = helper.getView(R.id.mDayTV)
            mMeetingOrderTV = helper.getView(R.id.mMeetingOrderTV)
            mOrderMeetingLL = helper.getView(R.id.mOrderMeetingLL)
        }
    }

    /**
     * Per-bean cache of the (time text, count text) pair last shown in hour mode; changeChooseType
     * reads it back when the user switches to hour mode.
     */
    private val tempDateSelectData = mutableMapOf<RoomLeaseBean, Pair<String, String>>()
    /**
     * Same cache as above, for day mode.
     */
    private val tempDaySelectData = mutableMapOf<RoomLeaseBean, Pair<String, String>>()
    /**
     * Per-bean copy of the last non-empty selection rectangle in hour mode, passed back into
     * DatePickerView.setData on rebind.
     */
    private val tempDateSelectRect = mutableMapOf<RoomLeaseBean, RectF>()
    /**
     * Same rectangle cache as above, for day mode.
     */
    private val tempDaySelectRect = mutableMapOf<RoomLeaseBean, RectF>()

    /**
     * The adapter sends items of type 1 to this provider.
     */
    override fun viewType(): Int = 1

    override fun layout(): Int = R.layout.service_list_room_lease

    /**
     * Listeners are set again on every bind because row views are recycled, and each lambda must
     * capture the current bean and position.
     */
    override fun convert(helper: BaseViewHolder?, bean: RoomLeaseBean?, position: Int) {
        if (helper == null || bean == null) return
        helper.setText(R.id.mRoomNameTV, bean.resourceName)
        helper.addOnClickListener(R.id.mPhoneImg)
        helper.setText(R.id.mAddressTV, bean.address)
        val holder = ProviderHolder().apply { initView(helper) }
        // Guards the index 0 access; with no attachments the image is cleared.
        if (bean.attachmentsList.isNotEmpty()) {
            holder.mBannerImg?.loadImage(bean.attachmentsList[0].url)
        } else {
            holder.mBannerImg?.setImageDrawable(null)
        }
        // Collects every attachment URL at click time, so the gallery gets the bean's current
        // list, which may be empty.
        holder.mBannerImg?.setDelayOnClickListener {
            val list = ArrayList<String>()
            bean.attachmentsList.forEach { list.add(it.url) }
            RouterHelper.navigationActivityFromPair("/Basic/ImageGallery", activity, "intent_data_key" to list)
        }
        val iconsLl = helper.getView<LinearLayout>(R.id.mIconsLl)
        // Old labels are removed first; otherwise a recycled row would keep adding label views on
        // each bind.
        iconsLl?.removeAllViews()
        setLabelList(iconsLl, bean.labelList)
        // A selected row shows the order panel and the banner; an unselected row shows only the
        // static image.
        holder.mOrderMeetingLL?.visibilityOrGone(bean.isSelect)
        holder.mBannerImg?.visibilityOrGone(!bean.isSelect)
        holder.cbSquareTop?.visibilityOrGone(bean.isSelect)
        if (bean.isSelect) {
            initBanner(bean.attachmentsList, holder)
        }
        // Only the picker for the current mode is cleared, so the cached selection of the other
        // mode is left alone.
        if (!bean.isSelect) {
            if (bean.isDayType) {
                holder.mItemDayPickerIndicator?.datePickerView?.clearSelect()
            } else {
                holder.mItemDatePickerIndicator?.datePickerView?.clearSelect()
            }
        }
        setMeetingOrderTVState(bean.isSelect, holder.mMeetingOrderTV)
        // Sets the picker data and notify listener again on each bind; the picker's results then
        // come back through onNotify in setApply.
        refreshPicker(bean, holder, position)
        // The add and remove buttons only change the visible picker; the new range text reaches
        // the row through the picker's notify callback.
        holder.mTimeAddIV?.setDelayOnClickListener {
            if (bean.isDayType) {
                holder.mItemDayPickerIndicator?.datePickerView?.append()
            } else {
                holder.mItemDatePickerIndicator?.datePickerView?.append()
            }
        }
        holder.mTimeDeleteIV?.setDelayOnClickListener {
            if (bean.isDayType) {
                holder.mItemDayPickerIndicator?.datePickerView?.reduce()
            } else {
                holder.mItemDatePickerIndicator?.datePickerView?.reduce()
            }
        }
        setPriceMemberStr(bean, holder)
        // The bean's mode is changed first, so changeChooseType and the methods it calls read the
        // new isDayType.
        holder.mHourTV?.setDelayOnClickListener {
            bean.setHourType()
            changeChooseType(bean, position, holder)
        }
        holder.mDayTV?.setDelayOnClickListener {
            bean.setDayType()
            changeChooseType(bean, position, holder)
        }
        // The bean goes to RoomSubmitOrderActivity under "intent_data_key" with request code 10,
        // carrying the orderTime, orderDate and count values set in onNotify.
        holder.mMeetingOrderTV?.setDelayOnClickListener {
            AnkoInternals.internalStartActivityForResult(activity, RoomSubmitOrderActivity::class.java, 10,
                    arrayOf("intent_data_key" to bean))
            JumpAnimUtils.jumpTo(activity)
        }
        holder.mCallPhoneIV?.setDelayOnClickListener {
            activity.showConfirmDialog(bean.managerTelephone)
        }
    }

    /*改变天时选择状态*/
    private fun changeChooseType(bean: RoomLeaseBean, position: Int, holder: ProviderHolder) {
        // Rebuilds the picker for the new mode, then updates the price text and shows the matching
        // indicator.
        refreshPicker(bean, holder, position)
        setPriceMemberStr(bean, holder)
        showIndicator(holder, bean.isDayType)
        // Empty strings stay when the new mode has no cached pair for this bean.
        var time: String? = ""
        var count: String? = ""
        if (bean.isDayType) {
            tempDaySelectData[bean]?.let {
                time = it.first
                count = it.second
            }
        } else {
            tempDateSelectData[bean]?.let {
                time = it.first
                count = it.second
            }
        }
        holder.mItemTimeTV?.text = time
        holder.mItemTimeCountTV?.text = count
        var canContinueOrderMeeting: Boolean
        // Example: a cached pair ("05.01-05.03", "共3天") gives true; with no cache both texts are
        // "", which gives false and hides the order panel.
        canContinueOrderMeeting = if (time.isNullOrEmpty()) !count.isNullOrEmpty() else true   // 控制是否显示预约会议界面
        holder.mOrderMeetingLL?.visibilityOrGone(canContinueOrderMeeting)
        // Keeps selection exclusive; the notify rebinds rows, and rows whose isSelect is false get
        // their picker selection cleared in convert.
        roomLeaseAdapter.data.forEach { it?.isSelect = false }
        bean.isSelect = canContinueOrderMeeting
        roomLeaseAdapter.notifyDataSetChanged()
    }

    /*显示相应picker*/
    private fun showIndicator(holder: ProviderHolder, showDayType: Boolean) {
        holder.mItemDayPickerIndicator?.visibilityOrGone(showDayType)
        holder.mItemDatePickerIndicator?.visibilityOrGone(!showDayType)
    }

    /**
     * Uses the picker that matches the bean's mode; roomLeaseAdapter.needScroll() decides the flag
     * passed to smallScrollToNearest.
     */
    private fun refreshPicker(bean: RoomLeaseBean, holder: ProviderHolder, position: Int) {
        val pair = convertBean(bean)
        if (bean.isDayType) {
            holder.mItemDayPickerIndicator?.datePickerView?.run {
                setApply(this, bean, pair, holder, position)
                holder.mItemDayPickerIndicator?.smallScrollToNearest(roomLeaseAdapter.needScroll())
            }
        } else {
            holder.mItemDatePickerIndicator?.datePickerView?.run {
                setApply(this, bean, pair, holder, position)
                holder.mItemDatePickerIndicator?.smallScrollToNearest(roomLeaseAdapter.needScroll())
            }
        }
    }

    /**
     * Locks on the provider instance, so two calls that set picker data cannot run at once.
     */
    @Synchronized
    private fun setApply(
            datePickerView: DatePickerView, bean: RoomLeaseBean,
            pair: Pair<List<String>, SparseArray<android.util.Pair<Float, Float>>>, holder: ProviderHolder, position: Int) {
        // Day mode uses one unit per cell and hour mode uses two, matching convertBean, which
        // gives one label to every two hour entries.
        datePickerView.setSingleAreaAverage(if (bean.isDayType) 1 else 2)
        var addressArea: RectF? = null
        if (bean.isDayType) {
            if (tempDaySelectRect.containsKey(bean)) { addressArea = tempDaySelectRect[bean]}
        } else {
            if (tempDateSelectRect.containsKey(bean)) { addressArea = tempDateSelectRect[bean]}
        }
        datePickerView.setData(pair.first, pair.second,addressArea)
        // Replaces any earlier listener, so only the bean and holder from this bind receive the
        // picker's results.
        datePickerView.setNotifyListener(object : DatePickerView.onNotifyListener{
            override fun onNotify(
                selectTime: String?,
                currentScrollY: Int,
                minScrollY: Int,
                weekOfMonth: Int,
                monthOfWeek: Int,
                addressAr: RectF?
            ) {
                setMeetingOrderTVState(weekOfMonth > 0, holder.mMeetingOrderTV)
                // Converts the picker state into an index into the bean's list. Example:
                // currentScrollY 1, monthOfWeek 7, minScrollY 3 gives 1*7+3-1 = 9; with
                // weekOfMonth 3, endIndex starts at 12.
                val startIndex = currentScrollY * monthOfWeek + minScrollY - 1
                var endIndex = startIndex + weekOfMonth
                // Day mode counts whole days; hour mode halves the unit count, so weekOfMonth 3
                // gives "1.5".
                val timeCount = if (bean.isDayType) "$weekOfMonth" else "${weekOfMonth / 2f}"
                // Day mode steps back to the last chosen day (12 becomes 11). Hour mode keeps the
                // index after the last chosen unit as the end time. Both are clamped to the last
                // list index.
                endIndex = if (bean.isDayType) {
                    if (endIndex < bean.alreserveDayList.size) {
                        endIndex - 1
                    } else bean.alreserveDayList.size - 1
                } else {
                    if (endIndex < bean.alreserveHourList.size) {
                        endIndex
                    } else bean.alreserveHourList.size - 1
                }
                var timeStr = ""
                var strCount = ""
                if (bean.isDayType) {
                    // A one-day range reuses the start date as its end, so the text shows only the
                    // start "MM.dd".
                    val reserveStartTime = bean.alreserveDayList[startIndex].date
                    val reserveEndTime =
                        if (timeCount.toInt() > 1) bean.alreserveDayList[endIndex].date else reserveStartTime
                    timeStr = "$reserveStartTime-$reserveEndTime"
                    strCount =
                        "${DateUtils.getTimeString(reserveStartTime, "MM.dd")}${
                            if (timeCount.toInt() > 1) {
                                "-" + DateUtils.getTimeString(
                                    reserveEndTime,
                                    "MM.dd"
                                )
                            } else ""
                        }"
                } else {
                    val reserveStartTime = bean.alreserveHourList[startIndex].time
                    // The end entry's time goes through handlerTime before it is formatted.
                    val reserveEndTime = bean.alreserveHourList[endIndex].time.handlerTime()
                    timeStr = "$reserveStartTime-$reserveEndTime"
                    strCount = "${DateUtils.getTimeString(reserveStartTime, DateUtils.FORMAT_13)}-${DateUtils.getTimeString(reserveEndTime,
                        DateUtils.FORMAT_13)}"
                }
                // The day count is stored as an Int, for example 3; the hour count is stored as a
                // Float, for example 1.5.
                if (bean.isDayType) {
                    bean.orderDayCount = timeCount.toInt()
                } else {
                    bean.orderHourCount = timeCount.toFloat()
                }
                // The count label wraps the number, giving for example "共3天" or "共1.5小时".
                val strTimeCount = String.format(if (bean.isDayType) "共%s天" else "共%s小时", timeCount)
                // orderTime holds the formatted text shown in the row, and orderDate holds the raw
                // start-end pair; both travel with the bean to the order screen.
                bean.orderTime = strCount
                bean.orderDate = timeStr
                holder.mItemTimeTV?.text = strCount
                holder.mItemTimeCountTV?.text = strTimeCount
                val pair = strCount to strTimeCount
                if (bean.isDayType) {
                    tempDaySelectData[bean] = pair
                } else {
                    tempDateSelectData[bean] = pair
                }

                // Only a non-empty rectangle replaces the cached one. The RectF copy keeps later
                // changes to the callback's object out of the cache.
                if (addressAr != null && !addressAr.isEmpty) {
                    val temp = RectF(addressAr)
                    if (bean.isDayType) {
                        tempDaySelectRect[bean] = temp
                    } else {
                        tempDateSelectRect[bean] = temp
                    }
                }

                // weekOfMonth 0 leaves every item unselected, which hides the order panel after
                // the rebind.
                roomLeaseAdapter.data.forEach { roomLeaseBean -> roomLeaseBean.isSelect = false }
                bean.isSelect = weekOfMonth > 0
                roomLeaseAdapter.notifyDataSetChanged()
            }
        })
    }

    /*把选择器数据转为View字符串*/
    private fun convertBean(leaseBean: RoomLeaseBean): Pair<List<String>, SparseArray<android.util.Pair<Float, Float>>> {
        // Returns the cell labels, plus a map from cell index to the disabled part of that cell,
        // given as (start, end) fractions of its width.
        val strs = mutableListOf<String>()
        val disableWeeks = SparseArray<android.util.Pair<Float, Float>>()   // 不可用区间

        val hourList = leaseBean.alreserveHourList
        val dayList = leaseBean.alreserveDayList
        if (leaseBean.isDayType) {
            for (i in dayList.indices) {
                val bean = dayList[i]
                val timeString = DateUtils.getTimeString(bean.date, "MM.dd")
                strs.add(timeString)
                if (bean.isNotAvailable) {
                    // An unavailable day disables its whole cell.
                    disableWeeks.put(i, android.util.Pair(0F, 1F))
                }

            }
        } else {
            val strIndexs = SparseArray<String>()
            // Labels every other hour entry, up to size-1. Example: size 6 gives i = 0, 2, 4
            // (three cells); size 5 gives i = 0, 2 (two cells).
            for (i in 0 until hourList.size - 1 step 2) {
                val timeString = DateUtils.getTimeString(hourList[i].time, DateUtils.FORMAT_13)
                strs.add(timeString)
                // The key is the hour-list index and the value is the label; keys are added in
                // ascending order, so keyAt(i) returns the first hour index of cell i.
                strIndexs.put(i, timeString)
            }
            for (i in 0 until strIndexs.size()) {
                val indexHour = strIndexs.keyAt(i)
                val startIndex = hourList[indexHour].isNotAvailable
                // The second half of a cell takes its availability from the next hour entry.
                val endIndex = if (indexHour + 1 > hourList.size) {
                    true
                } else {
                    hourList[indexHour + 1].isNotAvailable
                }
                // True only for the last cell, and only when the list size is even. Example: size
                // 6 gives 5 % 2 = 1, so the cell starting at index 4 counts as half; size 5 gives
                // 4 % 2 = 0.
                val showHalf = i == strIndexs.size() - 1 && (hourList.size - 1) % 2 > 0 //此时选择的多出一个半

                // The first matching branch wins: both halves unavailable, or an unavailable start
                // on a half cell, disables the whole cell; start alone disables (0, 0.5); end
                // alone or a half cell disables (0.5, 1).
                val pair = when {
                    startIndex && endIndex -> {
                        android.util.Pair(0F, 1F)
                    }
                    startIndex && showHalf -> { // 最后一个item是半个
                        android.util.Pair(0F, 1F)
                    }
                    startIndex -> {
                        android.util.Pair(0F, 0.5F)
                    }
                    endIndex || showHalf -> {
                        android.util.Pair(0.5F, 1f)
                    }
                    else -> null
                }
                if (pair != null) {
                    disableWeeks.put(i, pair)
                }
            }
        }

        return strs to disableWeeks
    }

    /*切换按钮样式及价格、面积人数文字*/
    private fun setPriceMemberStr(bean: RoomLeaseBean, holder: ProviderHolder) {
        // Updates the hour/day button styles and the visible picker before the text.
        setHourAndDayState(bean.isDayType, holder)
        if (bean.isDayType) {
            val timeString = DateUtils.getTimeString(bean.reserveStartTime, DateUtils.FORMAT_13) + "-" +
                    DateUtils.getTimeString(bean.reserveEndTime, DateUtils.FORMAT_13)
            holder.mAreaMemberTV?.text = String.format(
                    mContext.getString(R.string.service_meeting_member_time),
                    bean.resourceArea, bean.maxNumber, timeString
            )
            // Two decimals per day, for example 120.5 gives "120.50/天".
            holder.mRoomPriceTV?.text = String.format("%1\$.2f/天", bean.rentPricePerDay)
        } else {
            // Example: area 35.0 and 10 people give "35.00㎡ | 10人"; 20.0 per hour gives
            // "20.00/小时".
            holder.mAreaMemberTV?.text = String.format("%1\$.2f㎡ | %2\$d人", bean.resourceArea, bean.maxNumber)
            holder.mRoomPriceTV?.text = String.format("%1\$.2f/小时", bean.rentPricePerHour)
        }
    }

    /**
     * One shared creator; it builds a new RoomBannerHolder for each banner page.
     */
    private object BannerHolderCreator : CBViewHolderCreator<Any> {
        override fun createHolder(): RoomBannerHolder {
            return RoomBannerHolder()
        }
    }

    /**
     * Only called for selected rows. A null or empty list still sets up looping and turning with
     * no pages.
     */
    private fun initBanner(banner: List<AttachmentsList>?, holder: ProviderHolder) {
        val list = ArrayList<String>()
        banner?.forEach { list.add(it.url)
            // Runs once for each URL, so the dots are turned on only when at least one attachment
            // exists.
            holder.cbSquareTop?.setPointViewVisible(true)  // 手动显示圆点
        }
        // 设置轮播效果
        holder.cbSquareTop?.apply {
            // 设置是否循环
            setCanLoop(true)
            // 设置轮播要显示的item
            setPages(BannerHolderCreator, list)
            // 设置指示点
            setPageIndicator(intArrayOf(R.drawable.page_indicator_f_square, R.drawable.page_indicator_n_square))
            // 设置指示点放置的位置
            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            // 开始自动轮播
            startTurning(5000)
        }
    }

    /*按钮样式*/
    private fun setMeetingOrderTVState(allow: Boolean, textView: TextView?) {
        // The button's color, background, enabled state and clickability all follow allow, so a
        // disabled button cannot open the order screen.
        textView?.setTextColor(
                if (allow) ContextCompat.getColor(mContext, R.color.white) else Color.parseColor("#FFB0B1BD")
        )
        textView?.setBackgroundResource(
                if (allow) R.drawable.service_fill_bule_radius_4dp else R.drawable.service_fill_gray_radius_4dp
        )
        textView?.isEnabled = allow
        textView?.isClickable = allow
    }

    /*天小时选择样式*/
    private fun setHourAndDayState(isDayType: Boolean, holder: ProviderHolder) {
        // The active mode's button gets a filled background with white text; the other gets an
        // outline with sky_blue text.
        holder.mHourTV?.setTextColor(activity.getResourceColor(if (isDayType) R.color.sky_blue else R.color.white))
        holder.mHourTV?.setBackgroundResource(
                if (isDayType) R.drawable.service_empty_blue_left_4dp else R.drawable.service_fill_blue_left_4dp
        )
        holder.mDayTV?.setTextColor(activity.getResourceColor(if (isDayType) R.color.white else R.color.sky_blue))
        holder.mDayTV?.setBackgroundResource(
                if (isDayType) R.drawable.service_fill_blue_right_4dp else R.drawable.service_empty_blue_right_4dp
        )
        // Also switches the visible picker, so the buttons and the indicator always show the same
        // mode.
        showIndicator(holder, isDayType)
    }

    /*添加标签*/
    private fun setLabelList(iconsLl: LinearLayout, list: List<Label>?) {
        // A null or empty list adds nothing; convert clears the container before calling this.
        list?.takeIf { it.isNotEmpty() }?.forEach {
            // Each label is inflated with no parent and then added to iconsLl in list order.
            val layout = View.inflate(mContext, R.layout.service_lease_tv, null) as LinearLayout
            val iconTv: TextView = layout.findViewById(R.id.mIconTv)
            iconTv.text = it.labelName
            iconsLl.addView(layout)
        }
    }
}
