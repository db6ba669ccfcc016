/*
 * Shows up to ten saved enterprise history records from EnterpriseSearchDao as wrapping tag chips,
 * trimmed to the first two rows, and passes each tapped record to onTagClickListener.
 * onViewCreated loads the records, builds the adapter and the FlexboxLayoutManager, and wires up
 * the clear action. onHiddenChanged reloads from the DAO each time the fragment is shown again.
 * The list field is shared by the loaders and the layout listener, which trims entries from
 * whatever list it currently refers to.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ITag
import com.galmera.cloud.power.module.business.db.dao.EnterpriseSearchDao
import com.galmera.cloud.power.module.business.db.entity.EnterpriseHistoryLookBean
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.FlexBoxTagSimpleAdapter

class EnterpriseSearchHistoryFragment:TDBaseFragment() {
    /**
     * Reassigned on every load, so later trimming acts on the most recently loaded records.
     */
    private lateinit var list: ArrayList<EnterpriseHistoryLookBean>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.business_fragment_enterprise_search_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = EnterpriseSearchDao.queryLooksLimit(10)
        // With no history the second header is hidden, so only the empty chip area remains.
        if (list.isEmpty()) {
            val secondHeader = requireView().findViewById<RelativeLayout>(R.id.mLayoutSecondHeader)
            secondHeader?.visibility = View.GONE
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        val adapter = FlexBoxTagSimpleAdapter(list as List<ITag>)
        // The position indexes the adapter's current data and is cast back to the record type;
        // taps do nothing while onTagClickListener is null.
        adapter.setDelayOnItemChildClickListener { _, _, position ->
            onTagClickListener?.invoke(adapter.data[position] as EnterpriseHistoryLookBean)
        }
        recyclerView?.adapter = adapter

        //创建FlexboxLayoutManager
        val mLayoutManager = FlexboxLayoutManager(recyclerView.context)
        // Chips flow left to right and wrap into new lines, each stretched to its line's height.
        mLayoutManager.flexWrap = FlexWrap.WRAP
        mLayoutManager.flexDirection = FlexDirection.ROW
        mLayoutManager.alignItems = AlignItems.STRETCH
        recyclerView?.layoutManager = mLayoutManager

        // 只保留前两行的标签，移除多出的记录
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            // The listener is never removed, so it runs after every layout and trims again after
            // each reload. Example: lines holding 4, 3, 2 and 1 chips give itemPosition = 2 + 1 =
            // 3, so three records are dropped and seven remain. The refresh then lays out only two
            // lines, the check fails, and trimming stops.
            override fun onGlobalLayout() {
                val flexLayoutManager = recyclerView.layoutManager as FlexboxLayoutManager
                val flexLinesList = flexLayoutManager.flexLines
                if (flexLinesList.size > 2) {
                    var itemPosition = 0
                    for (i in 2 until flexLinesList.size) {
                        itemPosition += flexLinesList[i].itemCount
                    }
                    for (i in 0 until itemPosition) {
                        // Removing from the end keeps the records at the front of the list, which
                        // fill the first two lines.
                        list.removeAt(list.size - 1)
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })

        val clearHistoryView = requireView().findViewById<TextView>(R.id.mTextClearHistory)
        clearHistoryView?.setDelayOnClickListener {
            // Stored history is cleared first, then the header is hidden and the adapter is
            // emptied.
            EnterpriseSearchDao.clearAllLooks()
            val secondHeader = requireView().findViewById<RelativeLayout>(R.id.mLayoutSecondHeader)
            secondHeader?.visibility = View.GONE
            (requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter as? FlexBoxTagSimpleAdapter)?.let {
                it.setNewData(emptyList())
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * The header is shown again here because clearing, or an empty first load, hid it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            list = EnterpriseSearchDao.queryLooksLimit(10)
            if (list.isNotEmpty()) {
                val secondHeader = requireView().findViewById<RelativeLayout>(R.id.mLayoutSecondHeader)
                secondHeader?.visibility = View.VISIBLE
            }
            (requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter as? FlexBoxTagSimpleAdapter)?.let {
                it.setNewData(list as List<ITag>)
            }
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Set by the host to receive the record behind a tapped chip.
     */
    var onTagClickListener: ((EnterpriseHistoryLookBean) -> Unit)? = null

    companion object {
        fun newInstance(): EnterpriseSearchHistoryFragment {
            // The arguments bundle is empty; the fragment reads nothing from it.
            val args = Bundle()
            val fragment = EnterpriseSearchHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
