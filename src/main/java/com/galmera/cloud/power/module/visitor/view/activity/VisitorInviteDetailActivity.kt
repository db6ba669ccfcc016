/*
 * Shows the detail screen for a single visitor invitation. onCreate inflates the layout, then
 * wires the share icon and sets the state label. Tapping share opens VisitorInviteShareActivity
 * with the framework's jump animation. The presenter comes from newP, and results are meant to
 * arrive through the GetContract.View callbacks.
 */
package com.galmera.cloud.power.module.visitor.view.activity

import android.os.Bundle
import android.widget.TextView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.VisitorInviteDetailBean
import com.galmera.cloud.power.entity.param.VisitorInviteDetailParam
import com.galmera.cloud.power.module.visitor.presenter.VisitorInviteDetailPresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.util.StateUtil
import kotlinx.android.synthetic.main.park_activity_visitor_invite_detail.*

/**
 * 访客邀请
 */
class VisitorInviteDetailActivity : MvpBaseActivity<VisitorInviteDetailPresenter>(), GetContract.View<VisitorInviteDetailBean> {

    private val mParam by lazy { VisitorInviteDetailParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initEvent and initView, because the synthetic view
        // properties they use resolve against this content view.
        setContentView(inflateView(R.layout.park_activity_visitor_invite_detail))
        initEvent()
        initView()
    }

    private fun initView() {
        // The state code is passed to StateUtil as the string "2", so the private Int-typed
        // setStateView in this class is not the one that runs here.
        StateUtil.setStateView(mStateTv, "2")
    }

    private fun initEvent() {
        mShareImg.setDelayOnClickListener {
            // An empty extras array means the share screen gets no data about this invitation.
            AnkoInternals.internalStartActivity(this, VisitorInviteShareActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }
    }

    /**
     * 状态设置
     */
    private fun setStateView(stateTv: TextView, type: Int) {
    }

    // The framework calls this to create the presenter, which is bound to this activity as its
    // view.
    override fun newP(): VisitorInviteDetailPresenter? {
        return VisitorInviteDetailPresenter(this)
    }

    override fun onRetry() {
    }

    override fun getSuccess(data: VisitorInviteDetailBean) {
    }

    override fun getFail(msg: String?) {
    }
}
