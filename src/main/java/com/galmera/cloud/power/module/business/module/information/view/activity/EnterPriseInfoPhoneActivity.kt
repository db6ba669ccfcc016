/*
 * Edits the enterprise phone number carried in the intent as an
 * EnterpriseInformationMainPostParam. On a save click, the text is checked with RegexUtil.isTel.
 * On a first save the number goes back to the caller through setResult. Otherwise it is written
 * into the param and posted through EnterpriseInfoIntroductionPresenter, whose postSuccess
 * callback closes the screen and whose postFail callback shows the message.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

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

@Route(path = "/Business/EnterPriseInfoPhoneActivity")
class EnterPriseInfoPhoneActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View {

    private var mParam: EnterpriseInformationMainPostParam? = null
    /**
     * 第一次保存?
     */
    private var isFirstSave = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enter_prise_info_phone)
        // Both extras are read under these keys. intent_data_key2 defaults to false, so when it is
        // absent the number is posted rather than returned.
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)
        findViewById<EditText>(R.id.mPhoneEdt).setText(mParam?.enterprisePhone)
        initEvent()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.mSaveTv).setDelayOnClickListener {
            val mPhoneEdt = findViewById<EditText>(R.id.mPhoneEdt)
            // visible is true when the text fails the phone check; that shows mErrorTv and skips
            // saving.
            val visible = !RegexUtil.isTel(mPhoneEdt.text)
            findViewById<TextView>(R.id.mErrorTv).visibilityOrGone(visible)
            if (!visible) {
                if (mPhoneEdt.text.toString().isNotEmpty()) {
                    // A first save returns the number under intent_data_key with RESULT_OK and
                    // finishes without any network call.
                    if (isFirstSave) {
                        val intent = Intent()
                        intent.putExtra("intent_data_key", mPhoneEdt.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        mParam?.enterprisePhone = mPhoneEdt.text.toString()
                        postData()

                    }
                } else {
                    T.showToast("企业号码不能为空")
                }
            }

        }
    }

    private fun postData() {
        showLoading()
        // The whole param is posted, not only the phone, so its other fields are the ones received
        // in the intent.
        p?.postData(mParam!!)
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? {
        return EnterpriseInfoIntroductionPresenter(this)
    }

    override fun postSuccess() {
        T.showToast("保存企业号码成功")
        finish()
    }

    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
