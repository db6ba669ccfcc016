/*
 * Order payment screen that implements GetContract.View. In onCreate it asks for data through p,
 * and getSuccess then fills a RecyclerView with three preset coupons. newP builds the presenter
 * and hands it this activity as its view. The list gets a vertical linear layout, a TopDecoration
 * sized from 16 dp converted to pixels, and an adapter over the local coupons.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponFourBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOneBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOrderPaymentBean
import com.galmera.cloud.power.entity.bean.ParkingCouponTwoBean
import com.galmera.cloud.power.entity.param.ParkingCouponOrderPaymentParam
import com.galmera.cloud.power.module.park.presenter.ParkingCouponOrderPaymentPresenter
import com.galmera.cloud.power.module.park.view.adapter.ParkingCouponOrderPaymentAdapter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

class ParkingCouponOrderPaymentActivity : MvpBaseActivity<ParkingCouponOrderPaymentPresenter>(),
    GetContract.View<ParkingCouponOrderPaymentBean> {

    /**
     * Preset beans with counts 1, 2 and 3; at their prices they come to 10 + 40 + 120 = 170.
     */
    private val coupons by lazy {
        val list = arrayListOf<MineParkingCouponBean>(
            ParkingCouponOneBean().apply {
                couponName = "1小时停车券"
                couponNum = 1
                couponPrice = 10.0
            },
            ParkingCouponTwoBean().apply {
                couponName = "2小时停车券"
                couponNum = 2
                couponPrice = 20.0
            },
            ParkingCouponFourBean().apply {
                couponName = "4小时停车券"
                couponNum = 3
                couponPrice = 40.0
            }
        )
        list
    }

    private val mParam by lazy {
        ParkingCouponOrderPaymentParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_parking_coupon_order_payment))
        initEvent()
        // Runs after initEvent so the button listener is in place first; the safe call sends no
        // request when p is null.
        p?.getData(mParam)
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mImmediatePaymentTv).setDelayOnClickListener {
        }
    }

    override fun onRetry() {

    }

    /**
     * Passes this activity, which implements GetContract.View, to the new presenter.
     */
    override fun newP(): ParkingCouponOrderPaymentPresenter? {
        return ParkingCouponOrderPaymentPresenter(this)
    }

    /**
     * The list is built from the local coupons, not from the fields of data.
     */
    override fun getSuccess(data: ParkingCouponOrderPaymentBean) {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        val adapter = ParkingCouponOrderPaymentAdapter(coupons)
        findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(TopDecoration(DensityUtils.dp2px(this, 16.0f)))
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun getFail(msg: String?) {

    }
}
