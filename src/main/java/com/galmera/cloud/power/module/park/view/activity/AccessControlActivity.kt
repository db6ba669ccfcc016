/*
 * Shows a door-access QR code and, while the screen is in the foreground, asks the presenter for
 * the code's state every three seconds. onCreate draws an initial code, and tapping the refresh
 * text redraws it. onResume clears a stop flag and starts polling, and onPause sets the flag and
 * disposes the subscription. When the presenter reports success, the activity opens the success
 * screen and finishes.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.dp2px
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.AccessControlBean
import com.galmera.cloud.power.entity.param.AccessControlParam
import com.galmera.cloud.power.module.park.presenter.AccessControlPresenter
import com.galmera.cloud.power.module.visitor.view.activity.AccessControlSuccessActivity
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.utils.QRCodeUtil

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.random.Random

/**
 * <pre>
 *     desc   : 门禁
 * </pre>
 */
@Route(path = "/Park/AccessControl", name = "门禁")
class AccessControlActivity : MvpBaseActivity<AccessControlPresenter>(), GetContract.View<AccessControlBean> {

    private val mParam: AccessControlParam by lazy { AccessControlParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_access_control))
        initEvent()
        // Both sides are 161 dp converted to pixels, so the bitmap's pixel size follows screen
        // density.
        findViewById<ImageView>(R.id.mQRCodeImg).setImageBitmap(QRCodeUtil.encodeAsBitmap("123", dp2px(161),dp2px( 161)))
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mRefreshTv).setOnClickListener {
            // Each tap encodes a new random integer as text, for example "-1294", without calling
            // the presenter.
            findViewById<ImageView>(R.id.mQRCodeImg).setImageBitmap(QRCodeUtil.encodeAsBitmap(Random.nextInt().toString(), dp2px( 161),dp2px( 161)))
        }
    }

    override fun getSuccess(data: AccessControlBean) {
        // qrCode is asserted non-null, so a bean without it throws NullPointerException here.
        findViewById<ImageView>(R.id.mQRCodeImg).setImageBitmap(QRCodeUtil.encodeAsBitmap(data.qrCode!!, dp2px( 161),dp2px( 161)))
    }

    override fun getFail(msg: String?) {

    }

    override fun newP(): AccessControlPresenter? = AccessControlPresenter(this)

    override fun onRetry() {

    }

    /**
     * takeWhile reads this on each tick, so setting it ends the polling stream at the next
     * emission.
     */
    private var mStop: Boolean = false

    private var mPolling: Disposable? = null

    /** Polls the QR code state every 3 seconds while the page is in the foreground. */
    @SuppressLint("CheckResult")
    private fun startSimplePolling() {
        // An initial delay of 0 sends the first query immediately, then one every 3 seconds.
        mPolling = Flowable.interval(0, 3, TimeUnit.SECONDS)
                .compose(getCompose())
                .takeWhile { !mStop }
                .subscribe {
                    p?.getQRCodeState(
                            {
                                // This stops further ticks, so the state is not queried again
                                // while the activity is leaving.
                                mStop = true
                                AnkoInternals.internalStartActivity(this, AccessControlSuccessActivity::class.java, emptyArray())
                                JumpAnimUtils.jumpTo(this)
                                finish()
                            },
                            {}
                    )
                }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag before subscribing matters because a flag still set from a pause or
        // success would make takeWhile end the new stream on its first tick.
        mStop = false
        startSimplePolling()
    }

    override fun onPause() {
        super.onPause()
        mStop = true
        // Disposing ends the stream at once, while the flag alone would end it only at the next
        // tick.
        mPolling?.dispose()
    }
}
