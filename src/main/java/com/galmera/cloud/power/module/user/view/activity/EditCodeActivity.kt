/*
 * Shows the phone number a verification code was sent to, lets the user re-request a code after a
 * captcha check, and submits the entered code to EditCodePresenter once every digit is filled in.
 * The "edit_code_type" extra, stored in codeType with "0002" as the default, selects both how the
 * re-request parameters are built and which presenter call runs when input is complete. Success
 * callbacks save the returned TokenBean, may refresh roles through checkRole, then navigate and
 * finish. A resend countdown stores its start time in SPUtils under a key that includes the phone
 * number, so reopening the screen within 60 seconds resumes the remaining time.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.EditCodeParam
import com.galmera.cloud.power.entity.param.LoginByCodeParam
import com.galmera.cloud.power.entity.param.LoginParam
import com.galmera.cloud.power.entity.param.RegisterParam
import com.galmera.cloud.power.global.constant.LoginConstant
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.captcha.CaptchaHelp
import com.galmera.cloud.power.module.user.presenter.EditCodePresenter
import com.galmera.cloud.power.ui.codeinput.VerificationCodeView
import com.galmera.cloud.power.utils.TimeCountTimer
import com.galmera.cloud.power.utils.UserCharacterUtils
import kotlinx.android.synthetic.main.login_activity_edit_code.*

/**
 * 短信验证码输入
 */
@Route(path = "/Login/EditCodeActivity", extras = 1000)
class EditCodeActivity :
    MvpBaseActivity<EditCodePresenter>(),
    PostContract.View {

    // Flow selector read in initData; every branch in initListener and checkCodeSucceed switches
    // on it, and an unmatched value falls through to empty else branches.
    var codeType: String? = null
    var phone: String? = null

    // At most one timer is kept: startDownTime cancels the previous one before replacing it, and
    // onDestroy cancels the last one.
    private var downTimer: TimeCountTimer? = null

    // The presenter is built with this view, and its success and failure lambdas below call back
    // into this activity.
    override fun newP(): EditCodePresenter? = EditCodePresenter(this)

    override fun useEventBus() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initData, because initData reads phoneTv, rightTv and
        // getCodeTv through synthetic view accessors.
        setContentView(R.layout.login_activity_edit_code)
        initData()
        initListener()
    }


    /**
     * 初始化数据
     */
    private fun initData() {
        // Missing extras fall back to codeType "0002" and an empty phone, so later code can treat
        // both as set.
        codeType = intent.getStringExtra("edit_code_type")
        phone = intent.getStringExtra("phone")
        if (codeType == null) {
            codeType = "0002"
        }

        if (phone == null) {
            phone = ""
        }

        phoneTv.text = phone
        // rightTv is shown only in the "0002" flow; its click opens "/entrance/login".
        if (codeType == "0002") {
            rightTv.visibility = View.VISIBLE
        } else {
            rightTv.visibility = View.GONE
        }

        // Runs on every entry, so the resend button starts disabled: either the remaining part of
        // a recent countdown for this phone, or a fresh 60 seconds.
        startDownTime()
    }

    /**
     * 注册点击事件
     */
    private fun initListener() {

        // Re-request flow: the typed digits are cleared, a captcha runs, and only a passing
        // captcha sends a new code request. A successful request restarts the countdown through
        // getCodeSucceed.
        getCodeTv.setDelayOnClickListener {
            codeView.clearInputContent()
            CaptchaHelp.Builder(this)
                .setCaptchaListener(object : CaptchaHelp.CaptchaHelpListener {
                    override fun onError(errorMessage: String?) {
                        showToast("验证失败")
                    }

                    override fun onValidate(result: String?, validate: String?, message: String?) {
                        // The result string is parsed with toBoolean, so only "true" (ignoring
                        // case) continues; any other value does nothing and shows no toast.
                        if (result!!.toBoolean()) {
                            showLoadingDialog(loadText = "加载中", allowBack = true)
                            val param = LoginByCodeParam()
                            param.neCaptchaValidate = validate!!
                            // The flow-specific LoginByCodeParam method is chosen from codeType;
                            // for any other value the param carries only the captcha value and is
                            // still sent.
                            codeType?.run {
                                when (this) {
                                    "0003" ->
                                        param.toRetrievePass(phoneTv.text.toString())
                                    "0004" ->
                                        param.bindingPhoneNumber(phoneTv.text.toString())
                                    "0002" ->
                                        param.sign(phoneTv.text.toString())
                                    "0000" ->
                                        param.register(phoneTv.text.toString())
                                    "0005" ->
                                        param.modiyPhoneNumber(phoneTv.text.toString())
                                    else -> {
                                    }
                                }
                            }
                            // On failure the message goes to requestFail and is shown in a tip
                            // dialog; on success getCodeSucceed closes the loading dialog and
                            // restarts the countdown.
                            p?.getRegisteredCode(
                                param,
                                /* 成功*/ { getCodeSucceed(it) },
                                /* 失败*/ { requestFail(it) }
                            )
                        }
                    }

                }).build().validate()
        }

        codeView.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun deleteContent() {

            }

            override fun inputComplete() {
                // Acts only when the typed length equals etNumber, the view's digit count, so
                // partial input never triggers a request.
                if (codeView.etNumber == codeView.inputContent.length) {
                    codeType?.run {
                        when (this) {
                            "0002" -> {
                                // 登录
                                showLoadingDialog(loadText = "登录中", allowBack = true)
                                // SMS login sends the phone number as loginName, the typed code as
                                // password, and oauthType "sms".
                                val param = LoginParam()
                                param.loginName = phone.toString()
                                param.password = codeView.inputContent
                                param.oauthType = "sms"
                                // On success the returned bean goes through checkRole and then
                                // loginSucceed. On failure dealError also covers the case of a
                                // phone number that is not registered.
                                p?.loginByCode(
                                    param,
                                    /* 成功*/ { bean ->
                                        checkRole(bean) { loginSucceed(it) }
                                    },
                                    /* 失败*/ { dealError(it) })
                            }

                            "0003" -> {
                                // 找回密码
                                showLoadingDialog(loadText = "检验中", allowBack = true)
                                val param = EditCodeParam()
                                param.mobile = phone.toString()
                                param.verificationCode = codeView.inputContent
                                // A passing code check goes to checkCodeSucceed, which opens
                                // SetPasswordActivity with the checked code.
                                p?.checkCode(
                                    param,
                                    /* 成功*/ { checkCodeSucceed(it) },
                                    /* 失败*/ {
                                    // errorType 301 is treated as a wrong code. Other errors are
                                    // shown only when they carry a non-null message.
                                    if (it.errorType == 301) {
                                        showCodeError()
                                    } else {
                                        it.message?.let { message -> requestFail(message) }
                                    }
                                })
                            }
                            "0004" -> {
                                // 绑定手机号
                                showLoadingDialog(loadText = "正在绑定", allowBack = true)
                                val param = RegisterParam()
                                param.mobile = phone
                                param.verificationCode = codeView.inputContent
                                // Binding success follows the same checkRole and loginSucceed path
                                // as login, then adds a toast.
                                p?.bindPhone(
                                    param,
                                    /* 成功*/ { bean ->
                                        checkRole(bean) {
                                            loginSucceed(it)
                                            showToast("绑定成功")
                                        }
                                    },
                                    /* 失败*/ {
                                    if (it.errorType == 301) {
                                        showCodeError()
                                    } else {
                                        it.message?.let { message -> requestFail(message) }
                                    }
                                }
                                )
                            }
                            "0000" -> {
                                // 注册
                                showLoadingDialog(loadText = "加载中", allowBack = true)
                                val param = RegisterParam()
                                param.mobile = phone
                                param.verificationCode = codeView.inputContent
                                // Registration success goes to registeredSucceed, which saves the
                                // token and opens SetPasswordActivity with type 1.
                                p?.registeredByCode(
                                    param,
                                    /* 成功*/ { registeredSucceed(it) },
                                    /* 失败*/ { dealError(it) })
                            }

                            "0005" -> {
                                // 验证手机号
                                showLoadingDialog(loadText = "检验中", allowBack = true)
                                val param = EditCodeParam()
                                param.mobile = phone.toString()
                                param.verificationCode = codeView.inputContent
                                // checkRole is called here without a bean, so it works on the
                                // token already stored in TokenHelper.tokenInfo.
                                p?.checkCode(
                                    param,
                                    /* 成功*/ { code ->
                                    checkRole {
                                        checkCodeSucceed(code)
                                    }
                                },
                                    /* 失败*/ {
                                    if (it.errorType == 301) {
                                        showCodeError()
                                    } else {
                                        it.message?.let { message -> requestFail(message) }
                                    }
                                })
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        })

        rightTv.setDelayOnClickListener {
            ARouter.getInstance().build("/entrance/login").navigation()
        }
    }

    // Merges fresh role data into a token and then decides where to go. The passed bean is saved
    // first, then refreshRole is queried for TokenHelper.projectId. If lastLoginTime is non-null
    // and non-zero, nextStep runs. Otherwise, when flag is true the corporate-information page
    // opens, the activity finishes and nextStep is skipped; when flag is not true, nextStep runs.
    // If the role query fails, nextStep gets the original bean, which is null in the "0005" flow.
    fun checkRole(bean: TokenBean? = null,nextStep: (info: TokenBean?) -> Unit) {
        var infoBean = bean?:TokenHelper.tokenInfo
        postEvent(RefreshRoleBean())
        if (bean!=null) {
            TokenHelper.saveTokenInfo(bean)
        }
        L.d("tag", "查询用户角色,后台判断 1 :${infoBean?.projectId}==${TokenHelper.projectId}")
        p?.refreshRole(TokenHelper.projectId, {
            // Replaces infoBean with the merged token, so the lastLoginTime check below and
            // nextStep see the updated role and enterprise fields.
            infoBean = this@EditCodeActivity.saveTokenInfo(infoBean, it)
            L.d("tag", "查询用户角色,后台判断 2 ${infoBean?.lastLoginTime}===${it.flag}==${UserCharacterUtils.getUserDetailedCharacter()}")
            if (infoBean?.lastLoginTime!=null && infoBean?.lastLoginTime != 0L) {
                nextStep(infoBean)
            } else if (it.flag == true){
                navigationActivity("/Business/CorporateInformationActivity")
                finish()
            } else {
                nextStep(infoBean)
            }
        }, {
            nextStep(bean)
        })


    }

    // Overwrites only what the role response supplies: roleId and roleCode when they are
    // non-empty, and enterprise fields when they are non-null. The result is persisted and the
    // MainRoleBean is posted as an event. If there is neither a passed bean nor a stored token, it
    // returns null and nothing is saved.
    private fun saveTokenInfo(bean: TokenBean? = null, beans: MainRoleBean): TokenBean? {
        var tokenBean = bean?:TokenHelper.tokenInfo
        if (!beans.roleId.isNullOrEmpty()) {
            tokenBean?.roleIdList = beans.roleId
        }
        if (!beans.roleCode.isNullOrEmpty()) {
            tokenBean?.roleList = beans.roleCode
        }
        if (beans.enterpriseId != null) {
            tokenBean?.enterpriseId = beans.enterpriseId!!
        }
        if (beans.enterpriseName != null) {
            tokenBean?.enterpriseName = beans.enterpriseName!!
        }

        tokenBean?.let { TokenHelper.saveTokenInfo(it) }
        postEvent(beans)
        return tokenBean
    }

    // Shared failure handler for login and registration. 301 shows the code-error tip,
    // LOGIN_NO_REGISTERED shows a confirm dialog whose action opens RegisterActivity, and anything
    // else is shown as a tip.
    fun dealError(it: NetError) {
        if (it.errorType == 301) {
            showCodeError()
        } else if (it.errorType == LoginConstant.LOGIN_NO_REGISTERED) {
            showConfirmDialog("手机号码未注册", "请确认手机号码是否正确\n并重新输入手机号码", "注册", "确定", {
                navigationActivity("/Login/RegisterActivity")
            })
        } else {
            requestFail(it.message!!)
        }
    }

    // "0003" opens SetPasswordActivity with type 0 and the checked code, and "0005" opens the
    // change-phone screen. The activity finishes for every codeType, including unmatched ones.
    fun checkCodeSucceed(code: String) {
        dismissDialog()
        codeType?.run {
            when (this) {
                "0003" -> {
                    ARouter.getInstance().build("/Login/SetPasswordActivity")
                        .withString("phone", phone)
                        .withInt("setting_password_type", 0)
                        .withString("user_code", code)
                        .navigation()
                }
                "0005" -> {// 修改手机号码
                    navigationActivity("/Login/SettingChangePhoneByCodeActivity/")
                }
                else -> {}
            }
        }
        finish()
    }

    // The token is saved before navigating, so SetPasswordActivity (type 1) opens with the new
    // session already stored.
    fun registeredSucceed(bean: TokenBean) {
        dismissDialog()
        TokenHelper.saveTokenInfo(bean)
        L.d("tag", "当前状态111 ：${bean.lastLoginTime}")
        navigationActivityFromPair(
            "/Login/SetPasswordActivity",
            "phone" to (phone ?: ""),
            "setting_password_type" to 1
        )
        finish()
    }

    // A null or zero lastLoginTime counts as a first login and routes by UserCharacterUtils role.
    // For example, "ADMIN" goes to corporate information; "STAFF", "VISITOR" and "INVALID-ADMIN"
    // go to the welcome page; any other role posts PowerLoginEvent. Returning users always post
    // PowerLoginEvent, and the activity finishes in every case.
    fun loginSucceed(bean: TokenBean?) {
        showToast("登录成功")
        dismissDialog()
        L.d("tag", "当前状态222 ：${bean?.lastLoginTime}")
        if (bean?.lastLoginTime == null || bean.lastLoginTime == 0L) {
            val userDetailedCharacter = UserCharacterUtils.getUserDetailedCharacter()
            when (userDetailedCharacter) {
                "ADMIN" -> {
                    navigationActivity("/Business/CorporateInformationActivity")
                }
                "STAFF" -> {
                    navigationActivity("/Personal/WelcomeInformationActivity/")
                }
                "VISITOR" -> {
                    navigationActivity("/Personal/WelcomeInformationActivity/")
                }
                "INVALID-ADMIN" -> {
                    navigationActivity("/Personal/WelcomeInformationActivity/")
                }
                else -> {
                    postEvent(PowerLoginEvent())
                }
            }
        } else {
            postEvent(PowerLoginEvent())
        }
        finish()
    }

    // After a successful send, startDownTime either resumes a countdown still under 60 seconds or
    // records now and counts the full 60 seconds.
    fun getCodeSucceed(phone: String) {
        dismissDialog()
        startDownTime()
    }

    fun requestFail(message: String) {
        showTipDialog(null, message)
    }

    /**
     * 启动倒计时业务task
     */
    private fun startDownTime() {
        // Example: a stored send 20 s ago gives diffTD 20000, and 20000/1000 = 20 < 60, so the
        // countdown is 40000 ms. A send 75 s ago, or no stored value (0L), stores now and counts
        // 60000 ms. Integer division means a diffTD of 59999 still counts as under 60, giving 1
        // ms.
        val currentTD = System.currentTimeMillis()
        val recordTD = SPUtils.get(this, "send_code_time_${phone}", 0L) as Long
        val diffTD = currentTD - recordTD
        val countTD = if (diffTD / 1000 < 60) {
            60000L - diffTD
        } else {
            SPUtils.put(this, "send_code_time_${phone}", currentTD)
            60000L
        }

        // Cancelling first keeps two timers from writing to getCodeTv at the same time.
        downTimer?.cancel()
        downTimer = TimeCountTimer(countTD, 1000)

        downTimer!!.setTimerListener(object : TimeCountTimer.TimeCountTimerListener {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Every tick shows the whole seconds left and keeps the button disabled and greyed
                // out.
                getCodeTv.text = "${millisUntilFinished / 1000}秒后可重新获取"
                getCodeTv.isEnabled = false
                getCodeTv.setTextColor(
                    ContextCompat.getColor(
                        this@EditCodeActivity, R.color.login_color_838598
                    )
                )
            }

            override fun onFinish() {
                // When the countdown ends, the button is re-enabled with the normal colour so the
                // captcha-guarded resend can run again.
                getCodeTv.text = "重新获取验证码"
                getCodeTv.isEnabled = true
                getCodeTv.setTextColor(
                    ContextCompat.getColor(
                        this@EditCodeActivity, R.color.login_type_color
                    )
                )
            }
        })

        downTimer!!.start()
    }

    // Shared by every flow for errorType 301 so a wrong code always shows the same tip.
    fun showCodeError() {
        showTipDialog("验证码错误", "验证码错误，请重新填写")
    }

    override fun postSuccess() {
    }

    override fun postFail(msg: String?) {
    }

    // Intercepts errorType 301 with a tip that shows the server message and has a confirm action
    // that does nothing, then returns before base handling. All other errors go to the superclass.
    override fun handlerFail(err: NetError) {
        if (err.errorType == 301) {
            showTipDialog("验证码错误", err.message, "确定", onConfirm = {

            })
            return
        }
        super.handlerFail(err)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks no longer touch getCodeTv once the activity is
        // destroyed.
        downTimer?.cancel()
    }
}
