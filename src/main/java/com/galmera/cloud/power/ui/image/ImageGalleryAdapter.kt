package com.galmera.cloud.power.ui.image

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.browser.PinchImageView
import com.galmera.cloud.power.provider.R

class ImageGalleryAdapter(paths: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.simple_pinch_imageview, paths) {

    /**
     * The PinchImageView is looked up by its id in the item layout, as ImagePagerAdapter does.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {
        Glide.with(mContext).load(item).into(helper.getView<PinchImageView>(R.id.ivPinImage))
    }
}
