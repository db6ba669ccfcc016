/*
 * Builds an activity sign-up form at runtime from the field list the presenter loads for formId,
 * then checks it, packs the values and submits them for activityId. Loading runs getData, then
 * getDataSuccess, calcType and setTitle, which fill allViews and allSignUpImageViews in response
 * order. The submit button runs checkParam, createPackage, then either postImage or postSignUp
 * directly, and postDataSuccess opens the success screen. signUpPostBeans and paramPost are shared
 * along that path: createPackage rebuilds the text values, upload callbacks append image values,
 * and postSignUp attaches the list to paramPost.
 */
package com.galmera.cloud.power.module.activity.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getStringDataExtra
import com.td.framework.expand.isEmptyText
import com.td.framework.expand.contentText
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpFormBean
import com.galmera.cloud.power.entity.bean.ActivityFormFieldBean
import com.galmera.cloud.power.entity.enum_.ActivityFormFieldEnum
import com.galmera.cloud.power.entity.event.FinishDetailEvent
import com.galmera.cloud.power.entity.param.ActivitiesSignUpFormParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpParamPost
import com.galmera.cloud.power.entity.param.SignUpPostBean
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.presenter.ActivitiesConfigSignUpPresenter
import com.galmera.cloud.power.ui.SignUpCheckBoxView
import com.galmera.cloud.power.ui.SignUpDateView
import com.galmera.cloud.power.ui.SignUpEditTextView
import com.galmera.cloud.power.ui.SignUpImageView
import com.galmera.cloud.power.ui.SignUpIntroduceView
import com.galmera.cloud.power.ui.SignUpSingleTextView
import com.galmera.cloud.power.ui.SignUpTimeView
import com.galmera.cloud.power.ui.SignUpView
import com.galmera.cloud.power.utils.RexUtils

import java.io.File

/**
 *
 * @ClassName:      ActivitiesConfigSignUpActivity
 * @Description:     报名表单
 */
@Route(
    path = "/Information/ActivityRegisterConfirm",
    name = "活动报名配置信息"
)
class ActivitiesConfigSignUpActivity : AppMvpBaseActivity<ActivitiesConfigSignUpPresenter>(), PostAndGetContract.View<ActivitiesSignUpFormBean> {

    //要提交的表单字段
    private val signUpPostBeans = ArrayList<SignUpPostBean>()

    /**
     * 用来记录所有SignUpView中当前布局的所有图片采集器
     */
    private val allSignUpImageViews = ArrayList<SignUpImageView>()

    /**
     * 用来记录所有 [SignUpCheckBoxView] 中当前条目的总数据
     */
    private val totalDatas by lazy { ArrayList<String>() }
    /**
     * Every form view in field order, filled by setTitle; checkParam and createPackage both walk
     * it in this order.
     */
    private val allViews: ArrayList<SignUpView> by lazy { ArrayList<SignUpView>() }

    /**
     * 用来收集所有配置的信息 提交该POST参数
     */
    private val paramPost = ActivitiesSignUpParamPost()
    /**
     * Must hold a numeric string, because it is converted with toInt() in onCreate and onRetry and
     * with toLong() in createPackage, and those conversions throw otherwise.
     */
    private val formId by lazy { intent.getStringDataExtra("intent_data_key2") }
    private val activityId by lazy {
        intent.getStringDataExtra("intent_data_key")
    }

    /**
     * The layout is set before initEvent so findViewById can find the submit button; the loading
     * state stays until getDataSuccess calls showContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.information_activity_activities_config_sign_up))
        showLoading()
        p?.getData(ActivitiesSignUpFormParam(formId.toInt()))
        initEvent()
    }

    private fun initEvent() {
        // The login check runs before validation, so a user who is not logged in is sent to the
        // login route and nothing is checked or built.
        findViewById<TextView>(R.id.mSubmitSignUp).setDelayOnClickListener {
            if (!TokenHelper.isLogined()) {
                showToast(getString(R.string.information_current_user_no_login))
                navigationActivityFromPair("/entrance/login")
                return@setDelayOnClickListener
            }
            // True means a required field failed and checkParam has already shown its toast.
            val isNeedOfNull = checkParam()
            if (isNeedOfNull) return@setDelayOnClickListener
            // createPackage runs before any upload because it clears signUpPostBeans; the image
            // values added by the upload callbacks would be lost if it ran after them.
            createPackage()
            // An image view whose first path is an empty string counts as "no picture chosen".
            // When no image view has a picture, the form is submitted without any upload.
            // Otherwise the upload runs first, and its callback does the submit.
            if (allSignUpImageViews.any { it.imageList.get(0) != "" }) {
                postImage()
            } else {
                postSignUp()
            }
        }
    }

    /**
     * 检查空参
     */
    private fun checkParam(): Boolean {
        // Only required views are checked, and the loop returns at the first failure, so the user
        // sees one toast for the topmost bad field. Optional phone or name fields are skipped
        // here, so paramPost.phone and applyName are only set when those fields are required.
        for (signUpView in allViews) {
            if (signUpView.need) {
                when (signUpView) {
                    //多选
                    is SignUpCheckBoxView -> {
                        if (signUpView.selectDatas.isEmpty()) {
                            showToast("${signUpView.titleTextView.text}不能为空")
                            return true
                        }
                    }
                    is SignUpImageView -> {
                        // An empty list and a first entry of "" both count as no picture chosen.
                        if (signUpView.imageList.isEmpty() || signUpView.imageList.get(0) == "") {
                            showToast("${signUpView.titleTextView.text}未选择")
                            return true
                        }
                    }
                    //多行
                    is SignUpIntroduceView -> {
                        if (signUpView.editText.isEmptyText()) {
                            showToast("${signUpView.titleTextView.text}不能为空")
                            return true
                        }
                    }
                    //单行
                    is SignUpEditTextView -> {
                        if (signUpView.editText.isEmptyText()) {
                            showToast("${signUpView.titleTextView.text}不能为空")
                            return true
                        }
                        //判断是否有其他条件过滤
                        if (signUpView.titleTextView.contentText().contains(getString(R.string.information_tel_phone))) {
                            if (!RexUtils.isMobile(signUpView.editText.text.toString())) {
                                showToast(getString(R.string.information_tel_phone_format_is_wrong))
                                return true
                            }
                            paramPost.phone = signUpView.editText.text.toString()
                        } else if (signUpView.titleTextView.contentText()
                                .contains(getString(R.string.information_name_text))
                        ) {
                            //姓名格式不对时只提示，不阻止提交
                            if (!RexUtils.checkPassengerNameValid(signUpView.editText.text.toString())) {
                                showToast(getString(R.string.information_name_format_is_wrong))
                            } else {
                                paramPost.applyName = signUpView.editText.text.toString()
                            }
                        }
                    }
                    else -> {
                        // This branch covers radio, date and time views, where the placeholder
                        // "please select" text counts as empty, just like an empty string.
                        if (signUpView.contentTextView.text.toString().isEmpty() || signUpView.contentTextView.text.toString() == getString(
                                R.string.information_please_select_text
                            )
                        ) {
                            showToast("${signUpView.titleTextView.text}不能为空")
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 组装参数包
     */
    private fun createPackage() {
        paramPost.activityId = this.activityId.toLong()
        paramPost.formId = formId.toLong()
        signUpPostBeans.clear()
        for (signUpView in allViews) {
            var postBean: SignUpPostBean? = null
            if (signUpView is SignUpCheckBoxView) {
                val stringBuilder = StringBuilder()
                val selectDatas = signUpView.selectDatas
                // Selections are joined with commas and no trailing comma, e.g. ["A", "B", "C"]
                // becomes "A,B,C".
                for (index in selectDatas.indices) {
                    stringBuilder.append(selectDatas[index])
                    if (index != selectDatas.size - 1) {
                        stringBuilder.append(",")
                    }
                }
                val result = selectDatas.size > 0 && stringBuilder.toString().isNotEmpty()
                if (result) {
                    postBean = SignUpPostBean(
                        fieldId = signUpView.fieldId,
                        fieldValue = stringBuilder.toString()
                    )
                }
            } else if (signUpView is SignUpImageView) {
                // Image fields get no bean here; postImage adds theirs after the upload returns
                // the stored paths.
                continue
            } else {
                val isNotEmpty: Boolean
                when (signUpView) {
                    is SignUpEditTextView -> {
                        isNotEmpty = signUpView.editText.text.toString().isNotEmpty()
                        if (isNotEmpty) {
                            postBean = SignUpPostBean(
                                fieldId = signUpView.fieldId,
                                fieldValue = signUpView.editText.text.toString()
                            )
                        }
                    }
                    is SignUpIntroduceView -> {
                        isNotEmpty = signUpView.editText.text.toString().isNotEmpty()
                        if (isNotEmpty) {
                            postBean = SignUpPostBean(
                                fieldId = signUpView.fieldId,
                                fieldValue = signUpView.editText.text.toString()
                            )
                        }
                    }
                    is SignUpTimeView -> {
                        val value = signUpView.contentTextView.text.toString()
                        // A displayed value shorter than 8 characters is taken as not chosen and
                        // produces no bean.
                        if (value.length < 8) continue
                        //上午直接取小时，下午小时加12
                        val result: String
                        // The hour is read from indices 3–4 and the minutes from 7–8. If those are
                        // "09" and "30", a value starting with "上午" gives "09:30" and any other
                        // value gives "21:30".
                        if (value.startsWith("上午")) {
                            result = "${value.substring(3, 5)}:${value.substring(7, 9)}"
                        } else {
                            result = "${(value.substring(3, 5).toInt() + 12)}:${
                                value.substring(
                                    7,
                                    9
                                )
                            }"
                        }
                        isNotEmpty = result.isNotEmpty()
                        if (isNotEmpty) {
                            postBean = SignUpPostBean(
                                fieldId = signUpView.fieldId,
                                fieldValue = result
                            )
                        }
                    }
                    else -> {
                        isNotEmpty = signUpView.contentTextView.text.toString().isNotEmpty()
                        if (isNotEmpty) {
                            postBean = SignUpPostBean(
                                fieldId = signUpView.fieldId,
                                fieldValue = signUpView.contentTextView.text.toString()
                            )
                        }
                    }
                }
            }
            // A null bean means the field was empty and is not sent.
            if (postBean != null) {
                signUpPostBeans.add(postBean)
            }
        }
    }

    /**
     * 图片上传
     */
    private fun postImage() {
        // Starts one upload per image view that has pictures; uploadDoneCount is captured and
        // updated by every callback.
        showLoading(R.string.information_please_waiting)
        // Each image view keeps its own counters. The field's bean is only added when the number
        // of returned paths equals the number of files queued for that view.
        val uploadSumCount = allSignUpImageViews.count { it.imageList.get(0) != "" }
        var uploadDoneCount = 0
        // The loop index is captured by the success callback so the bean uses the fieldId of the
        // view that started this upload.
        for (index in 0 until allSignUpImageViews.size) {
            val imageList = allSignUpImageViews[index].imageList
                ?.let {
                    if (it[0] != "") {
                        it
                    } else {
                        null
                    }
                }
            if (imageList != null) {
                var imageSumCount = 0
                var imageCount = 0
                val fileList = ArrayList<File>()
                // imageSumCount ends up equal to the number of files queued for this view.
                for (i in imageList) {
                    fileList.add(File(i))
                    imageSumCount++
                }
                p?.uploadImage(fileList, { result ->
                    //代表成功
                    var path = ""
                    // Each returned value is followed by a comma, so three results u1, u2 and u3
                    // give "u1,u2,u3," with imageCount 3.
                    for (entry in result.entries) {
                        path += entry.value + ","
                        imageCount++
                    }
                    if (imageCount == imageSumCount) {
                        signUpPostBeans.add(
                            SignUpPostBean(
                                fieldId = allSignUpImageViews[index].fieldId,
                                fieldValue = path
                            )
                        )
                        // Submission starts once every image view with pictures has returned.
                        uploadDoneCount++
                        if (uploadDoneCount == uploadSumCount) {
                            paramPost.activityApplyAppExtVOS = signUpPostBeans
                            L.e("带ImageParam${paramPost}")
                            postSignUp()
                        }
                    }
                }, { e ->
                    e.printStackTrace()
                    dismissDialog()
                    showToast(getString(R.string.information_sign_up_fail))
                })
            }
        }
    }

    /**
     * 提交报名
     */
    private fun postSignUp() {
        // The list is attached again here, so the direct path without images also sends the beans
        // built by createPackage; the outcome arrives in postDataSuccess or postDataFail.
        paramPost.activityApplyAppExtVOS = signUpPostBeans
        p?.postData(paramPost)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same result is passed to every image view's picker helper, since the code does not
        // track which view opened the picker.
        for (signUpImageView in allSignUpImageViews) {
            signUpImageView.mPictureSelectorHelper.handleActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun getDataSuccess(responseData: ActivitiesSignUpFormBean?) {
        showContent()
        // A null response or null field list leaves the container empty, though the content state
        // is still shown.
        responseData?.activityFormFieldAppVOS?.forEach {
            calcType(it)
        }
    }

    override fun postDataSuccess() {
        // The same activityId and formId are passed on under the same extra keys this screen
        // reads.
        AnkoInternals.internalStartActivity(
            this,
            ActivitiesConfigSignUpSuccessActivity::class.java,
            arrayOf<Pair<String, Any?>>(
                "intent_data_key" to this@ActivitiesConfigSignUpActivity.activityId,
                "intent_data_key2" to formId
            )
        )
        JumpAnimUtils.jumpTo(this)
        // FinishDetailEvent is posted before this screen finishes, so other screens listening for
        // it can close as well.
        postEvent(FinishDetailEvent())
        finish()
    }

    override fun postDataFail(msg: String?) {
        // The form stays filled in, so the user can tap submit again.
        showToast(msg)
    }

    override fun onRetry() {
        // Reloads the field list with the same formId as onCreate.
        p?.getData(ActivitiesSignUpFormParam(formId.toInt()))
    }

    override fun getDataFail() {
    }

    override fun newP(): ActivitiesConfigSignUpPresenter? {
        return ActivitiesConfigSignUpPresenter(this)
    }

    //按字段类型创建对应的表单控件
    private fun calcType(singleActivityFormBean: ActivityFormFieldBean) {
        // A fieldType that matches none of these values creates no view, so that field is neither
        // shown nor sent.
        when (singleActivityFormBean.fieldType) {
            ActivityFormFieldEnum.SINGLE_TEXT.fieldType -> {
                val mEditTextView = SignUpEditTextView(this@ActivitiesConfigSignUpActivity)
                // Only isNeed == 1 makes a field required; any other value leaves it optional.
                mEditTextView.need = singleActivityFormBean.isNeed == 1
                mEditTextView.fieldId = singleActivityFormBean.id
                setTitle(mEditTextView, singleActivityFormBean.fieldName, singleActivityFormBean.regexRule)
                // Runs after setTitle, so the prefilled text is in place once the view has joined
                // the container.
                isIncludeNameTel(singleActivityFormBean.fieldName, mEditTextView)
            }
            ActivityFormFieldEnum.CHECKBOX.fieldType -> {
                val mSignUpCheckBoxView = SignUpCheckBoxView(this@ActivitiesConfigSignUpActivity)
                // Options are split into totalDatas, which strConvertList clears first, and the
                // same list object is then assigned to this view.
                strConvertList(singleActivityFormBean.fieldOptions, totalDatas)
                mSignUpCheckBoxView.fieldId = singleActivityFormBean.id
                mSignUpCheckBoxView.totalDatas = totalDatas
                mSignUpCheckBoxView.need = singleActivityFormBean.isNeed == 1
                setTitle(mSignUpCheckBoxView, singleActivityFormBean.fieldName, singleActivityFormBean.regexRule)
            }
            ActivityFormFieldEnum.IMAGE.fieldType -> {
                val mSignUpImageView = SignUpImageView(this@ActivitiesConfigSignUpActivity)
                mSignUpImageView.fieldId = singleActivityFormBean.id
                mSignUpImageView.need = singleActivityFormBean.isNeed == 1
                setTitle(mSignUpImageView, singleActivityFormBean.fieldName, singleActivityFormBean.regexRule)
            }
            ActivityFormFieldEnum.RADIO.fieldType -> {
                val mSignUpSingleTextView = SignUpSingleTextView(this@ActivitiesConfigSignUpActivity)
                mSignUpSingleTextView.fieldId = singleActivityFormBean.id
                // Each radio view gets its own new option list.
                val arrayList = ArrayList<String>()
                strConvertList(singleActivityFormBean.fieldOptions, arrayList)
                mSignUpSingleTextView.singleDatas = arrayList
                mSignUpSingleTextView.need = singleActivityFormBean.isNeed == 1
                setTitle(mSignUpSingleTextView, singleActivityFormBean.fieldName, singleActivityFormBean.regexRule)
            }
            ActivityFormFieldEnum.DATEPICK.fieldType -> {
                val mSignUpDateView = SignUpDateView(this@ActivitiesConfigSignUpActivity)
                mSignUpDateView.fieldId = singleActivityFormBean.id
                mSignUpDateView.need = singleActivityFormBean.isNeed == 1
                setTitle(mSignUpDateView, singleActivityFormBean.fieldName, singleActivityFormBean.regexRule)
            }
            ActivityFormFieldEnum.TIMEPICK.fieldType -> {
                val mSignUpTimeView = SignUpTimeView(this@ActivitiesConfigSignUpActivity)
                mSignUpTimeView.fieldId = singleActivityFormBean.id
                mSignUpTimeView.need = singleActivityFormBean.isNeed == 1
                setTitle(mSignUpTimeView, singleActivityFormBean.fieldName, singleActivityFormBean.regexRule)
            }
            ActivityFormFieldEnum.TEXT_AREA.fieldType -> {
                val mSignIntroduceView = SignUpIntroduceView(this@ActivitiesConfigSignUpActivity)
                mSignIntroduceView.fieldId = singleActivityFormBean.id
                mSignIntroduceView.need = singleActivityFormBean.isNeed == 1
                setTitle(mSignIntroduceView, singleActivityFormBean.fieldName, singleActivityFormBean.regexRule)
            }
        }
    }

    /**
     * A null view is ignored. The view is added to the layout and to allViews together, so the
     * on-screen order and the check order always match.
     */
    private fun setTitle(signUpView: SignUpView?, fieldName: String?, regex: String?) {
        if (signUpView != null) {
            signUpView.rex = regex
            signUpView.titleTextView.text = fieldName
            // Views are added to the container in the order the fields arrive in the response.
            // Image views are also tracked in allSignUpImageViews for upload and picker results.
            findViewById<LinearLayout>(R.id.mFormContainerLl).addView(signUpView)
            if (signUpView is SignUpImageView) {
                allSignUpImageViews.add(signUpView)
            }
            allViews.add(signUpView)
        }
    }

    //按逗号拆分选项
    private fun strConvertList(target: String, targetDatas: ArrayList<String>?) {
        targetDatas?.clear()
        // Options are split on commas. A string with no comma gives a single option.
        if (target.isNotEmpty()) {
            target.split(",").forEach {
                targetDatas?.add(it)
            }
        }
    }

    /**
     * 是否有 姓名 or 电话
     */
    private fun isIncludeNameTel(
        targetString: String,
        mEditTextView: SignUpEditTextView
    ) {
        // "姓名" is checked first, so a title containing both words is prefilled with realName. When
        // there is no token info, setText gets null.
        if (targetString.contains("姓名")) {
            mEditTextView.editText.setText(TokenHelper.getTokenInfo()?.realName)
        } else if (targetString.contains("电话")) {
            mEditTextView.editText.setText(TokenHelper.getTokenInfo()?.mobile)
        }
    }
}
