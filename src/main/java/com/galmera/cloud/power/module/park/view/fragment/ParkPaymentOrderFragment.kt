/*
 * Hosts the parking payment order tabs, filling the inherited mFragments list with four order list
 * pages on creation; newInstance attaches an empty argument Bundle.
 */
package com.galmera.cloud.power.module.park.view.fragment

import android.os.Bundle

import com.galmera.cloud.power.fragment.BaseOrderTabFragment

class ParkPaymentOrderFragment : BaseOrderTabFragment() {

    companion object {
        fun newInstance(): ParkPaymentOrderFragment {
            val args = Bundle()
            val fragment = ParkPaymentOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pages are added in tab order, with positions 0 to 3 paired with status codes 4096 to
        // 4099.
        mFragments.run {
            add(ParkPaymentOrderListFragment.newInstance(0, 4096))
            add(ParkPaymentOrderListFragment.newInstance(1, 4097))
            add(ParkPaymentOrderListFragment.newInstance(2, 4098))
            add(ParkPaymentOrderListFragment.newInstance(3, 4099))
        }
    }
}
