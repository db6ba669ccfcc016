/*
 * Shows three fixed parking coupons (1, 2 and 4 hours, priced 10, 20 and 40) in a RecyclerView and
 * keeps a running payment total in a label. The adapter reports each add or remove through a
 * listener. That listener calls refreshAmount, which moves totalAmount by the coupon's price and
 * rewrites the label. The submit button opens the order payment screen.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponFourBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOneBean
import com.galmera.cloud.power.entity.bean.ParkingCouponTwoBean
import com.galmera.cloud.power.module.park.view.adapter.ParkingCouponBuyAdapter
import com.galmera.cloud.power.park.R

/**
 * 页面描述：停车优惠券购买
 */
class ParkingCouponBuyActivity : TDBaseActivity() {

    /**
     * Running total shown after the ￥ sign in the payment label; it starts at 0.0 for each new
     * activity instance.
     */
    private var totalAmount: Double = 0.0

    /**
     * The same list instance is handed to the adapter, so the screen and the adapter read the same
     * beans.
     */
    val datas by lazy {
        val list = arrayListOf<MineParkingCouponBean>(
            ParkingCouponOneBean().apply {
                couponPrice = 10.0
                couponName = "1小时停车券"
            },
            ParkingCouponTwoBean().apply {
                couponPrice = 20.0
                couponName = "2小时停车券"
            },
            ParkingCouponFourBean().apply {
                couponPrice = 40.0
                couponName = "4小时停车券"
            }
        )
        list
    }

    private val buyAdapter by lazy {
        ParkingCouponBuyAdapter(datas)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.park_activity_parking_coupon_buy)
        initView()
        initEvent()
    }

    override fun onRetry() {
    }

    /**
     * Adds count times price for every coupon onto the current total instead of starting again
     * from zero. For example, counts 1, 0 and 2 add 10 + 0 + 80 = 90.
     */
    private fun calcAmount(){
        for (item in datas){
            totalAmount += item.couponNum.toDouble() * item.couponPrice
        }
        findViewById<TextView>(R.id.mPaymentAmountTv).text = "￥$totalAmount"
    }

    /**
     * Moves the total by one unit of the coupon's price. For example, 0.0 plus the 2-hour coupon
     * gives 20.0, so the label reads ￥20.0; removing that coupon brings it back to 0.0.
     */
    private fun refreshAmount(coupon : MineParkingCouponBean,isAdd : Boolean){
        if (isAdd){
            totalAmount += coupon.couponPrice
        }else{
            totalAmount -= coupon.couponPrice
        }

        findViewById<TextView>(R.id.mPaymentAmountTv).text = "￥$totalAmount"
    }

    private fun initEvent() {
        // Starts the payment screen with an empty extras array, then applies the jump transition.
        findViewById<TextView>(R.id.mSubmitOrderTv).setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, ParkingCouponOrderPaymentActivity :: class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        buyAdapter.setOnRefreshClickListener(object : ParkingCouponBuyAdapter.OnRefreshAmountClickListener{
            override fun onRefresh(coupon: MineParkingCouponBean,isAdd : Boolean) {
                refreshAmount(coupon,isAdd)
            }
        })
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            this.layoutManager = layoutManager
            this.adapter = buyAdapter
        }
    }

}
