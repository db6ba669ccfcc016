/*
 * Edits one short text profile field, either the signature or the occupation, chosen by an int
 * extra, with the old value prefilled from a string extra. onCreate sets the title, hint and
 * length limit for that type. A TextWatcher then trims input past the limit and keeps the counter
 * line current. Saving starts from the save button or from the unsaved-content dialog on back
 * navigation, and sends the text through the presenter. On success the text goes back to the
 * caller as the activity result and the screen finishes.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.entity.param.EditSignatureParam
import com.galmera.cloud.power.module.personal.module.user.presenter.EditSignaturePresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_edit_signature.*

/**
 *<pre>
 *     desc   : 编辑签名Activity
 *</pre>
 */

@Route(path = "/Personal/EditSignatureActivity")
class EditSignatureActivity : MvpBaseActivity<EditSignaturePresenter>(), PostContract.View {

    private val mParam: EditSignatureParam by lazy { EditSignatureParam() }

    // 2 = 签名, 3 = 职业
    private var mEditType = 2

    private lateinit var mTitleTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_edit_signature)
        mTitleTv = findViewById<View>(R.id.tv_toolbar_title) as TextView
        val oldString = intent.getStringExtra("intent_data_key")
        // Any type other than 2 or 3 keeps the default limit of 20 and leaves the title and hint
        // unchanged.
        mEditType = intent.getIntExtra("intent_data_key2", 2)
        when (mEditType) {
            2 -> {
                mTitleTv.text = "我的签名"
                signatureEt.hint = "请输入您的签名"
                maxLenth = 20
            }
            3 -> {
                mTitleTv.text = "职业"
                signatureEt.hint = "请输入职业"
                maxLenth = 10
            }
        }
        signatureHintTv.text = "已输入0/${maxLenth}"

        // The watcher is registered before the old text is set, so setText runs it once and the
        // counter and length check also cover the prefilled value.
        initListener()
        signatureEt.setText(oldString)
    }



    private fun initListener() {
        signatureEt.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // temp is the sequence captured in beforeTextChanged. When it is over the limit,
                // for example 11 characters against the occupation limit of 10, the toast shows,
                // the Editable is cut back to 10 characters and written back, and the cursor is
                // placed at the end.
                val len = temp!!.length
                if (len > maxLenth) {
                    T.showToast("你输入的字数已经超过了限制！")
                    s!!.delete(maxLenth, s.length)
                    signatureEt.setText(s)
                    signatureEt.setSelection(maxLenth)
                } else {
                    signatureHintTv.text = String.format(resources.getString(R.string.personal_edit_text_signature_hint),s!!.length,maxLenth)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        saveTv.setDelayOnClickListener {
            submitData()
        }
    }

    private var temp: CharSequence? = null
    private var maxLenth: Int = 20

    override fun onRetry() {}

    override fun postFail(msg: String?) {
        showMessageDialog(msg ?: "保存失败")
    }

    override fun postSuccess() {
        dismissDialog()
        showToast("保存成功")

        val intent = Intent()
        intent.putExtra("intent_data_key", signatureEt.text.toString())
        // The caller reads the new text under "intent_data_key".
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun newP(): EditSignaturePresenter? {
       return EditSignaturePresenter(this)
    }

    override fun onNavigationClick() {
        // Blank or whitespace-only input leaves without asking. Otherwise the user chooses between
        // saving, which leaves only when postSuccess finishes the screen, and discarding through
        // the parent behaviour.
        if (signatureEt.text.toString().isNotBlank()) {
            showConfirmDialog(
                    title = "内容未保存",
                    message = "请确定保存或放弃已输入内容？",
                    confirmListener = {
                        //点击保存后走保存逻辑
                        submitData()
                    },
                    cancelListener = {
                        //点击放弃时交给父类处理
                        super.onNavigationClick()
                    },
                    confirmText = "保存",
                    cancelText = "放弃")
        } else {
            super.onNavigationClick()
        }
    }



    // The same text goes into the signature field for type 2 or the occupation field for type 3.
    // For any other type the parameter is sent with neither field set.
    private fun submitData() {
        val signature = signatureEt.text.toString()
        val param = CompleteMaterialParam()
        // 根据类型，进行输入类型的判断
        when(mEditType){
            2->{
                param.signature = signature
            }
            3->{
                param.occupation = signature
            }
        }
        showLoading()
        p?.modifyNickName(param,success = {postSuccess()},failed = {postFail(it)})
    }

}
