/*
 * Shows a bottom sheet sign-up form built from the field list of an ActivitiesSignUpFormBean.
 * initEvent reads the bean, so setDatas must run before it, or no fields are built. Each
 * single-line text field becomes a SignUpEditTextView. setTitle prefills it from the logged-in
 * user's token and adds it both to the container and to allViews. On submit, checkParam walks
 * allViews in the order they were added. The dialog dismisses and notifies the SubmitClickListener
 * only when every required field passes. Callers read the entered values back through
 * signUpAllViews and signUpName.
 */
package com.galmera.cloud.power.module.activity.view.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.T
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpFormBean
import com.galmera.cloud.power.entity.bean.ActivityFormFieldBean
import com.galmera.cloud.power.entity.enum_.ActivityFormFieldEnum
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.ui.SignUpEditTextView
import com.galmera.cloud.power.ui.SignUpView
import com.galmera.cloud.power.utils.RexUtils

/**
 * 活动报名弹层
 */
class BottomSignUpAlertDialog(private val mContext: Context, themeResId: Int) :
        BaseBottomAlertDialog(mContext, themeResId) {

    private var mContainerLl: LinearLayout? = null
    private var formBean: ActivitiesSignUpFormBean? = null
    private var submitClickListener: SubmitClickListener? = null
    /**
     * Holds every form view in the order it was added, which is the order the form shows them and
     * the order they are checked in.
     */
    private val allViews by lazy { arrayListOf<SignUpView>() }
    private var mobileNum: String? = null
    private var signUpPersonName: String? = null

    override fun getLayout(): Int {
        return R.layout.information_dialog_bottom_sign_up
    }

    override fun initEvent(view: View) {
        mContainerLl = view.findViewById(R.id.mContainerLl)
        var fieldBean: ActivityFormFieldBean?
        formBean?.activityFormFieldAppVOS?.let {
            // Only SINGLE_TEXT fields produce a view; fields of any other type are skipped without
            // notice.
            for (i in it.indices) {
                fieldBean = it[i]
                /**
                 * 当前只有 单行数据
                 */
                if (fieldBean!!.fieldType == ActivityFormFieldEnum.SINGLE_TEXT.fieldType) {
                    // 单行文本输入框
                    val editTextView = SignUpEditTextView(mContext)
                    // Only the value 1 marks a field as required; any other value, such as 0,
                    // makes it optional.
                    editTextView.need = fieldBean!!.isNeed == 1
                    editTextView.fieldId = fieldBean!!.id
                    setTitle(editTextView, fieldBean!!.fieldName)
                }
            }
        }
        // findViewById here is the dialog's own lookup, not the inflated view's, so these ids must
        // exist in the dialog's content.
        val mCloseIv: ImageView = findViewById(R.id.mCloseIv)
        mCloseIv.setDelayOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.mSubmitBtn)?.let {
            it.setDelayOnClickListener {
                // checkParam returns true on failure, so the dialog dismisses and notifies the
                // listener only when every check passes; on failure it stays open.
                if (!checkParam()) {
                    dismiss()
                    submitClickListener?.onClick()
                }
            }
        }
    }

    /**
     * 返回 true 表示校验未通过
     */
    private fun checkParam(): Boolean {
        // Stops at the first failing field and shows one toast for it, so later fields are not
        // checked until that one is fixed.
        allViews.forEach {
            if (it.need && it is SignUpEditTextView) {
                if (it.editText.text.toString().isEmpty()) {
                    T.showToast("${it.titleTextView.text}不能为空")
                    return true
                }
                // The phone format check runs only for required fields whose title contains the
                // phone label, and only after the empty check passed.
                if (it.titleTextView.text.toString().contains(mContext.getString(R.string.information_tel_phone))) {
                    if (!RexUtils.isMobile(it.editText.text.toString())) {
                        T.showToast(mContext.getString(R.string.information_tel_phone_format_is_wrong))
                        return true
                    }
                } else if (it.titleTextView.text.toString().contains(mContext.getString(R.string.information_name_text))) {
                }
            }
        }
        return false
    }

    fun setSubmitClickListener(submitClickListener: SubmitClickListener) {
        this.submitClickListener = submitClickListener
    }

    fun setDatas(formBean: ActivitiesSignUpFormBean) {
        this.formBean = formBean
    }

    private fun setTitle(signUpView: SignUpEditTextView, fieldName: String) {
        signUpView.titleTextView.text = fieldName
        // Phone fields are always prefilled with the token's mobile, even when it is null.
        if (fieldName.contains("电话")) {
            signUpView.editText.setText(TokenHelper.getTokenInfo()?.mobile)
            mobileNum = TokenHelper.getTokenInfo()?.mobile
        } else if (fieldName.contains("姓名")) {
            // Name fields are prefilled only with a non-empty real name, so signUpPersonName stays
            // null otherwise.
            if (!TokenHelper.getTokenInfo()?.realName.isNullOrEmpty()) {
                signUpView.editText.setText(TokenHelper.getTokenInfo()?.realName)
                signUpPersonName = signUpView.editText.text.toString()
            }
        }
        // Records the text present at build time, which is the prefilled value or an empty string.
        signUpView.fieldValue = signUpView.editText.text.toString()
        mContainerLl?.addView(signUpView)
        allViews.add(signUpView)
    }

    interface SubmitClickListener {
        fun onClick()
    }

    /**
     * Returns the same list instance, not a copy, so callers see the views with their current
     * input.
     */
    val signUpAllViews: ArrayList<SignUpView>
        get() = allViews

    val signUpName: String?
        get() = signUpPersonName
}
