/*
 * Collects a new user's profile (nickname, gender, optional birth date, email, signature and
 * avatar), submits it through the presenter, and on success routes on to the hobby screen. The
 * Next button is re-evaluated after each name edit and each gender pick, and is enabled only when
 * the name is non-empty and a gender has been chosen; two flags local to initListener hold that
 * state for both callbacks. The avatar path runs from the picture selector to an upload of the
 * compressed file, and the upload result fills imagePaths. The Next handler later reads imagePaths
 * as the head photo. A submit shows loading, and both postSuccess and postFail restore the content
 * view.
 */
package com.galmera.cloud.power.module.personal.module.information.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.trello.rxlifecycle3.android.ActivityEvent
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.entity.param.WelcomeInformationParam
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.file.UploadFileHelper
import com.galmera.cloud.power.module.personal.module.information.presenter.WelcomeInformationPresenter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.ui.DialogConfirmListener
import com.galmera.cloud.power.ui.GenderDialog
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.personal_activity_welcome_information.*
import java.io.File

@Route(path = "/Personal/WelcomeInformationActivity/")
class WelcomeInformationActivity : MvpBaseActivity<WelcomeInformationPresenter>(), PostContract.View {
    private var dateDialog: Dialog? = null
    /**
     * Created on the first tap and then reused, so its confirm listener is attached only once.
     */
    var genderDialog: GenderDialog? = null
    private var pictureSelectorHelper: PictureSelectorHelper? = null
    /**
     * Set in beforeTextChanged of the signature field and read in the following afterTextChanged,
     * which compares its length with maxLenth.
     */
    private var temp: CharSequence? = null
    /**
     * Stays empty until an avatar upload succeeds; only a non-blank value is sent as headPhoto.
     */
    var imagePaths = ""
    /**
     * Signature limit used for truncation, the cursor position and the counter hint.
     */
    private var maxLenth = 20
    private val mParam by lazy { WelcomeInformationParam() }

    /**
     * The layout must be set before initListener, because the listeners reach views through the
     * synthetic layout properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_welcome_information)
        StatusBarModeUtil.StatusBarLightMode(this)
        initListener()
    }

    private fun initListener() {
        // Both flags start false and are captured by the gender and name callbacks, so either
        // event can recompute the Next button's state.
        var isNameNotEmpty = false
        var isGenderNotEmpty = false
        this.mGenderLayout.setDelayOnClickListener {
            if (genderDialog == null) {
                genderDialog =
                    GenderDialog(
                        this,
                        com.galmera.cloud.candy.ui.R.style.Theme_Light_NoTitle_Dialog
                    )
                genderDialog?.setConfirmListener(object : DialogConfirmListener {
                    override fun onConfirm(o: Any?) {
                        // The dialog hands back the chosen label as Any; a non-String value would
                        // throw ClassCastException here.
                        mChooseGender.text = o as String
                        isGenderNotEmpty = true
                        mNextTv.isEnabled = isNameNotEmpty && isGenderNotEmpty
                        genderDialog?.dismiss()
                    }

                })
            }
            genderDialog?.show()
        }
        this.mBornLayout.setDelayOnClickListener { showDateDialog() }
        this.mUserImage.setDelayOnClickListener { chooseAvatar() }
        this.mAvatarHintTv.setDelayOnClickListener { chooseAvatar() }
        this.mNameTv?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Null or zero length counts as empty, but whitespace-only text counts as a name.
                isNameNotEmpty = !TextUtils.isEmpty(s)
                mNextTv.isEnabled = isNameNotEmpty && isGenderNotEmpty
            }

        })

        this.mNextTv.setDelayOnClickListener {
            val name = mNameTv.text.toString()
            val gender = mChooseGender.text.toString()
            val param = CompleteMaterialParam()
            param.nickname = name
            // Any label other than the "man" string maps to FEMALE.
            param.gender =
                if (gender == resources.getString(R.string.personal_information_man)) "MALE" else "FEMALE"
            val birthDate = mBirthDateTv.text.toString()
            // toString never returns null, so this only skips blank input and leaves birthday
            // unset.
            if(!birthDate.isNullOrBlank()) {
                param.birthday = birthDate
            }
            // A UserBean is built only when an email or avatar exists; otherwise uaaUser is sent
            // as null. Example: avatar with no email gives a user holding only headPhoto.
            var user: CompleteMaterialParam.UserBean? = null
            val emailNum = mMailboxEt.text.toString()
            if (!emailNum.isNullOrBlank()) {
                user = CompleteMaterialParam.UserBean()
                user.email = emailNum
            }
            val desc = mSignatureEt.text.toString()
            if (!desc.isNullOrBlank()) {
                param.signature = desc
            }
            if (!imagePaths.isNullOrBlank()) {
                if (user == null) {
                    user = CompleteMaterialParam.UserBean()
                }
                user.headPhoto = imagePaths
            }
            param.uaaUser = user
            // The loading state is cleared by showContent in both postSuccess and postFail.
            showLoading()
            p?.postInformation(param,{
                postSuccess()
            },{
                postFail(it)
            })
        }

        mSignatureEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
                temp = s
            }

            override fun afterTextChanged(s: Editable?) {
                // beforeTextChanged runs first for the same edit, so temp is set by the time this
                // reads it.
                if (temp!!.length > maxLenth) {
                    showToast("你输入的字数已经超过了限制！")
                    // Removes everything past maxLenth, then writes the shortened text back and
                    // puts the cursor at maxLenth.
                    s!!.delete(maxLenth, s.length)
                    mSignatureEt.setText(s)
                    mSignatureEt.setSelection(maxLenth)
                } else {
                    // Shows the current length against the limit, e.g. 12 and 20 formatted into
                    // the hint string.
                    mSignatureHintTv.text =
                        String.format(resources.getString(R.string.personal_edit_text_signature_hint), s!!.length, maxLenth)
                }
            }

        })
    }

    private fun showDateDialog() {
        // The picker's initial selection is derived from today's date components.
        val date = DateUtil.getToday()
        val dateList = DateUtil.getDateForString(date)
        val builder =  DatePickerDialog.Builder(this)
        builder.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener{
            override fun onDateSelected(dates: IntArray?) {
                // Month and day below 10 get a leading zero, e.g. [1995, 3, 7] becomes
                // "1995-03-07".
                val dateStr = String.format(
                    "%d-%s-%s",
                    dates!![0],
                    if(dates[1] > 9) dates[1] else "0${dates[1]}",
                    if(dates[2] > 9) dates[2] else "0${dates[2]}"
                )
                mBirthDateTv.text = dateStr
            }

            override fun onCancel() {

            }
        }).setSelectYear(dateList[0]-1).setSelectMonth(dateList[1]-1).setSelectDay(dateList[2]-1)
        // A fresh dialog is built on every call, replacing the previous reference.
        dateDialog = builder.create()
        dateDialog?.show()
    }

    override fun newP(): WelcomeInformationPresenter? {
        return WelcomeInformationPresenter(this)
    }

    override fun postSuccess() {
        showContent()
        // The next screen opens, but this activity is not finished here.
        ARouter.getInstance().build("/Personal/ChooseHobbyActivity/").navigation()
    }

    override fun postFail(msg: String?) {
        showContent()
        // Falls back to the generic failure string when the presenter gives no message.
        showToast(if (msg.isNullOrBlank()) getString(R.string.personal_submit_request_fail) else msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the selector can deliver picks to its callback; nothing happens if
        // no avatar was ever requested.
        pictureSelectorHelper?.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * 选择头像
     */
    private fun chooseAvatar() {
        // The helper and its callback are created once, on the first avatar request.
        if (pictureSelectorHelper == null) {
            pictureSelectorHelper = PictureSelectorHelper(this, object :
                PictureSelectorHelper.PictureSelectorCallBack {
                @SuppressLint("CheckResult")
                override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
                    val fileList = ArrayList<File>()
                    // compressPath is used, so each file is the compressed copy.
                    for (localMedia in mSelectImageList) {
                        fileList.add(File(localMedia.compressPath))
                    }
                    // The upload runs on the io scheduler and is disposed at DESTROY. Results
                    // arrive on the main thread, so views can be touched.
                    UploadFileHelper.uploadImage(fileList)
                        .subscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Cleared, then rebuilt by concatenating every value of the result map
                            // in iteration order; with one image it is just that image's value.
                            this@WelcomeInformationActivity.imagePaths = ""
                            it.entries.forEach { entry ->
                                this@WelcomeInformationActivity.imagePaths = this@WelcomeInformationActivity.imagePaths.plus(entry.value);
                            }
                            // The default avatar shows while loading and on failure.
                            ImageHelper.loadImageFromUri(this@WelcomeInformationActivity, this@WelcomeInformationActivity.imagePaths, mUserImage, R.mipmap.user_default_avatar)
                        },{
                            it.printStackTrace()
                            // On upload failure imagePaths keeps its previous value.
                            dismissDialog()
                            this@WelcomeInformationActivity.showToast(getString(R.string.personal_submit_request_fail))
                        })

                }
            })
        }
        // The selection state is reset before each single-picture pick.
        pictureSelectorHelper?.reset()
        pictureSelectorHelper?.startSinglePictureSelector()
    }
}
