/*
 * Drives a multi-type lease list in which each RoomLeaseBean's type picks one of four registered
 * item providers. The adapter also keeps the selected date string that needScroll compares with
 * the current time.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.power.entity.bean.RoomLeaseBean
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomLeaseActivity

import java.util.Calendar

class RoomLeaseAdapter(
    var datas: List<RoomLeaseBean>,
    val activity: RoomLeaseActivity
) : MultipleItemRvAdapter<RoomLeaseBean, BaseViewHolder>(datas) {

    private lateinit var roomLeaseTopProvider: RoomLeaseTopProvider

    private var date: String? = null

    /**
     * finishInitialize makes the base adapter call registerItemProvider, so roomLeaseTopProvider
     * is set by the time construction ends.
     */
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        roomLeaseTopProvider = RoomLeaseTopProvider(this, activity)
        mProviderDelegate.registerProvider(roomLeaseTopProvider)
        mProviderDelegate.registerProvider(RoomLeaseContentProvider())
        mProviderDelegate.registerProvider(RoomLeaseRecommendProvider())
        mProviderDelegate.registerProvider(RoomLeaseEmptyProvider())
    }

    fun updateSelectDate(date: String) {
        this.date = date
    }

    /**
     * Parses the selected date as year-month-day, with the month made zero-based for Calendar, and
     * keeps the current time of day. True means the selected day is today or earlier, false means
     * a later day, and no selection also gives true.
     */
    fun needScroll(): Boolean {
        if (TextUtils.isEmpty(this.date)) {
            return true
        }
        val times = this.date?.split("-")
        if (times == null || times.isEmpty()) {
            return true
        }
        val now = Calendar.getInstance()
        val current = now.timeInMillis
        now.set(Calendar.YEAR, times[0].toInt())
        now.set(Calendar.MONTH, times[1].toInt() - 1)
        now.set(Calendar.DAY_OF_MONTH, times[2].toInt())
        return current >= now.timeInMillis
    }

    /**
     * A null bean is shown as TYPE_ONE.
     */
    override fun getViewType(bean: RoomLeaseBean?): Int {
        return bean?.type ?: RoomLeaseAdapter.TYPE_ONE
    }

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4
    }
}
