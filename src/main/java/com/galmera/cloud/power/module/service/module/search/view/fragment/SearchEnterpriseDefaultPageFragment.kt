/*
 * Builds a search default page with two tag clouds: recent searches read from HomeSearchDao and
 * hot searches loaded through SearchHotPresenter. onCreateView shows loading, and onViewCreated
 * switches to content, sets up the history list, then asks the presenter for data. getSuccess
 * later fills the hot list. A tap in either list passes the tag text to onTagClickListener, and
 * history is cut to two wrapped rows once layout finishes.
 */
package com.galmera.cloud.power.module.service.module.search.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.transition.TransitionManager

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.ServiceHotSearchBean
import com.galmera.cloud.power.entity.param.SearchHotParam
import com.galmera.cloud.power.module.service.module.basic.db.dao.HomeSearchDao
import com.galmera.cloud.power.module.service.module.search.presenter.SearchHotPresenter
import com.galmera.cloud.power.module.service.module.search.view.adapter.FlexBoxTagSimpleAdapter
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_fragment_search_enterprise_default_page.*

/**
 * 企业版搜索默认页Fragment
 */
class SearchEnterpriseDefaultPageFragment : MvpBaseFragment<SearchHotPresenter>(),
    GetContract.View<ArrayList<ServiceHotSearchBean>> {

    // Receives the text of a tapped tag from both lists; while null, taps do nothing.
    var onTagClickListener: ((String) -> Unit)? = null

    // JvmName keeps this method from clashing on the JVM with the setter generated for the
    // property.
    @JvmName("tagClickListenerOf") fun setOnTagClickListener(listener: ((String) -> Unit)?) { onTagClickListener = listener }

    // Created on first access and reused for every getData call from this fragment.
    private val mParam: SearchHotParam by lazy {
        SearchHotParam()
    }

    override fun getFail(msg: String?) {

    }

    override fun onRetry() {

    }

    companion object {

        /**
         * The arguments Bundle is empty; the fragment needs no arguments.
         */
        fun newInstance(): SearchEnterpriseDefaultPageFragment {
            val args = Bundle()
            val fragment = SearchEnterpriseDefaultPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateView(R.layout.service_fragment_search_enterprise_default_page, container)
        // Loading is shown here, but onViewCreated replaces it with content straight away.
        showLoading()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showContent()
        // Reads at most 10 history entries.
        val searchHistories = HomeSearchDao.queryLooksLimit(10)
        // With no history, both the list and its header stay hidden and no clear handler is
        // attached.
        if (searchHistories.isEmpty()) {
            mHistoryFlowTag.visibility = View.GONE
            mLayoutHistoryHeader.visibility = View.GONE
        } else {
            // Clearing deletes the stored entries and hides the section; the list already on
            // screen is not rebuilt.
            mTextClear.setDelayOnClickListener {
                HomeSearchDao.clearAllLooks()
                mHistoryFlowTag.visibility = View.GONE
                mLayoutHistoryHeader.visibility = View.GONE
                TransitionManager.beginDelayedTransition(mLayoutContent)
            }
            mHistoryFlowTag.apply {
                val adapter = FlexBoxTagSimpleAdapter(searchHistories)
                // Reads through adapter.data so that the position matches the list shown, which
                // may have been trimmed.
                adapter.setDelayOnItemClickListener { _, _, position ->
                    onTagClickListener?.invoke(adapter.data[position].tag)
                }
                this@apply.adapter = adapter
                layoutManager = FlexboxLayoutManager(context).apply {
                    flexWrap = FlexWrap.WRAP
                    flexDirection = FlexDirection.ROW
                    alignItems = AlignItems.STRETCH
                }
                // 只保留前两行的历史标签，多出的从列表末尾移除
                viewTreeObserver.addOnGlobalLayoutListener {
                    // This runs after every global layout. Once trimming leaves at most two lines,
                    // the check below does nothing.
                    val flexboxLayoutManager = layoutManager as FlexboxLayoutManager
                    val flexLines: List<FlexLine> = flexboxLayoutManager.flexLines
                    if (flexLines.size > 2) {
                        // Counts the items past the second line. For example, lines of 4, 3, 2 and
                        // 1 items give num = 2 + 1 = 3, so the last 3 entries are removed and 7
                        // remain.
                        var num = 0
                        for (index in 2 until flexLines.size) {
                            num += flexLines[index].itemCount
                        }
                        for (i in 0 until num) {
                            searchHistories.removeAt(searchHistories.size - 1)
                        }
                        this@apply.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        // The hot-search request runs whether or not any history exists.
        p?.getData(mParam)
    }

    override fun newP(): SearchHotPresenter? {
        return SearchHotPresenter(this)
    }

    override fun getSuccess(data: ArrayList<ServiceHotSearchBean>) {
        mHotFlowTag.apply {
            val layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.STRETCH
            }
            this.layoutManager = layoutManager
            // An empty result hides both the hot list and its title.
            visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
            mTextHotSearch.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
            val adapter = FlexBoxTagSimpleAdapter(data)
            // Indexes data directly, because the hot list is never trimmed.
            adapter.setDelayOnItemClickListener { _, _, position ->
                onTagClickListener?.invoke(data[position].tag)
            }
            this.adapter = adapter
        }
    }
}
