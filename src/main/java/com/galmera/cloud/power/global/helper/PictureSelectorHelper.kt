/*
 * Lets an Activity or Fragment open the image gallery or the camera and get the chosen images back
 * through a callback. Each launch method creates the picker from the host on first use and caches
 * it. It asks for camera permission through the host's Activity and, once granted, starts the
 * picker with request code 188 for the gallery or 2 for the camera. The host must forward its
 * onActivityResult to handleActivityResult, which stores the returned list and passes it to the
 * callback. That stored list goes back to the next gallery launch as preselected media until reset
 * clears it together with the cached picker.
 */
package com.galmera.cloud.power.global.helper

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.td.framework.expand.requestCameraPermissions
import com.td.framework.expand.showText
import com.galmera.cloud.picture.PictureSelector
import com.galmera.cloud.picture.config.PictureMimeType
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.provider.R

/**
 *描述　：图片选择器
 */
class PictureSelectorHelper {


    /**
     * 获取Activity对象
     */
    private var mActivity: Activity? = null

    /**
     * 获取Fragment对象
     */
    private var mFragment: Fragment? = null

    /**
     * PictureSelector对象
     */
    private var pictureSelector: PictureSelector? = null

    /**
     * 图片选择后的回调
     */
    private var mPictureSelectorCallBack: PictureSelectorCallBack? = null


    /**
     * Last delivered selection; it is passed to the gallery as preselected media and replaced on
     * every accepted result.
     */
    private var mSelectImageList: MutableList<LocalMedia> = mutableListOf()

    /**
     * Sets only the Activity host and leaves mFragment null; if the Activity passed is null, every
     * launch method throws.
     */
    constructor(
        activity: Activity?,
        pictureSelectorCallBack: PictureSelectorCallBack
    ) {
        this.mActivity = activity
        this.mPictureSelectorCallBack = pictureSelectorCallBack
    }

    /**
     * Sets only the Fragment host and leaves mActivity null, so launches take the Fragment
     * branches.
     */
    constructor(
        fragment: Fragment?,
        pictureSelectorCallBack: PictureSelectorCallBack
    ) {
        this.mFragment = fragment
        this.mPictureSelectorCallBack = pictureSelectorCallBack
    }

    /**
     * 处理选择结果回调
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored: the callback is not called and the stored list
        // stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 188 is the code passed to forResult in createPictureSelector.
                188 -> {
                    // 图片、视频、音频选择结果回调
                    val selectList: MutableList<LocalMedia> =
                        PictureSelector.obtainMultipleResult(data)
                    // Replaces the stored list outright, so the next gallery launch preselects
                    // exactly these items.
                    mSelectImageList = selectList
                    if (null != mPictureSelectorCallBack) {
                        mPictureSelectorCallBack?.onPictureSelected(mSelectImageList)
                    }

                }
                // 2 is the code passed to forResult by both camera branches. A camera result
                // replaces the stored list just as a gallery result does.
                2 -> {
                    //相机照相
                    // 图片、视频、音频选择结果回调
                    val selectList: MutableList<LocalMedia> =
                        PictureSelector.obtainMultipleResult(data)
                    mSelectImageList = selectList
                    if (null != mPictureSelectorCallBack) {
                        mPictureSelectorCallBack?.onPictureSelected(mSelectImageList)
                    }
                }
            }
        }
    }

    /**
     * 启动图片选择器，九宫格
     *
     * @param enableCrop
     * 是否裁剪
     */
    fun startNinePictureSelector(enableCrop: Boolean = false) {
        // Takes handlePictureSelector's defaults: at most 9, at least 1, and mode 2, the mode
        // startMultiplePictureSelector uses for more than one image.
        handlePictureSelector( enableCrop = enableCrop)
    }

    /**
     * 启动图片选择器 单选
     *
     * @param enableCrop
     * 是否裁剪
     */
    fun startSinglePictureSelector( enableCrop: Boolean = false) {
        // Single pick: max 1, min 1 and mode 1.
        handlePictureSelector( 1, 1,1, enableCrop)
    }

    /**
     * 启动图片选择器 多选
     * @param maxSelectNum
     * 最大选择数量
     * @param minSelectNum
     * 最少选择数
     * @param enableCrop
     * 是否裁剪
     */
    fun startMultiplePictureSelector(
        maxSelectNum: Int = 1,
        minSelectNum: Int = 1,
        enableCrop: Boolean = false
    ) {
        // Picks the mode from the maximum. For example, maxSelectNum 5 gives mode 2 and
        // maxSelectNum 1 gives mode 1; minSelectNum is passed on unchanged.
        handlePictureSelector(
            maxSelectNum, minSelectNum, if (maxSelectNum==1) 1
            else
                2,
            enableCrop
        )
    }

    /**
     * 启动相机拍照
     */
    fun startCameraToTakePictures() {
        // An existing picker is reused, so the host only matters when the picker is first created
        // or after reset.
        mActivity?.let {
            if (pictureSelector == null) {
                pictureSelector = PictureSelector.create(it)
            }
            mActivity?.let { activity ->
                activity.requestCameraPermissions {
                    // Here it is the permission-granted flag from requestCameraPermissions, not
                    // the Activity.
                    if (it) {
                        pictureSelector
                            ?.openCamera(PictureMimeType.ofImage())
                            ?.compress(true)
                            ?.forResult(2)
                    } else {
                        // On denial only a text message is shown; the callback is not called.
                        mActivity?.let { it1 -> it1.showText("暂无无权限") }

                    }
                }
            }
        }
        // The picker is created from the Fragment, but permission is asked through its Activity.
        // If the Fragment has no Activity yet, nothing launches and no message is shown, yet no
        // exception is thrown because the picker now exists.
        mFragment?.let {
            if (pictureSelector == null) {
                pictureSelector = PictureSelector.create(it)
            }
            // Fragment 模式下使用其所在的 Activity 申请权限
            (mActivity ?: it.activity)?.let { activity ->
                activity.requestCameraPermissions {
                    if (it) {
                        pictureSelector
                            ?.openCamera(PictureMimeType.ofImage())
                            ?.compress(true)
                            ?.forResult(2)
                    } else {
                        (mActivity ?: mFragment?.activity)?.let { it1 -> it1.showText("暂无无权限") }

                    }
                }
            }
        }
        // Reached with a null picker only when neither host is set. The check runs right after the
        // permission request is issued, not after it is answered.
        if (pictureSelector == null) {
            throw RuntimeException("Activity 和 Fragment 必须要有一个不为空")
        }
    }

    /**
     * 处理图片
     *
     * @param maxSelectNum
     * 最大个数
     * @param selectionMode
     * 选择模式
     * @param enableCrop
     * 是否裁剪
     */
    private fun handlePictureSelector(
        maxSelectNum: Int = 9,
        minSelectNum: Int = 1,
        selectionMode: Int = 2,
        enableCrop: Boolean = false

    ) {
        // Same flow as startCameraToTakePictures, but on grant it opens the gallery with the given
        // limits.
        mActivity?.let {
            if (pictureSelector == null) {
                pictureSelector = PictureSelector.create(it)
            }
            mActivity?.let { activity ->
                activity.requestCameraPermissions {
                    if (it) {
                        // Relies on pictureSelector still being set when permission is granted;
                        // calling reset while the request is pending leaves it null and makes this
                        // assertion throw.
                        createPictureSelector(pictureSelector!!, maxSelectNum,minSelectNum, selectionMode, enableCrop)
                    } else {
                        mActivity?.let { it1 -> it1.showText("暂无无权限") }
                    }
                }
            }
        }
        mFragment?.let {
            if (pictureSelector == null) {
                pictureSelector = PictureSelector.create(it)
            }
            // Fragment 模式下使用其所在的 Activity 申请权限
            (mActivity ?: it.activity)?.let { activity ->
                activity.requestCameraPermissions {
                    if (it) {
                        createPictureSelector(pictureSelector!!, maxSelectNum,minSelectNum, selectionMode, enableCrop)
                    } else {
                        (mActivity ?: mFragment?.activity)?.let { it1 -> it1.showText("暂无无权限") }

                    }
                }
            }
        }
        // Same host check as in startCameraToTakePictures.
        if (pictureSelector == null) {
            throw RuntimeException("Activity 和 Fragment 必须要有一个不为空")
        }
    }

    /**
     * 重置
     */
    fun reset() {
        // After this, the next launch builds a new picker from the host and preselects nothing.
        this.pictureSelector = null
        this.mSelectImageList = mutableListOf()
    }

    /**
     * 创建图片选择器
     *
     */
    private fun createPictureSelector(
        pictureSelector: PictureSelector,
        maxSelectNum: Int,
        minSelectNum: Int,
        selectionMode: Int,
        enableCrop: Boolean
    ) {
        // Shows images only, four per row, with a camera button and compression on. When
        // enableCrop is true it crops at 1:1 with a draggable frame and quality 90. It passes
        // mSelectImageList so earlier picks come back checked, and returns under request code 188,
        // which handleActivityResult matches.
        pictureSelector
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .theme(R.style.PowerPictureStyle)//主题样式
            .maxSelectNum(maxSelectNum)// 最大图片选择数量
            .minSelectNum(minSelectNum)// 最小选择数量
            .imageSpanCount(4)// 每行显示个数
            .selectionMode(selectionMode)// 多选 or 单选
            .previewImage(true)// 是否可预览图片
            .previewVideo(false)// 是否可预览视频
            .enablePreviewAudio(false) // 是否可播放音频
            .isCamera(true)// 是否显示拍照按钮
            .imageFormat(".png")// 拍照保存图片格式后缀
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
            .selectionMedia(mSelectImageList)//是否传入已选图片
            .enableCrop(enableCrop)// 是否裁剪
            .compress(true)// 是否压缩
            .withAspectRatio(1, 1)// 裁剪比例
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
            .openClickSound(true)// 是否开启点击声音
            .previewEggs(true)// 预览图片时是否增强左右滑动图片体验
            .cropCompressQuality(90)// 裁剪压缩质量
            .minimumCompressSize(100)// 小于该大小的图片不压缩
            .synOrAsy(true)// 同步 or 异步压缩
            .rotateEnabled(true) // 裁剪是否可旋转图片
            .scaleEnabled(true)// 裁剪是否可放大缩小图片
            .videoMaxSecond(15)
            .videoMinSecond(10)
            .forResult(188)//结果回调onActivityResult code

    }


    /**
     * Implemented by the host; handleActivityResult is the only caller, and it passes the list it
     * has just stored.
     */
    interface PictureSelectorCallBack {
        /**
         * 图片选择后的回调
         *
         * @param mSelectImageList
         * 图片集合
         */
        fun onPictureSelected(mSelectImageList: List<LocalMedia>)
    }
}
