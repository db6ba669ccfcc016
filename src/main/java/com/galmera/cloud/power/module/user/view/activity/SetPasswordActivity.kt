/*
 * Lets the user enter a new password twice and submits it through SetPasswordPresenter, either
 * with a phone number and verification code (setType 0) or with the stored token (any other
 * setType). onCreate reads the intent extras before initListener wires the fields and buttons, so
 * every click sees them. Both text watchers cap input at maxLenth and call checkConfirmClick,
 * which enables confirmTv. The phone path ends in getSuccess. The token path and skipTv both call
 * refreshRole and end in refreshRoleSucceed, which merges role data into TokenHelper.tokenInfo,
 * then navigates or posts events and finishes.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.entity.bean.SetPasswordBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.ResetPasswordEvent
import com.galmera.cloud.power.entity.param.RetrievePasswordParam
import com.galmera.cloud.power.entity.param.SetPasswordParam
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.user.presenter.SetPasswordPresenter
import com.galmera.cloud.power.utils.StringUtils
import com.galmera.cloud.power.utils.UserCharacterUtils
import kotlinx.android.synthetic.main.login_activity_set_password.*

@Route(path = "/Login/SetPasswordActivity", extras = 1000)
class SetPasswordActivity : MvpBaseActivity<SetPasswordPresenter>(), GetContract.View<SetPasswordBean> {

    private val mParam by lazy { SetPasswordParam() }

    // Read from the "phone" extra. It is sent as the mobile number only when setType is 0 and it
    // is not blank.
    @JvmField
    var phone: String? = null

    /**
     * 设置密码类型：0 时通过手机号设置密码，其他值通过 token 设置
     */
    @JvmField
    var setType: Int = 0

    // Read from the "user_code" extra. It is sent as the verification code for both set types
    // whenever it is not blank.
    @JvmField
    var code: String? = null


    // Character cap for both password fields. It is also the caret position set after trimming.
    private val maxLenth = 20
    // Snapshots taken in each field's beforeTextChanged. The matching afterTextChanged reads them
    // to decide whether to trim.
    private var firstTemp: CharSequence? = null
    private var againTemp: CharSequence? = null

    // Calls go through p?, so nothing is sent while p is null.
    override fun newP() = SetPasswordPresenter(this)

    override fun onRetry() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.login_activity_set_password))
        StatusBarModeUtil.StatusBarLightMode(this)
        // Missing extras become empty strings, so the later isNotBlank()!! checks on phone and
        // code do not throw.
        phone = intent?.getStringExtra("phone") ?: ""
        //设置密码类型
        setType = intent.getIntExtra("setting_password_type", 0)
        code = intent?.getStringExtra("user_code") ?: ""
        // For type 0 visibilityOrGone gets false, for any other type it gets true.
        if (setType == 0) {
            skipTv.visibilityOrGone(false)
        } else {
            skipTv.visibilityOrGone(true)
        }
        initListener()
    }

    /**
     * 初始化监听事件
     */
    private fun initListener() {
        mPasswordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                firstTemp = charSequence
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val password = editable?.toString()
                var editStart = mPasswordEt.selectionStart
                // firstTemp was captured in beforeTextChanged. Above maxLenth (20), the extra
                // characters just before the caret are removed and the caret is set to position 20. Otherwise
                // the strength hint and the confirm button are refreshed. The !! throws if no text
                // was captured.
                if (firstTemp?.length!! > maxLenth) {
                    T.showToast("你输入的字数已经超过了限制！")
                    // With 23 characters and the caret at 23, excess is 3 and start is 20, so
                    // 20..23 is removed. With the caret at 5, start is 2, so the three characters
                    // before the caret go. Because the length equals maxLenth plus excess,
                    // clamping start to 0..20 keeps start + excess within the text.
                    val excess = editable!!.length - maxLenth
                    val start = (editStart - excess).coerceIn(0, maxLenth)
                    editable.delete(start, start + excess)
                    // setText resets the caret, so setSelection puts it back at the end of the 20
                    // kept characters.
                    mPasswordEt.setText(editable)
                    mPasswordEt.setSelection(maxLenth)
                } else {
                    // The strength hint is hidden while StringUtils.checkPassword accepts the
                    // text.
                    val checkPassword = StringUtils.checkPassword(password)
                    if (checkPassword) {
                        firstPasswordHint.visibility = View.INVISIBLE
                    } else {
                        firstPasswordHint.visibility = View.VISIBLE
                    }
                    checkConfirmClick()
                }
            }
        })
        // Uses the same trimming as the first field but shows no strength hint. Whether the two
        // fields match is judged only in checkConfirmClick.
        mPasswordAgainEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                againTemp = charSequence
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                var editStart = mPasswordAgainEt.selectionStart
                if (againTemp?.length!! > maxLenth) {
                    T.showToast("你输入的字数已经超过了限制！")
                    val excess = editable!!.length - maxLenth
                    val start = (editStart - excess).coerceIn(0, maxLenth)
                    editable.delete(start, start + excess)
                    mPasswordAgainEt.setText(editable)
                    mPasswordAgainEt.setSelection(maxLenth)
                } else {
                    checkConfirmClick()
                }
            }
        })

        againCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //显示密码
                mPasswordAgainEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                mPasswordAgainEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // After switching between plain and masked display, the caret is moved to the end of
            // the text.
            val editable = mPasswordAgainEt.text
            if (editable != null) {
                val span = editable as Spannable
                Selection.setSelection(span, editable.length)
            }
        }
        passwordCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //显示密码
                mPasswordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                mPasswordEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            val editable = mPasswordEt.text
            if (editable != null) {
                val span = editable as Spannable
                Selection.setSelection(span, editable.length)
            }
        }
        // The password is taken from the second field. confirmTv is enabled only when the fields
        // are equal, so it matches the first field. The loading dialog is closed in getSuccess or
        // refreshRoleSucceed.
        confirmTv.setDelayOnClickListener {
            showLoadingDialog("设置中")
            val password = RetrievePasswordParam()
            if (phone?.isNotBlank()!! && setType == 0) password.mobile = phone!!
            if (code?.isNotBlank()!!) password.verificationCode = code!!
            password.password = mPasswordAgainEt.text.toString()
            // Type 0 maps success to getSuccess with an empty bean. Other types go to
            // setPasswordSucceed, which then refreshes roles.
            if (setType == 0) {
                p?.setPassword(
                    password,
                    {
                        getSuccess(SetPasswordBean())
                    },
                    {
                        getFail(it)
                    })
            } else {
                p?.setPasswordByToken(
                    password,
                    {
                        setPasswordSucceed()
                    },
                    {
                        getFail(it)
                    })
            }
        }
        // Skips setting a password and goes straight to the role refresh, using the project id and
        // last login time from TokenHelper.
        skipTv.setDelayOnClickListener {
            showLoadingDialog("加载中", true)
            p?.refreshRole(
                TokenHelper.projectId,
                {
                    refreshRoleSucceed(it, TokenHelper.tokenInfo?.lastLoginTime)
                },
                {
                    getFail(it)
                })
        }
    }

    /**
     * 检测确认按钮状态
     */
    private fun checkConfirmClick() {
        // A mismatch with a non-blank second field shows mPasswordAgainTv and disables the button.
        // Otherwise the button needs both fields non-blank and the first accepted by
        // checkPassword. For example, "abc" with an empty second field shows no mismatch text but
        // stays disabled.
        val s = mPasswordEt.text.toString()
        val s2 = mPasswordAgainEt.text.toString()
        //两次输入密码不一致提示信息
        if (s != s2 && !s2.isBlank()) {
            mPasswordAgainTv.setVisibility(View.VISIBLE)
            confirmTv.setEnabled(false)
        } else {
            confirmTv.setEnabled(!s.isBlank() && !s2.isBlank() && StringUtils.checkPassword(s))
            mPasswordAgainTv.setVisibility(View.INVISIBLE)
        }
    }

    // Reached only on the token path. It runs the same role refresh as the skip button.
    fun setPasswordSucceed() {
        showToast("密码设置成功")
        p?.refreshRole(
            TokenHelper.projectId,
            {
                refreshRoleSucceed(it, TokenHelper.tokenInfo?.lastLoginTime)
            }, {
                getFail(it)
            })
    }

    /*设置密码返回值*/
    override fun getSuccess(data: SetPasswordBean) {
        // Phone-path success: posts ResetPasswordEvent, then closes this screen.
        dismissDialog()
        showToast("密码修改成功")
        postEvent(ResetPasswordEvent())
        finish()
    }

    override fun getFail(msg: String?) {
        showTipDialog(msg = msg)
    }

    // Copies only non-empty roleId and roleCode, and only non-null enterprise fields, into the
    // current tokenInfo. It saves tokenInfo only when one exists.
    fun refreshRoleSucceed(data: MainRoleBean, lastLoginTime: Long?) {
        dismissDialog()
        val tokenInfo = TokenHelper.tokenInfo
        if (!data.roleId.isNullOrEmpty() && tokenInfo != null) {
            tokenInfo.roleIdList = data.roleId
        }
        if (!data.roleCode.isNullOrEmpty() && tokenInfo != null) {
            tokenInfo.roleList = data.roleCode
        }
        data.enterpriseId?.let {
            tokenInfo?.enterpriseId = it
        }
        data.enterpriseName?.let {
            tokenInfo?.enterpriseName = it
        }
        if (tokenInfo != null) {
            TokenHelper.saveTokenInfo(tokenInfo)
        }
        L.d("SetPasswordActivity", "refreshRoleSucceed：${data.roleCode}")
        //lastLoginTime 为空或 0 时按用户角色跳转，否则通知刷新权限
        if (lastLoginTime == null || lastLoginTime == 0L) {
            val userDetailedCharacter = UserCharacterUtils.getUserDetailedCharacter()
            L.d("SetPasswordActivity", "当前状态：${lastLoginTime}==${userDetailedCharacter}")
            // ADMIN opens the corporate information screen. STAFF, VISITOR and INVALID-ADMIN open
            // the welcome screen. Any other value opens nothing, but the activity still finishes.
            when (userDetailedCharacter) {
                "ADMIN" -> {
                    navigationActivity("/Business/CorporateInformationActivity")
                }
                "STAFF",
                "VISITOR",
                "INVALID-ADMIN" -> {
                    navigationActivity("/Personal/WelcomeInformationActivity/")
                }
                else -> {
                }
            }
        } else {
            // On a later login no screen is opened. Instead the role data, a RefreshRoleBean and a
            // PowerLoginEvent are posted in that order.
            postEvent(data)
            postEvent(RefreshRoleBean())
            postEvent(PowerLoginEvent())
        }
        // Runs in both branches, so this screen always closes after a role refresh succeeds.
        finish()
    }
}
