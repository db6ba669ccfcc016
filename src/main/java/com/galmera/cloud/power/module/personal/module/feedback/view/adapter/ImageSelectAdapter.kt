/*
 * Grid adapter for choosing feedback images. Real entries are file paths shown with a delete
 * button, and an empty string marks the add tile. getItemCount keeps that add tile in the backing
 * list, so at most three images can be held. All taps are passed to the OnClickEvent set through
 * setOnClickEvent.
 */
package com.galmera.cloud.power.module.personal.module.feedback.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImageByFile
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.profile.R

class ImageSelectAdapter(datas: List<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.personal_image_selector_item, datas) {

    /**
     * Stays null until setOnClickEvent is called, and the safe calls drop any taps made before
     * then.
     */
    private var listener: OnClickEvent? = null

    override fun convert(helper: BaseViewHolder?, data: String?) {
        helper?.let {
            val imageView = helper.getView<ImageView>(R.id.mPhotoImg)
            val closeBtn = helper.getView<ImageView>(R.id.mDeleteImg)

            if (data == "") {
                imageView.setDelayOnClickListener { listener?.addClick() }
                imageView.setImageResource(R.mipmap.personal_icon_image_add)
                closeBtn.visibilityOrGone(false)
            } else {
                //如果是选中的图片则不要响应点击事件
                closeBtn.setDelayOnClickListener {
                    data?.let {
                        // adapterPosition is read when the tap happens, so it gives the row's
                        // current position rather than its position at bind time.
                        listener?.delClick(data, helper.adapterPosition)
                    }
                }
                // Clears any add-tile listener left behind when a recycled add tile is reused for
                // a photo.
                imageView.setOnClickListener(null)
                imageView.loadImageByFile(data)
                closeBtn.visibilityOrGone(true)
            }
        }
    }

    /**
     * Changes the backing list as a side effect. For example, two paths get "" appended, giving a
     * count of 3. Three paths plus "" lose the "" and also give 3. Three paths with no "" stay as
     * they are.
     */
    override fun getItemCount(): Int {
        when {
            data.size in 0..2 -> {
                if (!data.contains(""))
                    data.add("")
            }
            else -> {
                if (data.size != 3 && data.contains(""))
                    data.remove("")
            }
        }
        return data.size
    }

    fun setOnClickEvent(listener: OnClickEvent) {
        this.listener = listener
    }

    /**
     * addClick fires from the add tile; delClick receives the path and the row's adapter position.
     */
    interface OnClickEvent {
        fun addClick()
        fun delClick(path: String, position: Int)
    }
}
