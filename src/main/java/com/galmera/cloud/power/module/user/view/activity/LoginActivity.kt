/*
 * Handles sign-in by phone and password or through WeChat, then sends the user on to the next
 * screen. Two text watchers enable the login button only while both fields pass their checks. A
 * click fills mParam, and onRetry hands it to the presenter, which reports back through
 * getSuccess, handlerFail or getFail. The WeChat button opens a separate activity for a result; on
 * ERR_OK the returned token goes through the same mParam and onRetry path. After success, either
 * refreshRoleSucceed updates the saved token and picks a destination, or a PowerLoginEvent is
 * posted at once; onLoginSuccess then closes the screen in a way chosen by mAppLoginTypeDto.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.contentText
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.entity.dto.AppLoginTypeDto
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.LoginParam
import com.galmera.cloud.power.expand.editErrorHint
import com.galmera.cloud.power.global.constant.LoginConstant
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.user.presenter.LoginPresenter
import com.galmera.cloud.power.utils.StringUtils
import com.galmera.cloud.power.utils.UserCharacterUtils

import kotlinx.android.synthetic.main.login_activity_login.*

import org.greenrobot.eventbus.Subscribe

@Route(path = "/entrance/login", extras = 1000)
class LoginActivity : MvpBaseActivity<LoginPresenter>(), GetContract.View<TokenBean> {

    /**
     * Shared by the password and WeChat paths: whichever of password() or wechat() ran last
     * decides what onRetry sends and what isWehat() reports in handlerFail.
     */
    private val mParam: LoginParam by lazy { LoginParam() }

    /**
     * Null when the extra is missing or has another type. onLoginSuccess treats null like
     * FIRST_LOGIN and opens main, but onNavigationClick does not.
     */
    private var mAppLoginTypeDto: AppLoginTypeDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_login)
        StatusBarModeUtil.StatusBarLightMode(this)

        // The as? cast yields null instead of throwing on a wrong type.
        mAppLoginTypeDto = intent?.getSerializableDataExtra("intent_data_key") as? AppLoginTypeDto
        initView()
        initEvent()
    }

    private fun initView() {
        // The span runs from index 16 to 22 (end exclusive), which is the last six characters of
        // this 22-character text. Editing the text means recomputing both offsets.
        val spannableString = SpannableString("点击【登录】，即表示已阅读并同意用户服务协议")
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor)),
            16,
            22,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mAgreementTv.text = spannableString
    }

    private fun initEvent() {
        // Both watcher closures capture these local flags. Each watcher updates its own flag and
        // recomputes the button from both, so editing one field alone can never enable login.
        var isPhoneOk = false
        var isPasswordOk = false
        mLoginPhoneNumberEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This strict check only gates the button; the click handler checks again with
                // StringUtils.checkPhone, a different method.
                isPhoneOk = StringUtils.checkStrictPhone(s?.toString())
                mLoginTv.isEnabled = isPhoneOk && isPasswordOk
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        mPasswordEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Five characters keeps the button disabled and six enables it. The !! cannot
                // throw because TextUtils.isEmpty returns true for null.
                isPasswordOk = !TextUtils.isEmpty(s) && s!!.length >= 6
                mLoginTv.isEnabled = isPasswordOk && isPhoneOk
                // The clear icon shows for any non-empty text, even text too short to enable
                // login.
                mClearPasswordIV.visibilityOrGone(!s.isNullOrEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        mLoginTv?.setDelayOnClickListener {
            // On a failed check the hint is shown and no request is sent. A later passing click
            // hides the hint again.
            if (!StringUtils.checkPhone(mLoginPhoneNumberEt.contentText())) {
                mPhoneErrorHintTv.visibility = View.VISIBLE
                return@setDelayOnClickListener
            } else {
                mPhoneErrorHintTv.visibility = View.INVISIBLE
            }
            // The dialog stays up until a callback dismisses it. handlerFail does this, and
            // getSuccess here does not.
            showLoadingDialog(getString(R.string.login_loading))
            // Switches mParam to password mode before onRetry reads it.
            mParam.password(mLoginPhoneNumberEt.contentText(), mPasswordEt.contentText())
            onRetry()
        }

        mLoginPhoneNumberEt.editErrorHint(mPhoneErrorHintTv)

        mClearPasswordIV.setDelayOnClickListener {
            mPasswordEt.setText("")
        }

        mCodeLoginTv.setDelayOnClickListener {
            navigationActivity(this, "/Login/LoginByCodeActivity")
        }

        mRegisteredTv.setDelayOnClickListener {
            navigationActivity(this, "/Login/RegisterActivity")
        }
        mRetrievePasswordTv.setDelayOnClickListener {
            navigationActivity(this, "/Login/RetrievePasswordActivity")
        }

        mPasswordCB.setOnCheckedChangeListener { buttonView, isChecked ->
            mPasswordEt.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
            // Changing the transformation method can move the caret, so it is put back at the end
            // of the text.
            if (mPasswordEt.text != null) {
                Selection.setSelection(mPasswordEt.text, mPasswordEt.text!!.length)
            }
        }

        mWeChatIv?.setDelayOnClickListener {
            // This dialog stays open until onActivityResult dismisses it, whatever result comes
            // back.
            showLoadingDialog(R.string.login_wechat, true)
            AnkoInternals.internalStartActivityForResult(
                this, WechatLoginActivity::class.java, REQUEST_CODE, emptyArray<Pair<String, Any?>>()
            )
            JumpAnimUtils.jumpTo(this)
        }

        mAgreementTv.setOnClickListener { navigationActivity(this, "/Personal/AgreementActivity/") }
    }

    override fun onNavigationClick() {
        // Only FIRST_LOGIN opens main before the default navigation runs.
        if (mAppLoginTypeDto?.loginType == AppLoginTypeDto.FIRST_LOGIN) {
            navigationActivity(this, "/App/Main")
        }
        super.onNavigationClick()
    }

    override fun getSuccess(data: TokenBean) {
        // An empty mobile number sends the user to phone binding. It returns before the success
        // toast and any event, so this screen stays open.
        if (TextUtils.isEmpty(data.mobile)) {
            showToast("请绑定手机号码")
            AnkoInternals.internalStartActivity(
                this, BindingMobilePhoneActivity::class.java, emptyArray<Pair<String, Any?>>()
            )
            JumpAnimUtils.jumpTo(this)
            return
        }
        showToast(R.string.login_success)
        postEvent(RefreshRoleBean())
        // Without a chosen park, the role is refreshed first and refreshRoleSucceed receives
        // lastLoginTime; a failed refresh shows getFail's tip dialog. Otherwise login ends at once
        // through PowerLoginEvent.
        if (!TokenHelper.isChosePark()) {
            this.p?.refreshRole(
                TokenHelper.projectId ,{ refreshRoleSucceed(it, data.lastLoginTime) },
                ::getFail
            )
        } else {
            postEvent(PowerLoginEvent())
        }
    }

    /**
     * Refresh role succeed.
     *
     * 刷新角色成功
     *
     * @param mainRoleBean the main role bean
     */
    private fun refreshRoleSucceed(mainRoleBean: MainRoleBean, lastLoginTime: Long?) {
        // Each role field is copied only when it is non-null (and non-empty for the lists) and a
        // token is stored. Without a stored token nothing is saved, but the flag and events below
        // still go out.
        val tokenBean = TokenHelper.getTokenInfo()
        if (mainRoleBean.roleId?.isNotEmpty() == true && null != tokenBean) {
            tokenBean.roleIdList = mainRoleBean.roleId
        }
        if (mainRoleBean.roleCode?.isNotEmpty() == true && null != tokenBean) {
            tokenBean.roleList = mainRoleBean.roleCode
        }
        val enterpriseId = mainRoleBean.enterpriseId
        if (null != enterpriseId && null != tokenBean) {
            tokenBean.enterpriseId = enterpriseId.toLong()
        }
        val enterpriseName = mainRoleBean.enterpriseName
        if (null != enterpriseName && null != tokenBean) {
            tokenBean.enterpriseName = enterpriseName
        }
        if (null != tokenBean){
            TokenHelper.saveTokenInfo(tokenBean)
        }
        // Stored whether or not a token exists, and before any branch below.
        SPUtils.put(this, "ENTERPRISE_FLAG", mainRoleBean.flag)
        postEvent(mainRoleBean)
        // A non-null, non-zero lastLoginTime ends login through PowerLoginEvent and posts
        // mainRoleBean a second time. Null or 0 falls into the onboarding branch instead.
        if (lastLoginTime != null && lastLoginTime != 0L){
            postEvent(PowerLoginEvent())
            postEvent(mainRoleBean)

        } else {
            L.d("refreshRoleSucceed lastLoginTime=$lastLoginTime,UserCharacter=${UserCharacterUtils.getUserDetailedCharacter()}")
            // With flag set, the user is sent to the corporate information page. No
            // PowerLoginEvent is posted, so this activity is not finished here.
            if (mainRoleBean.flag){
                navigationActivity(this, "/Business/CorporateInformationActivity");
            } else {
                // Each listed value returns after navigating. Only any other value reaches the
                // PowerLoginEvent below.
                when (UserCharacterUtils.getUserDetailedCharacter()) {
                    "ADMIN" -> {
                        navigationActivity(this, "/Business/CorporateInformationActivity");
                        return;
                    }
                    "STAFF" -> {
                        navigationActivity(this, "/Personal/WelcomeInformationActivity/")
                        return;
                    }
                    "VISITOR" -> {
                        navigationActivity(this, "/Personal/WelcomeInformationActivity/")
                        return;
                    }
                    "INVALID-ADMIN" -> {
                        navigationActivity(this, "/Personal/WelcomeInformationActivity/")
                        return;
                    }
                }
                postEvent(PowerLoginEvent())
            }

        }
    }

    @Subscribe
    fun onLoginSuccess(event: PowerLoginEvent) {

        //判断是否存在跳转动作，若启动方式为setResult则继续向上传递setResult回调标识码
        //否则直接跳转到Main
        if (mAppLoginTypeDto != null && mAppLoginTypeDto?.loginType != AppLoginTypeDto.FIRST_LOGIN) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else {
            navigationActivity(this, "/App/Main")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dismissDialog()
        // The result code is compared with WeChat SDK error codes and requestCode is not checked.
        // Codes not listed are ignored after the dialog closes.
        when (resultCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                showToast(R.string.login_cancel_wechat)
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                showToast(R.string.login_login_failure)
            }
            BaseResp.ErrCode.ERR_OK -> {
                try {
                    // A missing extra yields an empty token, which is still sent.
                    val token: String = data?.getStringExtra("intent_data_key") ?: ""
                    showLoadingDialog(getString(R.string.login_loading))
                    // Switches mParam to WeChat mode, so a later handlerFail takes the isWehat()
                    // branch.
                    mParam.wechat(token)
                    onRetry()
                } catch (e: java.lang.Exception) {
                    showToast(R.string.login_login_failure)
                }
            }
            else -> {
            }
        }
    }

    override fun handlerFail(error: NetError) {
        dismissDialog()
        // The checks run in order and each returns early; errors matching none of them fall
        // through to the base handler.
        if (mParam.isWehat() && error.errorType == LoginConstant.WETCHAT_NOT_BIND_PHONE) {
            showToast("请绑定手机号码")
            AnkoInternals.internalStartActivity(
                this, BindingMobilePhoneActivity::class.java, emptyArray<Pair<String, Any?>>()
            )
            JumpAnimUtils.jumpTo(this)
            return
        }

        if (error.errorType == LoginConstant.LOGIN_NO_REGISTERED) {
            showConfirmDialog(
                "手机号码未注册", "请确认手机号码是否正确\n并重新输入手机号码", "注册",
                "确定", {
                    navigationActivity(this, "/Login/RegisterActivity")
                }
            )
            return
        }

        if (error.errorType == LoginConstant.LOGIN_PASSWORD_ERROR) {
            showConfirmDialog(
                "密码不匹配", "手机号码与输入密码不匹配\n并重新输入密码", "找回密码",
                "确定", {
                    // Pre-fills the retrieval screen with the phone number as typed.
                    navigationActivityFromPair(
                        this, "/Login/RetrievePasswordActivity",
                        "intent_data_key" to mLoginPhoneNumberEt.text.toString()
                    )
                }
            )
            return
        }

        super.handlerFail(error)

    }

    override fun getFail(msg: String?) {
        showTipDialog(msg = msg)
    }

    override fun onRetry() {
        // Sends whichever mode mParam currently holds, for both first attempts and retries.
        this.p?.getData(mParam)
    }

    override fun newP(): LoginPresenter? {
        return LoginPresenter(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
