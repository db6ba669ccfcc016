/*
 * Renders each ShareTypeBean as a grid cell with its name and an icon that Glide loads from the
 * bean's image string.
 */
package com.galmera.cloud.power.module.share

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.ShareTypeBean
import com.galmera.cloud.power.provider.R

class ShareListAdapter(data: List<ShareTypeBean>)
    : BaseQuickAdapter<ShareTypeBean, BaseViewHolder>(R.layout.dialog_list_share_item, data) {

    /**
     * 代码加载图片不缓存
     */
    private val optionsNoCache = RequestOptions()
            .placeholder(com.td.framework.R.drawable.image_loading)
            .error(com.td.framework.R.drawable.image_loading)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

    override fun convert(helper: BaseViewHolder, item: ShareTypeBean) {
        // Registers ll_share for child clicks, which is what fires the item-child listener set up
        // in PowerShareHelper.
        helper.addOnClickListener(R.id.ll_share)
        helper.setText(R.id.tv_share_text, item.getShareName())
        val itemViewRipple = helper.getView<ImageView>(R.id.iv_share_img)
        // The image string is parsed as a URI and loaded as a bitmap with the no-disk-cache
        // options, showing the loading drawable both while waiting and on failure.
        Glide.with(mContext)
                .asBitmap()
                .load(Uri.parse(item.getShareImage()))
                .apply(optionsNoCache)
                .into(itemViewRipple)
    }
}
