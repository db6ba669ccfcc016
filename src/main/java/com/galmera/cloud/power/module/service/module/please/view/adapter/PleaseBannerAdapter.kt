/*
 * Supplies banner pages that each show one image URL. createView inflates the page and keeps its
 * ImageView, and UpdateUI later loads the URL into that stored view, so createView must run first
 * on the same instance.
 */
package com.galmera.cloud.power.module.service.module.please.view.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.service.R

class PleaseBannerAdapter private constructor() : Holder<String> {
    private var imageView: ImageView? = null

    companion object {
        /**
         * Returns a function, not a holder; each call of that function builds a fresh holder.
         */
        fun newInstance() = { PleaseBannerAdapter() }
    }

    override fun createView(context: Context?): View? {
        imageView = View.inflate(context, R.layout.service_room_banner_item,null).findViewById(R.id.image)
        return imageView
    }

    override fun UpdateUI(context: Context?, position: Int, data: String?) {
        // Passes service_empty_park as the fallback image resource.
        ImageHelper.loadImageFromGlide(context,data,imageView,R.mipmap.service_empty_park)
    }

}
