/*
 * Shows the visitor appointment screen, which is registered with the router under
 * "/Park/VisitorSubscribe". Its only visible content is a QR code encoded from a fixed string. The
 * code is redrawn in onResume rather than in onCreate, so it is rebuilt every time the screen
 * comes back to the foreground. A presenter is created through newP, and its results are meant to
 * reach the GetContract.View callbacks.
 */
package com.galmera.cloud.power.module.visitor.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.dp2px
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.VisitorSubscribeBean
import com.galmera.cloud.power.entity.param.VisitorSubscribeParam
import com.galmera.cloud.power.module.visitor.presenter.VisitorSubscribePresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.utils.QRCodeUtil
import kotlinx.android.synthetic.main.park_activity_visitor_subscribe.*

/**
 * 访客预约
 */
@Route(
    name = "访客预约",
    path = "/Park/VisitorSubscribe"
)
class VisitorSubscribeActivity : MvpBaseActivity<VisitorSubscribePresenter>(), GetContract.View<VisitorSubscribeBean> {

    private val mParam by lazy { VisitorSubscribeParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_visitor_subscribe))
    }

    override fun onResume() {
        super.onResume()
        // The bitmap is 115 dp square converted to pixels, and it is regenerated on each resume.
        mQRCodeImg.setImageBitmap(QRCodeUtil.encodeAsBitmap("示例科技", dp2px(115), dp2px(115)))
    }

    // The framework calls this to create the presenter, which is bound to this activity.
    override fun newP(): VisitorSubscribePresenter? {
        return VisitorSubscribePresenter(this)
    }

    override fun onRetry() {
    }

    override fun getSuccess(data: VisitorSubscribeBean) {
    }

    override fun getFail(msg: String?) {
    }
}
