/*
 * Temporary parking payment screen: on creation it shows a loading state, asks the presenter for
 * data with the GET parameter, and then sets up the captured-image grid and the click handlers. A
 * successful fetch switches to the content view and a failure to the retry view. The image grid
 * has three columns, and when there are more than three images a label toggles the adapter between
 * expanded and collapsed and updates its own text to match. The continue-to-pay button opens
 * PaymentCompletedActivity.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.TemporaryParkingPaymentBean
import com.galmera.cloud.power.entity.param.TemporaryParkingPaymentParamGet
import com.galmera.cloud.power.entity.param.TemporaryParkingPaymentParamPost
import com.galmera.cloud.power.module.park.presenter.TemporaryParkingPaymentPresenter
import com.galmera.cloud.power.module.park.view.adapter.CapturePicsAdapter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.view.GridItemDecoration
import kotlinx.android.synthetic.main.park_activity_temporary_parking_payment.*

/**
 * 临时停车支付
 */
class TemporaryParkingPaymentActivity : AppMvpBaseActivity<TemporaryParkingPaymentPresenter>()
    , PostAndGetContract.View<TemporaryParkingPaymentBean> {

    private val mParamGet: TemporaryParkingPaymentParamGet by lazy { TemporaryParkingPaymentParamGet() }
    private val mParamPost: TemporaryParkingPaymentParamPost by lazy { TemporaryParkingPaymentParamPost() }

    // Null until initView assigns it; the toggle handler reads it with safe calls and treats null
    // as collapsed.
    private var mCapturePicsAdapter: CapturePicsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_temporary_parking_payment))
        // Loading is shown before the request so that getDataSuccess and getDataFail can replace
        // it with the content or retry view.
        showLoading()
        getP()?.getData(mParamGet)
        initView()
        initEvent()
    }

    private fun initEvent() {
        mExpandORrCollapseTv.setDelayOnClickListener {
            // Reads the adapter's own mExpand flag, so the label follows the adapter: when the
            // flag is false a tap expands and shows the collapse text, and when it is true a tap
            // collapses and shows the see-more text.
            if (mCapturePicsAdapter?.mExpand ?: false){
                mCapturePicsAdapter?.apply { collapse() }
                mExpandORrCollapseTv.text = resources.getString(R.string.park_see_more_captured_images)
            }else{
                mCapturePicsAdapter?.apply { expand() }
                mExpandORrCollapseTv.text = resources.getString(R.string.park_collapse_images)
            }
        }

        // Goes straight to PaymentCompletedActivity with no extras; this handler sends no post
        // request.
        mContinueToPayTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this@TemporaryParkingPaymentActivity, PaymentCompletedActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this@TemporaryParkingPaymentActivity)
        }
    }

    private fun initView() {
        //优惠券编号
        mDiscountedNumCl.visibility = View.GONE

        //捕获图片
        val pics = arrayListOf<String>()
        pics.add("1")
        pics.add("2")
        pics.add("3")
        pics.add("4")
        pics.add("5")

        mCapturePicsRv.addItemDecoration(
            if (pics.size <= 3){
                mExpandORrCollapseTv.visibility = View.GONE
                GridItemDecoration.Builder(mActivity)
                    .color(R.color.white).verSize(dp2px(8)).horSize(dp2px(16)).showLastDivider(true).build()
            } else {
                mExpandORrCollapseTv.visibility = View.VISIBLE
                GridItemDecoration.Builder(mActivity)
                    .color(R.color.white).verSize(dp2px(8)).horSize(dp2px(8)).showLastDivider(false).build()
            }
        )
        // The three columns match the threshold of three used by the decoration and toggle checks.
        mCapturePicsRv.layoutManager = FullyGridLayoutManager(mActivity, 3)
        mCapturePicsAdapter = CapturePicsAdapter(pics)
        mCapturePicsRv.adapter = mCapturePicsAdapter

        if (pics.size > 3){
            mExpandORrCollapseTv.visibility = View.VISIBLE
        }else{
            mExpandORrCollapseTv.visibility = View.GONE
        }
    }

    override fun newP(): TemporaryParkingPaymentPresenter? {
        return TemporaryParkingPaymentPresenter(this)
    }

    override fun getDataSuccess(responseData: TemporaryParkingPaymentBean?) {
        showContent()

    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataSuccess() {
    }

    override fun postDataFail(msg: String?) {
    }

    override fun onRetry() {
    }
}
