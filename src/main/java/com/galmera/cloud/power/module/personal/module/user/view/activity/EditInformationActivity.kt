/*
 * Edits one profile value (nickname, email or real name, chosen by an int extra), pre-fills it
 * from a string extra, caps its length and posts it through the presenter. onCreate sets the
 * title, hint and limit for the chosen type, attaches a watcher that trims over-long input, and
 * wires the save button to submitData. submitData checks the input for that type and builds the
 * request. postSuccess returns the saved text as the result and closes the screen, while postFail
 * shows the message.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.app.Activity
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
import com.galmera.cloud.power.expand.editErrorHint
import com.galmera.cloud.power.module.personal.module.user.presenter.EditNickNamePresenter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.StringUtils
import kotlinx.android.synthetic.main.personal_activity_edit_nick_name.*

/**
 * 描述：编辑昵称、邮箱或真实姓名
 */
@Route(path = "/Personal/EditInformationActivity/")
class EditInformationActivity : MvpBaseActivity<EditNickNamePresenter>(), PostContract.View {
    private lateinit var mTitleTv: TextView
    // Any value other than 0, 1 or 4 keeps the default title, hint and limit of 20, and submitData
    // then posts an empty param without any check.
    private var mEditType = 0
    // Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads its length to
    // decide whether to trim.
    private var temp: CharSequence? = null
    // Set per type in onCreate before the watcher and the prefill read it.
    private var maxLenth = 20
    private val mParam by lazy { CompleteMaterialParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_edit_nick_name)
        mTitleTv = findViewById<View>(R.id.tv_toolbar_title) as TextView
        // The starting text, which may be null; it is applied only at the end, once maxLenth is
        // known.
        val intentDataKey = intent.getStringExtra("intent_data_key")
        // 0：昵称，1：邮箱，4：真实姓名
        mEditType = intent.getIntExtra("intent_data_key2", 0)
        when(mEditType){
            0->{
                mTextEdit.hint = "我的昵称"
                mTitleTv.text = "昵称"
                maxLenth = 20
            }
            1->{
                mTitleTv.text = "邮箱"
                mTextEdit.hint = "请输入邮箱"
                maxLenth = 100
                mTextEdit.editErrorHint(mailboxHintTv)
            }
            4->{
                mTextEdit.hint = "真实姓名"
                mTitleTv.text = "请输入真实姓名"
                maxLenth = 8
            }
        }


        mTextEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // 监测长度是否超过限制
                if (temp!!.length > maxLenth) {
                    T.showToast("你输入的字数已经超过了限制！")
                    // With limit 8 and 10 characters typed, delete(8, 10) keeps the first 8 and
                    // the cursor goes to 8. The setText call fires the watcher again, but 8 is not
                    // over 8, so it stops.
                    s!!.delete(maxLenth, s.length)
                    mTextEdit.setText(s)
                    mTextEdit.setSelection(maxLenth)
                }
            }
        })

        saveTv.setDelayOnClickListener {
            submitData()
        }

        // Trimming before setText keeps the watcher from toasting. For example, a 25-character
        // nickname arrives as its first 20 characters.
        var dataStr = intentDataKey
        if (dataStr != null) {
            if (dataStr.length > maxLenth) {
                dataStr = dataStr.substring(0, maxLenth)
            }
        }
        mTextEdit.setText(dataStr)
    }

    override fun newP(): EditNickNamePresenter? {
        return EditNickNamePresenter(this)
    }

    override fun postSuccess() {
        dismissDialog()
        showToast("保存成功")
        val intent = Intent()
        // Hands the text back under the same key it came in on.
        intent.putExtra("intent_data_key",mTextEdit.text.toString() )
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    override fun postFail(msg: String?) {
        showMessageDialog(msg?:"保存失败")
    }

    override fun onNavigationClick() {
        // Blank text leaves at once; otherwise the dialog either saves through submitData or
        // discards through the default navigation.
        if(mTextEdit.text.toString().isNotBlank()) {
            showConfirmDialog("内容未保存", "请确定保存或放弃已输入内容？", "保存", "放弃",
                {submitData()},
                { super.onNavigationClick()})
        }else{
            super.onNavigationClick()
        }
    }

    private fun submitData() {
        val content = mTextEdit.text.toString()
        // A new param on each call means a submission carries only the field for the current type.
        val param = CompleteMaterialParam()
        when(mEditType){
            0 ->{
                if(content.isBlank()){
                    showTipDialog("内容未输入", "当前输入信息为空，请输入昵称")
                    return
                }
                param.nickname = content
            }
            1 ->{
                // An invalid email shows the hint and aborts. A valid one hides the hint and is
                // nested in a UserBean, as is the real name.
                if(!StringUtils.checkMailbox(content)){
                    mailboxHintTv.visibility = View.VISIBLE
                    return
                }
                mailboxHintTv.visibility = View.INVISIBLE
                val bean = CompleteMaterialParam.UserBean()
                bean.email = content
                param.uaaUser = bean
            }
            4->{
                if(content.isBlank()){
                    showTipDialog("内容未输入", "当前输入信息为空，请输入真实姓名")
                    return
                }
                val bean = CompleteMaterialParam.UserBean()
                bean.realName = content
                param.uaaUser = bean
            }
        }
        // The loading dialog opened here is dismissed in postSuccess.
        showLoadingDialog("请稍后",true)
        p?.postData(param)
    }

}
