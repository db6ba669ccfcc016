/*
 * Shows the monthly-card online payment screen. onCreate inflates the layout, switches to the
 * loading state and requests data with a lazily built query parameter. getDataSuccess and
 * getDataFail then move the screen to content or to a retry view. The confirm button opens the
 * payment-completed screen on its own, whether or not the load has finished.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.widget.TextView
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.MonthlyCardOnlinePayBean
import com.galmera.cloud.power.entity.param.MonthlyCardOnlinePayParamGet
import com.galmera.cloud.power.entity.param.MonthlyCardOnlinePayParamPost
import com.galmera.cloud.power.module.park.presenter.MonthlyCardOnlinePayPresenter
import com.galmera.cloud.power.park.R

class MonthlyCardOnlinePayActivity : AppMvpBaseActivity<MonthlyCardOnlinePayPresenter>(), PostAndGetContract.View<MonthlyCardOnlinePayBean> {

    private val mParamGet: MonthlyCardOnlinePayParamGet by lazy { MonthlyCardOnlinePayParamGet() }

    private val mParamPost: MonthlyCardOnlinePayParamPost by lazy { MonthlyCardOnlinePayParamPost() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(inflateView(R.layout.park_activity_monthly_card_online_pay))
        // Loading is shown before the request, so a fast callback's showContent or showRetry is
        // not overwritten by it.
        showLoading()
        p?.getData(mParamGet)

        initEvent()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mConfirmPaymentTv).setDelayOnClickListener {
            // An empty extras array is passed, so the completed screen receives nothing from this
            // one.
            AnkoInternals.internalStartActivity(this, MonthlyCardPaymentCompletedActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
    }

    /**
     * Passes this activity, which implements PostAndGetContract.View, so the presenter has a view
     * to report results to.
     */
    override fun newP(): MonthlyCardOnlinePayPresenter {
        return MonthlyCardOnlinePayPresenter(this)
    }

    override fun getDataSuccess(responseData: MonthlyCardOnlinePayBean?) {
        showContent()
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataSuccess() {

    }

    override fun postDataFail(msg: String?) {

    }

    override fun onRetry() {

    }

}
