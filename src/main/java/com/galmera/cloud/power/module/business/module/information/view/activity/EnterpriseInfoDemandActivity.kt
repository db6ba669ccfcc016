/*
 * Lets the user edit an enterprise's demand text with a live character count, then saves it in one
 * of two ways chosen by the caller. The record arrives serialized under "intent_data_key" and a
 * flag arrives under "intent_data_key2". When the flag is set, Save hands the text back as an
 * activity result. Otherwise Save writes the text into the record and asks the presenter to post
 * it, and the presenter reports back through postSuccess or postFail.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoIntroductionPresenter
import kotlinx.android.synthetic.main.business_activity_enterprise_info_demand.*

@Route(path = "/Business/EnterpriseInfoDemandActivity")
class EnterpriseInfoDemandActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View{

    // The record being edited: its enterpriseDemand pre-fills the box and receives the new text
    // before posting.
    private var mParam: EnterpriseInformationMainPostParam? = null
    // Read with a default of false, so a caller that omits the flag gets the posting path.
    private var isFirstSave: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_demand)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)
        mDemandEdt.setText(mParam?.enterpriseDemand)
        // The counter only shows the current length, so a 7-character demand reads 7/20; nothing
        // here stops input beyond 20.
        mTextLenTv.text = "已输入${mDemandEdt.text?.length}/20"
        initEvent()
    }

    private fun initEvent() {
        mDemandEdt.addTextChangedListener(object : TextWatcher{
            // Refreshes the same counter after every edit; the other two callbacks are empty
            // because TextWatcher requires them.
            override fun afterTextChanged(s: Editable?) {
                mTextLenTv.text = "已输入${mDemandEdt.text?.length}/20"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mSaveTv.setDelayOnClickListener {
            // Empty text is rejected with a toast before either save path runs.
            if (mDemandEdt.text.toString().isNotEmpty()){
                if (isFirstSave){
                    val intent = Intent()
                    intent.putExtra("intent_data_key", mDemandEdt.text.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }else{
                    mParam?.enterpriseDemand = mDemandEdt.text.toString()
                    // The record already carries the new demand, so the presenter sends the whole
                    // record; the outcome returns via postSuccess or postFail.
                    p?.postData(mParam!!)
                }
            }else{
                T.showToast("企业需求不能为空")
            }
        }
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? = EnterpriseInfoIntroductionPresenter(this)

    override fun postSuccess() {
        T.showToast("保存企业需求成功")
        finish()
    }

    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
