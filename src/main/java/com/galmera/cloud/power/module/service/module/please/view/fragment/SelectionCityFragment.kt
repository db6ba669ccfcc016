/*
 * Shows a horizontal, snapping carousel of projects from the bean passed in by newInstance, and
 * under it a paged list of housing resources for the project whose carousel card is in view. The
 * carousel scroll listener, the area popup, the price-sort toggle and the screen popup all write
 * into the one shared mParam and then call updateListItemView, which asks the presenter for data.
 * Results come back through getSuccess or getFail. setData rebuilds the list adapter each time;
 * during paging it prepends the items held in dataTemp. loadMore and mParam.pageNo must change
 * together, so a failed page is rolled back.
 */
package com.galmera.cloud.power.module.service.module.please.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.ui.refresh.RefreshViewInterface
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.entity.bean.HousingResourcesDataBean
import com.galmera.cloud.power.entity.bean.PleaseSelectorMapBean
import com.galmera.cloud.power.entity.bean.SelectionCityBean
import com.galmera.cloud.power.entity.param.SelectionCityParam
import com.galmera.cloud.power.module.service.module.please.presenter.SelectionCityPresenter
import com.galmera.cloud.power.module.service.module.please.view.activity.OfficeAreaDetailActivity
import com.galmera.cloud.power.module.service.module.please.view.activity.ParkDetailActivity
import com.galmera.cloud.power.module.service.module.please.view.adapter.PleasePicItemAdapter
import com.galmera.cloud.power.module.service.module.please.view.adapter.PleaseSelectionDetailAdapter
import com.galmera.cloud.power.module.service.module.please.view.ui.PleaseAreaPopupWindow
import com.galmera.cloud.power.module.service.module.please.view.ui.PleaseScreenPopupWindow
import com.galmera.cloud.power.service.R

import com.td.framework.mvp.contract.GetContract

import kotlinx.android.synthetic.main.service_fragment_selection_city.view.*

class SelectionCityFragment : AppMvpLoadingFragment<SelectionCityPresenter>(), GetContract.View<SelectionCityBean> {

    // Set in onViewCreated before initEvent and initPicScroll run, since both read its
    // parkHousingList for carousel items and project ids.
    private lateinit var dataBean: PleaseSelectorMapBean
    // Holds the last non-empty bean given to setData; after paging, its data list holds every item
    // loaded so far, and the load-more listener counts it.
    var dataTemp: SelectionCityBean? = null  //最新数据临时保存
    // True only between a load-more request and its result; setData then merges pages, and getFail
    // then rolls back the page.
    var loadMore: Boolean = false

    companion object {
        /**
         * Tag strings cycled on the price-sort view, "0" to "1" to "2" and back to "0". The view's
         * tag must be one of these Strings, because the click handler casts it.
         */
        const val NORMAL_TAG = "0"//正序
        const val ASC_TAG = "1"//升序
        const val DESC_TAG = "2"//降序
        /**
         * Values sent in mParam.priceOrder; null there means no price order.
         */
        const val DESC_STR = "DESC"//降序
        const val ASC_STR = "ASC"//升序

        /**
         * Stores the bean under the same key that onViewCreated reads back, so the fragment must
         * be created here for that read to succeed.
         */
        fun newInstance(dataBean: PleaseSelectorMapBean): SelectionCityFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", dataBean)
            val fragment = SelectionCityFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Index into parkHousingList of the project whose list is shown; updateListItemView reads its
    // projectId.
    private var showPage = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The loading state stays until getSuccess or getFail switches to content.
        val contentView = inflateView(R.layout.service_fragment_selection_city, container)

        //显示加载中
        showLoading()

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化下拉刷新控件
        view.findViewById<RefreshLayout>(R.id.mHomeRefresh)?.setColorSchemeResources(R.color.mainColor)
        (view.findViewById<RefreshLayout>(R.id.mHomeRefresh) as? RefreshViewInterface)?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Pull-to-refresh resends the current mParam filters, starting again from the first page.
            mParam.pageNo = 1
            // Cleared so that setData replaces the list instead of prepending old items to the
            // first page.
            loadMore = false
            getP()?.getData(mParam)
        })

        // The non-nullable cast needs the bean in the arguments; it must be read before the two
        // init calls below.
        dataBean = arguments?.getSerializable("intent_data_key") as PleaseSelectorMapBean
        initEvent()
        initPicScroll()
    }


    // Scrolls the carousel to that card; when scrolling settles, the scroll listener may pick it
    // up and reload the list.
    fun selectParkHousing(position: Int) {
        rootView.recyclerView?.smoothScrollToPosition(position)
    }

    // One instance is shared by every filter and by paging, so fields set by one control stay in
    // later requests until another control clears them.
    internal val mParam by lazy { SelectionCityParam() }
    internal fun updateListItemView() {

        var list = dataBean.parkHousingList
        // With no projects, nothing is requested and the empty view is shown.
        if (list.isNullOrEmpty()) {
            showEmpty()
        } else {
            // Shown before every request, including load-more pages.
            showLoading()

            // The project comes from the carousel position, while every other filter stays as
            // already set in mParam.
            mParam.projectId = "${dataBean.parkHousingList?.get(showPage)?.projectId}"
            getP()?.getData(mParam)
        }

    }

    private fun initPicScroll() {
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rootView.recyclerView.layoutManager = mLayoutManager

        // Tapping a child view of a card opens the park detail screen with that card's projectId
        // as a String.
        rootView.recyclerView.adapter = PleasePicItemAdapter(dataBean.parkHousingList).apply {
            setDelayOnItemChildClickListener { _, _, position ->
                AnkoInternals.internalStartActivity(activity as Context, ParkDetailActivity::class.java,
                        arrayOf<Pair<String, Any?>>("intent_data_key" to dataBean.parkHousingList!![position].projectId.toString()))//跳转园区详情
                JumpAnimUtils.jumpTo(activity)
            }
        }


        // Reloads the list when a different card becomes the first one fully visible.
        rootView.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val layoutManager = recyclerView.layoutManager
                // Only a LinearLayoutManager can report the first fully visible position, so other
                // managers are ignored.
                if (layoutManager === null || layoutManager !is LinearLayoutManager) {
                    return
                }

                if (recyclerView.childCount > 1) {
                    val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // Example: showPage is 1 and a swipe leaves card 2 as the first one fully
                    // visible, with no smooth scroll running, so showPage becomes 2 and project 2
                    // is loaded. A value of -1 (no card fully visible) or an unchanged position
                    // loads nothing.
                    if (firstCompletelyVisibleItemPosition >= 0 && showPage != firstCompletelyVisibleItemPosition &&
                            !layoutManager.isSmoothScrolling) {
                        showPage = firstCompletelyVisibleItemPosition
                        updateListItemView()
                    }
                }
            }
        })

        // With 3 or more projects, the carousel starts on index 1, offset by 22dp, so there are
        // cards on both sides of it. With 2 projects, showPage stays 0.
        if (dataBean.parkHousingList?.size ?: 0 >= 3) {
            showPage = 1
            mLayoutManager.scrollToPositionWithOffset(showPage, DensityUtils.dp2px(activity, 22.0f))
        }
        // First request, for whichever project showPage now points to.
        updateListItemView()

        // Attached last, so the initial positioning above is not snapped away.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(rootView.recyclerView)
    }

    private fun initEvent() {
        // Collapses the app bar first and then shows the popup 400 ms later, after the collapse
        // has had time to run.
        rootView.mSelectAreaLL?.setDelayOnClickListener {
            updateTitleShow(false)
            rootView.mSelectAreaLL.postDelayed({
                pleaseAreaPopupWindow.show(rootView.mSelectAreaLL)
                updateAreaUI(true)
            }, 400L)
        }

        // An empty area also clears the use type and station range and resets the screen popup.
        // Any new area resets price order and paging.
        pleaseAreaPopupWindow.setOnListener { area ->
            updateTitleShow(true)
            mParam.areaRange = area
            if (area == "") {
                mParam.useType = null
                mParam.stationRange = null
                pleaseScreenPopupWindow.reSetData()
            }
            mParam.priceOrder = null
            mParam.pageNo = 1
            updateListItemView()
        }
        // The area control stays highlighted only while an area is set in mParam.
        pleaseAreaPopupWindow.setOnDismissListener {
            updateTitleShow(true)
            updateAreaUI(!TextUtils.isEmpty(mParam.areaRange))
        }


        rootView.mPriceSortLL?.setDelayOnClickListener {
            // Each tap moves one step through the cycle and sets the matching priceOrder.
            when (it.tag as String) {
                NORMAL_TAG -> {
                    it.tag = ASC_TAG
                    mParam.priceOrder = ASC_STR
                }
                ASC_TAG -> {
                    it.tag = DESC_TAG
                    mParam.priceOrder = DESC_STR
                }
                DESC_TAG -> {
                    it.tag = NORMAL_TAG
                    mParam.priceOrder = null
                }
            }
            // Any change in sort starts the list again from page 1.
            mParam.pageNo = 1
            updateListItemView()
        }


        rootView.mMemberFilterLL?.setDelayOnClickListener {
            updateTitleShow(false)
            rootView.mMemberFilterLL.postDelayed({
                pleaseScreenPopupWindow.show(rootView.mMemberFilterLL)
                updateFilterUI(true)
            }, 400L)
        }
        // The popup's type and station replace the old ones; price order and page are reset, as
        // for the area popup.
        pleaseScreenPopupWindow.setOnListener { type, station ->
            updateTitleShow(true)
            mParam.useType = type
            mParam.stationRange = station
            mParam.priceOrder = null
            mParam.pageNo = 1
            updateListItemView()
        }
        // Highlighted while either screen value is set.
        pleaseScreenPopupWindow.setOnDismissListener {
            updateFilterUI(!TextUtils.isEmpty(mParam.stationRange) || !TextUtils.isEmpty(mParam.useType))
            updateTitleShow(true)
        }

    }

    // Created on first use in initEvent; activity!! requires the fragment to be attached by then.
    internal val pleaseScreenPopupWindow: PleaseScreenPopupWindow by lazy { PleaseScreenPopupWindow(activity!!) }

    internal val pleaseAreaPopupWindow: PleaseAreaPopupWindow by lazy { PleaseAreaPopupWindow(activity!!) }

    internal fun updateTitleShow(show: Boolean) {
        rootView.mMallHomeAbl.setExpanded(show, true)
    }

    internal fun updateFilterUI(show: Boolean) {
        rootView.mDateFilterTV.setTextColor(ContextCompat.getColor(mActivity, if (show) R.color.mainColor else R.color.color_0E1236))
        rootView.mFilterIV.setImageDrawable(ContextCompat.getDrawable(mActivity, if (show) R.mipmap.service_lease_filter_select else R.mipmap.service_icon_lease_screen))
    }

    internal fun updateAreaUI(show: Boolean) {
        rootView.mCurrentAreaTV.setTextColor(ContextCompat.getColor(mActivity, if (show) R.color.mainColor else R.color.color_0E1236))
        rootView.mAreaFilterIV.setImageDrawable(ContextCompat.getDrawable(mActivity, if (show) R.mipmap.service_please_area_selected else R.mipmap.service_please_area_default))
    }

    // -1 means no order, 1 means DESC, and any other value means ASC. The text is highlighted
    // unless the value is -1.
    private fun updatePriceUI(showType: Int) {
        rootView.mPriceFilterTV.setTextColor(ContextCompat.getColor(mActivity, if (showType == -1) R.color.color_0E1236 else R.color.mainColor))

        val srcId = when (showType) {
            -1 -> R.mipmap.service_icon_lease_price_sort
            1 -> R.mipmap.service_icon_lease_price_screen
            else -> R.mipmap.service_icon_lease_price_screen_o
        }

        rootView.mPriceFilterIV.setImageDrawable(ContextCompat.getDrawable(mActivity, srcId))
    }

    // Redraws all three filter controls from mParam, so they match the request that just returned.
    private fun updateShowState() {
        updateFilterUI(!TextUtils.isEmpty(mParam.stationRange) || !TextUtils.isEmpty(mParam.useType))
        updateAreaUI(!TextUtils.isEmpty(mParam.areaRange))
        if (TextUtils.isEmpty(mParam.priceOrder)) {
            updatePriceUI(-1)
        } else {
            // Example: with priceOrder "DESC", the code passes 1 and the screen icon is shown.
            // With "ASC", it passes 2 and the screen_o icon is shown.
            updatePriceUI(if (mParam.priceOrder.equals(DESC_STR)) 1 else 2)
        }
    }


    // Stops the pull-to-refresh spinner and syncs the controls before rendering the data.
    override fun getSuccess(data: SelectionCityBean) {

        rootView.mHomeRefresh?.setRefreshing(false)
        showContent()
        updateShowState()

        setData(data)

    }

    private fun setData(data: SelectionCityBean) {
        //没有数据
        if (data.data == null || data.data?.size == 0) {
            // An empty result shows the placeholder and leaves dataTemp unchanged.
            rootView.linEmptyData.visibility = View.VISIBLE
            rootView.mRoomLeaseRV.visibility = View.GONE
        } else {
            rootView.linEmptyData.visibility = View.GONE
            rootView.mRoomLeaseRV.visibility = View.VISIBLE

            // The area popup gets its options from each non-empty response.
            pleaseAreaPopupWindow.insertData(data.area)

            rootView.mRoomLeaseRV?.run {
                // A new adapter is built from this response's list on each success.
                adapter = PleaseSelectionDetailAdapter(data.data).apply {
                    setDelayOnItemChildClickListener { itemAdapter, _, position ->
                        AnkoInternals.internalStartActivity(activity as Context, OfficeAreaDetailActivity::class.java,
                                arrayOf<Pair<String, Any?>>("intent_data_key" to (itemAdapter.data[position] as HousingResourcesDataBean).id.toString()))
                        JumpAnimUtils.jumpTo(activity)
                    }
                    // tempSize is the count of everything loaded so far. Example: with 20 of 25
                    // loaded, the next page is requested; with 25 of 25, loadMoreEnd stops paging.
                    setOnLoadMoreListener({

                        //如果已加载的数据条数小于总条数
                        val tempSize = dataTemp?.data?.size ?: 0
                        if (tempSize < data.total) {
                            mParam.pageNo++
                            loadMore = true
                            updateListItemView()
                        } else {//没有更多数据
                            this.loadMoreEnd()
                        }
                    }, rootView.mRoomLeaseRV)
                }


                layoutManager = LinearLayoutManager(activity)

            }


            //插入下一页数据
            Log.d("tag", "内容：" + data.index + "==" + data.total + "==" + data.totalRecord + "==" + loadMore)
            // Example: if pageNo is 2 and pageSize is 10, index is 10. The 10 earlier items are
            // prepended, and only the new page's range is notified as inserted.
            if (loadMore && data.data != null && dataTemp != null && dataTemp?.data != null) {
                val index = (mParam.pageNo - 1) * mParam.pageSize
                val newSize = data.data!!.size
                data.data?.addAll(0, dataTemp!!.data!!)
                Log.d("tag", "插入最新的数据:" + newSize)
                loadMore = false
                rootView.mRoomLeaseRV.adapter!!.notifyItemRangeInserted(index, newSize)
            }

            // Saved so the next page can be merged onto it and counted. The cast below requires
            // the list's adapter to be a BaseQuickAdapter.
            dataTemp = data
            (rootView.mRoomLeaseRV?.adapter as BaseQuickAdapter<*, *>).loadMoreComplete()
        }
    }

    // A failed load-more keeps the loaded items and rolls back the page. Other failures reuse the
    // success path with a default bean instead of showing a separate error view.
    override fun getFail(msg: String?) {
        rootView.mHomeRefresh?.setRefreshing(false)

        if (loadMore) {
            // Undoes the increment from the load-more listener, so the next attempt asks for the
            // same page again.
            mParam.pageNo--
            loadMore = false
            showContent()
            (rootView.mRoomLeaseRV?.adapter as? BaseQuickAdapter<*, *>)?.loadMoreFail()
            return
        }

        getSuccess(SelectionCityBean())
    }

    // Creates the presenter bound to this fragment as its view.
    override fun newP(): SelectionCityPresenter = SelectionCityPresenter(this)

    // Goes back to the first carousel project; the filters and pageNo in mParam keep their values.
    override fun onRetry() {
        showPage = 0
        updateListItemView()
    }
}
