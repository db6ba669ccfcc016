/*
 * Shows a paged, refreshable list of services that match a search term from the launching intent's
 * intent_data_key. It uses the same base list activity as the enterprise list, which gets its
 * presenter, views, adapter and params from these overrides. getParam sends the term as
 * searchName. A tapped row's link is parsed by RouterParse into a route path and extra pairs, and
 * navigation happens only when parsing gives a result.
 */
package com.galmera.cloud.power.module.service.module.basic.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.entity.param.SearchServiceEnterpriseParam
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.presenter.MoreServiceListPresenter
import com.galmera.cloud.power.module.service.module.search.view.adapter.ServiceSearchListAdapter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.RouterParse
import com.galmera.cloud.ui.recyclerview.TopDecoration

/**
 * @description 服务搜索结果列表页
 */
@Route(path = "/Service/MoreServiceList", extras = 1000)
class MoreServiceListActivity :
    MvpLoadListDataBaseActivity<MoreServiceListPresenter, MoreServiceBean>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_more_service_list))
    }

    override fun newP(): MoreServiceListPresenter? {
        return MoreServiceListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.mMoreServiceListRl)
    }

    override fun getAdapter(): BaseQuickAdapter<MoreServiceBean, *>? {
        return ServiceSearchListAdapter(mDatas)
            .apply {
                setDelayOnItemClickListener { adapter, view, position ->
                    val link = data[position].link ?: ""
                    // parsePath returns a nullable pair: first is the route path, second is an
                    // array spread into the varargs. A null result means the tap does nothing.
                    RouterParse.parsePath(link)?.let {
                        navigationActivityFromPair(this@MoreServiceListActivity, it.first, * it.second)
                    }
                }
            }
    }

    override fun getRecyclerView(): RecyclerView? {
        // Rows are separated by a TopDecoration with space 1.
        return findViewById<RecyclerView>(R.id.mMoreServiceListRv).apply {
            addItemDecoration(TopDecoration(space = 1))
        }
    }

    override fun getParam(): BaseParamsInfo {
        return SearchServiceEnterpriseParam().apply {
            // A missing extra gives an empty search name.
            searchName = intent.getStringExtra("intent_data_key") ?: ""
        }
    }

    /**
     * No child views are handled here. Row taps go through the listener set in getAdapter.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MoreServiceBean) {

    }
}
