/*
 * Shows a list of bill entries that is handed in entirely through the fragment arguments, with no
 * loading of its own. newInstance packs a customer id, the entry list and a year into a Bundle
 * under three keys. customerId, getDate and getYear read those keys back. onViewCreated binds the
 * list to the RecyclerView, and a tap on an item child opens the detail route with the customer id
 * and a "year-month" string.
 */
package com.galmera.cloud.power.module.business.module.bill.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.galmera.cloud.power.entity.bean.BusinessBillDataBean
import com.galmera.cloud.power.module.business.module.bill.view.adapter.BusinessBillListAdapter
import com.galmera.cloud.power.business.R

class BusinessBillListFragment : TDBaseFragment() {

    /**
     * Lazy, so the arguments are read on first access, after newInstance has set them; a missing
     * id becomes an empty string.
     */
    val customerId: String by lazy { arguments?.getString("intent_data_key") ?: "" }

    private lateinit var mBusinessBillListAdapter: BusinessBillListAdapter

    companion object {

        /**
         * The three keys must match the ones read by customerId, getDate and getYear; a null data
         * or year makes those readers fall back to an empty list or an empty string.
         */
        fun newInstance(customerId: String, data: ArrayList<BusinessBillDataBean>?, year: String?): BusinessBillListFragment {
            val args = Bundle()
            args.putString("intent_data_key", customerId)
            args.putSerializable("intent_data_key2", data)
            args.putString("intent_data_key3", year)
            val fragment = BusinessBillListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.business_fragment_business_bill_list, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBusinessBillListAdapter = BusinessBillListAdapter(getDate())
        requireView().findViewById<RecyclerView>(R.id.mBusinessBillListRv).layoutManager = LinearLayoutManager(activity)
        requireView()
            .findViewById<RecyclerView>(R.id.mBusinessBillListRv).adapter = mBusinessBillListAdapter
        // Index i is applied to a fresh getDate() result, so it only points at the tapped entry
        // while the adapter shows that list in the same order; year Y and payEndDateMonth M give
        // "Y-M", and a missing year gives "-M".
        mBusinessBillListAdapter.setDelayOnItemChildClickListener { _, _, i ->
            val data = getDate()[i]

            navigationActivityFromPair(
                "/Business/BusinessBillListDetail",
                "intent_data_key" to customerId,
                "intent_data_key2" to "${getYear()}-${data.payEndDateMonth}"
            )
        }
    }

    /**
     * The cast is unchecked, and a missing key or a value that is not an ArrayList yields an empty
     * list instead of failing.
     */
    private fun getDate() : ArrayList<BusinessBillDataBean> {
        return arguments?.getSerializable(
            "intent_data_key2"
        ) as? ArrayList<BusinessBillDataBean> ?: arrayListOf()
    }

    private fun getYear() : String {
        return arguments?.getString(
            "intent_data_key3"
        )  ?: ""
    }
}
