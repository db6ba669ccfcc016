/*
 * Shows the contracts of one customer, whose id arrives as a string extra under intent_data_key.
 * The base list activity gets its presenter, refresh layout, recycler view, adapter and request
 * param from the overrides here. The adapter is built over mDatas, the same list whose size is
 * shown as the contract count after a refresh. A tap on a card's registered child view opens
 * ContractDetailActivity with that contract's id under the same extra key.
 */
package com.galmera.cloud.power.module.business.module.contract.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ContractListBean
import com.galmera.cloud.power.entity.param.ContractListParam
import com.galmera.cloud.power.module.business.module.contract.presenter.ContractListPresenter
import com.galmera.cloud.power.module.business.module.contract.view.adapter.ContractListAdapter

@Route(path = "/Business/ContractListActivity", name = "企业合同")
class ContractListActivity : AppMvpLoadListDataBaseActivity<ContractListPresenter, ContractListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view getters below look views up by id in this layout, so findViewById returns null
        // for them if they run before this line.
        setContentView(inflateView(R.layout.business_activity_contract_list))
    }

    @SuppressLint("SetTextI18n")
    override fun refreshSuccess(datas: List<ContractListBean>) {
        // The count is read from mDatas rather than from datas, after the base call has handled
        // the refreshed items.
        super.refreshSuccess(datas)
        val contractCountTv = findViewById<TextView>(R.id.tvContractCount)
        contractCountTv.text = "${mDatas.size}"
    }

    override fun newP(): ContractListPresenter? {
        return ContractListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.mContractListRl)
    }

    override fun getAdapter(): BaseQuickAdapter<ContractListBean, *>? {

        // It is backed by mDatas, the same list that refreshSuccess counts.
        return ContractListAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById<RecyclerView>(R.id.mContractListRv)
    }
    override fun getParam(): BaseParamsInfo {
        // Without the extra, the list is requested with an empty customerId.
        return ContractListParam(customerId = intent.getStringExtra("intent_data_key") ?: "")
    }

    /**
     * Child clicks come from views the adapter registers, and ContractListAdapter registers only
     * mContentLl, so this handles a tap on the whole card.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ContractListBean) {
        val intent = Intent(mActivity,ContractDetailActivity::class.java).apply {
            // This is the same key the list screen reads its customer id from, but here it carries
            // the contract id.
            putExtra("intent_data_key",data.id)
        }
        startActivity(intent)
    }
}
