/*
 * Edits an enterprise's website address. The launching intent supplies the full post parameter and
 * a first-save flag. Each save press first runs RegexUtil.isURL and shows the error label only
 * when that check fails. A valid, non-empty address is then either returned to the caller as an
 * activity result or written into the parameter and posted through the presenter behind a loading
 * indicator.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoIntroductionPresenter
import com.galmera.cloud.power.module.business.utils.RegexUtil
import kotlinx.android.synthetic.main.business_activity_enterprise_info_web.*

/**
 * @Description: 企业官网
 */
@Route(path = "/Business/EnterpriseInfoWebActivity")
class EnterpriseInfoWebActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View {
    private var isFirstSave: Boolean = false
    // Declared nullable, but onCreate assigns it through a non-null cast that throws on a missing
    // extra, so the later `!!` uses depend on onCreate having run.
    private var mParam: EnterpriseInformationMainPostParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_web)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)
        mWebUrlEdt.setText(mParam!!.websiteUrl)
        initEvent()
    }

    private fun initEvent() {
        mSaveTv.setDelayOnClickListener {
            val isURL = RegexUtil.isURL(mWebUrlEdt.text)
            // This runs on every press, so a passing check hides an error left from an earlier
            // failed attempt.
            mErrorTv.visibilityOrGone(!isURL)
            if (isURL) {
                // Reached only after the URL check passes. An empty field then shows a toast
                // instead of saving.
                if (mWebUrlEdt.text.toString().isNotEmpty()) {
                    if (isFirstSave) {
                        val intent = Intent().apply {
                            putExtra("intent_data_key", mWebUrlEdt.text.toString())
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // Only websiteUrl changes. The other fields go out as they came from the
                        // intent.
                        mParam?.let { param ->
                            param.websiteUrl = mWebUrlEdt.text.toString()
                        }
                        postData()
                    }
                } else
                    T.showToast("企业官网不能为空")
            }
        }
    }

    private fun postData() {
        showLoading()
        p?.postData(mParam!!)
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? = EnterpriseInfoIntroductionPresenter(this)

    // apply runs on the toast call's return value, so finish runs right after the toast. No result
    // is set on this path.
    override fun postSuccess() = T.showToast("保存企业网址成功").apply { this@EnterpriseInfoWebActivity.finish() }

    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
