package com.td.framework.mvp.base

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.biz.NetError
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.model.EmptyParamsInfo
import com.td.framework.ui.adapter.TdListLoadMoreView
import com.td.framework.ui.refresh.RefreshViewInterface

/**
 * 请求列表通用Fragment(支持下拉刷新/加载更多)，与 MvpLoadListDataBaseActivity 对应
 *
 * @param <T> data
 */
abstract class MvpLoadListDataBaseFragment<P : GeneralLoadDataContract.GeneralLoadDataPresenter<*, *, *>, T>
    : MvpBaseFragment<P>(), GeneralLoadDataContract.GeneralLoadDataView<T>, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * 服务器返回的数据源
     */
    @JvmField
    protected var mDatas: MutableList<T> = ArrayList()

    /**
     * adapter
     */
    @get:JvmName("mAdapter")
    val mAdapter: BaseQuickAdapter<T, *>? by lazy { getAdapter() }

    /**
     * 请求的参数
     */
    @get:JvmName("mParam")
    protected val mParam: BaseParamsInfo by lazy { getParam() }

    /**
     * 防止点击过快的间隔时间，默认0.7s
     */
    protected var mDelayClickMillisecond = 700L

    private var mFirstClickTime: Long = 0

    /**
     * 页面布局
     */
    protected abstract fun getLayoutId(): Int

    protected abstract fun getAdapter(): BaseQuickAdapter<T, *>?

    protected abstract fun getRecyclerView(): RecyclerView?

    @get:JvmName("recyclerViewView")
    protected val recyclerView: RecyclerView?
        get() = getRecyclerView()

    protected open fun getSwipeRefreshLayout(): View? = null

    @get:JvmName("swipeRefreshLayoutView")
    protected val swipeRefreshLayout: View?
        get() = getSwipeRefreshLayout()

    protected abstract fun onRecyclerViewItemChildClick(view: View, position: Int, data: T)

    protected open fun getParam(): BaseParamsInfo = EmptyParamsInfo()

    protected open fun getHeaderView(): View? = null

    protected open fun getRecyclerViewOrientation(): Int = LinearLayoutManager.VERTICAL

    protected open fun getEmptyTip(): String = ""

    protected open fun getListLoadMoreLayoutId(): Int? = null

    protected open fun getListLoadMoreLayoutBackgroundColor(): Int? = null

    protected open fun getListLoadEndText(): String? = null

    protected open fun getListLoadFailText(): String? = null

    protected open fun getListLoadingText(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(getLayoutId(), container)
    }

    /**
     * 初始化列表；isCreate 为 true 时（默认）随即加载第一页，为 false 时等页面可见再加载
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        mWaitVisibleLoad = !isCreate
        if (isCreate) {
            isCreate = false
            showLoading()
            p?.refreshData(mParam)
        }
    }

    private var mWaitVisibleLoad = false

    override fun onResume() {
        super.onResume()
        loadWhenVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed) loadWhenVisible()
    }

    private fun loadWhenVisible() {
        if (mWaitVisibleLoad && userVisibleHint) {
            mWaitVisibleLoad = false
            showLoading()
            p?.refreshData(mParam)
        }
    }

    /**
     * 下拉刷新/加载更多/子item点击
     */
    protected open fun initAdapter() {
        val adapter = mAdapter
        if (adapter != null) {
            val loadMoreView = getLoadMoreView()
            if (loadMoreView != null) {
                adapter.setLoadMoreView(loadMoreView)
                adapter.setOnLoadMoreListener(this)
            }
            BasicAdapterHelper.initAdapter(mActivity, adapter, getRecyclerView(), getRecyclerViewOrientation(),
                    getEmptyTip(), getListEmptyLayoutId())
            getRecyclerView()?.adapter = adapter
            getHeaderView()?.let { adapter.addHeaderView(it) }
            adapter.setHeaderAndEmpty(true)
        }
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setOnRefreshListener(this)
        getRecyclerView()?.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (System.currentTimeMillis() - mFirstClickTime > mDelayClickMillisecond) {
                    onRecyclerViewItemChildClick(view, position, mDatas[position])
                    mFirstClickTime = System.currentTimeMillis()
                }
            }
        })
    }

    /**
     * 加载更多视图，返回空时不加载更多
     */
    protected open fun getLoadMoreView(): LoadMoreView? {
        val listLoadMoreView = TdListLoadMoreView()
        getListLoadMoreLayoutId()?.let { listLoadMoreView.setLayoutId(it) }
        getListLoadMoreLayoutBackgroundColor()?.let { listLoadMoreView.setBackgroundColor(it) }
        getListLoadEndText()?.let { listLoadMoreView.setListLoadEndText(it) }
        getListLoadFailText()?.let { listLoadMoreView.setListLoadFailText(it) }
        getListLoadingText()?.let { listLoadMoreView.setListLoadingText(it) }
        return listLoadMoreView
    }

    override fun onRetry() {
        p?.refreshData(mParam)
    }

    /**
     * 加载更多失败只标记失败；列表为空时刷新失败进入重试页面
     */
    override fun handlerFail(error: NetError) {
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        when (error.requestType) {
            4 -> mAdapter?.loadMoreFail()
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

    override fun refreshSuccess(datas: List<T>) {
        this.mDatas = datas as MutableList<T>
        mAdapter?.setNewData(mDatas)
        (getSwipeRefreshLayout() as? RefreshViewInterface)?.setRefreshing(false)
        showContent()
    }

    override fun loadMoreSuccess(datas: List<T>) {
        this.mDatas.addAll(datas)
        mAdapter?.notifyDataSetChanged()
        mAdapter?.loadMoreComplete()
    }

    override fun noMore() {
        mAdapter?.loadMoreEnd()
    }

    override fun commitDataSuccess() {
    }

    override fun commitDataFail() {
    }

    override fun onLoadMoreRequested() {
        p?.loadMoreData(mParam)
    }

    override fun onRefresh() {
        p?.refreshData(mParam)
    }
}
