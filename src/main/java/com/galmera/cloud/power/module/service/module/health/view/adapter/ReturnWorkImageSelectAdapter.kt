/*
 * Shows picked image file paths in a grid, where an empty-string entry stands for an add tile.
 * getItemCount inserts or removes that entry in the shared data list before it reports the size,
 * and convert binds it as the add button. Real paths get a thumbnail and a delete button. Clicks
 * go to the single OnClickEvent listener.
 */
package com.galmera.cloud.power.module.service.module.health.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImageByFile
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.service.R

/**
 * @description 返程打卡记录上传图片
 */
class ReturnWorkImageSelectAdapter(datas: MutableList<String>, var loadImageCount:Int = 3) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.service_image_selector_item, datas) {

    private var listener: OnClickEvent? = null


    fun setOnClickEvent(listener: OnClickEvent) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (helper == null) return
        val mThumbIv = helper.getView<ImageView>(R.id.mPhotoImg)
        val mDeleteIv = helper.getView<ImageView>(R.id.mDeleteImg)
        if (item == "") {
            mThumbIv.setDelayOnClickListener {
                listener?.addClick()
            }
            mThumbIv.setImageResource(R.mipmap.service_icon_image_add)
            mDeleteIv.visibilityOrGone(false)
        } else {
            mDeleteIv.setDelayOnClickListener {
                item?.let { listener?.delClick(it, helper.adapterPosition) }
            }
            mThumbIv.setOnClickListener(null)
            mThumbIv.loadImageByFile(item)
            mDeleteIv.visibilityOrGone(true)
        }
    }

    override fun getItemCount(): Int {
        // Example with loadImageCount 3: two paths give size 2, which is below the limit, so the
        // add tile is put first and the count becomes 3. On the next call the size equals the
        // limit, so the tile stays. Adding a third path gives size 4, and the tile is removed,
        // leaving three images.
        if ((data.size >= 0) and (if (data.size >= loadImageCount) false else true)) {
            if (!data.contains("")) {
                data.add(0, "")
            }
        } else {
            if (data.size != loadImageCount && data.contains("")) {
                data.remove("")
            }
        }
        return data.size
    }

    interface OnClickEvent {

        fun addClick()

        fun delClick(path: String, position: Int)
    }

}
