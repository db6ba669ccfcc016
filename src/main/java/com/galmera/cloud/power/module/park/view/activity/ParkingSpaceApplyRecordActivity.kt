/*
 * Shows parking space application records in a refreshable list. The base list activity loads the
 * data using the presenter, the param, the adapter over mDatas, and the mParkingSpaceApplyRecordRl
 * and mParkingSpaceApplyRecordRv views returned by the getters. onCreate sets the layout first
 * because those getters read synthetic views.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View

import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.ParkingSpaceApplyRecordBean
import com.galmera.cloud.power.entity.param.ParkingSpaceApplyRecordParam
import com.galmera.cloud.power.module.park.presenter.ParkingSpaceApplyRecordPresenter
import com.galmera.cloud.power.module.park.view.adapter.ParkingSpaceApplyRecordAdapter
import com.galmera.cloud.power.park.R
import kotlinx.android.synthetic.main.park_activity_parking_space_apply_record.*

class ParkingSpaceApplyRecordActivity : MvpLoadListDataBaseActivity<ParkingSpaceApplyRecordPresenter, ParkingSpaceApplyRecordBean>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_parking_space_apply_record))
    }

    override fun newP() = ParkingSpaceApplyRecordPresenter(this)

    override fun getSwipeRefreshLayout() = mParkingSpaceApplyRecordRl

    override fun getAdapter() = ParkingSpaceApplyRecordAdapter(mDatas)

    override fun getRecyclerView() = mParkingSpaceApplyRecordRv

    override fun getParam() = ParkingSpaceApplyRecordParam()

    // Taps on child views inside rows have no effect on this screen.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ParkingSpaceApplyRecordBean) {
    }
}
