/*
 * Shows the reconciliation rows of a contract as a list, with loading, adapter setup and presenter
 * creation driven by the base list fragment through the overridden hooks. newInstance stores the
 * contract's bill list in the arguments under "intent_data_key". getParam reads the list back
 * under that same key and wraps it into the request parameter the presenter loads from.
 */
package com.galmera.cloud.power.module.business.module.contract.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ContractBean
import com.galmera.cloud.power.entity.bean.ContractDetialAccountBean
import com.galmera.cloud.power.entity.param.ContractDetialAccountParam
import com.galmera.cloud.power.module.business.module.contract.presenter.ContractDetailAccountPresenter
import com.galmera.cloud.power.module.business.module.contract.view.adapter.ContractDetialAccountAdapter

/**
 * description: 合同详情-对账
 */
class ContractDetailAccountFragment : AppMvpLoadListDataBaseFragment<ContractDetailAccountPresenter, ContractDetialAccountBean>() {
    override fun getAdapter(): BaseQuickAdapter<ContractDetialAccountBean, *>? = ContractDetialAccountAdapter(mDatas)

    /**
     * toList copies the parcelled list into a read-only list; if arguments are absent or the key
     * is missing, the parameter gets null.
     */
    override fun getParam(): BaseParamsInfo = ContractDetialAccountParam(arguments?.getParcelableArrayList<ContractBean.BillListListBean>(
            "intent_data_key")?.toList())

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ContractDetialAccountBean) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared before super.onViewCreated, so the base class already sees false during its own
        // setup.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.business_fragment_contract_detail_account

    /**
     * getView()!! throws if this is called before the view exists or after it is destroyed.
     */
    override fun getRecyclerView(): RecyclerView? = getView()!!.findViewById(
            R.id.mContractDetialAccountRv)

    override fun newP(): ContractDetailAccountPresenter? = ContractDetailAccountPresenter(this)

    companion object {
        fun newInstance(dataList: java.util.ArrayList<ContractBean.BillListListBean>): ContractDetailAccountFragment {
            val args = Bundle()
            // The key must match the one getParam reads, or the parameter ends up with null.
            args.putParcelableArrayList("intent_data_key", dataList)
            val fragment = ContractDetailAccountFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
