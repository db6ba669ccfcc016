/*
 * Lets the user edit an enterprise's email and saves it either back to the caller or through the
 * presenter. The record arrives serialized under "intent_data_key" and a flag arrives under
 * "intent_data_key2". On Save the text is first checked by RegexUtil.isEmail, which also toggles
 * the error label, and only a passing value continues. With the flag set, the address returns as
 * an activity result. Otherwise it is written into the record and posted after a loading indicator
 * is shown, and postSuccess or postFail reports the outcome.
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
import kotlinx.android.synthetic.main.business_activity_enterprise_info_mail.*

@Route(path = "/Business/EnterpriseInfoMailActivity")
class EnterpriseInfoMailActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View {

    private var mParam: EnterpriseInformationMainPostParam? = null
    private var isFirstSave: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_mail)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)
        mMailEdt.setText(mParam?.enterpriseEmail)
        initEvent()
    }

    private fun initEvent() {
        mSaveTv.setDelayOnClickListener {
            val isEmail = RegexUtil.isEmail(mMailEdt.text)
            // The error label is visible exactly when the check fails and is hidden again on the
            // next passing tap.
            mErrorTv.visibilityOrGone(!isEmail)
            if (isEmail) {
                if (mMailEdt.text.toString().isNotEmpty()) {
                    if (isFirstSave) {
                        val intent = Intent()
                        intent.putExtra("intent_data_key", mMailEdt.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // Written into the shared record so postData sends the updated email along
                        // with the record's other fields.
                        mParam?.enterpriseEmail = mMailEdt.text.toString()
                        postData()
                    }
                } else {
                    T.showToast("企业简介不能为空")
                }
            }
        }
    }

    private fun postData() {
        showLoading()
        p?.postData(mParam!!)
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? = EnterpriseInfoIntroductionPresenter(this)

    override fun postSuccess() {
        T.showToast("保存企业邮箱成功")
        finish()
    }

    override fun postFail(msg: String?) {
        // Only the message is shown; the screen stays open so the address can be edited and saved
        // again.
        T.showToast(msg)
    }
}
