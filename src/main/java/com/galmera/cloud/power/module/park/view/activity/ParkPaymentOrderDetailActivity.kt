/*
 * Shows a parking payment order passed in through the launching intent and restyles the screen
 * from its integer status code. A single `when` on `orderStatus` sets the status label and row and
 * button visibility, and returns a color string. That color then tints the label and, except for
 * status 4099, the header. Status 4099 is tested again afterwards to give the header a fixed
 * background and recolor the money and card texts. Any status other than 4097, 4098 or 4099 keeps
 * the layout's label text and gets the 4097 color. If the extra is absent, every view keeps its
 * layout defaults.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.entity.bean.ParkPaymentOrderListBean
import com.galmera.cloud.power.park.R
import com.galmera.cloud.statebutton.StateButton
import com.galmera.cloud.utils.tintLabel

/**
 * <p>订单详情
 */
@Route(path = "/Park/ParkingPaymentOrderDetail",extras = 0x3E8)
class ParkPaymentOrderDetailActivity : TDBaseActivity() {

    /**
     * The layout must be set before `initView`, because every step there looks views up by id in
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.park_activity_park_payment_order_detail)
        initView()
    }

    /**
     * Reads the bean stored under "intent_data_key"; a null result skips all styling, leaving the
     * inflated layout unchanged.
     */
    private fun initView() {
        //获取intent传递的数据
        val order = intent.getSerializableExtra("intent_data_key") as ParkPaymentOrderListBean?
        if (order != null) {
            //根据订单状态改变样式
            val colorStr: String = when (order.orderStatus) {
                //待支付
                4097 -> {
                    // Status 4097 changes only the label text; the pay and cancel buttons keep
                    // their layout visibility.
                    findViewById<TextView>(R.id.mTextLabel).text = "待支付"
                    "#ff34BE85"
                }
                //支付成功
                4098 -> {
                    // Status 4098 hides both action buttons and reveals the payment-way row.
                    findViewById<StateButton>(R.id.mBtnPay).visibility = View.GONE
                    findViewById<StateButton>(R.id.mBtnCancel).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.mLayoutPayWay).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mTextLabel).text = "已完成"
                    "#ff5A77FB"
                }
                //已取消
                4099 -> {
                    // Status 4099 reveals the cancel-time row, swaps in the grey arrow and hides
                    // both action buttons.
                    findViewById<LinearLayout>(R.id.mLayoutCancelTime).visibility = View.VISIBLE
                    //箭头
                    findViewById<ImageView>(R.id.mImageArrowRight).setImageResource(R.mipmap.park_arrow_right_gray)
                    findViewById<StateButton>(R.id.mBtnPay).visibility = View.GONE
                    findViewById<StateButton>(R.id.mBtnCancel).visibility = View.GONE
                    findViewById<TextView>(R.id.mTextLabel).text = "已取消"
                    "#FFB0B1BD"
                }
                else -> {
                    "#ff34BE85"
                }
            }
            //对应颜色值
            val color: Int = Color.parseColor(colorStr)
            //处理头部的背景颜色
            val mLayoutHeader = findViewById<ConstraintLayout>(R.id.mLayoutHeader)
            //已取消 背景为浅灰色 其他状态为颜色值
            if (order.orderStatus == 4099) {
                // For 4099 the header ignores the color chosen above and uses this fixed
                // background. The money sign, amount, payment title and card name all switch to
                // the `fourthLvColor` resource.
                mLayoutHeader.setBackgroundColor(Color.parseColor("#FFF2F2F5"))
                val fourthLvColor: Int =
                    ContextCompat.getColor(this, R.color.fourthLvColor)
                findViewById<TextView>(R.id.mTextMoneySign).setTextColor(fourthLvColor)
                findViewById<TextView>(R.id.mTextMoney).setTextColor(fourthLvColor)
                findViewById<TextView>(R.id.mTextParkPayment).setTextColor(fourthLvColor)
                findViewById<TextView>(R.id.mTextCardName).tintLabel(fourthLvColor)
            } else {
                // Every other status shares one color between header and label; e.g. 4098 gives
                // both the same value parsed from its branch.
                mLayoutHeader.setBackgroundColor(color)
            }
            //文本标签
            findViewById<TextView>(R.id.mTextLabel).tintLabel(color)
            //订单编号
            findViewById<TextView>(R.id.mTextOrderNumber).text = order.orderNumber
            //支付时间
            findViewById<TextView>(R.id.mTextPayTime).text = order.orderTime
            //取消订单时间
            findViewById<TextView>(R.id.mTextCancelTime).text = order.orderTime

        }
    }
}
