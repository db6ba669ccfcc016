/*
 * Attaches a home pager adapter to a RecyclerView, with at most five of the given items, an
 * empty-state layout and click handling. Child clicks go to the fragment's own item listener.
 * Whole-item clicks open a detail screen chosen by the clicked view's id.
 */
package com.galmera.cloud.power.module.home.view.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.R
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem
import com.galmera.cloud.power.module.home.entity.bean.NewsItem
import com.galmera.cloud.power.module.home.view.adapter.BaseHomePagerAdapter
import com.galmera.cloud.power.ui.combination_rv.CombinationRvView

internal class PagerAdapterBinder(
    private val fragment: HomeMainFragment,
    private val combinationView: CombinationRvView,
    private val items: List<*>
) : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        // Only the first five items are shown: eight items give five rows, and three items give
        // three rows.
        val adapter = BaseHomePagerAdapter<Any?>(items.take(5) as List<Any>)
        rv.adapter = adapter

        // The parent is passed for layout params only, and false keeps the inflated view from
        // being attached to it.
        adapter.emptyView = LayoutInflater.from(fragment.mActivity)
            .inflate(
                fragment.getListEmptyLayoutId(),
                combinationView.parent as ViewGroup,
                false
            )
        adapter.setDelayOnItemChildClickListener { adp, view, position ->
            fragment.onRVItemClickListener.onItemChildClick(adp, view, position)
        }

        // Views with id mContentNews must belong to a NewsItem row and views with id
        // mContentActivity to an ActivityItem row, or the cast throws. Any other id does nothing.
        adapter.setDelayOnItemClickListener { adp, view, position ->
            when (view.id) {
                R.id.mContentNews -> {
                    val item = adp.data[position] as NewsItem
                    fragment.navigationActivityFromPair(
                        "/Information/InformationDetails",
                        "intent_data_key" to item.id.toString()
                    )
                }
                R.id.mContentActivity -> {
                    val item = adp.data[position] as ActivityItem
                    fragment.navigationActivityFromPair(
                        "/Information/ActivityDetails",
                        "intent_data_key" to item.id.toString(),
                        "intent_data_key2" to item.formId.toString()
                    )
                }
            }
        }
    }
}
