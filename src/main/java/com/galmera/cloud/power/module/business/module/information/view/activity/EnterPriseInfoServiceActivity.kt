/*
 * Lets the user edit the enterprise service text, with a live character count shown against 20,
 * and then save it. onCreate reads a parameter object and a first-save flag from the intent, fills
 * the edit box from the object's enterpriseSupply, and then sets up the listeners. Saving
 * non-empty text takes one of two paths. On the first save, the text goes back to the caller as
 * the activity result. Otherwise it is written into the parameter object and posted through the
 * presenter, which answers through postSuccess or postFail.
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
import kotlinx.android.synthetic.main.business_activity_enter_prise_info_service.*

/**
 * @packagename: com.galmera.cloud.power.module.business.module.information.view.activity
 * @abstract   : 企业服务页面
 */
@Route(path = "/Business/EnterPriseInfoServiceActivity")
class EnterPriseInfoServiceActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(),
    PostContract.View{

    // When true, the text is returned to the calling screen instead of being posted; it stays
    // false if the caller sends no such extra.
    private var isFirstSave = false
    // Holds the full post object from the caller; this screen changes only its enterpriseSupply
    // before posting it.
    private var mParam : EnterpriseInformationMainPostParam ? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enter_prise_info_service)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2",false)
        mServiceEdt.setText(mParam?.enterpriseSupply)
        // Sets the counter once here so it matches the prefilled text before any edit fires the
        // watcher; prefilled "abc" shows 3/20.
        mTextLenTv.setText("已输入${mServiceEdt.text?.length}/20")
        initEvent()
    }

    private fun initEvent() {
       mServiceEdt.addTextChangedListener(object : TextWatcher{
           override fun afterTextChanged(s: Editable?) {
               // Recounts the whole text after every change, so pasting and deleting also update
               // the counter.
               mTextLenTv.setText("已输入${mServiceEdt.text?.length}/20")
           }

           override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
           }

           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

           }
       })

        mSaveTv.setDelayOnClickListener {
            // Counts raw characters, so text made only of spaces still passes this check.
            if (mServiceEdt.text.toString().count()>0){
                if (isFirstSave){
                    //第一次,数据由父组件处理
                    val intent = Intent()
                    // The result carries only the text, under the same key the caller used for the
                    // input object.
                    intent.putExtra("intent_data_key",mServiceEdt.text.toString())
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }else{
                    mParam?.enterpriseSupply = mServiceEdt.text.toString()
                    p?.postData(mParam!!)
                }
            }else{
                T.showToast("企业服务不能为空")
            }

        }
    }

    // The presenter gets this activity as its PostContract.View, so the post result arrives in
    // postSuccess or postFail.
    override fun newP(): EnterpriseInfoIntroductionPresenter? = EnterpriseInfoIntroductionPresenter(this)

    override fun postSuccess() {
        T.showToast("保存企业服务成功")
        // The screen closes only on success; after postFail it stays open with the edited text, so
        // the user can save again.
        finish()
    }

    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
