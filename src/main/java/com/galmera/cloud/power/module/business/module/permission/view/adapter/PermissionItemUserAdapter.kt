/*
 * Renders a row of overlapping user avatars from a list of mixed items. Every item after the first
 * is pulled left by a negative margin so it overlaps its neighbour. The first item has its left
 * margin reset. Each image is chosen by type: a String or an Int goes to the image loader with the
 * default avatar as placeholder, and anything else shows the default avatar itself.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.utils.DensityUtils

/**
 * 权限项用户头像列表
 */
class PermissionItemUserAdapter(imageList: List<Any>?) :
        BaseQuickAdapter<Any, BaseViewHolder>(
                R.layout.business_list_permission_item_user, imageList
        ) {

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        val mUserImageLayout = helper!!.getView<LinearLayout>(R.id.mUserImageLayout)
        helper.run {
            if (adapterPosition != 0) {
                // Layout params that are not MarginLayoutParams are wrapped so that a margin can
                // be set on them.
                val layoutParams = mUserImageLayout.layoutParams
                // 非首个头像向左偏移，与前一个头像重叠
                val params = layoutParams as? ViewGroup.MarginLayoutParams
                        ?: ViewGroup.MarginLayoutParams(layoutParams)
                // The margin is DensityUtils.dp2px of 10, negated. If that gives 30 pixels, the
                // avatar moves 30 pixels left over the previous one.
                params.setMargins(DensityUtils.dp2px(mContext, 10f) * -1, 0, 0, 0)
                mUserImageLayout.layoutParams = params
            } else {
                (mUserImageLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.leftMargin = 0
                    mUserImageLayout.layoutParams = it
                }
            }
            // Items are checked by runtime type, since the list is typed as Any and may mix
            // values. Null or unrecognised entries fall through to the default avatar.
            when (item) {
                is String -> {
                    ImageHelper.loadImageFromGlide(
                        convertView.context, item,
                        getView<ImageView>(R.id.mUserImage),
                        R.mipmap.business_icon_me_center_img
                    )
                }
                is Int -> {
                    ImageHelper.loadImageFromGlide(
                        convertView.context, item,
                        getView<ImageView>(R.id.mUserImage),
                        R.mipmap.business_icon_me_center_img
                    )
                }
                else -> {
                    ImageHelper.loadImageFromGlide(
                        convertView.context,
                        R.mipmap.business_icon_me_center_img,
                        getView(R.id.mUserImage)
                    )
                }
            }
        }
    }

}
