/*
 * Shows a horizontal list of upload slots backed by a path list that starts with one empty
 * placeholder entry. Tapping an item opens a single-picture selector, and the selector calls back
 * onPictureSelected, which adds compressed paths, drops the first entry and then refreshes the
 * adapter. Tapping an item's child view resets the list to the lone placeholder. imageList reads
 * back whatever the adapter currently holds.
 */
package com.galmera.cloud.power.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.power.global.helper.PictureSelectorHelper
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.information.view.adapter.ConfigSignUpAdapter
import kotlinx.android.synthetic.main.information_sign_up_upload_image_layout.view.*

/***
 * @desc 集成上传的labels view
 * */

class SignUpImageView : SignUpView, PictureSelectorHelper.PictureSelectorCallBack {

    // The adapter shares this list, and the empty string is the placeholder slot shown before any
    // picture is chosen.
    private val mDataPaths: ArrayList<String> by lazy { arrayListOf("") }

    private val configAdapter: ConfigSignUpAdapter by lazy { ConfigSignUpAdapter(mDataPaths) }

    private lateinit var mContext: Context

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        // The constructor keeps the context as non-null, so a null context throws here.
        mContext = context!!
        LayoutInflater.from(context)
            .inflate(R.layout.information_sign_up_upload_image_layout, this)
        initRecyclerView()
        initEvent()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    // Paths are appended and then index 0 is removed: starting from [""] and one pick a.jpg, the
    // list becomes ["", a.jpg] and then [a.jpg].
    override fun onPictureSelected(mSelectImageList: List<LocalMedia>) {

        mSelectImageList.forEach {
            mDataPaths.add(it.compressPath)
        }
        mDataPaths.removeAt(0)
        configAdapter.setNewData(mDataPaths)
    }

    // The helper is lazy, so the cast runs on the first item click, and the view's context must be
    // an Activity or the cast throws.
    val mPictureSelectorHelper: PictureSelectorHelper by lazy {
        PictureSelectorHelper(
            mContext as Activity,
            this
        )
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerViewUploadImg.layoutManager = layoutManager
        mRecyclerViewUploadImg.adapter = configAdapter
    }

    private fun initEvent() {
        // 监听 子控件事件
        configAdapter.setOnItemClickListener { adapter, view, position ->
            mPictureSelectorHelper.reset()
            mPictureSelectorHelper.startSinglePictureSelector()
        }

        configAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            mDataPaths.clear()
            mDataPaths.add("")
            configAdapter.setNewData(mDataPaths)
        }
    }

    val imageList: List<String>
        get() = configAdapter.data
}
