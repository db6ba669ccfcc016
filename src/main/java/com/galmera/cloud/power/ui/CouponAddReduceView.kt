/*
 * A stepper for a parking coupon count. The add and reduce buttons change mCouponNum by one,
 * report the new value to the listener, and then update the mNum label. The click handlers are
 * attached in onFinishInflate, so they are set up when the view is inflated from XML.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.T
import com.galmera.cloud.power.park.R
import kotlinx.android.synthetic.main.park_parking_coupon_add_reduce_view_layout.view.*

class CouponAddReduceView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):
    LinearLayout(context, attrs, defStyleAttr) {

    private val mContext = context!!
    // Starts at 1. setCouponNum changes the count and the mNum label.
    private var mCouponNum = 1

    private var listener:OnCouponClickListener? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.park_parking_coupon_add_reduce_view_layout,this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        mAddNum.setDelayOnClickListener {
            mCouponNum += 1
            // The listener receives the already-incremented count before the label changes.
            listener?.onAdd(mCouponNum)
            mNum.text = mCouponNum.toString()
        }

        mReduceNum.setDelayOnClickListener {
            // Reducing stops at 0: a toast says the parking coupon count cannot be below 0, and
            // neither the count nor the listener is touched.
            if (mCouponNum == 0){
                T.showToast("停车券数量不能小于0")
                return@setDelayOnClickListener
            }

            mCouponNum -=1
            listener?.onReduce(mCouponNum)
            mNum.text = mCouponNum.toString()
        }
    }

    // Sets the count and the label directly without notifying the listener.
    fun setCouponNum(mCouponNum:Int){
        this.mCouponNum = mCouponNum
        mNum.text = mCouponNum.toString()
    }

    fun setOnCouponClickListener(listener:OnCouponClickListener){
        this.listener = listener
    }

    interface OnCouponClickListener{
        fun onAdd(num: Int)
        fun onReduce(num: Int)
    }
}
