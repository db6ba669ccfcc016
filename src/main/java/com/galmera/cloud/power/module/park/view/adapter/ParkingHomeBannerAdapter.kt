/*
 * Supplies pages to the banner library's Holder. The companion's factory lambda builds a fresh
 * holder, and createView inflates the item layout and keeps its image view. UpdateUI later loads
 * the given image string into that view with rounded corners, so createView must run first.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.td.framework.expand.loadRoundImage
import com.galmera.cloud.power.park.R

/**
 * Banner适配器
 */
class ParkingHomeBannerAdapter private constructor() : Holder<String> {

    /**
     * Set only in createView and read by UpdateUI; reading it before createView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: ImageView

    override fun createView(context: Context): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.park_item_image, null, false)
        view = itemView.findViewById(R.id.mBannerImg)
        return itemView
    }

    override fun UpdateUI(context: Context, position: Int, data: String) {
        view.loadRoundImage(data, 10)
    }

    companion object {
        /**
         * Returns a factory rather than an instance, so every invocation of the lambda yields a
         * separate holder with its own view.
         */
        fun newInstance(): () -> ParkingHomeBannerAdapter = { ParkingHomeBannerAdapter() }
    }


}
