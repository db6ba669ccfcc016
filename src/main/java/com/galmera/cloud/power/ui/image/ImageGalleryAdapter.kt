package com.galmera.cloud.power.ui.image

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.browser.PinchImageView
import com.galmera.cloud.power.provider.R

class ImageGalleryAdapter(paths: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.simple_pinch_imageview, paths) {

    /**
     * This finds the PinchImageView in the item layout, whether it is the root or a descendant.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {
        val imageView = findPinchImageView(helper.itemView) ?: return
        Glide.with(mContext).load(item).into(imageView)
    }

    private fun findPinchImageView(view: View): PinchImageView? {
        if (view is PinchImageView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPinchImageView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
