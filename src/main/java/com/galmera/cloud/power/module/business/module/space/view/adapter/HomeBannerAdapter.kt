/*
 * Supplies ConvenientBanner pages that each show one image URL string. createView builds a
 * full-size ImageView stretched with FIT_XY and keeps it in a field. UpdateUI later loads the
 * page's string into that same view through Glide, with the empty-room picture as the fallback.
 */
package com.galmera.cloud.power.module.business.module.space.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R

class HomeBannerAdapter private constructor() : Holder<String> {
    /**
     * Set in createView; UpdateUI depends on createView having already run for this holder.
     */
    private lateinit var view: ImageView

    override fun createView(context: Context): View {
        // 你可以通过layout文件来创建，也可以像我一样用代码创建一个View
        view = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_XY
        }
        return view
    }

    override fun UpdateUI(context: Context, position: Int, data: String) {
        // 数据绑定
        ImageHelper.loadImageFromGlide(context, data, view, R.mipmap.business_enterprise_room_empty)
    }

    companion object {
        /**
         * Returns a factory rather than a holder, so each call of the lambda yields a fresh holder
         * with its own view. The private constructor leaves this as the only way to create one.
         */
        fun newInstance(): () -> HomeBannerAdapter = { HomeBannerAdapter() }
    }
}
