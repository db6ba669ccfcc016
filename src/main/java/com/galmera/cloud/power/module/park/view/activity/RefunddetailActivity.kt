/*
 * Refund-detail screen: it inflates its layout and acts as the GetContract view for a
 * RefunddetailPresenter, which reports back through getSuccess with a RefunddetailBean or through
 * getFail with an optional message.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.RefunddetailBean
import com.galmera.cloud.power.entity.param.RefunddetailParam
import com.galmera.cloud.power.module.park.presenter.RefunddetailPresenter
import com.galmera.cloud.power.park.R

/**
 * 退款详情
 */
class RefunddetailActivity : MvpBaseActivity<RefunddetailPresenter>(), GetContract.View<RefunddetailBean> {

    private val mParam: RefunddetailParam by lazy { RefunddetailParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_refunddetail))
    }

    /**
     * Passes this activity to the presenter so that its results arrive through the view callbacks
     * below.
     */
    override fun newP(): RefunddetailPresenter? {
        return RefunddetailPresenter(this)
    }

    override fun getSuccess(data: RefunddetailBean) {
    }

    override fun getFail(msg: String?) {
    }

    override fun onRetry() {
    }

}
