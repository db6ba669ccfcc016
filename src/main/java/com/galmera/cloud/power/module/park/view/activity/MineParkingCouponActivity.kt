/*
 * Lists the user's parking coupons and is registered with ARouter as /Park/MineParkingCoupon.
 * Loading the list is left to AppMvpLoadListDataBaseActivity, which uses the overrides below. Two
 * header buttons start the coupon history screen and ParkingCouponBuyActivity directly by class.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.param.MineParkingCouponParam
import com.galmera.cloud.power.module.park.presenter.MineParkingCouponPresenter
import com.galmera.cloud.power.module.park.view.adapter.MineParkingCouponAdapter
import com.galmera.cloud.power.park.R

/**
 *
 * 我的停车券
 */
@Route(name = "我的停车券", path = "/Park/MineParkingCoupon")
class MineParkingCouponActivity : AppMvpLoadListDataBaseActivity<MineParkingCouponPresenter, MineParkingCouponBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_mine_parking_coupon))
        // Runs after setContentView because the click targets are looked up by id in this layout.
        initEvent()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mHistoryParkingCoupon).setDelayOnClickListener {
            // Starts the history screen by class with no extras; JumpAnimUtils.jumpTo is then
            // called on this activity after the start.
            AnkoInternals.internalStartActivity(this@MineParkingCouponActivity, MineHistoryParkingCouponActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this@MineParkingCouponActivity)
        }
        findViewById<TextView>(R.id.mBuyParkingCouponTv).setDelayOnClickListener {
            // The same launch pattern for the purchase screen: no extras, then the jump animation
            // helper.
            AnkoInternals.internalStartActivity(this@MineParkingCouponActivity, ParkingCouponBuyActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this@MineParkingCouponActivity)

        }
    }

    override fun newP(): MineParkingCouponPresenter? = MineParkingCouponPresenter(this)

    override fun getSwipeRefreshLayout(): View? = findViewById(R.id.mMineParkingCouponRl)

    /**
     * A new MineParkingCouponAdapter wraps the inherited mDatas each time this is called.
     */
    override fun getAdapter(): BaseQuickAdapter<MineParkingCouponBean, *>? = MineParkingCouponAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mMineParkingCouponRv)

    /**
     * The history screen sends this same parameter type, so a change to it affects both lists.
     */
    override fun getParam(): BaseParamsInfo = MineParkingCouponParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MineParkingCouponBean) {

    }
}
