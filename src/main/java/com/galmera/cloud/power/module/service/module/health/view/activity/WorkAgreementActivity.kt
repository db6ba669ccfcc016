/*
 * Shows a return-to-work agreement. The presenter loads a WorkAgreementBean, and getSuccess stores
 * it in workData and renders its contentDetail HTML in a lazily built WebView inside
 * mContainsLayout. Three buttons either call the contact phone held in workData or open the
 * attachment-download and registration screens. onRetry repeats the same request, while getFail
 * does nothing.
 */
package com.galmera.cloud.power.module.service.module.health.view.activity

import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.makeCall
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.WorkAgreementBean
import com.galmera.cloud.power.entity.param.WorkAgreementParam
import com.galmera.cloud.power.module.service.module.health.presenter.WorkAgreementPresenter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.ui.image.ImageWebViewClient
import com.galmera.cloud.power.utils.HtmlTemplateUtils

import kotlinx.android.synthetic.main.service_activity_work_agreement.*

/**
 * 返岗申请协议界面
 */
@Route(path = "/Service/EnterpriseResumption")
class WorkAgreementActivity : AppMvpBaseActivity<WorkAgreementPresenter>(), GetContract.View<WorkAgreementBean> {

  // Stays null until the first getSuccess; before that, the phone dialog shows the text "null" and
  // passes null to makeCall.
  var workData: WorkAgreementBean? = null
  // One WebView is built on its first use in fillRichText and reused for every later load.
  private val wb by lazy {
    WebView(mActivity).apply {
      with(settings) {
        //设置WebView属性，能够执行Javascript脚本
        javaScriptEnabled = true
      }
      //设置网页的编码
      settings.defaultTextEncodingName = "utf-8"
      webViewClient = ImageWebViewClient()
      //设置混合内容的模式
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Guarded because mixedContentMode exists only from API 21.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
      }
    }
  }

  private val mParam: WorkAgreementParam by lazy { WorkAgreementParam() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(inflateView(R.layout.service_activity_work_agreement))

    initEvent()
    p?.getData(mParam)
  }

  override fun newP(): WorkAgreementPresenter? = WorkAgreementPresenter(this)

  private fun initEvent() {
    mCallPhoneLl.setDelayOnClickListener {
      // The phone number is read when the button is clicked, so it reflects the most recently
      // loaded data.
      showConfirmDialog("拨打电话", "电话号码：${workData?.contactPhone}","确定", "取消"){
        makeCall(workData?.contactPhone)
      }
    }

    mAttachmentDownloadTv.setDelayOnClickListener {
      // The empty array starts the screen without extras.
      AnkoInternals.internalStartActivity(this@WorkAgreementActivity, DownloadAttachmentActivity::class.java, arrayOf())
      JumpAnimUtils.jumpTo(this@WorkAgreementActivity)
    }

    mRegisterNowTv.setDelayOnClickListener {
      AnkoInternals.internalStartActivity(this@WorkAgreementActivity, ReturnWorkRegistrationActivity::class.java, arrayOf())
      JumpAnimUtils.jumpTo(this@WorkAgreementActivity)
    }
  }

  override fun getSuccess(data: WorkAgreementBean) {
    workData = data

    fillRichText(data)
  }

  override fun getFail(msg: String?) {

  }

  /**
   * 填充图文详情
   */
  private fun fillRichText(data: WorkAgreementBean) {
    // Loads with a null base URL after HtmlTemplateUtils wraps the content.
    wb.loadDataWithBaseURL(null, HtmlTemplateUtils.richTextHtml(data.contentDetail), "text/html", "UTF-8",null)
    val loadParam = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
    // Adds a 12dp top margin above the WebView.
    loadParam.setMargins(0, DensityUtils.dp2px(mActivity, 12f), 0, 0)

    wb.layoutParams = loadParam
    // On a reload, the container already holds this same WebView; it has to be removed, because
    // adding a view that still has a parent throws IllegalStateException.
    if (mContainsLayout.getChildAt(0) != null) {
      mContainsLayout.removeAllViews()
    }
    mContainsLayout.addView(wb)

  }

  // Repeats the request with the same lazily created param object.
  override fun onRetry() {
    p?.getData(mParam)
  }
}
