/*
 * Edits an enterprise's introduction text and either hands it back to the launching screen or
 * saves it through the presenter. onCreate reads the serialized param and a first-save flag from
 * the intent, fills the editor and sets the counter, then initEvent wires a live character counter
 * and the save button. On save, empty text is rejected. When the flag is set, the text returns as
 * an OK result and the screen closes. Otherwise the text is written into the param and posted, and
 * the presenter answers through postSuccess or postFail.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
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
import kotlinx.android.synthetic.main.business_activity_enterprise_introduction.*

/**
 * <code>EnterpriseIntroductionActivity</code> 企业信息简介
 *
 */
@Route(path = "/Business/EnterpriseIntroductionActivity")
class EnterpriseIntroductionActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View {

    // Param received from the launching screen; its enterpriseComment seeds the editor and, on the
    // posting path, carries the edited text to the presenter.
    private var mParam: EnterpriseInformationMainPostParam? = null
    // True means return the text to the caller instead of posting it; false when the extra is
    // absent.
    private var isFirstSave: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_introduction)
        mParam =
            intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)

        mDescEdt.setText(mParam?.enterpriseComment)
        // Set once here because the watcher only reacts to later edits; a prefilled comment of 12
        // characters shows 12 before any typing.
        mTextLenTv.text = "已输入${mDescEdt.text?.length}"
        initEvent()
    }

    private fun initEvent() {
        mDescEdt.addTextChangedListener(object : TextWatcher {
            // Recounts after every edit, so clearing the box shows 0.
            override fun afterTextChanged(s: Editable?) {
                mTextLenTv.text = "已输入${mDescEdt.text?.length}"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        mSaveTv.setDelayOnClickListener {
            if (mDescEdt.text.toString().isNotEmpty()) {
                // On a first save nothing is posted; the caller receives the text under the same
                // key used for the input param.
                if (isFirstSave) {
                    val intent = android.content.Intent()
                    val desc = mDescEdt.text.toString()
                    intent.putExtra("intent_data_key", desc)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    // The param is updated in place and posted, and the outcome arrives through
                    // postFail or postSuccess.
                    mParam?.run {
                        enterpriseComment = mDescEdt.text.toString()
                    }
                    p?.postData(mParam!!)
                }
            } else {
                T.showToast("企业简介不能为空")
            }
        }
    }

    // The presenter is built with this view, which is how postFail and postSuccess get called
    // back.
    override fun newP() = EnterpriseInfoIntroductionPresenter(this)

    /**
     * 保存失败
     */
    override fun postFail(msg: String?) {
        T.showToast(msg)
    }

    // On success the screen closes without setting a result.
    override fun postSuccess() {
        T.showToast("保存企业简介成功")
        finish()
    }


}
