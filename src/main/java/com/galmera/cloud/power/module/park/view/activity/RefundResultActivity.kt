/*
 * Refund result screen. onCreate only inflates the layout, and newP binds a RefundResultPresenter
 * to this activity as the GetContract view for RefundResultBean.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.RefundResultBean
import com.galmera.cloud.power.entity.param.RefundResultParam
import com.galmera.cloud.power.module.park.presenter.RefundResultPresenter
import com.galmera.cloud.power.park.R

/**
 * 退款结果
 * @property mParam RefundResultParam
 */
class RefundResultActivity : MvpBaseActivity<RefundResultPresenter>(),
        GetContract.View<RefundResultBean> {
    /**
     * Built on first access; a single instance is kept for the life of the activity.
     */
    private val mParam by lazy {
        RefundResultParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_refund_result))
    }

    override fun newP() = RefundResultPresenter(this)

    override fun onRetry() {
    }

    /**
     * The success and failure callbacks leave the screen unchanged.
     */
    override fun getSuccess(data: RefundResultBean) {
    }

    override fun getFail(msg: String?) {
    }
}
