/*
 * Shows a pass QR code together with a pass status, using two independent requests. The
 * presenter's getData returns a string: getSuccess turns it into a QR bitmap, and handlerFail
 * shows an error image instead. The status query runs directly through RxJava and switches the
 * status text, its color and which info layout is visible. canRecover, which that query sets,
 * decides whether the reload button repeats the status query before it asks for the code again.
 */
package com.galmera.cloud.power.module.service.module.health.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.module.service.module.health.entity.bean.StatusMessageBean
import com.galmera.cloud.power.module.service.module.health.entity.param.PassCodeParamGet
import com.galmera.cloud.power.module.service.module.health.presenter.PassCodePresenter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.QRCodeUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.service_activity_pass_code.*

/**
 * 通行码
 */
@Route(path = "/Service/PassCode")
class PassCodeActivity : MvpBaseActivity<PassCodePresenter>(), GetContract.View<String> {

  private val mParam: PassCodeParamGet by lazy { PassCodeParamGet() }

  // Subscription of the most recent status query, kept so onDestroy can dispose it.
  private var localSubscribe: Disposable? = null
  // Becomes true only when the last status reply had value 2 or 5, and false for any other value
  // or for a failed request.
  private var canRecover: Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(inflateView(R.layout.service_activity_pass_code))

    StatusBarUtil.setTranslucentForImageView(this, 0, null)
    StatusBarModeUtil.StatusBarLightMode(this)

    // The QR request starts here and the status query starts at the end of onCreate, so their
    // results can arrive in either order.
    p?.getData(mParam)

    showContent()

    addListener()

    judgeRecoverStatus()
  }

  private fun judgeRecoverStatus() {
    localSubscribe = ApiWisdomServiceBuilding.healthReportService.queryEnterpriseRecoverStatus()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : ApiSubscriber<BaseDataModel<StatusMessageBean>>(null) {
          override fun onNext(t: BaseDataModel<StatusMessageBean>) {
            // With a null data, the safe calls give null, which equals neither 2 nor 5, so the
            // abnormal branch is taken.
            if ((t.data?.value == 2 || t.data?.value == 5)) {
              canRecover = true
              mTextPassStatus.text = "正常通行"
              mTextPassStatus.setTextColor(Color.parseColor("#34BE85"))

              mLayoutNormalInfo.visibility = View.VISIBLE
              mLayoutErrorInfo.visibility = View.GONE
            } else {
              canRecover = false
              mTextPassStatus.text = "通行异常"
              mTextPassStatus.setTextColor(Color.parseColor("#F75454"))

              mLayoutNormalInfo.visibility = View.GONE
              mLayoutErrorInfo.visibility = View.VISIBLE
            }
          }

          // A failure leaves the status text and layouts as they were and only clears canRecover,
          // so the next reload repeats the query.
          override fun onFail(error: NetError) {
            canRecover = false
            showToast("查询企业复工状态异常")
          }
        })
  }

  private fun addListener() {
    mLayoutReloadQr.setDelayOnClickListener {
      // The status is queried again only after an abnormal or failed result, while the QR code is
      // requested on every click.
      if (!canRecover) {
        judgeRecoverStatus()
      }

      p?.getData(mParam)
    }

    mImageBack.setDelayOnClickListener { finish() }
  }

  override fun getSuccess(data: String) {
    // The bitmap is the view's current size plus 32dp on each side; at density 2, a 200px-wide
    // view gives 200 + 64 = 264px.
    mImageQr.setImageBitmap(QRCodeUtil.encodeAsBitmap(data, mImageQr.width + dp2px(this, 32), mImageQr.height + dp2px(this, 32)))
  }

  override fun handlerFail(error: NetError) {
    super.handlerFail(error)
    // Calls super first, then replaces the QR with the error image.
    mImageQr.setImageResource(R.mipmap.icon_qr_code_error)
  }

  override fun onRetry() {}

  override fun newP(): PassCodePresenter? = PassCodePresenter(this)

  override fun onDestroy() {
    // The reference is cleared only when the subscription was not already disposed.
    localSubscribe?.let { if (!it.isDisposed) { it.dispose(); localSubscribe = null } }
    super.onDestroy()
  }
}
