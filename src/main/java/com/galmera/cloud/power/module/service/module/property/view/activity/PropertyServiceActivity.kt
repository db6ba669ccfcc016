/*
 * Shows the detail of one property service. The param is built from an intent extra, and the
 * presenter is asked for data in onCreate and again on retry. A successful result arrives in
 * getSuccess, which renders the first item's HTML in the web view and sets the toolbar title. It
 * also caches the list in datas, so the call button can dial that item's customer service phone
 * after a confirm dialog.
 */
package com.galmera.cloud.power.module.service.module.property.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.makeCall
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.tencent.smtt.sdk.WebSettings
import com.galmera.cloud.browser.X5WebView
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.PropertyBean
import com.galmera.cloud.power.entity.param.PropertyParam
import com.galmera.cloud.power.module.service.module.property.presenter.PropertyPresenter
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.utils.HtmlTemplateUtils
import kotlinx.android.synthetic.main.service_activity_property_service.*

@Route(name = "物业服务", path = "/Service/PropertyService")
open class PropertyServiceActivity : AppMvpBaseActivity<PropertyPresenter>(), GetContract.View<Any?> {

    /**参数*/
    private val mParam by lazy {
        // Falls back to "1" when the extra is missing; being lazy, it is built on first use in
        // onCreate, once the intent is available.
        PropertyParam(intent.getStringExtra("intent_data_key") ?: "1")
    }

    // Filled only by getSuccess; until then the call button does nothing.
    var datas: MutableList<PropertyBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_property_service))

        // The second extra gives the initial title, or an empty one, which a successful load
        // replaces with serviceName.
        val title = intent.getStringExtra("intent_data_key2") ?: ""
        (findViewById<View>(R.id.tv_toolbar_title) as TextView).text = title

        // When p is null, no request is made.
        p?.getData(mParam)

        initView()
        initEvent()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        mWebView.settings.run {
            setSupportZoom(true)
            builtInZoomControls = false
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            javaScriptEnabled = true
        }
    }

    private fun initEvent() {
        mCallTv.setDelayOnClickListener {
            // Taps before any data arrives, or after an empty result, are ignored.
            if (datas.isNotEmpty()) {
                showConfirmDialog(title = "拨打客服电话",
                        message = "电话号码${datas[0].customeServicePhone}",
                        confirmText = "确定", cancelText = "取消", confirmListener = { dialog ->
                    makeCall(phone = datas[0].customeServicePhone)
                }, cancelListener = { dialog ->

                })
            }
        }
    }

    override fun getSuccess(data: Any?) {
        // Casts the untyped result to a list of beans and passes it to the overload below.
        getSuccess(data as List<PropertyBean>)
    }

    fun getSuccess(data: List<PropertyBean>) {
        if (data.isNotEmpty()) {
            // A null serviceDetail is rendered as empty content.
            mWebView?.loadDataWithBaseURL("", HtmlTemplateUtils.richTextHtml(webContent
                    = data[0].serviceDetail ?: ""), "text/html", "UTF-8", null)
            setToolBarTitle(title = data[0].serviceName)
            // Clearing before adding means a retry replaces earlier results rather than appending
            // to them.
            datas.clear()
            datas.addAll(data)
        } else {
            showEmpty()
        }
    }

    override fun getFail(msg: String?) {

    }

    override fun onRetry() {
        // Repeats the same request with the same param.
        p?.getData(mParam)
    }

    override fun newP(): PropertyPresenter? {
        return PropertyPresenter(this)
    }

}
