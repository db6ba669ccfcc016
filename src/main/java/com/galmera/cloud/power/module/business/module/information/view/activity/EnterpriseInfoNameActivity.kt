/*
 * Lets the user edit an enterprise name, pre-filled from the string extra "intent_data_key". The
 * edited name goes back to the caller as an activity result under the same key.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.EnterpriseInfoNameParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoNamePresenter
import kotlinx.android.synthetic.main.business_activity_enterprise_info_name.*

@Route(path = "/Business/EnterpriseInfoNameActivity")
class EnterpriseInfoNameActivity : MvpBaseActivity<EnterpriseInfoNamePresenter>(), PostContract.View {

    private val mParam by lazy{
        EnterpriseInfoNameParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_name)
        mNameEdt.setText(intent?.getStringDataExtra("intent_data_key"))
        // Save posts nothing itself. A non-empty name is handed back with RESULT_OK and the screen
        // closes, while an empty name shows a toast and keeps the screen open.
        mSaveTv.setDelayOnClickListener{
            if (mNameEdt.text.toString().isNotEmpty()){
                val intent = Intent()
                intent.putExtra("intent_data_key", mNameEdt.text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }else{
                showToast("企业名称不能为空")
            }
        }
    }

    override fun newP(): EnterpriseInfoNamePresenter? = EnterpriseInfoNamePresenter(this)

    // These empty callbacks satisfy PostContract.View; nothing in this screen's save path waits on
    // them.
    override fun postSuccess() {

    }

    override fun postFail(msg: String?) {
    }
}
