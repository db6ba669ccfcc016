/*
 * Loads and confirms a return-to-work registration and uploads its photos. The base presenter
 * drives the GET and POST through getDataObservable and postDataObservable. postImages and
 * postImageList upload files through UploadFileHelper on the io scheduler and report results on
 * the main thread through callbacks. postImages splits the uploaded images into two lists by a
 * count, using the shared totalImageCount field, while postImageList keeps its count local.
 */
package com.galmera.cloud.power.module.service.module.health.presenter

import android.annotation.SuppressLint

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.ReturnWorkRegistrationBean
import com.galmera.cloud.power.entity.param.ReturnWorkPostPhotoParam
import com.galmera.cloud.power.entity.param.ReturnWorkRegistrationParamGet
import com.galmera.cloud.power.entity.param.ReturnWorkRegistrationParamPost
import com.galmera.cloud.power.module.file.UploadFileHelper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class ReturnWorkRegistrationPresenter(view: PostAndGetContract.View<ReturnWorkRegistrationBean>) :
    PostAndGetContract.Presenter<ReturnWorkRegistrationBean, ReturnWorkRegistrationParamGet, ReturnWorkRegistrationParamPost>(view) {

    /**
     * Kept on the presenter and reset at the start of each postImages call, so each call counts
     * from zero.
     */
    var totalImageCount = 0

    override fun getDataObservable(params: ReturnWorkRegistrationParamGet): Flowable<BaseDataModel<ReturnWorkRegistrationBean>>? {
        return ApiWisdomServiceBuilding.healthReportService.getWorkRegistrationUserInfo()
    }

    override fun postDataObservable(params: ReturnWorkRegistrationParamPost): Flowable<CodeMsgModel>? {
        return ApiWisdomServiceBuilding.healthReportService.confirmReturnWorkData(params = params)
    }

    /**
     * Uploads the files and splits the results by position: with count 2 and three returned
     * entries, the first two go to dutyImageList and the third to isolationImageList. The split
     * follows the iteration order of the map returned by the upload.
     */
    @SuppressLint("CheckResult")
    fun postImages(
        count: Int,
        files: List<File>,
        successImage: (List<ReturnWorkPostPhotoParam>, List<ReturnWorkPostPhotoParam>) -> Unit,
        errImage: () -> Unit
    ) {
        totalImageCount = 0
        UploadFileHelper.uploadImage(files)
            .subscribeOn(Schedulers.io())
            .compose(getCompose())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val dutyImageList = ArrayList<ReturnWorkPostPhotoParam>()
                val isolationImageList = ArrayList<ReturnWorkPostPhotoParam>()
                // the first `count` uploaded images go to the first list, the rest to the second
                it.entries.forEach { entry ->
                    if (totalImageCount < count) {
                        dutyImageList.add(ReturnWorkPostPhotoParam(entry.key, entry.value))
                    } else {
                        isolationImageList.add(ReturnWorkPostPhotoParam(entry.key, entry.value))
                    }
                    totalImageCount++
                    L.e("上传照片成功$totalImageCount")
                }
                // successImage runs only when the entries counted since the call began equal
                // files.size; with fewer entries neither callback runs for that emission. The
                // counter spans emissions, while both lists are rebuilt for each one.
                if (totalImageCount == files.size) {
                    successImage(dutyImageList, isolationImageList)
                }
            }, {
                // Any upload error prints its stack trace and calls errImage; no partial lists are
                // delivered.
                it.printStackTrace()
                errImage()
            })
    }

    /**
     * Same upload as postImages, but every returned entry goes into one list.
     */
    @SuppressLint("CheckResult")
    fun postImageList(
        files: List<File>,
        successImage: (List<ReturnWorkPostPhotoParam>) -> Unit,
        errImage: () -> Unit
    ) {
        // Local, so each call counts from zero.
        var mTotalImageCount = 0
        UploadFileHelper.uploadImage(files)
            .subscribeOn(Schedulers.io())
            .compose(getCompose())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val dutyImageList = ArrayList<ReturnWorkPostPhotoParam>()
                it.entries.forEach { entry ->
                    dutyImageList.add(ReturnWorkPostPhotoParam(entry.key, entry.value))
                    mTotalImageCount++
                    L.e("上传照片成功$mTotalImageCount")
                }
                // Same rule as in postImages: successImage runs only when the entry count reaches
                // files.size.
                if (mTotalImageCount == files.size) {
                    successImage(dutyImageList)
                }
            }, {
                it.printStackTrace()
                errImage()
            })
    }
}
