/*
 * Shows home cards in one horizontal row that snaps to a card, using two item providers.
 * getViewType sends every ActivityItem to the exercise provider and every other item to the
 * information provider. The constants below must equal the viewType() values those providers
 * return (1 and 0), or items get no matching layout. Attaching the adapter swaps the
 * RecyclerView's layout manager and adds snapping.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.td.framework.expand.dp2px
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem

class BaseHomePagerAdapter<T>(data: List<T>? = null) : MultipleItemRvAdapter<T, BaseViewHolder>(data) {

    private var mRecyclerView: RecyclerView? = null
    private var mPaddingStart = 0

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(HomePagerLatestExerciseItemProvider())
        mProviderDelegate.registerProvider(HomePagerLatestInformationItemProvider())
    }

    init {
        finishInitialize()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * A list such as [ActivityItem, NewsItem] gives types 1 and 0, so it shows an exercise card
     * and then an information card.
     */
    override fun getViewType(t: T): Int = if (t is ActivityItem) LATEST_EXERCISE else LATEST_INFORMATION

    companion object {
        const val LATEST_INFORMATION: Int = 0
        const val LATEST_EXERCISE: Int = 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = recyclerView
        mPaddingStart = recyclerView.context.dp2px(20)
        // This replaces any layout manager the host already set. The LinearSnapHelper below then
        // settles each fling on the card closest to the centre.
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false) {

            override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        super.onAttachedToRecyclerView(recyclerView)
    }

    private fun Int.makeMeasureSpec(): Int {
        return if (this > 0) {
            View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.AT_MOST)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
    }
}
