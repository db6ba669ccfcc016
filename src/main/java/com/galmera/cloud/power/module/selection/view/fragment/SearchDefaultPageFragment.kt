/*
 * Builds a search start page that shows hot search tags fetched through a presenter and the search
 * history saved in shared preferences under a key that includes the current login name.
 * onViewCreated starts the hot-search request through onRetry, and the presenter answers through
 * getSuccess or getFail, both of which end the loading state. loadHistory reads and parses the
 * saved history, then fits the tags into two rows sized against the screen width. Tapping any tag
 * closes the keyboard and passes its text to SearchActivity.gotoSearch, and the clear button
 * empties the stored value and redraws the rows.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SPUtils
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.selection.entity.bean.HotSearchBean
import com.galmera.cloud.power.module.selection.entity.param.HotSearchParam
import com.galmera.cloud.power.module.selection.presenter.HotPresenterPresenter
import com.galmera.cloud.power.module.selection.view.activity.SearchActivity
import com.galmera.cloud.power.module.selection.view.adapter.FlexBoxTagSimpleAdapter
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.utils.DensityUtils
import com.galmera.cloud.utils.JsonUtils

/**
 * Description: 搜索首页面
 *
 */
class SearchDefaultPageFragment : MvpBaseFragment<HotPresenterPresenter>(),
    GetContract.View<HotSearchBean> {

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): SearchDefaultPageFragment {
            val args = Bundle()
            val fragment = SearchDefaultPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * One parameter object, created on first use, is sent with every hot-search request, including
     * retries.
     */
    private val mParam: HotSearchParam by lazy {
        HotSearchParam()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateView(R.layout.selection_fragment_search_default_page, container)
        // The loading state set here lasts until getSuccess or getFail calls showContent.
        showLoading()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hot-search request runs on its own, and the history below is drawn right away
        // without waiting for it.
        onRetry()

        /**
         * 加载缓存历史
         */
        loadHistory()

        requireView().findViewById<TextView>(R.id.mClearHistoryTV).setOnClickListener {
            val loginName: String = TokenHelper.getTokenInfo()?.loginName ?: ""
            // Stores an empty string under the same key that loadHistory reads, then redraws the
            // rows from that stored value.
            SPUtils.put(activity as Context, "selection_search_history_$loginName", "")
            loadHistory()
        }
    }

    /**
     * 加载缓存历史
     */
    fun loadHistory() {
        val loginName: String = TokenHelper.getTokenInfo()?.loginName ?: ""
        val str =
            SPUtils.get(activity as Context, "selection_search_history_$loginName", "") as String
        val dataList = JsonUtils().getDataList(str)

        // Both rows are emptied first so that repeated calls, such as after clearing, do not add
        // the same tags twice.
        requireView().findViewById<LinearLayout>(R.id.mContainerLL).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.mContainerLL2).removeAllViews()
        // With no entries, the header and the first row are hidden, and the second row has already
        // been emptied.
        if (dataList.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.mHistoryRL).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mContainerLL).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.mHistoryRL).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mContainerLL).visibility = View.VISIBLE

            // Width that one row of tags may use: the screen width minus 32dp.
            val screenWidth = ScreenUtils.getScreenWidth(activity as Context) -
                    DensityUtils.dp2px(activity as Context, 32f)
            // next adds up the width used in the current row, and nextIndex keeps the first entry
            // that did not fit, where the second row starts.
            var next = 0
            var nextIndex = -1
            dataList.forEachIndexed outer@{ index, _str ->
                run {
                    var str = _str

                    // The "%%%%" marker in a stored entry is shown and searched as a space.
                    if (str.contains("%%%%")) {
                        str = str.replace("%%%%", " ")
                    }
                    val view = View.inflate(activity as Context, R.layout.selection_item_history, null)
                    val mTagTV = view.findViewById<TextView>(R.id.mTagTV)
                    mTagTV.text = str

                    // UNSPECIFIED specs let the tag measure its natural width with no limit from a
                    // parent.
                    val w = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val h = View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    mTagTV.measure(w, h)

                    // The first tag in a row is always placed, even when it is wider than the row.
                    val firs = next == 0

                    // Each tag takes its measured width plus 10dp. Example: with a 1000px row and
                    // 330px per tag, totals of 330, 660 and 990 fit, and the fourth tag reaches
                    // 1320, so nextIndex becomes 3.
                    next += mTagTV.measuredWidth + DensityUtils.dp2px(activity as Context, 10f)


                    if (screenWidth > next || firs) {
                    } else {
                        if (nextIndex == -1) {
                            nextIndex = index
                        }
                        // Only this entry is skipped, but next already includes it and only grows,
                        // so every later entry fails too and the first row holds a leading run of
                        // the list.
                        return@outer
                    }


                    requireView().findViewById<LinearLayout>(R.id.mContainerLL).addView(view)
                    mTagTV.setOnClickListener {
                        activity?.let { it1 -> closeKeyboard(it1) }
                        (activity as? SearchActivity)?.gotoSearch(str)
                    }
                }
            }
            // Starts the width count again for the second row.
            next = 0
            if (nextIndex != -1) {
                // The second row starts at nextIndex and uses the same fitting rule, so at most
                // two rows of history are shown.
                dataList.forEachIndexed { index, _str ->
                    if (index >= nextIndex) {
                        var str = _str

                        if (str.contains("%%%%")) {
                            str = str.replace("%%%%", " ")
                        }
                        val view = View.inflate(activity as Context, R.layout.selection_item_history, null)
                        val mTagTV = view.findViewById<TextView>(R.id.mTagTV)
                        mTagTV.text = str

                        val w = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        val h = View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        mTagTV.measure(w, h)

                        val firs = next == 0

                        next += mTagTV.measuredWidth + DensityUtils.dp2px(activity as Context, 10f)


                        if (screenWidth > next || firs) {
                        } else {
                            // Skips this entry, and since next keeps growing, no later entry fits
                            // this row either.
                            return@forEachIndexed
                        }


                        requireView().findViewById<LinearLayout>(R.id.mContainerLL2).addView(view)
                        mTagTV.setOnClickListener {
                            activity?.let { it1 -> closeKeyboard(it1) }
                            (activity as? SearchActivity)?.gotoSearch(str)
                        }
                    }
                }
            }
        }
    }

    override fun newP(): HotPresenterPresenter? {
        return HotPresenterPresenter(this)
    }

    override fun onRetry() {
        showLoading()
        // The result comes back through getSuccess or getFail.
        p?.getData(mParam)
    }

    override fun getSuccess(data: HotSearchBean) {
        showContent()

        // Each success sets a new layout manager and adapter, replacing the ones from any earlier
        // response.
        requireView().findViewById<RecyclerView>(R.id.mHotSearchRV).apply {
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP//设置是否换行
            flexboxLayoutManager.flexDirection = FlexDirection.ROW//设置主轴排列方式
            flexboxLayoutManager.alignItems = AlignItems.STRETCH//设置子项在交叉轴上如何对齐
            layoutManager = flexboxLayoutManager
            val flexBoxTagSimpleAdapter = FlexBoxTagSimpleAdapter(data.hot)
            // position indexes data.hot, the same list the adapter was built from.
            flexBoxTagSimpleAdapter.setDelayOnItemChildClickListener { _, _, position ->
                activity?.let { it1 -> closeKeyboard(it1) }
                (activity as? SearchActivity)?.gotoSearch(data.hot[position].name)
            }
            adapter = flexBoxTagSimpleAdapter
        }
    }

    override fun getFail(msg: String?) {
        // A failure only ends the loading state, and the hot list keeps whatever an earlier
        // success put there.
        showContent()
    }
}
