/*
 * Shows the payment-completed screen by inflating its layout. It extends MvpBaseActivity rather
 * than AppMvpBaseActivity and sends no request in onCreate, so nothing this class starts reaches
 * getSuccess or getFail.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.MonthlyCardPaymentCompletedBean
import com.galmera.cloud.power.entity.param.MonthlyCardPaymentCompletedParam
import com.galmera.cloud.power.module.park.presenter.MonthlyCardPaymentCompletedPresenter
import com.galmera.cloud.power.park.R

class MonthlyCardPaymentCompletedActivity : MvpBaseActivity<MonthlyCardPaymentCompletedPresenter>(), GetContract.View<MonthlyCardPaymentCompletedBean> {

    private val mParam: MonthlyCardPaymentCompletedParam by lazy { MonthlyCardPaymentCompletedParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(inflateView(R.layout.park_activity_monthly_card_payment_completed))
    }

    /**
     * Passes this activity, which implements GetContract.View, so the presenter has a view to
     * report results to.
     */
    override fun newP(): MonthlyCardPaymentCompletedPresenter {
        return MonthlyCardPaymentCompletedPresenter(this)
    }

    override fun getSuccess(data: MonthlyCardPaymentCompletedBean) {

    }

    override fun getFail(msg: String?) {

    }

    override fun onRetry() {

    }

}
