/*
 * Pages a ViewPager over a caller-supplied list of RecyclerViews, using each view itself as the
 * page key.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import java.util.ArrayList

class ServiceViewPagerAdapter : PagerAdapter() {
    private val gridList: MutableList<RecyclerView> = ArrayList()
    override fun getCount(): Int {
        return gridList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The identity check works because instantiateItem returns the added view as the key.
        return view === obj
    }



    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(gridList[position])
        return gridList[position]
    }


    /**
     * 释放资源
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Replaces all pages with the given views and notifies the pager.
     */
    fun add(datas: List<RecyclerView>) {
        if (gridList.isNotEmpty()) {
            gridList.clear()
        }
        gridList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * 保证viewPager可刷新
     */
    override fun getItemPosition(obj: Any): Int {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages after add.
        return POSITION_NONE
    }
}
