/*
 * Shows the result of a fixed parking space application. On create it shows the loading state and
 * asks the presenter for data with a GET parameter. The presenter then calls back into
 * getDataSuccess or getDataFail, which switch the screen to the content state or the retry state.
 * Because the class implements PostAndGetContract.View, it also carries the post callbacks.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.entity.bean.FixedParkingSpaceApplyResultBean
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyResultParamGet
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyResultParamPost
import com.galmera.cloud.power.module.park.presenter.FixedParkingSpaceApplyResultPresenter
import com.galmera.cloud.power.park.R

/**
 *
 * 固定车位申请结果
 */
class FixedParkingSpaceApplyResultActivity : MvpBaseActivity<FixedParkingSpaceApplyResultPresenter>(),
    PostAndGetContract.View<FixedParkingSpaceApplyResultBean> {

    /**
     * 获取结果请求参数
     */
    private val mParamGet: FixedParkingSpaceApplyResultParamGet by lazy {
        // Created on first use and reused afterwards.
        FixedParkingSpaceApplyResultParamGet()
    }

    /**
     * 提交参数
     */
    private val mParamPost: FixedParkingSpaceApplyResultParamPost by lazy {
        FixedParkingSpaceApplyResultParamPost()
    }

    override fun postDataSuccess() {

    }

    override fun postDataFail(msg: String?) {

    }

    override fun onRetry() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_fixed_parking_space_apply_result))
        showLoading()
        // With no presenter, nothing is requested and the loading state stays shown.
        p?.getData(mParamGet)
    }


    override fun newP(): FixedParkingSpaceApplyResultPresenter? =
        FixedParkingSpaceApplyResultPresenter(this)

    override fun getDataSuccess(responseData: FixedParkingSpaceApplyResultBean?) {
        // The response is not bound to any view here; only the screen state changes.
        showContent()
    }

    override fun getDataFail() {
        showRetry()
    }
}
