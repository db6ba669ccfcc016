/*
 * Builds a five-tab order screen on top of BaseOrderTabFragment. getTitles supplies the tab
 * labels, and onCreate fills mFragments with one RoomOrderListFragment per order status. Both
 * lists use the same order, so each label pairs with its list by position.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.fragment

import android.os.Bundle
import com.galmera.cloud.power.fragment.BaseOrderTabFragment

/**
 * 功能：订单 Tab Fragment
 */
class RoomOrderFragment : BaseOrderTabFragment() {

    companion object {
        fun newInstance(): RoomOrderFragment{
            return RoomOrderFragment()
                .apply {
                    arguments = Bundle()
                }
        }
    }

    /**
     * Keep this order in step with the additions in onCreate, because labels and lists are matched
     * by index.
     */
    override fun getTitles(): List<String> {
        return mutableListOf<String>().apply {
            add("全部")
            add("待确认")
            add("待使用")
            add("已完成")
            add("已取消")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFragments.apply {
            // The empty status backs the 全部 tab. RoomOrderListFragment treats an empty status
            // differently when its view is created.
            add(RoomOrderListFragment.newInstance(""))
            add(RoomOrderListFragment.newInstance("PRE_PAY"))
            add(RoomOrderListFragment.newInstance("PRE_USE"))
            add(RoomOrderListFragment.newInstance("COMPLETE"))
            add(RoomOrderListFragment.newInstance("BUYER_CANCEL"))
        }
    }

}
