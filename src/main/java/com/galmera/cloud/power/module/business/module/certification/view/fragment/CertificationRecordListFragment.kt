/*
 * Shows a paged, pull-to-refresh list of certification records in a fragment built on the app's
 * list-loading base class. The companion factory stores two strings in the arguments, and getParam
 * reads them back into the request parameter used with CertificationRecordListPresenter. The
 * adapter renders rows from the base class's mDatas list. The refresh layout and recycler view are
 * looked up through requireView(), so those getters only work while the fragment has a view.
 */
package com.galmera.cloud.power.module.business.module.certification.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.T
import com.galmera.cloud.picture.decoration.RecycleViewDivider
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean
import com.galmera.cloud.power.entity.param.CertificationRecordListParam
import com.galmera.cloud.power.module.business.module.certification.presenter.CertificationRecordListPresenter
import com.galmera.cloud.power.module.business.module.certification.view.adapter.CertificationRecordListAdapter

class CertificationRecordListFragment :
    AppMvpLoadListDataBaseFragment<CertificationRecordListPresenter, CertificationRecordListBean>() {

    companion object {
        /**
         * 创建一个新的实例 CertificationRecordListFragment.
         */
        fun newInstance(flag: String, enterpriseId: String): CertificationRecordListFragment {
            // Key "intent_data_key" holds flag and "intent_data_key2" holds enterpriseId; getParam
            // reads the same keys, so the two places must stay in sync.
            val bundle = Bundle()
            bundle.putString("intent_data_key", flag)
            bundle.putString("intent_data_key2", enterpriseId)
            val certificationRecordListFragment = CertificationRecordListFragment()
            certificationRecordListFragment.arguments = bundle
            return certificationRecordListFragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.business_fragment_certification_record_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
         * 是否立即进行加载
         */
        isCreate = arguments?.getInt("intent_data_key", 0) != 0
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Adds a 1dp divider between vertical list rows in dividingLineColor; dp2px converts the
        // size to pixels for the screen density, and the safe call skips this when recyclerView is
        // null.
        recyclerView?.addItemDecoration(
            RecycleViewDivider(
                activity, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(context, 1f),
                resources.getColor(R.color.dividingLineColor)
            )
        )
    }

    override fun newP(): CertificationRecordListPresenter? {
        return CertificationRecordListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        // requireView() throws IllegalStateException if this is called before the view exists or
        // after it is destroyed.
        return requireView().findViewById<RefreshLayout>(R.id.mCertificationRecordListRl)
    }

    override fun getAdapter(): BaseQuickAdapter<CertificationRecordListBean, *>? {
        return CertificationRecordListAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return requireView().findViewById<View>(R.id.mCertificationRecordListRv) as RecyclerView
    }

    override fun getParam(): CertificationRecordListParam {
        // Both arguments!! assertions throw when the fragment has no arguments, so it must be
        // created through newInstance; getString returns null for a missing key.
        return CertificationRecordListParam(
            arguments!!.getString("intent_data_key"),
            arguments!!.getString("intent_data_key2")
        )
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: CertificationRecordListBean) {
        // A child click only toasts the zero-based item position, for example "2" for the third
        // row.
        T.showToast((position).toString())
    }
}
