/*
 * Shows one tab of parking payment orders as a refreshable list. newInstance stores the tab
 * position and an order status in the arguments. onViewCreated reads the position to choose
 * whether to load at once, and getParam turns the status into the request parameter. The base
 * class takes the layout, views, adapter and presenter from the overrides. The adapter shares the
 * mDatas list that item taps read from.
 */
package com.galmera.cloud.power.module.park.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.entity.bean.ParkPaymentOrderListBean
import com.galmera.cloud.power.entity.param.ParkPaymentOrderListParam
import com.galmera.cloud.power.module.park.presenter.ParkPaymentOrderListPresenter
import com.galmera.cloud.power.module.park.view.adapter.ParkPaymentOrderListAdapter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

class ParkPaymentOrderListFragment : AppMvpLoadListDataBaseFragment<ParkPaymentOrderListPresenter, ParkPaymentOrderListBean>() {

    companion object {
        fun newInstance(position: Int = -1, orderStatus: Int = 0): ParkPaymentOrderListFragment {
            val bundle = Bundle().apply {
                putInt("intent_data_key", position)
                putInt("intent_data_key2", orderStatus)
            }
            val fragment = ParkPaymentOrderListFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // only the first tab loads right away
        setCreate(arguments?.getInt("intent_data_key", -1) != 0)

        // With no arguments the check becomes null != 0, so setCreate gets true, just as it does
        // for positions 1 to 3; only position 0 passes false.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): ParkPaymentOrderListPresenter? {
        return ParkPaymentOrderListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? =
        view!!.findViewById<RefreshLayout>(R.id.mParkPaymentOrderListRl)

    override fun getAdapter(): BaseQuickAdapter<ParkPaymentOrderListBean, *>? =
        ParkPaymentOrderListAdapter(mDatas).apply {
            // A tap opens the order detail route and passes the bean at that position in mDatas.
            setDelayOnItemClickListener { _, _, position ->
                navigationActivityFromPair("/Park/ParkingPaymentOrderDetail", "intent_data_key" to mDatas[position])
            }
        }

    override fun getLayoutId(): Int = R.layout.park_fragment_park_payment_order_list

    override fun getRecyclerView(): RecyclerView? {
        return view!!.findViewById<RecyclerView>(R.id.mParkPaymentOrderListRv).apply {
            addItemDecoration(TopDecoration(10, -1))
        }
    }

    /**
     * A missing key yields -1, and 4096 is used only when arguments is null. For example,
     * newInstance() with its defaults sends status 0.
     */
    override fun getParam(): ParkPaymentOrderListParam =
        ParkPaymentOrderListParam(arguments?.getInt("intent_data_key2", -1) ?: 4096)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ParkPaymentOrderListBean) {
    }
}
