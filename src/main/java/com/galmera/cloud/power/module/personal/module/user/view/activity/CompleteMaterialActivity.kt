/*
 * Shows the signed-in user's profile and saves each change as soon as it is made. On creation the
 * presenter loads the profile, and getSuccess fills every row it has a value for. Each edit builds
 * a new CompleteMaterialParam holding only the changed field and sends it through the presenter's
 * postData; the activity implements PostContract.View, whose postSuccess and postFail handle the
 * outcome. Text fields are edited in separate activities launched for a result, and
 * onActivityResult copies the returned text into the matching row. Avatar changes go from
 * PictureSelectorHelper to an upload and then post the resulting address.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.entity.bean.HobbyBean
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.file.UploadFileHelper
import com.galmera.cloud.power.module.personal.module.user.presenter.CompleteMaterialPresenter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.ui.DialogConfirmListener
import com.galmera.cloud.power.ui.GenderDialog
import com.galmera.cloud.power.ui.HobbyDialog
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DatePickerDialog
import com.galmera.cloud.ui.wheel.datapicker.DateUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.personal_activity_complete_material.*
import java.io.File

@Route(path = "/Personal/CompleteMaterialActivity")
class CompleteMaterialActivity : MvpBaseActivity<CompleteMaterialPresenter>(), PostContract.View {

    /**
     * Request codes pair each launched editor with the row that onActivityResult updates, so they
     * must stay distinct from each other and from the codes PictureSelectorHelper uses.
     */
    private val EDIT_NICK_REQUEST = 1001
    private val EDIT_SIGNATURE_REQUEST = 1002
    private val EDIT_POSITION_REQUEST = 1003
    private val EDIT_MAILBOX_REQUEST = 1004
    private val EDIT_REAL_NAME_REQUEST = 1005

    private val mParam: CompleteMaterialParam by lazy { CompleteMaterialParam() }

    /**
     * Both dialogs are built on their first click and reused afterwards, so each confirm listener
     * is attached only once.
     */
    var genderDialog: GenderDialog? = null
    var hobbyDialog: HobbyDialog? = null

    /**
     * Created on the first avatar click; onActivityResult forwards every result to it, using a
     * null-safe call while it does not exist yet.
     */
    private var mPictureSelectorHelper: PictureSelectorHelper? = null
    private var dateDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_complete_material)
        // Both rows stay disabled until getSuccess reads the certification state, so they cannot
        // be edited before the profile has loaded.
        realNameLayout.isEnabled = false
        positionLayout.isEnabled = false
        initListener()
        // A failed load reuses postFail, so it shows the same message dialog as a failed save.
        p?.getGetUserInformation({ getSuccess(it) }, { postFail(it.message) })
    }

    private fun initListener() {
        chooseGender.setDelayOnClickListener {
            if (genderDialog == null) {
                genderDialog = GenderDialog(this, com.galmera.cloud.candy.ui.R.style.Theme_Light_NoTitle_Dialog)
                genderDialog!!.setConfirmListener(object : DialogConfirmListener {
                    override fun onConfirm(data: Any?) {
                        chooseGender.rightTextStr = data as String
                        genderDialog?.dismiss()
                        showLoading()
                        // The chosen label is compared with the localized male string: a match
                        // gives "MALE", and any other label gives "FEMALE".
                        val gender: String = if (data == this@CompleteMaterialActivity.resources.getString(R.string.personal_information_man)) "MALE" else "FEMALE"
                        // A fresh param carries only the gender, so no other field is resent with
                        // it.
                        val param = CompleteMaterialParam()
                        param.gender = gender
                        p?.postData(param)
                    }
                })
            }
            genderDialog!!.show()
        }
        birthDateLayout.setDelayOnClickListener { showDateDialog() }
        hobbyLayout.setDelayOnClickListener {
            if (hobbyDialog == null) {
                hobbyDialog = HobbyDialog(this, com.galmera.cloud.candy.ui.R.style.Theme_Light_NoTitle_Dialog)
                // Eight fixed hobby options come from string resources.
                hobbyDialog!!.setHobbyBeans(arrayListOf(
                        HobbyBean(resources.getString(R.string.personal_hobby_sport)),
                        HobbyBean(resources.getString(R.string.personal_hobby_music)),
                        HobbyBean(resources.getString(R.string.personal_hobby_video)),
                        HobbyBean(resources.getString(R.string.personal_hobby_food)),
                        HobbyBean(resources.getString(R.string.personal_hobby_game)),
                        HobbyBean(resources.getString(R.string.personal_hobby_read)),
                        HobbyBean(resources.getString(R.string.personal_hobby_tourism)),
                        HobbyBean(resources.getString(R.string.personal_hobby_pet))
                ))
                hobbyDialog!!.setConfirmListener(object : DialogConfirmListener {
                    override fun onConfirm(data: Any?) {
                        // The dialog returns the chosen hobbies as one string, which is shown and
                        // posted unchanged.
                        hobbyLayout.rightTextStr = data as String
                        hobbyDialog?.dismiss()
                        showLoading()
                        val param = CompleteMaterialParam()
                        param.hobby = data
                        p?.postData(param)
                    }
                })
            }
            hobbyDialog!!.show()
        }
        mNameLayout.setDelayOnClickListener {
            // Nickname, real name and email share one editor: each sends its current value under
            // intent_data_key and a different number under intent_data_key2 (0, 4 and 1), and the
            // edited text comes back under intent_data_key.
            navigationActivityFromPairForResult("/Personal/EditInformationActivity/", EDIT_NICK_REQUEST,
                    "intent_data_key" to mNameLayout.rightTextStr, "intent_data_key2" to 0)
        }
        realNameLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult("/Personal/EditInformationActivity/", EDIT_REAL_NAME_REQUEST,
                    "intent_data_key" to realNameLayout.rightTextStr, "intent_data_key2" to 4)
        }
        mSignatureLayout.setDelayOnClickListener {
            // The signature is read from its text view, not from a row's rightTextStr like the
            // other fields.
            val text = mSignatureTv.text
            navigationActivityFromPairForResult("/Personal/EditSignatureActivity", EDIT_SIGNATURE_REQUEST,
                    "intent_data_key" to text, "intent_data_key2" to 2)
        }
        positionLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult("/Personal/EditSignatureActivity", EDIT_POSITION_REQUEST,
                    "intent_data_key" to positionLayout.rightTextStr, "intent_data_key2" to 3)
        }
        emailLayout.setDelayOnClickListener {
            navigationActivityFromPairForResult("/Personal/EditInformationActivity/", EDIT_MAILBOX_REQUEST,
                    "intent_data_key" to emailLayout.rightTextStr, "intent_data_key2" to 1)
        }
        // Both avatar views open the same chooser; these labels ("take photo", "choose from
        // album") must match the strings the when in choosePictureDialog compares against.
        mModifyAvatar.setDelayOnClickListener { choosePictureDialog(arrayListOf("拍照", "从相册选取")) }
        mAvatarIv.setDelayOnClickListener { choosePictureDialog(arrayListOf("拍照", "从相册选取")) }
        mCorporateLayout.setDelayOnClickListener { navigationActivityFromPair("/Business/JoinEnterpriseActivity", "intent_data_key" to JoinDto()) }
    }

    fun choosePictureDialog(datas: List<String>) {
        if (mPictureSelectorHelper == null) {
            // The callback turns each selected item's compressPath into a File and uploads all of
            // them in one call.
            mPictureSelectorHelper = PictureSelectorHelper(this@CompleteMaterialActivity, object : PictureSelectorHelper.PictureSelectorCallBack {
                @SuppressLint("CheckResult")
                override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
                    val filePathList: MutableList<File> = ArrayList()
                    for (localMedia: LocalMedia in mSelectImageList) filePathList.add(File(localMedia.compressPath))
                    // The upload runs on the io scheduler, and its result is handled on the main
                    // thread so the views can be touched.
                    UploadFileHelper.uploadImage(filePathList)
                            .subscribeOn(Schedulers.io())
                            .compose(getCompose())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                // The uploaded image URLs are joined into one head photo address
                                var result = ""
                                // All values of the result map are concatenated in iteration order
                                // with no separator; with one selected image this is simply its
                                // single address.
                                val iterator: kotlin.collections.Iterator<String> = it.values.iterator()
                                while (iterator.hasNext()) {
                                    result += iterator.next()
                                }
                                // The new avatar is shown from the uploaded address before the
                                // save has been confirmed.
                                ImageHelper.loadImageFromUri(this@CompleteMaterialActivity, result, mAvatarIv, R.mipmap.user_default_avatar)
                                val param = CompleteMaterialParam()
                                val userBean = CompleteMaterialParam.UserBean()
                                userBean.headPhoto = result
                                param.uaaUser = userBean
                                showLoading()
                                p?.postData(param)
                            }, Consumer {
                                // On upload failure no post is sent; the loading dialog is
                                // dismissed and a failure toast is shown.
                                it.printStackTrace()
                                dismissDialog()
                                showToast(getString(R.string.personal_submit_request_fail))
                            })
                }
            })
        }
        // A new chooser is built on every call; setSelectDataPosition(1) preselects the second
        // entry of the two-entry list.
        val builder: DataPickerDialog.Builder = DataPickerDialog.Builder(this@CompleteMaterialActivity)
        builder.setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
            override fun onDataSelected(data: String) {
                when (data) {
                    "拍照" -> {
                        // The helper is reset before each start, clearing any earlier selection.
                        mPictureSelectorHelper?.reset()
                        mPictureSelectorHelper?.startCameraToTakePictures()
                    }
                    "从相册选取" -> {
                        mPictureSelectorHelper?.reset()
                        mPictureSelectorHelper?.startSinglePictureSelector(true)
                    }
                    else -> {
                    }
                }
            }

            override fun onCancel() {}
        }).setDatas(datas).setSelectDataPosition(1)
        builder.create().show()
    }

    private fun showDateDialog() {
        // Today's date is split into year, month and day so the picker can start near it.
        val today: String = DateUtil.getToday()
        val date: List<Int> = getDateForString(today)
        val builder: DatePickerDialog.Builder = DatePickerDialog.Builder(this@CompleteMaterialActivity)
        builder.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
            override fun onDateSelected(dates: IntArray) {
                // Month and day are zero-padded: year Y, month 3, day 7 gives "Y-03-07", while 12
                // stays "12".
                var birthDay = String.format("%d-%s-%s", dates[0],
                        if (dates[1] > 9) dates[1] else "0" + dates[1],
                        if (dates[2] > 9) dates[2] else "0" + dates[2])
                birthDateLayout.rightTextStr = birthDay
                showLoading()
                val param = CompleteMaterialParam()
                param.birthday = birthDay
                p?.postData(param)
            }

            override fun onCancel() {}
        }).setSelectYear(date.get(0) - 1).setSelectMonth(date.get(1) - 1).setSelectDay(date.get(2) - 1)
        dateDialog = builder.create()
        dateDialog?.show()
    }

    /**
     * Splits on "-" and drops trailing empty parts. The input needs at least three numeric parts:
     * fewer throw an index error, and non-numeric parts throw NumberFormatException.
     */
    private fun getDateForString(date: String): List<Int> {
        return date.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                .let {
                    mutableListOf<Int>().apply {
                        add(it[0].toInt())
                        add(it[1].toInt())
                        add(it[2].toInt())
                    }
                }
    }

    override fun newP(): CompleteMaterialPresenter? {
        return CompleteMaterialPresenter(this)
    }

    override fun onRetry() {
    }

    /**
     * Hides the loading dialog, broadcasts PersonalInformationEvent and shows a "saved
     * successfully" toast.
     */
    override fun postSuccess() {
        dismissDialog()
        postEvent(PersonalInformationEvent())
        showToast("保存成功")
    }

    override fun postFail(msg: String?) {
        // When no message is given, it falls back to "save failed".
        showMessageDialog(msg ?: "保存失败")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the picture helper first, whatever its request code, so camera and
        // gallery results are handled here too.
        mPictureSelectorHelper?.handleActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK updates a row. This activity posts nothing for these values itself; it
        // only shows the returned text. The event is sent for any OK result, including ones that
        // match no editor code.
        if (resultCode == RESULT_OK) {
            if (requestCode == EDIT_NICK_REQUEST) {
                data?.getStringExtra("intent_data_key")?.apply { mNameLayout.rightTextStr = this }
            } else if (requestCode == EDIT_SIGNATURE_REQUEST) {
                data?.getStringExtra("intent_data_key")?.apply { setSignatureText(this) }
            } else if (requestCode == EDIT_POSITION_REQUEST) {
                data?.getStringExtra("intent_data_key")?.apply { positionLayout.rightTextStr = this }
            } else if (requestCode == EDIT_MAILBOX_REQUEST) {
                data?.getStringExtra("intent_data_key")?.apply { emailLayout.rightTextStr = this }
            } else if (requestCode == EDIT_REAL_NAME_REQUEST) {
                data?.getStringExtra("intent_data_key")?.apply { realNameLayout.rightTextStr = this }
            }
            postEvent(PersonalInformationEvent())
        }
    }

    /**
     * Only fields that are present are written, so a null field leaves its row's current text
     * unchanged.
     */
    private fun getSuccess(data: PersonalInformationBean) {
        data.userProfileDetailVO?.nickname?.apply { mNameLayout.rightTextStr = this }
        data.userProfileDetailVO?.signature?.apply { setSignatureText(this) }
        // Known gender codes map to labels, "CONFIDENTIALITY" to "secret" and "UNKNOWN" to
        // "unknown"; any other value shows "incomplete".
        data.userProfileDetailVO?.gender?.apply {
            when (this) {
                "MALE" -> chooseGender.rightTextStr = resources.getString(R.string.personal_information_man)
                "FEMALE" -> chooseGender.rightTextStr = resources.getString(R.string.personal_information_woman)
                "CONFIDENTIALITY" -> chooseGender.rightTextStr = "保密"
                "UNKNOWN" -> chooseGender.rightTextStr = "未知"
                else -> chooseGender.rightTextStr = "未完善"
            }
        }
        data.userProfileDetailVO?.birthday?.apply { birthDateLayout.rightTextStr = this }
        data.userProfileDetailVO?.hobby?.apply { hobbyLayout.rightTextStr = this }
        data.userProfileDetailVO?.uaaUser?.realName?.apply { realNameLayout.rightTextStr = this }
        data.userProfileDetailVO?.occupation?.apply { positionLayout.rightTextStr = this }
        data.userProfileDetailVO?.uaaUser?.mobile?.apply { phoneLayout.rightTextStr = this }
        data.userProfileDetailVO?.uaaUser?.email?.apply { emailLayout.rightTextStr = this }
        val drawable: Drawable?
        if (data.checkState == "2" && data.isUseable == "1") {
            drawable = ContextCompat.getDrawable(this, R.mipmap.personal_icon_center_vip)
            data.enterpriseName?.apply { mCorporateTv.text = this }
            realNameLayout.isEnabled = false
            positionLayout.isEnabled = false
        } else {
            drawable = ContextCompat.getDrawable(this, R.mipmap.personal_icon_center_nonur)
            realNameLayout.isEnabled = true
            positionLayout.isEnabled = true
            mCorporateTv.setText(R.string.personal_information_not_certification)
        }
        // setCompoundDrawables draws with the bounds already set on the drawable, so they must be
        // set to its minimum size first or it would not appear.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        if (drawable != null) {
            mCorporateTv.setCompoundDrawables(drawable, null, null, null)
        }

        // The stored avatar loads last, with the default avatar as fallback.
        data.userProfileDetailVO?.uaaUser?.headPhoto?.apply {
            ImageHelper.loadImageFromUri(this@CompleteMaterialActivity,
                    this, mAvatarIv, R.mipmap.user_default_avatar)
        }
    }

    private fun setSignatureText(content: String) {
        mSignatureTv.text = content
    }
}
