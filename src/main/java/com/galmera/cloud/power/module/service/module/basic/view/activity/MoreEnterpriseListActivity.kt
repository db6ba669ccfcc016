/*
 * Shows a paged, refreshable list of enterprises that match a search term passed in the launching
 * intent under intent_data_key. The base list activity drives loading and gets the presenter,
 * refresh layout, recycler view, adapter and request params from these overrides. getParam puts
 * the same term into SearchServiceEnterpriseParam.searchName. Tapping a row opens the enterprise
 * detail route with that row's id.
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
import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.module.service.module.basic.presenter.MoreEnterpriseListPresenter
import com.galmera.cloud.power.module.service.module.search.view.adapter.EnterpriseSearchListAdapter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

/**
 * @Description 服务搜索结果列表页
 */
@Route(path = "/Service/MoreEnterpriseList", extras = 1000)
class MoreEnterpriseListActivity :
    MvpLoadListDataBaseActivity<MoreEnterpriseListPresenter, EnterpriseInfoBean>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The refresh layout and recycler view looked up below come from this layout.
        setContentView(inflateView(R.layout.service_activity_more_enterprise_list))
    }

    override fun newP(): MoreEnterpriseListPresenter? {
        return MoreEnterpriseListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.mMoreEnterpriseListRl)
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseInfoBean, *>? {
        // The adapter also gets the search term. A missing extra becomes an empty string rather
        // than null.
        return EnterpriseSearchListAdapter(mDatas, intent.getStringExtra("intent_data_key") ?: "")
            .apply {
                // position indexes the adapter's data, and the id is converted to a string and
                // sent under the same intent_data_key.
                setDelayOnItemClickListener { adapter, view, position ->
                    navigationActivityFromPair(
                        this@MoreEnterpriseListActivity,
                        "/Business/EnterpriseDetail",
                        "intent_data_key" to data[position].id.toString()
                    )
                }
            }
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById<RecyclerView>(R.id.mMoreEnterpriseListRv).apply {
            addItemDecoration(TopDecoration(space = 1))
        }
    }

    override fun getParam(): BaseParamsInfo {
        return SearchServiceEnterpriseParam().apply {
            searchName = intent.getStringExtra("intent_data_key") ?: ""
        }
    }

    /**
     * Rows have no child-click handling. Whole-row taps go through the listener set in getAdapter.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseInfoBean) {

    }
}
