/*
 * Shows a refreshable list of service merchants for one category, built on the app's list-loading
 * base fragment. newInstance stores a first-page flag and a category id in the arguments.
 * onViewCreated reads the flag and getParam reads the category id for the request, while
 * getAdapter, getRecyclerView and getSwipeRefreshLayout hand the views to the base class. Tapping
 * a row opens the merchant detail route with that row's id.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.module.selection.entity.bean.ServiceMerchantListBean
import com.galmera.cloud.power.module.selection.entity.param.SeviceMerchantListParam
import com.galmera.cloud.power.module.selection.presenter.SeviceMerchantListPresenter
import com.galmera.cloud.power.module.selection.view.adapter.SeviceMerchantListAdapter
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

/**
 *    desc   :商家(服务商)列表
 */
class ServiceMerchantListFragment : AppMvpLoadListDataBaseFragment<SeviceMerchantListPresenter, ServiceMerchantListBean>() {
    companion object {
        /**
         * Example: newInstance(true, 12) stores true and 12L; the defaults store false and -1, and
         * getParam also falls back to -1.
         */
        fun newInstance(isFirstPage: Boolean = false, categoryId: Long = -1): ServiceMerchantListFragment {
            val bundle = Bundle()
            bundle.putBoolean("intent_data_key2", isFirstPage)
            bundle.putLong("intent_data_key3", categoryId)
            return ServiceMerchantListFragment().apply { arguments = bundle }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 首页不在创建时标记为已创建
        isCreate = arguments?.run { !getBoolean("intent_data_key2") } ?: true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): SeviceMerchantListPresenter? = SeviceMerchantListPresenter(this)

    override fun getLayoutId(): Int = R.layout.selection_fragment_service_merchant_list

    override fun getSwipeRefreshLayout(): View? = this@ServiceMerchantListFragment.requireView().findViewById<RefreshLayout>(R.id.mSeviceMerchantListRl)

    override fun getAdapter(): BaseQuickAdapter<ServiceMerchantListBean, *>? {
        return SeviceMerchantListAdapter(mDatas).apply {
            // Reads the row from the adapter's own data list and passes its id as a string under
            // intent_data_key.
            setDelayOnItemClickListener { _, _, position ->
                this.data[position].apply {
                    navigationActivityFromPair(this@ServiceMerchantListFragment, "/StrictSelection/ServiceMerchantDetail"
                    ,"intent_data_key" to id.toString())
                }
            }
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return this@ServiceMerchantListFragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            //设置Item的上下边距
            addItemDecoration(TopDecoration(1))
        }
    }

    /**
     * Left empty, so child-view clicks do nothing; row taps go through the listener set in
     * getAdapter.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ServiceMerchantListBean) {

    }

    /**
     * Returns -1 when there are no arguments; if arguments exist without the key, Bundle.getLong
     * gives 0 instead.
     */
    override fun getParam(): SeviceMerchantListParam = SeviceMerchantListParam(categoyId = arguments?.getLong("intent_data_key3")?: -1L)

}
