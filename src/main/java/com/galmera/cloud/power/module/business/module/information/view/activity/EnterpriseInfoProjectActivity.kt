/*
 * Lets the user edit one enterprise product's name and description. The launching intent supplies
 * the enterprise id, the product bean and a first-save flag. On save, first-save mode checks that
 * neither field is blank and hands the values back to the caller as an activity result without any
 * network call. Otherwise the values are copied into the shared request object and posted through
 * the presenter, whose success and failure callbacks show a toast and, on success, close the
 * screen.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean
import com.galmera.cloud.power.entity.param.EnterpriseInfoProjectParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoProjectPresenter
import kotlinx.android.synthetic.main.business_activity_enterprise_info_project.*

import java.io.Serializable

/**
 * @Description: 企业产品相关信息的详情
 */
@Route(path = "/Business/EnterpriseInfoProjectActivity")
class EnterpriseInfoProjectActivity : MvpBaseActivity<EnterpriseInfoProjectPresenter>(), PostContract.View {
    /**
     * Read once in onCreate from the third extra; it picks between returning the data to the
     * caller and posting through the presenter.
     */
    private var isFirstSave: Boolean = false
    /**
     * Created lazily and shared by onCreate, which sets enterpriseId and id, and the save handler,
     * which sets name and comment, so a post carries values gathered at both times.
     */
    private val mParam: EnterpriseInfoProjectParam by lazy { EnterpriseInfoProjectParam() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_project)
        mParam.enterpriseId = intent.getStringExtra("intent_data_key")
        // The cast to a non-null type throws if the extra is missing or is not an
        // EnterpriseProductBean.
        val dataFromCreate = intent.getSerializableDataExtra("intent_data_key2") as EnterpriseProductBean
        isFirstSave = intent.getBooleanExtra("intent_data_key3", false)

        mProjectNameTv.setText(dataFromCreate.enterpriseProductName)
        mProjectEdt.setText(dataFromCreate.enterpriseProductComment)

        // This id is used by both save branches: it goes with the post, or back to the caller in
        // the result.
        mParam.id = dataFromCreate.id

        iniEvent()
    }

    private fun iniEvent() {
        mProjectEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Recomputed from the whole field text after every edit, so 37 typed characters
                // shows 37 of 100.
                mTextLenTv.text = "已输入${mProjectEdt.text.toString().length}/100"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        mSaveTv.setDelayOnClickListener {
            if (isFirstSave) { //首次保存不用网络请求直接返回当前页面
                if (mProjectNameTv.text.toString().isBlank()) {
                    showToast("请输入产品名称")
                    return@setDelayOnClickListener
                }
                if (mProjectEdt.text.toString().isBlank()) {
                    showToast("请填写产品简介")
                    return@setDelayOnClickListener
                }
                // The three extras go back under the same keys this screen reads at start-up,
                // holding name, comment and product id.
                val intent = Intent().apply {
                    putExtra("intent_data_key", mProjectNameTv.text.toString())
                    putExtra("intent_data_key2", mProjectEdt.text.toString())
                    // The cast makes Kotlin pick the Serializable overload of putExtra for the id.
                    putExtra("intent_data_key3", mParam.id as Serializable)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                mParam.enterpriseProductName = mProjectNameTv.text.toString()
                mParam.enterpriseProductComment = mProjectEdt.text.toString()
                // This path has no blank check, and the safe call sends nothing if the presenter
                // is null.
                p?.postData(mParam)
            }
        }
    }

    override fun newP(): EnterpriseInfoProjectPresenter? = EnterpriseInfoProjectPresenter(this)

    /**
     * The presenter calls this after a post succeeds; the screen closes without setting a result.
     */
    override fun postSuccess() {
        T.showToast("添加成功")
        this@EnterpriseInfoProjectActivity.finish()
    }

    override fun postFail(msg: String?) {
        T.showToast(msg)
    }

}
