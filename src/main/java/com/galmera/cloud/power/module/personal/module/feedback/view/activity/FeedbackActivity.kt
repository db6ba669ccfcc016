/*
 * Runs a feedback form where the user picks a type, writes up to 300 characters and can attach
 * images, then submits it. On create, the presenter loads the type list, and its results come back
 * through getDataSuccess or getDataFail. mImagePaths is one list shared with the grid adapter and
 * the picture helper. mParamPost is filled in steps: configId when a type is picked, imageUrls
 * after any upload, and requireContent just before postData. Submitting uploads images first, then
 * posts the form; success shows a dialog that opens the record screen and closes this one.
 */
package com.galmera.cloud.power.module.personal.module.feedback.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.contentText
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.FeedbackBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.param.FeedbackParamGet
import com.galmera.cloud.power.entity.param.FeedbackParamPost
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.file.UploadFileHelper
import com.galmera.cloud.power.module.personal.module.feedback.presenter.FeedbackPresenter
import com.galmera.cloud.power.module.personal.module.feedback.view.adapter.ImageSelectAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.decoration.ThreePicDecoration
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.personal_activity_feedback.*

import java.io.File

/**
 * Description : 需求反馈
 */
@Route(name = "需求反馈", path = "/Personal/Feedback")
class FeedbackActivity : AppMvpBaseActivity<FeedbackPresenter>(),
    PostAndGetContract.View<MutableList<FeedbackBean>>,
    PictureSelectorHelper.PictureSelectorCallBack {
    /**
     * Filled by getDataSuccess; while it is empty, tapping the type field shows a toast instead of
     * the picker.
     */
    private var typeList = ArrayList<FeedbackBean>()
    private val mPictureSelectorHelper by lazy { PictureSelectorHelper(this, this) }
    /**
     * The adapter holds this same list instance, and an empty-string entry is treated as a
     * non-image slot in the counting and upload code below.
     */
    private val mImagePaths by lazy { ArrayList<String>() }
    private val imageSelectAdapter by lazy { ImageSelectAdapter(mImagePaths) }
    private val mParamGet by lazy { FeedbackParamGet() }
    /**
     * Collects configId, imageUrls and requireContent across several callbacks before postData
     * sends it.
     */
    private val mParamPost by lazy { FeedbackParamPost() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_feedback))
        // Starts the type-list request; the loading view is shown until getDataSuccess or
        // getDataFail replaces it.
        onRetry()
        initView()
        initEvent()
    }

    private fun initEvent() {
        mTypeTv.setDelayOnClickListener {
            if (typeList.size > 0) {
                showTypeSelectorDialog()

            } else {
                T.showToast("需求类型未配置")
            }
        }
        mTypeTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each watcher checks the other field, so submit is enabled only once both type
                // and reason are non-empty, whichever is filled last; a null Editable counts as
                // filled here.
                mNextTv.isEnabled = (s?.isEmpty() != true) and (mReasonEdt.text.isNotEmpty())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        imageSelectAdapter.setOnClickEvent(object : ImageSelectAdapter.OnClickEvent {
            override fun addClick() {
                mPictureSelectorHelper.reset()
                //剩余可选择的图片数量
                val maxSize = if (mImagePaths.contains("")) 4 - mImagePaths.size else 3 - mImagePaths.size
                mPictureSelectorHelper.startMultiplePictureSelector(maxSize)
            }

            override fun delClick(path: String, position: Int) {
                // Removes by adapter position, which relies on positions matching indexes in
                // mImagePaths.
                mImagePaths.removeAt(position)
                imageSelectAdapter.setNewData(mImagePaths)
            }
        })
        mReasonEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, 12 typed characters shows "12/300".
                mNumbTv.text = "${s?.length}/300"
                mNextTv.isEnabled = (s?.isEmpty() != true) and (mTypeTv.text.isNotEmpty())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mNextTv.setDelayOnClickListener {
            postImages()
        }
        mBackRecordTv.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                this,
                BackRecordActivity::class.java,
                arrayOf("intent_data_key2" to JoinDto(true))
            )
            JumpAnimUtils.jumpTo(this)
        }
    }

    private fun postImages() {

        showLoading(R.string.personal_submit_request)
        // Removes the first empty-string entry so it is not turned into a File and uploaded.
        if (mImagePaths.contains("")) {
            mImagePaths.remove("")
        }
        if (mImagePaths.size > 0) {
            //先上传图片,再调用提交需求接口
            var imageSumCount = 0
            var imageCount = 0
            val listFile = ArrayList<File>()
            mImagePaths.forEach {
                listFile.add(File(it))
                imageSumCount++
            }
            // The upload runs on the IO scheduler and its result is handled on the main thread,
            // where views and the presenter are touched.
            UploadFileHelper.uploadImage(listFile)
                .subscribeOn(Schedulers.io())
                .compose(getCompose<Map<String, String>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Joins the returned map's values with commas, e.g. u1 and u2 become "u1,u2,",
                    // and counts them against the number of files sent.
                    var imagePath = ""
                    it.entries.forEach { entries ->
                        imagePath += entries.value + ","
                        imageCount++
                    }
                    if (imageCount == imageSumCount) {
                        // imageSumCount is at least 1 on this path, so imagePath ends with a
                        // comma, which this strips: "u1,u2," becomes "u1,u2".
                        mParamPost.imageUrls = imagePath.substring(0, imagePath.length - 1)
                        postRequest()
                    }
                }, Consumer {
                    it.printStackTrace()
                    dismissDialog()
                    showToast(getString(R.string.personal_submit_request_fail))
                })
        } else {
            postRequest()
        }
    }

    private fun postRequest() {
        // Reads the reason at submit time, while configId and imageUrls were already set by
        // earlier steps.
        mParamPost.requireContent = mReasonEdt.text.toString()
        L.d(mReasonEdt.contentText())
        // The outcome returns through postDataSuccess or postDataFail.
        p?.postData(mParamPost)
    }

    private fun showNotifyDialog() {
        showTipDialog(
            "提交成功",
            "感谢您的反馈，您的意见是我们成长的动力， 我们将竭诚为您服务！",
            "确定"
        ) {
            // Passes JoinDto(true) under "intent_data_key2", as the record button does, then
            // finishes so Back does not return to the submitted form.
            AnkoInternals.internalStartActivity(
                this,
                BackRecordActivity::class.java,
                arrayOf("intent_data_key2" to JoinDto(true))
            )
            JumpAnimUtils.jumpTo(this)
            finish()
        }
    }

    private fun showTypeSelectorDialog() {
        val list = ArrayList<String>()
        // The picker shows names only; the chosen name is mapped back to an id below, and with
        // duplicate names the last match sets configId.
        typeList?.forEach {
            list.add(it.name)
        }
        DataPickerDialog.Builder(this)
            .setOnDataSelectedListener(object : DataPickerDialog.OnDataSelectedListener {
                override fun onDataSelected(data: String) {
                    mTypeTv.text = data
                    typeList?.forEach {
                        if (it.name == data) {
                            mParamPost.configId = it.id
                        }
                    }
                }

                override fun onCancel() {}
            })
            .setDatas(list)
            .create()
            .show()
    }

    private fun initView() {
        // Three columns, one row for the three images addClick allows.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.addItemDecoration(ThreePicDecoration(dp2px(14)))
        mRecyclerView.adapter = imageSelectAdapter
    }

    override fun newP(): FeedbackPresenter? {
        return FeedbackPresenter(this)
    }

    override fun getDataSuccess(responseData: MutableList<FeedbackBean>?) {
        showContent()
        // Appends rather than replaces, so every successful load adds its entries to typeList.
        responseData?.forEach {
            typeList.add(it)
        }
    }

    override fun postDataSuccess() {
        showNotifyDialog()
    }

    override fun getDataFail() {
        showRetry()
    }

    override fun postDataFail(msg: String?) {
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParamGet)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper turns the picker result into onPictureSelected.
        mPictureSelectorHelper.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
        mSelectImageList.forEach {
            // Inserting at lastIndex + 1 appends, so new compressed paths follow any existing
            // entries, the empty-string entry included.
            mImagePaths.add(mImagePaths.lastIndex + 1, it.compressPath)
        }
        imageSelectAdapter.setNewData(mImagePaths)
    }
}
