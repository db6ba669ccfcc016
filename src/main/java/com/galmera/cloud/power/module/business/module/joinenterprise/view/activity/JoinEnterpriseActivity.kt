/*
 * Shows either a form for applying to join an enterprise or a panel describing the review state of
 * an existing application. The form and the panel sit in two ViewStubs; each is inflated at most
 * once and then shown or hidden. Loading starts in onCreate through the presenter's getData.
 * getDataSuccess chooses the form or the panel from checkState, while mState records the state
 * shown and decides what the panel's single button does. The enterprise choice comes back from the
 * search screen as an EventBus message that fills mPostParam, and submitting posts that param.
 * setState must only run after hasApplied(true), because its helpers dereference vState with !!.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.contentText
import com.td.framework.expand.isEmptyText
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.T
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.JoinEnterpriseParam
import com.galmera.cloud.power.entity.param.JoinEnterprisePostParam
import com.galmera.cloud.power.module.business.event.EventConfig
import com.galmera.cloud.power.module.business.module.joinenterprise.presenter.JoinEnterprisePresenter
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.power.entity.event.EventMessage

import io.reactivex.Flowable

import java.io.Serializable
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @Description 加盟企业
 */
@Route(path = "/Business/JoinEnterpriseActivity")
class JoinEnterpriseActivity : AppMvpBaseActivity<JoinEnterprisePresenter>(),
    PostAndGetContract.View<JoinEnterpriseBean> {

    /**
     * Last non-null response from getDataSuccess.
     */
    private var mainData: JoinEnterpriseBean? = null

    /**
     * Inflated form and state panel, each null until hasApplied first needs it; a ViewStub can be
     * inflated only once, so the views are kept and toggled afterwards.
     */
    private var vApply: View? = null
    private var vState: View? = null


    /**
     * strOne is the waiting text for states 0 and 1; strTwo is used only for state 3.
     */
    private val strOne = "认证申请已提交，请等待企业管理员审核，\n 审核结果将以消息通知"
    private val strTwo = "企业认证没有通过你的申请，请重新申请"

    // Review state currently shown; -1 until one has been set
    private var mState = -1

    /**
     * One query object is reused for every getData call: the first load, retry and the state-0
     * button.
     */
    private val mParam by lazy { JoinEnterpriseParam() }
    /**
     * Holds the enterpriseId set by the search event and the text fields copied in on submit; the
     * same instance is reused if the form is submitted again.
     */
    private val mPostParam by lazy { JoinEnterprisePostParam() }

    /**
     * Falls back to a fresh JoinDto when the intent has no extra; the later casts to JoinDto
     * assume any extra that is present is one.
     */
    private val jumpDto: Serializable? by lazy {
        intent?.getSerializableExtra("intent_data_key") ?: JoinDto()
    }

    /**
     * Enables EventBus registration so onEventMainThread receives the search result.
     */
    override fun useEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_join_enterprise))
        // Starts the first load before the skip button is wired.
        onRetry()
        initEvent()
    }

    private fun initEvent() {
        jumpDto?.let {
            // The skip button is visible only when the DTO's isJump is true.
            findViewById<TextView>(R.id.tvJumpToNextStep).visibilityOrGone((it as JoinDto).isJump)
        }
        findViewById<TextView>(R.id.tvJumpToNextStep)?.setDelayOnClickListener {
            postEvent(PowerLoginEvent())
            finish()
        }
    }

    override fun getDataFail() {

    }

    /**
     * checkState 0 or 6 shows the form; any other value shows the panel. isUseable == 0 overrides
     * the state with 5, so checkState 3 with isUseable 0 shows "enterprise stopped" instead of
     * "rejected".
     */
    override fun getDataSuccess(responseData: JoinEnterpriseBean?) {
        responseData?.let {
            mainData = it
            // Clears the loading view before either branch builds its content.
            showContent()
            when (responseData.checkState) {
                0, 6 -> {
                    hasApplied(false)
                }
                else -> {
                    hasApplied(true)
                    if (responseData.isUseable == 0) {
                        setState(5, responseData)
                    } else {
                        setState(it.checkState, responseData)
                    }
                }
            }
        } ?: showEmpty()
    }

    override fun postDataFail(msg: String?) {

    }

    /**
     * When the screen was opened with isJump, a successful submit sends the login event and closes
     * the screen. Otherwise the profile is told to refresh and the panel is shown in state 0 with
     * null data, so the enterprise detail blocks stay hidden.
     */
    override fun postDataSuccess() {
        if ((jumpDto as JoinDto).isJump) {
            postEvent(PowerLoginEvent())
            finish()
            return
        }
        EventBus.getDefault().post(PersonalInformationEvent())
        mState = 0
        hasApplied(true)
        setState(0, null)
    }

    /**
     * true shows the state panel and false shows the form; each stub is inflated on its first use
     * only, and the other view is hidden.
     */
    private fun hasApplied(flg: Boolean) {
        if (flg) {
            if (vState == null) {
                vState = findViewById<ViewStub>(R.id.vsSubmitApplyState).inflate()?.apply {
                    findViewById<Button>(R.id.btnApplyHandle)?.setDelayOnClickListener {
                        // The button's action depends on mState at click time. 1 asks to cancel, 0
                        // reloads so the panel moves to the server's current state, 3, 4 and 5 go
                        // back to the form, and 2 and 6 do nothing.
                        when (mState) {
                            1 -> {
                                showCancelApplyHint()
                            }
                            0 -> {
                                p?.getData(mParam)
                            }
                            3, 4, 5 -> {
                                hasApplied(false)
                            }
                        }
                    }
                }
            }
            vApply?.visibilityOrGone(false)
            vState?.visibilityOrGone(true)
        } else {
            if (vApply == null) {
                vApply = findViewById<ViewStub>(R.id.vsJoinEnterpriseApply).inflate()?.apply {
                    findViewById<LinearLayout>(R.id.linSelectEnterprise).setDelayOnClickListener {
                        // Opens the enterprise search with a shared-element transition; its result
                        // arrives later through onEventMainThread.
                        startActivityFromSharedElementsTransition(
                            JoinEnterpriseSearchActivity::class.java,
                            null,
                            Pair(it, getString(R.string.layout_search))
                        )
                    }
                    findViewById<Button>(R.id.btnSubmitApply).setDelayOnClickListener {
                        // enterpriseId stays empty until a search result event sets it.
                        if (mPostParam.enterpriseId.isEmpty()) {
                            T.showToast("请选择要加入的企业")
                            return@setDelayOnClickListener
                        }
                        // Only the name is required; position may be empty.
                        if (this@JoinEnterpriseActivity.findViewById<EditText>(R.id.mNameEdt).contentText().isEmpty()) {
                            T.showToast("姓名不能为空")
                            return@setDelayOnClickListener
                        }
                        mPostParam.apply {
                            realName = this@JoinEnterpriseActivity.findViewById<EditText>(R.id.mNameEdt).contentText()
                            userPosition = this@JoinEnterpriseActivity.findViewById<EditText>(R.id.mPositionEdt).contentText()
                            // The mobile value is the one prefilled from the token info when the
                            // form was inflated.
                            mobile = this@JoinEnterpriseActivity.findViewById<TextView>(R.id.mMobileTv).contentText()
                        }
                        p?.postData(mPostParam)
                    }

                    // Both watchers apply the same rule: the submit button is enabled only when
                    // both the enterprise label and the name are non-empty. It is recomputed only
                    // on text changes, so until the first edit the enabled state comes from the
                    // layout.
                    findViewById<TextView>(R.id.mEnterpriseTv)?.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {

                            findViewById<Button>(R.id.btnSubmitApply)?.let {
                                it.isEnabled = (!findViewById<TextView>(R.id.mEnterpriseTv).isEmptyText()
                                        && !findViewById<EditText>(R.id.mNameEdt).isEmptyText())
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })
                    findViewById<EditText>(R.id.mNameEdt)?.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            findViewById<Button>(R.id.btnSubmitApply)?.let {
                                it.isEnabled = (!findViewById<TextView>(R.id.mEnterpriseTv).isEmptyText()
                                        && !findViewById<EditText>(R.id.mNameEdt).isEmptyText())
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })
                }
                // Prefilled once, at first inflation, from the stored token info.
                findViewById<TextView>(R.id.mMobileTv).text = TokenHelper.getTokenInfo()?.mobile
            }

            vApply?.visibilityOrGone(true)
            vState?.visibilityOrGone(false)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setState(state: Int, data: JoinEnterpriseBean?) {
        // Set first so the panel button's click handler sees the new state.
        mState = state

        // The title is reset on every call because state 5 clears it.
        setToolBarTitle(getString(R.string.business_title_activity_join_enterprise))
        // changeShowView and changeButtonBg both use vState!!, so the panel must already be
        // inflated.
        changeShowView(state, data)

        changeButtonBg(state)

        when (state) {
            0 -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.apply {
                    setImageResource(R.mipmap.business_enterprise_apply_success)
                }
                findViewById<TextView>(R.id.tvExamineState).text = "提交成功"
                findViewById<TextView>(R.id.tvExamineStateContent).text = strOne
            }
            1 -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_apply)
                findViewById<TextView>(R.id.tvExamineState).text = "审核中..."
                findViewById<TextView>(R.id.tvExamineStateContent).text = strOne
                // States 1 and 3 fill the enterprise logo and name from data; with null data the
                // name is set to null.
                findViewById<ImageView>(R.id.ivEnterpriseImage).loadImage(data?.enterpriseLogo)
                findViewById<TextView>(R.id.mCompanyName).text = data?.enterpriseName
            }
            // State 2 changes only the label and keeps whatever image the panel already had.
            2 -> {
                findViewById<TextView>(R.id.tvExamineState).text = "审核通过"
            }
            3 -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_apply_failed)
                findViewById<TextView>(R.id.tvExamineState).text = "审核不通过"
                findViewById<TextView>(R.id.tvExamineFailContent).text = data?.noPassReason
                findViewById<TextView>(R.id.tvExamineStateContent).text = strTwo
                findViewById<ImageView>(R.id.ivEnterpriseImage).loadImage(data?.enterpriseLogo)
                findViewById<TextView>(R.id.mCompanyName).text = data?.enterpriseName
            }
            4 -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_untying)
                findViewById<TextView>(R.id.tvExamineState).text = "企业认证已解绑"
                // A null data gives the literal text "null" in this message; the same holds for
                // state 5.
                findViewById<TextView>(R.id.tvExamineStateContent).text =
                    "${data?.enterpriseName}已经与你解绑了认证,\n可以重新认证新的企业哦～"
            }
            5 -> {
                setToolBarTitle("")
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_stop_usage)
                findViewById<TextView>(R.id.tvExamineState).text = "企业已停用"
                findViewById<TextView>(R.id.tvExamineStateContent).text =
                    "${data?.enterpriseName}已经停用了，\n可以重新认证新的企业哦～"
            }
            6 -> {
                findViewById<TextView>(R.id.tvExamineState).text = ""
            }
        }
    }

    /**
     * The extra enterprise block is shown only when data.isShow == 1; null data hides it. The
     * enterprise card is shown for states 1, 2 and 3, and the failure block only for state 3.
     */
    private fun changeShowView(state: Int, data: JoinEnterpriseBean?) {
        vState!!.findViewById<LinearLayout>(R.id.relEnterpriseMoreContent).visibilityOrGone(data?.isShow == 1)
        if (data?.isShow == 1) {
            if (!TextUtils.isEmpty(data.industryClassificationVO?.priName)) {
                findViewById<TextView>(R.id.tvEnterpriseType).text = data.industryClassificationVO?.priName
            } else {
                findViewById<TextView>(R.id.tvEnterpriseType).text = "暂无"
            }

            // null, empty or "0" show "暂无"; a value such as "50" shows "50人以上".
            if (data.employeeNumberMix.isNullOrEmpty() or (data.employeeNumberMix == "0")) {
                findViewById<TextView>(R.id.tvEnterprisePersonCount).text = "暂无"
            } else {
                findViewById<TextView>(R.id.tvEnterprisePersonCount).text = data.employeeNumberMix + "人以上"
            }
            // Only listType "1" counts as listed; any other value, null included, shows "未上市".
            if (data.listType != "1") {
                findViewById<TextView>(R.id.tvEnterpriseState).text = "未上市"
            } else {
                findViewById<TextView>(R.id.tvEnterpriseState).text = "已上市"
            }
        }

        // Hidden first so that any state except 3 leaves the failure block hidden.
        vState!!.findViewById<LinearLayout>(R.id.linExamineFail).visibilityOrGone(false)
        when (state) {
            0 -> {
                vState!!.findViewById<LinearLayout>(R.id.relEnterpriseContent).visibilityOrGone(false)
            }
            1 -> {
                vState!!.findViewById<LinearLayout>(R.id.relEnterpriseContent).visibilityOrGone(true)
            }
            2 -> {
                vState!!.findViewById<LinearLayout>(R.id.relEnterpriseContent).visibilityOrGone(true)
            }
            3 -> {
                vState!!.findViewById<LinearLayout>(R.id.relEnterpriseContent).visibilityOrGone(true)
                vState!!.findViewById<LinearLayout>(R.id.linExamineFail).visibilityOrGone(true)
            }
            else -> {
                vState!!.findViewById<LinearLayout>(R.id.relEnterpriseContent).visibilityOrGone(false)
            }
        }
    }


    /**
     * Creates the presenter that handles getData, postData and cancelApply for this screen.
     */
    override fun newP(): JoinEnterprisePresenter = JoinEnterprisePresenter(this)

    /**
     * Also runs from onCreate, so each retry shows the loading view again and repeats the same
     * query.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    @Subscribe
    fun onEventMainThread(event: EventMessage<JoinEnterpriseSearchBean>) {
        // Other EventMessage configs are ignored; a match sets both the visible enterprise name
        // and the id that submit checks.
        if (event.eventConfig == EventConfig.EVENT_JOIN_ENTERPRISE_SEARCH) {
            findViewById<TextView>(R.id.mEnterpriseTv).text = event.data.enterpriseName
            mPostParam.enterpriseId = event.data.id
        }
    }

    /**
     * The finish starts before the profile refresh event is posted.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        postEvent(PersonalInformationEvent())
    }

    /**
     * Yes calls cancelApply. On success it shows the message, tells the profile to refresh and
     * closes the screen. On failure it only shows the message. No just closes the dialog.
     */
    private fun showCancelApplyHint() {
        showConfirmDialog(getString(R.string.business_apply_cancel),
            getString(R.string.business_apply_cancel_message),
            getString(R.string.business_yes),
            getString(R.string.business_no),
            { p?.cancelApply({
                T.showToast(it)
                postEvent(PersonalInformationEvent())
                finish()
            },{
                T.showToast(it)
            }) },
            { it.cancel() }
        )
    }

    /**
     * State 1 gives an outlined button with blue "cancel" text, state 0 a filled button reading
     * "sure", and every other state a filled button reading "again"; the non-1 states use white
     * text.
     */
    private fun changeButtonBg(state: Int) {
        vState!!.findViewById<Button>(R.id.btnApplyHandle).also {
            it.setBackgroundResource(
                if (state == 1)
                    R.drawable.business_stroke_blue_6dp
                else
                    R.drawable.business_fill_blue_6dp
            )
            it.setText(
                when (state) {
                    1 -> R.string.business_apply_cancel
                    0 -> R.string.business_apply_sure
                    else -> R.string.business_apply_again
                }
            )
            it.setTextColor(
                when (state) {
                    1 -> Color.BLUE
                    else -> Color.WHITE
                }
            )
        }
    }

    /**
     * Closes the screen one second later. The timer goes through getCompose and is registered with
     * setSubscribe.
     */
    private fun timeDelayFinish() {
        setSubscribe(Flowable.timer(1000, TimeUnit.MILLISECONDS)
            .compose(getCompose())
            .subscribe {
                finish()
            })
    }
}
