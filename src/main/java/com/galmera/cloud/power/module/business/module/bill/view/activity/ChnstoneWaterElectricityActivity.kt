/*
 * Shows a loading, paged list of water and electricity bills behind a permission flag read from
 * shared preferences. The base list activity drives loading through the overridden getters for
 * views, adapter, layouts and the request parameter object. When the flag is set, the "all" and
 * filter headers are wired up. The filter popup reports its choices back through onFilterCallBack,
 * which writes them into that shared parameter object and reloads the list. The two tab headers
 * only change highlight styling and the popup's type string.
 */
package com.galmera.cloud.power.module.business.module.bill.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.helper.ThemHelper
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.bill.presenter.ChnstoneWaterElectricityPresenter
import com.galmera.cloud.power.module.business.module.bill.view.adapter.ChnstoneWaterElectricityAdapter
import com.galmera.cloud.power.module.business.module.bill.view.popup.ChnstoneWaterElectricityPopupWindow
import com.galmera.cloud.powerl.entity.bean.ChnstoneWaterElectricityBean
import com.galmera.cloud.powerl.entity.param.ChnstoneWaterElectricityParam
import kotlinx.android.synthetic.main.activity_chnstone_water_electricity.*

@Deprecated("弃用")
class ChnstoneWaterElectricityActivity : MvpLoadListDataBaseActivity<ChnstoneWaterElectricityPresenter, ChnstoneWaterElectricityBean>(), ChnstoneWaterElectricityPopupWindow.FilterCallBack {
    /**
     * 权限
     */
    private val hasPermission by lazy {
        // Reads the stored flag with a default of false, so a missing key means no permission;
        // being lazy, it is read once per activity instance and later changes are not seen.
        SPUtils.get(this, "WATER_ELECTRICITY_BILL", false) as Boolean
    }

    // Built on first use with this activity as the FilterCallBack, so popup selections arrive in
    // onFilterCallBack.
    private val mChnstoneWaterElectricityPopupWindow by lazy {
        ChnstoneWaterElectricityPopupWindow(mActivity, this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_chnstone_water_electricity))
        // Without permission the filter headers get no listeners, but the tab headers below are
        // wired in both branches.
        if (hasPermission) {
            initEvent()
        } else {
            setCreate(false)
            initToolbar(ThemHelper.primaryColor, null)
            showToast("你没有水电账单权限，请联系企业管理员")
            showNoPermissions()
        }
        initTabClick()
    }

    private fun initEvent() {
        mDataAll?.setDelayOnClickListener {
            mDataAll.setTextColor(getColorCompat(R.color.mainColor))
            mDataFilterTV.setTextColor(getColorCompat(R.color.secondLvColor))
            mFilterIV?.setImageResource(R.mipmap.service_icon_lease_screen)
            // Overwrites all four filter fields with empty strings and reloads, the same path the
            // popup uses.
            onFilterCallBack("", "", "", "")
        }
        mDateFilterLL?.setDelayOnClickListener {
            // Opens the popup anchored to the clicked header and switches the highlight to the
            // filter side before any choice is made.
            mChnstoneWaterElectricityPopupWindow.show(it)
            mDataAll.setTextColor(getColorCompat(R.color.secondLvColor))
            mDataFilterTV.setTextColor(getColorCompat(R.color.mainColor))
            mFilterIV?.setImageResource(R.mipmap.service_icon_lease_screen_o)
        }
    }

    override fun newP(): ChnstoneWaterElectricityPresenter = ChnstoneWaterElectricityPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ChnstoneWaterElectricityBean) {

    }

    override fun getSwipeRefreshLayout(): View? = mChnstoneWaterElectricityRl
    // Wraps mDatas, so the adapter reads the list the base class fills.
    override fun getAdapter(): BaseQuickAdapter<ChnstoneWaterElectricityBean, *> = ChnstoneWaterElectricityAdapter(mDatas)
    override fun getRecyclerView(): RecyclerView? = mChnstoneWaterElectricityRv
    override fun getListLoadMoreLayoutBackgroundColor(): Int? = resources.getColor(R.color.background)
    override fun getParam(): BaseParamsInfo = ChnstoneWaterElectricityParam()
    override fun getNoPermissionsLayoutId(): Int = R.layout.loding_no_permissions_app
    override fun getListEmptyLayoutId(): Int = R.layout.layout_water_electricity_adatper_empty_view
    override fun onFilterCallBack(
        startTime: String,
        endTime: String,
        costType: String,
        billType: String
    ) {
        // The cast holds only while mParam is a ChnstoneWaterElectricityParam, such as the one
        // getParam builds; any other type throws ClassCastException.
        val billParam = mParam as ChnstoneWaterElectricityParam
        billParam.startDate = startTime
        billParam.endDate = endTime
        billParam.feeItem = costType
        billParam.billType = billType
        // Shows the loading state first, then onRetry runs the request again with the updated
        // fields.
        showLoading()
        onRetry()

    }

    /**
     * 水电与物业标签切换监听
     */
    private fun initTabClick() {
        mLayoutWaterAndElectricity.setDelayOnClickListener {
            // Switching tabs records a type on the popup and restyles the headers but does not
            // reload the list.
            mChnstoneWaterElectricityPopupWindow.type = "WaterAndElectricity"
            mWaterAndElectricity.setTextColor(getColorCompat(R.color.color_5A77FB))
            mWaterAndElectricityLine.visibility = View.VISIBLE
            mTenement.setTextColor(getColorCompat(R.color.color_00032A))
            mTenementLine.visibility = View.GONE

        }
        mLayoutTenement.setDelayOnClickListener {
            mChnstoneWaterElectricityPopupWindow.type = "Tenement"
            mWaterAndElectricity.setTextColor(getColorCompat(R.color.color_00032A))
            mWaterAndElectricityLine.visibility = View.GONE
            mTenement.setTextColor(getColorCompat(R.color.color_5A77FB))
            mTenementLine.visibility = View.VISIBLE

        }
    }
}
