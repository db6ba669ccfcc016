/*
 * Binds one order card per RoomOrderListBean, showing order number, project, room, price, usage
 * times, thumbnail and a status badge. Rows priced by HOUR show a single day with an hour span,
 * and other rows show a day range. The cancel button calls back into the owning
 * RoomOrderListFragment. orderStatus decides the badge text and colors, and whether the cancel
 * button or a timestamp line is shown.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.RoomOrderListBean
import com.galmera.cloud.power.module.service.module.roomlease.view.fragment.RoomOrderListFragment
import com.galmera.cloud.power.service.R

class RoomOrderListAdapter(datas: List<RoomOrderListBean>, var roomOrderListFragment: RoomOrderListFragment) : BaseQuickAdapter<RoomOrderListBean, BaseViewHolder>(R.layout.service_list_room_order_list, datas) {
    override fun convert(helper: BaseViewHolder?, item: RoomOrderListBean?) {
        // A null holder or item leaves the recycled row with its previous contents.
        helper ?: return
        item ?: return

        helper.setText(R.id.mTitleTV, "订单编号：${item.orderCode}")
        helper.setText(R.id.mOrderNameTV, item.projectName)
        helper.setText(R.id.mRoomNameTV, item.resourceName)
        // Two decimals, so a totalPrice of 12.5 shows as 12.50; the decimal separator follows the
        // default locale.
        helper.setText(R.id.mTotalPriceTV, String.format("%1$.2f", item.totalPrice))

        //小时
        if (item.vluationMethod == "HOUR") {
            // Hourly orders show only the start date as the order time.
            helper.setText(R.id.mOrderTimeTV, DateUtils.getTimeString(item.useStartTime, DateUtils.FORMAT_1))

            // useTime is divided by 60, so 90 renders as 1.5 hours.
            val calText = String.format("%1$.1f小时", (item.useTime / 60.0f))
            val time = "${DateUtils.getTimeString(item.useStartTime, DateUtils.FORMAT_13)}-${DateUtils.getTimeString(item.useEndTime, DateUtils.FORMAT_13)}($calText)"
            helper.setText(R.id.mUserTimeTV, time)
        } else {
            // In day mode useTime is taken as a day count as is, so 3 gives 3天.
            val calText = "${item.useTime}天"
            helper.setText(R.id.mOrderTimeTV, "${DateUtils.getTimeString(item.useStartTime, DateUtils.FORMAT_1)}至${DateUtils.getTimeString(item.useEndTime, DateUtils.FORMAT_1)}($calText)")

            val time = "${DateUtils.getTimeString(item.useStartTime, DateUtils.FORMAT_13)}-${DateUtils.getTimeString(item.useEndTime, DateUtils.FORMAT_13)}"
            helper.setText(R.id.mUserTimeTV, time)
        }
        val cancelOrderTV = helper.getView<TextView>(R.id.mCancelOrderTV)

        val cancelTimeTV = helper.getView<TextView>(R.id.mCancelTimeTV)
        // The listener captures this item, so each rebind replaces it with the current row's order
        // id.
        cancelOrderTV.setOnClickListener{
            roomOrderListFragment.cancelOrderDialog(item.id.toString())
        }

        //此处图片有问题，图片时按逗号分割的，先取其中一张
        val mPhoneImg = helper.getView<ImageView>(R.id.mPhoneImg)
        var picUrl = item.resourcePictures
        if (!TextUtils.isEmpty(picUrl)){
            //先取其中一张
            if (picUrl != null && picUrl.contains(",")) {
                val split = picUrl.split(",")
                picUrl = split[0]
            }
            // With an empty resourcePictures the else branch clears the image of a recycled view.
            Glide.with(mContext).load(picUrl).into(mPhoneImg)
        } else {
            Glide.with(mContext).load(null as String?).into(mPhoneImg)
        }

        // Default text for cancelTimeTV. The cancel and complete branches below overwrite it with
        // a labelled time, and the pending states hide it.
        cancelTimeTV.text = DateUtils.getTimeString(item.createTime, "yyyy-MM-dd HH:mm")

        // Taps on mViewRL reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.mViewRL)
        if (item.orderStatus == "PRE_PAY") {
            helper.setText(R.id.mOrderStateTV, "待确认")
            // The ARGB literal is a Long in Kotlin because it exceeds Int range; toInt keeps the
            // same 32 bits as the color Int.
            helper.setTextColor(R.id.mOrderStateTV, 0xFF34BE85.toInt())
            helper.setBackgroundRes(R.id.mOrderStateTV, R.drawable.service_fill_eaf9f3_2dp)
            // Orders awaiting confirmation can still be cancelled, so the button shows and the
            // time line hides.
            cancelOrderTV.visibility = View.VISIBLE
            cancelTimeTV.visibility = View.GONE
        } else if (item.orderStatus == "PRE_USE") {
            helper.setText(R.id.mOrderStateTV, "待使用")
            helper.setTextColor(R.id.mOrderStateTV, 0xFF62B0FC.toInt())
            helper.setBackgroundRes(R.id.mOrderStateTV, R.drawable.service_fill_eff7fe_2dp)
            cancelOrderTV.visibility = View.VISIBLE
            cancelTimeTV.visibility = View.GONE
        } else if (item.orderStatus == "BUYER_CANCEL") {
            helper.setText(R.id.mOrderStateTV, "已取消")
            helper.setTextColor(R.id.mOrderStateTV, 0xFFB0B1BD.toInt())
            helper.setBackgroundRes(R.id.mOrderStateTV, R.drawable.service_fill_f7f7f8_2dp)
            // Cancelled orders swap the cancel button for the cancel time.
            cancelOrderTV.visibility = View.GONE
            cancelTimeTV.visibility = View.VISIBLE
            cancelTimeTV.text = "取消时间：${DateUtils.getTimeString(item.cancelTime, "yyyy-MM-dd HH:mm")}"
        } else if (item.orderStatus == "COMPLETE") {
            helper.setText(R.id.mOrderStateTV, "已完成")
            helper.setTextColor(R.id.mOrderStateTV,0xFF5A77FB.toInt())
            helper.setBackgroundRes(R.id.mOrderStateTV, R.drawable.service_fill_eef1fe_2dp)
            cancelOrderTV.visibility = View.GONE
            cancelTimeTV.visibility = View.VISIBLE
            cancelTimeTV.text = "完成时间：${DateUtils.getTimeString(item.completeTime, "yyyy-MM-dd HH:mm")}"
        }
    }
}
