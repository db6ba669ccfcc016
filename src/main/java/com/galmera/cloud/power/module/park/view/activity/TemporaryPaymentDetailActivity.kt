/*
 * Shows a temporary parking payment detail screen and acts as the view side of a get contract,
 * with its presenter built in newP. The bottom area has two alternative layouts, an expanded one
 * and a packed-up one. Two click targets switch between them so that only one is visible after
 * either tap, and TransitionManager animates each change inside mLayoutBottom.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View

import androidx.transition.TransitionManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.TemporaryPaymentDetailBean
import com.galmera.cloud.power.entity.param.TemporaryPaymentDetailParam
import com.galmera.cloud.power.module.park.presenter.TemporaryPaymentDetailPresenter
import com.galmera.cloud.power.park.R

import kotlinx.android.synthetic.main.park_activity_temporary_payment_detail.*

@Route(path = "/Park/ParkingTemporaryPaymentDetail")
class TemporaryPaymentDetailActivity : AppMvpBaseActivity<TemporaryPaymentDetailPresenter>(), GetContract.View<TemporaryPaymentDetailBean> {

    private val mParam by lazy {
        TemporaryPaymentDetailParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_temporary_payment_detail))
        addListener()
        tvLookDetails.setOnClickListener {

        }
    }

    private fun addListener() {
        // Tapping mRVPackUp shows mLayoutExpand and hides mLayoutPackUp, and the handler below
        // does the reverse. The two handlers must stay mirrored, or both layouts could end up
        // shown or hidden together.
        mRVPackUp.setDelayOnClickListener {
            mLayoutExpand.visibility = View.VISIBLE
            mLayoutPackUp.visibility = View.GONE
            TransitionManager.beginDelayedTransition(mLayoutBottom)

        }

        mRVExpand.setDelayOnClickListener {
            mLayoutExpand.visibility = View.GONE
            mLayoutPackUp.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(mLayoutBottom)
        }
    }


    override fun newP(): TemporaryPaymentDetailPresenter {
        return TemporaryPaymentDetailPresenter(this)
    }

    override fun getSuccess(data: TemporaryPaymentDetailBean) {

    }

    override fun getFail(msg: String?) {

    }

    override fun onRetry() {

    }

}
