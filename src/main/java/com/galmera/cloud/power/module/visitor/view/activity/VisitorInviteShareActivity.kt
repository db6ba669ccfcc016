/*
 * Shows a visitor invitation as a QR code with share and invite actions. onCreate inflates the
 * layout, draws a QR bitmap encoded from a fixed string, and then wires the click handlers. The
 * invite label navigates by router path to VisitorInviteRecordActivity, and the share icon hands a
 * fixed title and text to PowerShareHelper. The presenter comes from newP, and the
 * GetContract.View callbacks receive its results.
 */
package com.galmera.cloud.power.module.visitor.view.activity

import android.os.Bundle

import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.VisitorInviteShareBean
import com.galmera.cloud.power.entity.param.VisitorInviteShareParam
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.module.visitor.presenter.VisitorInviteSharePresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.utils.QRCodeUtil
import kotlinx.android.synthetic.main.park_activity_visitor_invite_share.*

/**
 * 访客邀请
 */
class VisitorInviteShareActivity : MvpBaseActivity<VisitorInviteSharePresenter>(), GetContract.View<VisitorInviteShareBean> {

    private val mParam by lazy { VisitorInviteShareParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_visitor_invite_share))

        // The QR code is generated once per creation as a 115 dp square, converted to pixels with
        // dp2px.
        mQRCodeImg.setImageBitmap(QRCodeUtil.encodeAsBitmap("hahahahahah", dp2px(115), dp2px(115)))

        initEvent()
    }

    private fun initEvent() {
        mInviteTv.setDelayOnClickListener {
            // This path matches the @Route declared on VisitorInviteRecordActivity.
            navigationActivity("/Park/VisitorInvitedRecord")
        }

        mShareIV.setDelayOnClickListener {
            // The outer-class reference is needed because `this` inside the lambda passed to
            // setDelayOnClickListener is not the activity.
            PowerShareHelper(this@VisitorInviteShareActivity).share("访客邀请", "", "访客邀请", null)
        }
    }

    override fun newP(): VisitorInviteSharePresenter? {
        return VisitorInviteSharePresenter(this)
    }

    override fun onRetry() {
    }

    override fun getSuccess(data: VisitorInviteShareBean) {
    }

    override fun getFail(msg: String?) {
    }
}
