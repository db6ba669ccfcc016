/*
 * Shows a paged list of tenement bills, with the loading, paging, empty and no-permission states
 * driven by the base list fragment and ChnstoneTenementPresenter. The getters supply the base
 * fragment's layout, views, adapter and parameter object. The current filter lives in mParam,
 * which is a ChnstoneWaterElectricityParam. The "all" control and the date-filter popup both end
 * in onFilterCallBack, which writes four filter fields into mParam and then reloads through
 * showLoading and onRetry.
 */
package com.galmera.cloud.power.module.business.module.bill.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.module.business.module.bill.presenter.ChnstoneTenementPresenter
import com.galmera.cloud.power.module.business.module.bill.view.adapter.ChnstoneTenementAdapter
import com.galmera.cloud.power.module.business.module.bill.view.popup.ChnstoneTenementPopupWindow
import com.galmera.cloud.powerl.entity.bean.ChnstoneTenementBean
import com.galmera.cloud.powerl.entity.param.ChnstoneWaterElectricityParam
import com.galmera.cloud.power.business.R

/**
 * <p>描述：租金账单列表，支持按时间、费用类型和账单类型筛选 </p>
 */
class ChnstoneTenementFragment : AppMvpLoadListDataBaseFragment<ChnstoneTenementPresenter, ChnstoneTenementBean>(), ChnstoneTenementPopupWindow.FilterCallBack {

    companion object {
        fun newInstance(): ChnstoneTenementFragment {
            val args = Bundle()
            val fragment = ChnstoneTenementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built lazily on the first date-filter tap, with this fragment as its FilterCallBack, so the
     * choices made in the popup come back through onFilterCallBack.
     */
    private val mChnstoneWaterElectricityPopupWindow by lazy { ChnstoneTenementPopupWindow(mActivity, this@ChnstoneTenementFragment) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the base setup, the first load goes through onFilterCallBack with four empty
        // strings, which means no filter.
        super.onViewCreated(view, savedInstanceState)
        // 初始化调用一次
        onFilterCallBack("", "", "", "")
        initEvent()
    }

    private fun initEvent() {
        // The "all" control highlights itself, dims the filter label, restores the plain filter
        // icon, and reloads with every filter cleared.
        requireView().findViewById<TextView>(R.id.mDataAll)?.setDelayOnClickListener {
            requireView().findViewById<TextView>(R.id.mDataAll).setTextColor(mActivity.getColorCompat(R.color.mainColor))
            requireView().findViewById<TextView>(R.id.mDataFilterTV).setTextColor(mActivity.getColorCompat(R.color.secondLvColor))
            requireView().findViewById<ImageView>(R.id.mFilterIV)?.setImageResource(R.mipmap.service_icon_lease_screen)
            onFilterCallBack("", "", "", "")
        }

        // Opens the popup anchored to the tapped view and switches the highlight to the filter
        // state at once. None of the code here restores the "all" highlight if the popup closes
        // without a choice.
        requireView().findViewById<LinearLayout>(R.id.mDateFilterLL)?.setDelayOnClickListener {
            mChnstoneWaterElectricityPopupWindow.show(it)
            requireView().findViewById<TextView>(R.id.mDataAll).setTextColor(mActivity.getColorCompat(R.color.secondLvColor))
            requireView().findViewById<TextView>(R.id.mDataFilterTV).setTextColor(mActivity.getColorCompat(R.color.mainColor))
            requireView().findViewById<ImageView>(R.id.mFilterIV)?.setImageResource(R.mipmap.service_icon_lease_screen_o)

        }
    }

    override fun getSwipeRefreshLayout(): View? {
        return requireView().findViewById<RefreshLayout>(R.id.mChnstoneWaterElectricityRl)
    }

    override fun getAdapter(): BaseQuickAdapter<ChnstoneTenementBean, *>? {
        // The adapter wraps mDatas, the list that the base fragment fills on each load.
        return ChnstoneTenementAdapter(mDatas)
    }

    override fun getLayoutId(): Int {
        return R.layout.content_chnstone_water_electricity_and_tenement
    }

    override fun getRecyclerView(): RecyclerView? {
        return requireView().findViewById<RecyclerView>(R.id.mChnstoneWaterElectricityRv)
    }

    override fun newP(): ChnstoneTenementPresenter {
        return ChnstoneTenementPresenter(this)
    }

    /**
     * It must be a ChnstoneWaterElectricityParam, because onFilterCallBack casts mParam to that
     * type, and any other type would throw ClassCastException there.
     */
    override fun getParam(): BaseParamsInfo {
        return ChnstoneWaterElectricityParam()
    }

    override fun getNoPermissionsLayoutId(): Int {
        return R.layout.loding_no_permissions_app
    }

    override fun getListEmptyLayoutId(): Int {
        return R.layout.layout_water_electricity_adatper_empty_view
    }

    /**
     * For example, a popup choice of start S, end E, cost type C and bill type B sets startDate=S,
     * endDate=E, feeItem=C and billType=B. A loading state is then shown, and onRetry requests the
     * list again with those values. Empty strings are used for the unfiltered case.
     */
    override fun onFilterCallBack(startTime: String, endTime: String, costType: String, billType: String) {
        (mParam as ChnstoneWaterElectricityParam).apply {
            this.startDate = startTime
            this.endDate = endTime
            this.feeItem = costType
            this.billType = billType
        }
        showLoading()
        onRetry()
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? {
        return resources.getColor(R.color.background)
    }

    /**
     * Item child clicks are received from the base fragment but trigger no action here.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ChnstoneTenementBean) {

    }
}
