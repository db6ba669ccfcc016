/*
 * Builds the parking application details screen on an MVP base activity whose presenter comes from
 * `newP`. It also implements the `GetContract.View` callbacks `getSuccess` and `getFail`. After
 * inflation, `initEvent` hides four item rows and shows a state label. That label is styled by a
 * `StateConfig` with three background colors, three text colors and a 2dp radius. The request
 * parameter object is created lazily, on its first access.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.dp2px
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.ParkingApplicationDetailsBean
import com.galmera.cloud.power.entity.param.ParkingApplicationDetailsParam
import com.galmera.cloud.power.module.park.presenter.ParkingApplicationDetailsPresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.ui.CommonItemLayout
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState

/**
 * <p>停车申请详情
 */
@Route(path = "/Park/ParkingCardPaymentDetail")
class ParkingApplicationDetailsActivity : MvpBaseActivity<ParkingApplicationDetailsPresenter>(),
    GetContract.View<ParkingApplicationDetailsBean> {

    /**
     * Lazy, so a `ParkingApplicationDetailsParam` is constructed only when something first reads
     * it.
     */
    private val mParam: ParkingApplicationDetailsParam by lazy { ParkingApplicationDetailsParam() }

    override fun onRetry() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is produced by the base class's `inflateView` rather than by passing
        // the layout id directly.
        setContentView(
            inflateView(
                R.layout.park_activity_parking_application_details
            )
        )
        // Runs after `setContentView` because `initEvent` looks up views in the inflated layout.
        initEvent()
    }

    /**
     * <p>
     * 初始化事件相关.
     * </p>
     *
     */
    private fun initEvent() {
        // The status, payment type, charges and effective-time rows are all hidden.
        findViewById<CommonItemLayout>(R.id.mStatusCl).visibility = View.GONE
        findViewById<CommonItemLayout>(R.id.mPaymentTypeCl).visibility = View.GONE
        findViewById<CommonItemLayout>(R.id.mChargesCl).visibility = View.GONE
        findViewById<CommonItemLayout>(R.id.mEffectiveTimeCl).visibility = View.GONE

        findViewById<TextView>(R.id.mStateTv).visibility = View.VISIBLE
        // The first two background and text colors are identical and the third differs, so two of
        // the configured states look alike and one uses the grey pair.
        findViewById<TextView>(R.id.mStateTv).setState(
            StateConfig.newBuilder()
                .setStateBackgroundColor(
                    Color.parseColor("#2534BE85"),
                    Color.parseColor("#2534BE85"),
                    Color.parseColor("#30E9E9EF")
                )
                .setStateTextColor(
                    Color.parseColor("#34BE85"),
                    Color.parseColor("#34BE85"),
                    Color.parseColor("#FFB0B1BD")
                )
                .setRadius(dp2px(2))
                .build()
        )
    }

    /**
     * Supplies the presenter bound to this activity as its view.
     */
    override fun newP(): ParkingApplicationDetailsPresenter? {
        return ParkingApplicationDetailsPresenter(this)
    }

    override fun getFail(msg: String?) {

    }

    override fun getSuccess(data: ParkingApplicationDetailsBean) {

    }

}
