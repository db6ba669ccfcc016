/*
 * Shows the monthly card agreement and holds back "agree and next" until the reader has scrolled
 * to the end of the text. The scroll listener turns the button on when the bottom is reached. A
 * click then opens the monthly card application screen with a transition animation.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import androidx.core.widget.NestedScrollView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.MonthlyCardElectronicAgreementBean
import com.galmera.cloud.power.entity.param.MonthlyCardElectronicAgreementParam
import com.galmera.cloud.power.module.park.presenter.MonthlyCardElectronicAgreementPresenter
import com.galmera.cloud.power.park.R
import kotlinx.android.synthetic.main.park_activity_monthly_card_electronic_agreement.*

/**
 * @类 名: MonthlyCardElectronicAgreementActivity
 * @功能描述: 月卡电子协议界面
 */
class MonthlyCardElectronicAgreementActivity : MvpBaseActivity<MonthlyCardElectronicAgreementPresenter>(), GetContract.View<MonthlyCardElectronicAgreementBean> {
    /**
     * 月卡电子协议参数
     */
    private val mParam: MonthlyCardElectronicAgreementParam by lazy { MonthlyCardElectronicAgreementParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_monthly_card_electronic_agreement))
        initEvent()
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        /********************* 滚动监听 *****************/
        mAgreementSv?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            val child = v.getChildAt(0)
            // Bottom reached when the content height fits in the viewport plus the scroll offset.
            // For example, content 2000, viewport 800 and scrollY 1200 gives 2000 ≤ 2000, so the
            // button is enabled. Nothing here disables it again afterwards.
            if (child.height <= v.height + scrollY) {
                mAgreeAndNextTv.isEnabled = true
            }
        })
        /********************* 点击"同意并下一步" *****************/
        mAgreeAndNextTv.setDelayOnClickListener {
            // Opens the application screen with an empty extras array, so no data goes to it.
            AnkoInternals.internalStartActivity(this, MonthlyCardApplyActivity::class.java, arrayOf())
            // The transition animation is requested right after the launch it applies to.
            JumpAnimUtils.jumpTo(this)
        }
    }

    override fun onRetry() {
    }

    override fun getSuccess(data: MonthlyCardElectronicAgreementBean) {}

    override fun getFail(msg: String?) {}

    override fun newP(): MonthlyCardElectronicAgreementPresenter? {
        return MonthlyCardElectronicAgreementPresenter(this)
    }
}
