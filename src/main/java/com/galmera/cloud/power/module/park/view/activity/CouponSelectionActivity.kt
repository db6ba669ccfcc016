/*
 * Coupon selection list built on MvpLoadListDataBaseActivity: the base class gets its presenter,
 * adapter, list view, refresh view and request parameters through the overrides below. The list
 * data lives in the inherited mDatas, and the adapter is built over it.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.entity.bean.CouponSelectionBean
import com.galmera.cloud.power.entity.param.CouponSelectionParam
import com.galmera.cloud.power.module.park.presenter.CouponSelectionPresenter
import com.galmera.cloud.power.module.park.view.adapter.CouponSelectionAdapter
import com.galmera.cloud.power.park.R

/**
 *
 * 优惠券选择
 */
class CouponSelectionActivity : MvpLoadListDataBaseActivity<CouponSelectionPresenter, CouponSelectionBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate; the view getters below use findViewById and return null until
        // this layout is in place.
        setContentView(inflateView(R.layout.park_activity_coupon_selection))
    }

    override fun newP(): CouponSelectionPresenter? = CouponSelectionPresenter(this)

    override fun getSwipeRefreshLayout(): View? = findViewById(R.id.mCouponSelectionRl)

    override fun getAdapter(): BaseQuickAdapter<CouponSelectionBean, *>? = CouponSelectionAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mCouponSelectionRv)

    /**
     * A new CouponSelectionParam is created on every call.
     */
    override fun getParam(): BaseParamsInfo = CouponSelectionParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: CouponSelectionBean) {

    }
}
