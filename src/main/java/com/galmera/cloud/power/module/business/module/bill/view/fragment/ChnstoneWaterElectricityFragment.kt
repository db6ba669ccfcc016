/*
 * Shows a refreshable, paged list of water and electricity bill entries, with a filter bar that
 * switches between all records and a popup filter. The base list fragment handles loading, refresh
 * and the empty and no-permission layouts, while this class supplies the views, adapter, presenter
 * and the ChnstoneWaterElectricityParam returned by getParam. Filter choices from the popup come
 * back through onFilterCallBack, which writes them into that param and reloads through onRetry.
 * When the view is created, every filter field is cleared and the first load starts.
 */
package com.galmera.cloud.power.module.business.module.bill.view.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.bill.presenter.ChnstoneWaterElectricityPresenter
import com.galmera.cloud.power.module.business.module.bill.view.adapter.ChnstoneWaterElectricityAdapter
import com.galmera.cloud.power.module.business.module.bill.view.popup.ChnstoneWaterElectricityPopupWindow
import com.galmera.cloud.powerl.entity.bean.ChnstoneWaterElectricityBean
import com.galmera.cloud.powerl.entity.param.ChnstoneWaterElectricityParam
import kotlinx.android.synthetic.main.content_chnstone_water_electricity_and_tenement.*

class ChnstoneWaterElectricityFragment : AppMvpLoadListDataBaseFragment<ChnstoneWaterElectricityPresenter, ChnstoneWaterElectricityBean>(), ChnstoneWaterElectricityPopupWindow.FilterCallBack {

    override fun getSwipeRefreshLayout(): View? = mChnstoneWaterElectricityRl

    override fun getAdapter(): BaseQuickAdapter<ChnstoneWaterElectricityBean, *>? =
            ChnstoneWaterElectricityAdapter(mDatas)

    override fun getLayoutId(): Int = R.layout.content_chnstone_water_electricity_and_tenement

    override fun getRecyclerView(): RecyclerView? = mChnstoneWaterElectricityRv

    override fun newP(): ChnstoneWaterElectricityPresenter? = ChnstoneWaterElectricityPresenter(this)

    override fun getParam(): BaseParamsInfo = ChnstoneWaterElectricityParam()

    override fun getNoPermissionsLayoutId(): Int = R.layout.loding_no_permissions_app

    override fun getListEmptyLayoutId(): Int = R.layout.layout_water_electricity_adatper_empty_view

    // Created lazily on the first filter tap, with this fragment as FilterCallBack so that popup
    // selections return through onFilterCallBack.
    private val mChnstoneWaterElectricityPopupWindow: ChnstoneWaterElectricityPopupWindow by lazy {
        ChnstoneWaterElectricityPopupWindow(mActivity, this)
    }

    // Overwrites all four filter fields of mParam, which is cast to ChnstoneWaterElectricityParam.
    // Passing empty strings, as the All button and the initial load do, clears every field.
    override fun onFilterCallBack(startTime: String, endTime: String, costType: String, billType: String) {
        (mParam as ChnstoneWaterElectricityParam).apply {
            startDate = startTime
            endDate = endTime
            feeItem = costType
            this.billType = billType
        }
        // Shows the loading state first, then onRetry reloads the list with the updated param.
        showLoading()
        onRetry()
    }

    override fun getListLoadMoreLayoutBackgroundColor(): Int? = resources.getColor(R.color.background)

    // Clicks on item child views are ignored.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ChnstoneWaterElectricityBean) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the initial load with every filter field cleared.
        onFilterCallBack("", "", "", "")

        initEvent()
    }

    private fun initEvent() {

        // The All button highlights itself, dims the filter label, restores the plain filter icon
        // and reloads without filters.
        mDataAll?.setDelayOnClickListener {
            mDataAll.setTextColor(getColorCompat(mActivity, R.color.mainColor))
            mDataFilterTV.setTextColor(getColorCompat(mActivity, R.color.secondLvColor))
            mFilterIV?.setImageResource(R.mipmap.service_icon_lease_screen)

            onFilterCallBack("", "", "", "")
        }

        // Opens the popup anchored at the tapped view and moves the highlight to the filter label.
        // No reload happens here; it follows when onFilterCallBack is invoked.
        mDateFilterLL?.setDelayOnClickListener {
            mChnstoneWaterElectricityPopupWindow.show(it)

            mDataAll.setTextColor(getColorCompat(mActivity, R.color.secondLvColor))
            mDataFilterTV.setTextColor(getColorCompat(mActivity, R.color.mainColor))
            mFilterIV?.setImageResource(R.mipmap.service_icon_lease_screen_o)
        }
    }

    companion object {
        /**
         * Factory that returns a new fragment with an empty arguments Bundle.
         */
        fun newInstance(): ChnstoneWaterElectricityFragment = ChnstoneWaterElectricityFragment().apply { arguments = Bundle() }
    }
}
