/*
 * Sets the width and margins of a home pager card from its position. The first and last cards keep
 * a 20dp gap to the screen edge, and cards next to each other are 10dp apart. Both item providers
 * call it from convert. It copies the current layout params into new MarginLayoutParams and
 * assigns them back.
 */
@file:JvmName("BaseHomePagerAdapterKt")

package com.galmera.cloud.power.module.home.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.ScreenUtils

fun setItemView(helper: BaseViewHolder, itemView: View, mContext: Context, mData: List<*>) {
    val layoutParams = itemView.layoutParams
    val marginLayoutParams = ViewGroup.MarginLayoutParams(layoutParams)
    val margins = DensityUtils.dp2px(mContext, 20F)
    val margins2 = DensityUtils.dp2px(mContext, 10F)
    // The first card is checked before the last one, so a single item takes the 20dp/20dp branch.
    // Its width is screen minus 40dp, which fills the row exactly. With more items, the width is
    // screen minus 71dp, so the next card peeks in. The bottom margin is always 10dp and the top
    // margin 0.
    if (helper.adapterPosition == 0) {
        if (mData.size > 1) {
            marginLayoutParams.setMargins(margins, 0, margins2, margins2)
            marginLayoutParams.width = ScreenUtils.getScreenWidth(mContext) - mContext.dp2px(71)
        } else {
            marginLayoutParams.setMargins(margins, 0, margins, margins2)
            marginLayoutParams.width = ScreenUtils.getScreenWidth(mContext) - mContext.dp2px(40)
        }
    } else if (helper.adapterPosition == mData.size - 1) {
        marginLayoutParams.width = ScreenUtils.getScreenWidth(mContext) - mContext.dp2px(71)
        marginLayoutParams.setMargins(margins2, 0, margins, margins2)
    } else {
        marginLayoutParams.width = ScreenUtils.getScreenWidth(mContext) - mContext.dp2px(71)
        marginLayoutParams.setMargins(margins2, 0, margins2, margins2)
    }
    itemView.layoutParams = marginLayoutParams
}
