/*
 * Replaces the data of the RecyclerView's existing BaseHomePagerAdapter with at most five items,
 * or with null, then finishes initialization and redraws.
 */
package com.galmera.cloud.power.module.home.view.fragment

import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.module.home.view.adapter.BaseHomePagerAdapter

internal class PagerAdapterDataUpdater(
    private val items: List<*>?
) : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        val adapter = rv.adapter as BaseHomePagerAdapter<Any>
        adapter.setNewData(items?.take(5) as List<Any>?)
        adapter.finishInitialize()
        adapter.notifyDataSetChanged()
    }
}
