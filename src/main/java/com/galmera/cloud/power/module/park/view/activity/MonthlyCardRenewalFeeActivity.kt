/*
 * Shows the monthly-card renewal-fee screen with the same load flow as the online-pay screen. It
 * inflates the layout, shows loading, requests data with a lazily built parameter, and then shows
 * content or a retry view from the callbacks. It also hides the status and payment-type rows of
 * its layout right after inflation.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.MonthlyCardRenewalFeeBean
import com.galmera.cloud.power.entity.param.MonthlyCardRenewalFeeParamGet
import com.galmera.cloud.power.entity.param.MonthlyCardRenewalFeeParamPost
import com.galmera.cloud.power.module.park.presenter.MonthlyCardRenewalFeePresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.ui.CommonItemLayout

class MonthlyCardRenewalFeeActivity : AppMvpBaseActivity<MonthlyCardRenewalFeePresenter>(), PostAndGetContract.View<MonthlyCardRenewalFeeBean> {

    private val mParamGet: MonthlyCardRenewalFeeParamGet by lazy { MonthlyCardRenewalFeeParamGet() }

    private val mParamPost: MonthlyCardRenewalFeeParamPost by lazy { MonthlyCardRenewalFeeParamPost() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(inflateView(R.layout.park_activity_monthly_card_renewal_fee))
        showLoading()
        p?.getData(mParamGet)

        // These lookups must follow setContentView, because before it findViewById finds nothing
        // and setting visibility would throw. GONE also removes the rows' space from the layout.
        findViewById<CommonItemLayout>(R.id.mStatusCl).visibility = View.GONE
        findViewById<CommonItemLayout>(R.id.mPaymentTypeCl).visibility = View.GONE
    }

    override fun newP(): MonthlyCardRenewalFeePresenter {
        return MonthlyCardRenewalFeePresenter(this)
    }

    /**
     * responseData is not read, so even a null result moves the screen to content.
     */
    override fun getDataSuccess(responseData: MonthlyCardRenewalFeeBean?) {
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
