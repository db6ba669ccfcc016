/*
 * Runs a stepwise payment screen for a car without a licence plate. onCreate sizes the first step
 * view to almost the full screen. One second after each resume, a loading state shows, the
 * presenter is asked for data and the first step is hidden. A successful load inflates step two,
 * whose next button hides it and inflates step three with its payment checkboxes and continue
 * button.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.T
import com.trello.rxlifecycle3.android.ActivityEvent
import com.galmera.cloud.power.entity.bean.UnlicensedCarPaymentBean
import com.galmera.cloud.power.entity.param.UnlicensedCarPaymentParamGet
import com.galmera.cloud.power.entity.param.UnlicensedCarPaymentParamPost
import com.galmera.cloud.power.module.park.presenter.UnlicensedCarPaymentPresenter
import com.galmera.cloud.power.park.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.park_activity_unlicensed_car_payment.*

class UnlicensedCarPaymentActivity : MvpBaseActivity<UnlicensedCarPaymentPresenter>(), PostAndGetContract.View<UnlicensedCarPaymentBean> {
    // Each step view stays null until its stub is inflated. The null checks below stop a ViewStub
    // from being inflated twice, which throws because an inflated stub has already left its
    // parent.
    private var mStepTwoView: View? = null
    private var mStepThreeView: View? = null

    private val mParamGet by lazy {
        UnlicensedCarPaymentParamGet()
    }

    private val mParamPost by lazy {
        UnlicensedCarPaymentParamPost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_unlicensed_car_payment))
        setStepViewHeight()
    }

    private fun setStepViewHeight() {
        val layoutParams = mFirstStepView.layoutParams
        // For example, a 1920 px screen at 3x density gives 1920 - 210 = 1710 px.
        layoutParams.height = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 70f)
        mFirstStepView.layoutParams = layoutParams
    }

    override fun onResume() {
        super.onResume()
        // The timer emits off the main thread, so observeOn is needed before views are touched.
        // The binding drops the emission if the activity is destroyed first, and because this runs
        // in onResume, data is requested again on every resume.
        Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                showLoading()
                p?.getData(mParamGet)
                mFirstStepView?.visibilityOrGone(false)
            }


    }

    override fun newP(): UnlicensedCarPaymentPresenter {
        return UnlicensedCarPaymentPresenter(this)
    }

    override fun postDataSuccess() {

    }

    override fun postDataFail(msg: String?) {

    }

    override fun getDataSuccess(responseData: UnlicensedCarPaymentBean?) {
        showContent()
        initStepTwoView()

    }

    private fun initStepTwoView() {
        if (mStepTwoView == null) {
            mStepTwoView = mStepTwoSb.inflate()
            // mNextTv exists only after the stub is inflated, so this lookup must follow
            // inflate().
            findViewById<TextView>(R.id.mNextTv).setDelayOnClickListener {
                mStepTwoView?.visibilityOrGone(false)
                initStepThreeView()
            }
        }
    }

    private fun initStepThreeView() {
        if (mStepThreeView == null) {
            mStepThreeView = mStepThreeSb.inflate()
            // the two payment options exclude each other
            findViewById<CheckBox>(R.id.mWXCbx)?.setOnCheckedChangeListener { buttonView, checked ->
                    findViewById<CheckBox>(R.id.mAlipayCbx).isChecked = !checked

            }
            // Each listener sets the other box to the opposite state, and that box's listener
            // writes back the value this box already has, so the callbacks stop there. For
            // example, unchecking WX checks Alipay, which leaves one box checked after any tap.
            findViewById<CheckBox>(R.id.mAlipayCbx)?.setOnCheckedChangeListener { buttonView, checked ->
                    findViewById<CheckBox>(R.id.mWXCbx).isChecked = !checked
            }
            findViewById<TextView>(R.id.mContinueToPayTv)?.setDelayOnClickListener {
                T.showToast("确认支付")
                finish()
            }

        }
    }


    override fun getDataFail() {
        showRetry()
    }

    override fun onRetry() {

    }

}
