/*
 * Uploads the images chosen in the picture selector and writes the result straight into fields of
 * CorporateInformationActivity. The compressed path of each selected media item becomes a File.
 * The list goes to UploadFileHelper.uploadImage on the IO scheduler, and the result arrives on the
 * main thread.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.annotation.SuppressLint

import com.td.framework.global.helper.ImageHelper
import com.trello.rxlifecycle3.android.ActivityEvent
import com.galmera.cloud.custom.CommonItemLayout
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.module.file.UploadFileHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

internal class ChoosePictureCallBack(private val activity: CorporateInformationActivity) : PictureSelectorHelper.PictureSelectorCallBack {


    @SuppressLint("CheckResult")
    override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {
        val list = ArrayList<File>()
        for (media in mSelectImageList) {
            list.add(File(media.compressPath))
        }

        // The subscription is bound to ActivityEvent.DESTROY, so it ends with the activity. On
        // success the returned map values feed the logo preview and mPostParam.enterpriseLogo, and
        // then checkNext runs.
        UploadFileHelper.uploadImage(list)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { map ->
                    activity.imagePaths = ""
                    // Values are appended with no separator, so a single returned entry yields its
                    // value unchanged.
                    for ((_, value) in map) {
                        activity.imagePaths = activity.imagePaths + value
                    }
                    ImageHelper.loadImageFromUri(activity, activity.imagePaths,
                            activity.findViewById<CommonItemLayout>(R.id.mLogoLayout).rightIcon, R.mipmap.user_default_avatar)
                    activity.imagePaths?.let {
                        activity.mPostParam.enterpriseLogo = it
                    }
                    activity.checkNext()

                }, Consumer<Throwable> { e ->
                    e.printStackTrace()
                    // On failure the dialog is dismissed and a toast says that submitting the data
                    // failed.
                    activity.dismissDialog()
                    activity.showToast("数据提交失败")
                })


    }
}
