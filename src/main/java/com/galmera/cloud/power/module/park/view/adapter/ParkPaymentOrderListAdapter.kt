/*
 * Binds payment-order rows and recolors each row by its orderStatus code. convert chooses a label
 * text, the pay-button and time visibility, and a hex accent color for each status. It then
 * applies that color to the status label, the card name and the divider line, and puts a faint
 * tinted copy on the status panel's background. Status 4099 also greys the label text and the card
 * name and makes the panel tint stronger.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.ParkPaymentOrderListBean
import com.galmera.cloud.power.park.R
import com.galmera.cloud.utils.tintLabel

class ParkPaymentOrderListAdapter(datas: MutableList<ParkPaymentOrderListBean>) :
    BaseQuickAdapter<ParkPaymentOrderListBean, BaseViewHolder>(
        R.layout.park_item_list_park_payment_order_list,
        datas
    ) {

    override fun convert(helper: BaseViewHolder, item: ParkPaymentOrderListBean) {
        val textPayStatus = helper.getView<TextView>(R.id.mTextPayStatus)
        val btnPay = helper.getView<View>(R.id.mButtonPay)
        val viewStatus = helper.getView<View>(R.id.mLayoutStatus)
        // The cast assumes the background of mLayoutStatus is a GradientDrawable; any other
        // drawable throws ClassCastException.
        val drawable = viewStatus.background as GradientDrawable

        val textPayDate = helper.getView<TextView>(R.id.mTextOrderTime)

        // Status 4097 and any unlisted code keep this green default. An unlisted code also leaves
        // texts and visibility as the recycled holder had them.
        var colorRes = "#FF34BE85"
        when (item.orderStatus) {
            4097 -> {
                textPayStatus.text = "待支付"
                btnPay.visibility = View.VISIBLE
                textPayDate.visibility = View.GONE
                helper.setText(R.id.mTextPayActual, "应付:")
            }
            4098 -> {
                textPayStatus.text = "已完成"
                btnPay.visibility = View.GONE
                textPayDate.visibility = View.VISIBLE
                textPayDate.text = "支付时间:${item.orderTime}"
                helper.setText(R.id.mTextPayActual, "实付:")
                colorRes = "#ff5A77FB"
            }
            4099 -> {
                textPayStatus.text = "已取消"
                btnPay.visibility = View.GONE
                textPayDate.visibility = View.VISIBLE
                textPayDate.text = "取消时间:${item.orderTime}"
                helper.setText(R.id.mTextPayActual, "应付:")
                colorRes = "#ffE9E9EF"
            }
        }
        val colorResLabel = Color.parseColor(colorRes)
        textPayStatus.tintLabel(colorResLabel)
        if (item.orderStatus == 4099){
            textPayStatus.background.alpha = 255
            textPayStatus.setTextColor(Color.parseColor("#FFB0B1BD"))
        }

        val drawableTint = drawable.tintDrawable(colorRes)
        if (item.orderStatus == 4099) {
            // 0.6 × 255 = 153 replaces the alpha of 25 set by tintDrawable, so the cancelled panel
            // shows its light grey more strongly.
            drawableTint.alpha = (0.6f * 255f).toInt()
            helper.setTextColor(R.id.mTextCardName, Color.parseColor("#FFB0B1BD"))
        } else {
            helper.setTextColor(R.id.mTextCardName, colorResLabel)
        }
        viewStatus.background = drawableTint

        helper.getView<View>(R.id.mViewLine).setBackgroundColor(colorResLabel)
        helper.setText(R.id.mTextOrderNumber, "订单编号:${item.orderNumber}")
    }

    /**
     * mutate() gives this view its own drawable state, so setColor and alpha do not spread to
     * other rows that share the same background resource. The alpha is 0.1 × 255 = 25.5, which
     * toInt truncates to 25.
     */
    private fun GradientDrawable.tintDrawable(color: String): Drawable {
        val drawable = mutate() as GradientDrawable
        drawable.setColor(Color.parseColor(color))
        return drawable.apply {
            alpha = (0.1f * 255f).toInt()
        }
    }

}
