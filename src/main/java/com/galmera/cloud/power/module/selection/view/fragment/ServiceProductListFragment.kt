/*
 * Shows a refreshable list of service products for one category, built on the framework's
 * list-loading base fragment. newInstance stores the category id and a first-page flag,
 * onViewCreated reads the flag and getParam sends the category id. After each refresh the layout
 * follows the result: an empty result gets a single-column list, and any other gets a two-column
 * grid whose rows past the data span the full width. Child clicks open the product detail route,
 * and failures show a retry state and a toast.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.module.selection.entity.bean.ServiceProductListBean
import com.galmera.cloud.power.module.selection.entity.param.ServiceProductListParam
import com.galmera.cloud.power.module.selection.presenter.ServiceProductListPresenter
import com.galmera.cloud.power.module.selection.view.adapter.ProductListAdapter
import com.galmera.cloud.power.module.selection.view.custom.GridDividerDecoration
import com.galmera.cloud.power.selection.R

/**
 *    desc   : 服务商品列表
 */
class ServiceProductListFragment : MvpLoadListDataBaseFragment<ServiceProductListPresenter, ServiceProductListBean>() {
    companion object {
        /**
         * Takes the category id first, unlike the merchant list; the default 0 matches getParam's
         * fallback.
         */
        fun newInstance(categoryId: Long = 0, isFirstPage: Boolean = false): ServiceProductListFragment {
            val bundle = Bundle()
            bundle.putLong("intent_data_key", categoryId)
            bundle.putBoolean("intent_data_key2", isFirstPage)
            return ServiceProductListFragment().apply { arguments = bundle }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 首页不在创建时标记为已创建
        isCreate = arguments?.run { !getBoolean("intent_data_key2") } ?: true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): ServiceProductListPresenter? = ServiceProductListPresenter(this)

    override fun getLayoutId(): Int = R.layout.selection_fragment_service_product_list

    override fun getSwipeRefreshLayout(): View? = this@ServiceProductListFragment.requireView().findViewById<RefreshLayout>(R.id.mServiceProductListRl)

    override fun getAdapter(): BaseQuickAdapter<ServiceProductListBean, *>? = ProductListAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView? {
        return this@ServiceProductListFragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ServiceProductListBean) {
        // Passes the clicked product's id as a string under intent_data_key.
        navigationActivityFromPair(this, "/StrictSelection/ProductDetail"
                ,"intent_data_key" to data.id.toString())
    }

    override fun refreshSuccess(datas: List<ServiceProductListBean>) {
        super.refreshSuccess(datas)
        // On an empty result the grid is replaced by a linear layout and the adapter is redrawn.
        if (datas.isEmpty()) {
            this@ServiceProductListFragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
                layoutManager = LinearLayoutManager(this@ServiceProductListFragment.context!!)
                mAdapter?.notifyDataSetChanged()
            }
        } else {
            val manager = GridLayoutManager(this@ServiceProductListFragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).context, 2)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 数据项之后的位置占满整行
                    return if (position >= mDatas.size && position < manager.itemCount)
                        manager.spanCount else 1
                }
            }
            this@ServiceProductListFragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
                // The divider is added only when the list has none, so repeated refreshes do not
                // stack spacing.
                layoutManager = manager
                //设置Item的上下边距
                if(itemDecorationCount == 0) addItemDecoration(GridDividerDecoration(13, 13))
            }
            (this@ServiceProductListFragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager?.run {
                // getChildAt takes an index among the laid-out child views, not an adapter
                // position; when it returns null the background call is skipped.
                getChildAt(itemCount -1)
            })?.setBackgroundResource(R.color.white)
        }
    }

    override fun getParam(): ServiceProductListParam {
        return ServiceProductListParam().apply {
            // Falls back to 0 when there are no arguments.
            categoryId = arguments?.getLong("intent_data_key")?: 0
        }
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // Runs after the base failure handling; the toast uses a fixed fallback text when the
        // error has no message.
        showRetry()
        showToast(error.message?: "请求异常")
    }

}
