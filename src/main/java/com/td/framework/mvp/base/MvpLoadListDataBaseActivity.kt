/*
 * Base activity for a paged list screen that connects a BaseQuickAdapter, a RecyclerView and a
 * refresh view to a GeneralLoadDataPresenter. On the first onStart it shows the loading view,
 * builds the adapter and asks the presenter to refresh with mParam. Pull-to-refresh, retry and
 * refresh make that same call, and reaching the end of the list calls loadMoreData. The presenter
 * answers through refreshSuccess, which replaces mDatas, loadMoreSuccess, which appends to it,
 * noMore, or handlerFail. When getMock returns true, refresh and load-more make no request.
 */
package com.td.framework.mvp.base

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.R
import com.td.framework.biz.NetError
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.model.EmptyParamsInfo
import com.td.framework.ui.adapter.TdListLoadMoreView
import com.td.framework.ui.refresh.RefreshViewInterface

/**
 * 请求列表通用(支持下拉刷新/加载更多)
 *
 * @param <T> data
 */
abstract class MvpLoadListDataBaseActivity<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T>
    : MvpBaseActivity<P>(), GeneralLoadDataContract.GeneralLoadDataView<T>, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * 服务器返回的数据源
     */
    @JvmField
    protected var mDatas: MutableList<T> = ArrayList()

    /**
     * Returns the current list reference. refreshSuccess swaps the field to a new list, so a
     * reference taken earlier can become stale.
     */
    fun getMDatas(): MutableList<T> = mDatas

    /**
     * adapter
     */
    @get:JvmName("mAdapter")
    val mAdapter: BaseQuickAdapter<T, *>? by lazy { getAdapter() }

    fun getMAdapter(): BaseQuickAdapter<T, *>? = mAdapter

    /**
     * 请求的参数
     */
    @get:JvmName("mParam")
    protected val mParam: BaseParamsInfo by lazy { getParam() }

    protected fun getMParam(): BaseParamsInfo = mParam

    /**
     * 列表长度没有大于等于 10 时不展示“已经没有更多”
     */
    protected fun goneLoadMoreEnd() {
        // The threshold is 10 items. For example, with 7 items loadMoreEnd(true) ends paging and
        // hides the footer, so a short list shows no end text. With 12 items nothing happens here.
        if (mDatas.size < 10) {
            mAdapter?.loadMoreEnd(true)
        }
    }

    /**
     * adapter
     * @return Adapter
     */
    protected abstract fun getAdapter(): BaseQuickAdapter<T, *>?

    /**
     * 页面启动时初始化列表并加载数据
     */
    override fun onStart() {
        // Runs only while isCreate is true and then clears it. Coming back to the page therefore
        // neither rebuilds the adapter nor fetches again. showLoading comes first, so the loading
        // state is on screen before the request starts.
        super.onStart()
        //页面启动后执行的代码
        if (isCreate) {

            this.showLoading()
            initAdapter()
            //初始化
            isCreate = false
            p?.refreshData(mParam)

        }
    }

    /**
     * 请求参数
     *
     * @return param
     */
    protected open fun getParam(): BaseParamsInfo = EmptyParamsInfo()

    /**
     * 下拉刷新/加载更多监听事件/有特殊需求可以重写该方法并重写 onLoadMoreRequested
     */
    protected open fun initAdapter() {


        /**
         * 加载更多
         */
        if (mAdapter != null) {
            // The load-more view and listener are attached only when getLoadMoreView returns a
            // view. A subclass that returns null turns paging off.
            mListLoadMoreView = getLoadMoreView()
            val loadMoreView = mListLoadMoreView
            if (loadMoreView != null) {
                mAdapter?.setLoadMoreView(loadMoreView)
                mAdapter?.setOnLoadMoreListener(this@MvpLoadListDataBaseActivity)
            }
            // Passes the recycler, orientation, empty tip and empty layout to the shared helper
            // before the adapter is set on the list.
            BasicAdapterHelper.initAdapter(mActivity, this@MvpLoadListDataBaseActivity.mAdapter,
                    getRecyclerView(), getRecyclerViewOrientation(), getEmptyTip(), getListEmptyLayoutId())
            getRecyclerView()?.adapter = mAdapter!!
            //添加HeaderView
            getHeaderView()?.let { mAdapter?.addHeaderView(it) }
            //有HeaderView时也显示EmptyView
            this@MvpLoadListDataBaseActivity.mAdapter?.setHeaderAndEmpty(true)
        }

        /**
         * 下拉刷新
         */
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setOnRefreshListener(this@MvpLoadListDataBaseActivity)

        /**
         * item点击
         */
        getRecyclerView()?.addOnItemTouchListener(object : OnItemChildClickListener() {
            // Throttles taps using the 700 ms default. For example, with a last accepted tap at
            // t=1000, a tap at t=1500 (a gap of 500) is dropped and a tap at t=1800 (a gap of 800)
            // goes through. Only accepted taps reset the timer.
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (System.currentTimeMillis() - mFirstClickTime > mDelayClickMillisecond) {
                    onRecyclerViewItemChildClick(view, position, mDatas[position])
                    mFirstClickTime = System.currentTimeMillis()
                }
            }
        })

    }


    /**
     * 子item点击
     */
    protected abstract fun onRecyclerViewItemChildClick(view: View, position: Int, data: T)

    /**
     * item上方添加headerView
     *
     * @return View
     */
    protected open fun getHeaderView(): View? = null

    /**
     * 列表视图
     *
     * @return RecyclerView
     */
    protected abstract fun getRecyclerView(): RecyclerView?

    @get:JvmName("recyclerViewView")
    protected val recyclerView: RecyclerView?
        get() = getRecyclerView()


    /**
     * 列表布局方向。默认是纵向列表
     *
     * @return orientation
     */
    protected open fun getRecyclerViewOrientation(): Int = LinearLayoutManager.VERTICAL

    /**
     * 刷新控件
     *
     * @return SwipeRefreshLayout
     */
    protected abstract fun getSwipeRefreshLayout(): View?

    @get:JvmName("swipeRefreshLayoutView")
    protected val swipeRefreshLayout: View?
        get() = getSwipeRefreshLayout()


    /**
     * 列表空提示语
     *
     * @return emptyTip
     */
    protected open fun getEmptyTip(): String = ""

    /**
     * 列表空布局ID
     *
     * @return emptyLayoutId
     */
    protected open fun getListEmptyLayoutId(): Int = R.layout.layout_adatper_empty_view


    /**
     * 加载更多布局ID
     *
     * @return listLoadMoreLayoutId
     */
    protected open fun getListLoadMoreLayoutId(): Int? = null

    /**
     * Holds the view created in initAdapter, so subclasses can reach the footer after setup.
     */
    protected var mListLoadMoreView: LoadMoreView? = null

    /**
     * 加载更多视图
     *
     * @return mListLoadMoreView
     */
    protected open fun getLoadMoreView(): LoadMoreView? {
        // Starts from a TdListLoadMoreView. Each hook below overrides a default only when the
        // subclass returns a value that is not null.
        val listLoadMoreView = TdListLoadMoreView()
        val mListLoadMoreLayoutId = getListLoadMoreLayoutId()
        if (mListLoadMoreLayoutId != null) {
            listLoadMoreView.setLayoutId(mListLoadMoreLayoutId)
        }
        val mListLoadMoreLayoutBackgroundColor = getListLoadMoreLayoutBackgroundColor()
        if (mListLoadMoreLayoutBackgroundColor != null) {
            listLoadMoreView.setBackgroundColor(mListLoadMoreLayoutBackgroundColor)
        }
        val mListLoadEndText = getListLoadEndText()
        if (mListLoadEndText != null) {
            listLoadMoreView.setListLoadEndText(mListLoadEndText)
        }
        val mListLoadFailText = getListLoadFailText()
        if (mListLoadFailText != null) {
            listLoadMoreView.setListLoadFailText(mListLoadFailText)
        }
        val mListLoadingText = getListLoadingText()
        if (mListLoadingText != null) {
            listLoadMoreView.setListLoadingText(mListLoadingText)
        }
        return listLoadMoreView
    }

    /**
     * 返回页面加载更多Layout的背景色
     *
     * @return mListLoadMoreLayoutBackgroundColor
     */
    protected open fun getListLoadMoreLayoutBackgroundColor(): Int? = null

    /**
     * 返回页面加载更多结束显示的 文字
     *
     * @return mListLoadEndText
     */
    protected open fun getListLoadEndText(): String? = null

    /**
     * 返回加载更多数据失败显示的 文字
     *
     * @return mListLoadFailText
     */
    protected open fun getListLoadFailText(): String? = null

    /**
     * 返回加载更多数据loading显示的 文字
     *
     * @return mListLoadingText
     */
    protected open fun getListLoadingText(): String? = null

    /**
     * 是否使用模拟数据，为true时下拉刷新和加载更多不发起请求
     *
     * @return mockData
     */
    protected open fun getMock(): Boolean = false
    /**
     * 防止点击过快的间隔时间，默认0.7s
     */
    protected var mDelayClickMillisecond = 700L
    /**
     * 上次点击时间
     */
    private var mFirstClickTime: Long = 0

    /**
     * When retry.
     */
    override fun onRetry() {
        //重新请求刷新数据
        p?.refreshData(mParam)
    }


    /**
     * 网络请求失败统一处理 处理结果 参考MvpBaseAcitvity handlerFail方法注释
     */
    override fun handlerFail(error: NetError) {

        //如果任何情况处理都需要消除异常状态，非错误状态消息请执行前先进行处理
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        // The spinner is stopped first, so every failure ends the pull-to-refresh state.
        // requestType 4 switches the footer to its fail state. requestType 3 with an empty list
        // shows the retry page with the message. requestType 3 with rows already loaded, and every
        // other type, fall back to the base handling.
        when (error.requestType) {
            //加载更多失败
            4 -> mAdapter?.loadMoreFail()
            //数据加载失败
            3 -> if (mDatas.isEmpty()) {
                showRetry()
                val errMsg = error.message
                if (!TextUtils.isEmpty(errMsg)) {
                    setErrorText(errMsg)
                }
            } else {
                super.handlerFail(error)
            }
            else -> super.handlerFail(error)
        }
    }


    /**
     * 网络请求成功 刷新数据
     */
    override fun refreshSuccess(datas: List<T>) {
        // Stores the presenter's list itself and passes that same instance to the adapter. This is
        // why a later loadMoreSuccess appends to the list the adapter is drawing.
        this.mDatas = datas as MutableList<T>
        mAdapter?.setNewData(mDatas)
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        showContent()
    }

    /**
     * 网络请求成功 加载更多数据
     */
    override fun loadMoreSuccess(datas: List<T>) {
        // The new page is appended to mDatas and the whole list is redrawn. loadMoreComplete
        // resets the footer so the next scroll to the end can ask for another page.
        this.mDatas.addAll(datas)
        mAdapter?.notifyDataSetChanged()
        mAdapter?.loadMoreComplete()
    }

    /**
     * 刷新
     */
    protected open fun refresh() {
        p?.refreshData(mParam)
    }

    /**
     * 没有更多
     */
    override fun noMore() {
        // Shows the end footer, unlike goneLoadMoreEnd, which hides it for short lists.
        mAdapter?.loadMoreEnd()
    }

    /**
     * This does nothing here. Because it is an override it stays open, so a subclass can react to
     * a commit result.
     */
    override fun commitDataSuccess() {

    }

    override fun commitDataFail() {

    }

    /**
     * 加载更多 请求前执行方法，如不满足，可重写该方法
     */
    override fun onLoadMoreRequested() {
        // In mock mode, reaching the end reports noMore at once and sends no request.
        if (this.getMock()) {
            this.noMore()
        } else {
            p?.loadMoreData(mParam)
        }
    }

    /**
     * 下拉刷新 请求前执行方法，如不满足，可重写该方法
     */
    override fun onRefresh() {
        // In mock mode, a pull only stops the spinner, so the data on screen stays unchanged.
        if (this.getMock()) {
            (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        } else {
            p?.refreshData(mParam)
        }
    }

}
