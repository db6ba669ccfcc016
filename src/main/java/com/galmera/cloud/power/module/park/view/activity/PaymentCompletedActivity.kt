/*
 * Confirmation screen shown after a payment. Its one action, tapping mComplateTv, starts
 * ParkingHomeActivity with no extras and then calls JumpAnimUtils.jumpTo.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.park.R
import kotlinx.android.synthetic.main.park_activity_payment_completed.*

class PaymentCompletedActivity : TDBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout id is passed straight to setContentView, so mComplateTv is ready before
        // initEvent runs.
        setContentView(R.layout.park_activity_payment_completed)
        initEvent()
    }

    private fun initEvent() {
        mComplateTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, ParkingHomeActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
    }
}
