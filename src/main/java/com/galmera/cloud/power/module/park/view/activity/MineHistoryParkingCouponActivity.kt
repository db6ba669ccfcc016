/*
 * History parking coupon list on AppMvpLoadListDataBaseActivity. It shares MineParkingCouponBean
 * and MineParkingCouponParam with MineParkingCouponActivity, which starts it by class, and differs
 * from it only in its presenter, adapter and layout. The base class reaches the views, the adapter
 * and the parameter through the overrides below.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.param.MineParkingCouponParam
import com.galmera.cloud.power.module.park.presenter.MineHistoryParkingCouponPresenter
import com.galmera.cloud.power.module.park.view.adapter.MineHistoryParkingCouponAdapter
import com.galmera.cloud.power.park.R

/**
 *
 * 历史优惠券
 */
class MineHistoryParkingCouponActivity :
    AppMvpLoadListDataBaseActivity<MineHistoryParkingCouponPresenter, MineParkingCouponBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view getters rely on findViewById, so they find nothing before this layout is set.
        setContentView(inflateView(R.layout.park_activity_mine_history_parking_coupon))
    }

    override fun newP(): MineHistoryParkingCouponPresenter? = MineHistoryParkingCouponPresenter(this)

    override fun getSwipeRefreshLayout(): View? = findViewById(R.id.mMineHistoryParkingCouponRl)

    /**
     * A new adapter is built over the inherited mDatas list on each call.
     */
    override fun getAdapter(): BaseQuickAdapter<MineParkingCouponBean, *>? =
        MineHistoryParkingCouponAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mMineHistoryParkingCouponRv)

    override fun getParam(): BaseParamsInfo = MineParkingCouponParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MineParkingCouponBean) {

    }
}
