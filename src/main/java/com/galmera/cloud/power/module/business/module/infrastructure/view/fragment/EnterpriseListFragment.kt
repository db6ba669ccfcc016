/*
 * Shows a refreshable list of enterprises configured by three argument keys that newInstance sets:
 * a name, a priName and a first-page flag. The flag decides the value given to setCreate, priName
 * decides how the adapter is built, and both names seed the EnterpriseSquareParam passed to the
 * presenter. A name search rewrites the shared mParam and refreshes through the presenter. Tapping
 * an item's content area may record it in the search history and then opens the detail route.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.param.EnterpriseSquareParam
import com.galmera.cloud.power.module.business.db.dao.EnterpriseSearchDao
import com.galmera.cloud.power.module.business.db.entity.EnterpriseHistoryLookBean
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.EnterpriseSquareListPresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.EnterpriseSquareListAdapter

class EnterpriseListFragment : AppMvpLoadListDataBaseFragment<EnterpriseSquareListPresenter, EnterpriseItemBean>() {

    companion object {
        fun newInstance(name: String = "", priName: String = "", isFirstPage: Boolean = false): EnterpriseListFragment {
            val bundle = Bundle()
            bundle.putString("intent_data_key", name)
            bundle.putString("intent_data_key2", priName)
            bundle.putBoolean("intent_data_key3", isFirstPage)
            return EnterpriseListFragment().apply { arguments = bundle }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        // A first-page fragment passes false; any other fragment, or one without arguments, passes
        // true. The flag is set before the base onViewCreated runs.
        setCreate(if (arguments != null) !arguments.getBoolean("intent_data_key3") else true)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): EnterpriseSquareListPresenter? {
        return EnterpriseSquareListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        // view!! requires the fragment's view to exist, so this method and getRecyclerView only
        // work after onCreateView.
        return view!!.findViewById<RefreshLayout>(R.id.mEnterpriseSquareListRl)
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseItemBean, *>? {
        // Without a priName the adapter also receives the name. For example, newInstance("A")
        // builds EnterpriseSquareListAdapter(mDatas, "A"), while newInstance("A", "B") builds it
        // from mDatas alone.
        return if (TextUtils.isEmpty(arguments?.getString("intent_data_key2"))) {
            EnterpriseSquareListAdapter(mDatas, arguments?.getString("intent_data_key") ?: "")
        } else {
            EnterpriseSquareListAdapter(mDatas)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.business_fragment_enterprise_square_list
    }

    override fun getRecyclerView(): RecyclerView? {
        return view!!.findViewById<RecyclerView>(R.id.mEnterpriseSquareListRv)
    }

    override fun getParam(): EnterpriseSquareParam {
        return EnterpriseSquareParam(arguments?.getString("intent_data_key") ?: "",
                arguments?.getString("intent_data_key2") ?: "")
    }

    fun queryEnterpriseListByName(name: String) {
        (mParam as EnterpriseSquareParam).name = name
        getP()?.refreshData(mParam as EnterpriseSquareParam)
    }

    override fun onRefresh() {
        // Falls back to a new param built from the arguments when mParam is not an
        // EnterpriseSquareParam, for example when it is null.
        getP()?.refreshData((mParam as? EnterpriseSquareParam) ?: EnterpriseSquareParam(arguments?.getString("intent_data_key") ?: "",
                arguments?.getString("intent_data_key2") ?: ""))
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseItemBean) {
        when (view.id) {
            R.id.mLayoutContent -> {
                // History is saved only when the item has both a name and an id, but the
                // navigation below runs in every case.
                if (!TextUtils.isEmpty(data.enterpriseName) && data.id != null) {
                    val bean = EnterpriseHistoryLookBean()
                    bean.enterpriseId = if (data.id == null) 0L else data.id!!
                    bean.name = data.enterpriseName!!
                    EnterpriseSearchDao.saveQueryEnterpriseHistory(bean)
                }
                navigationActivityFromPair("/Business/EnterpriseDetail", "intent_data_key" to data.id.toString())
            }
        }
    }
}
