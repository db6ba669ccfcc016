/*
 * Refund detail screen that acts as the view for PostAndGetContract. onCreate shows the loading
 * state and asks the presenter for data with the lazily built get param. When the data arrives,
 * the content state is shown; when loading fails, the retry state is shown. mStatusTv is styled
 * with a StateConfig.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.graphics.Color
import android.os.Bundle

import com.td.framework.expand.dp2px
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.RefundDetailsBean
import com.galmera.cloud.power.entity.param.RefundDetailsParamGet
import com.galmera.cloud.power.entity.param.RefundDetailsParamPost
import com.galmera.cloud.power.module.park.presenter.RefundDetailsPresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import kotlinx.android.synthetic.main.park_activity_refund_details.*

class RefundDetailsActivity : MvpBaseActivity<RefundDetailsPresenter>(),
        PostAndGetContract.View<RefundDetailsBean> {
    // Created on its first access in onCreate and reused for the whole life of the activity.
    private val mParamGet by lazy {
        RefundDetailsParamGet()
    }
    private val mParamPost by lazy {
        RefundDetailsParamPost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_refund_details))
        showLoading()
        // If the presenter is null, no request is sent and the loading state stays on screen.
        p?.getData(mParamGet)
        // Each setter takes three colors, one per state; the first two states share colors and the
        // third is a gray. The corner radius is converted from 2dp to pixels, so it scales with
        // screen density.
        val config: StateConfig = StateConfig.newBuilder()
                // 设置不同状态下的背景色
                .setStateBackgroundColor(
                        Color.parseColor("#2534BE85"),
                        Color.parseColor("#2534BE85"),
                        Color.parseColor("#30E9E9EF")
                )
                // 设置不同状态下的文字颜色
                .setStateTextColor(
                        Color.parseColor("#34BE85"),
                        Color.parseColor("#34BE85"),
                        Color.parseColor("#FFB0B1BD")
                )
                // 设置背景圆角
                .setRadius( dp2px(2))
                .build()
        mStatusTv.setState(config)
    }

    override fun newP() = RefundDetailsPresenter(this)

    override fun onRetry() {
    }

    override fun getDataSuccess(responseData: RefundDetailsBean?) {
        // Moves from loading to content; the bean is not bound to any views here.
        showContent()
    }

    override fun getDataFail() {
        // On failure, the retry state replaces the loading indicator.
        showRetry()
    }

    override fun postDataSuccess() {
    }

    override fun postDataFail(msg: String?) {
    }
}
