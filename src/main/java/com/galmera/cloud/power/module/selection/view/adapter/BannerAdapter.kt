/*
 * Feeds image address strings into a banner. newInstance returns a factory lambda, and each call
 * of it builds a new holder with the chosen corner radius. createView builds one full-size,
 * stretched, rounded image view and keeps it in the holder. UpdateUI then loads the page's string
 * into that kept view, so createView must run first on the same holder.
 */
package com.galmera.cloud.power.module.selection.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.ui.image.NiceImageView

class BannerAdapter private constructor(private val cornerRadius: Int = 4) : Holder<String> {

    companion object {

        /**
         * Returns a function rather than a holder, so a separate instance, and thus its own view
         * field, exists per call.
         */
        fun newInstance(cornerRadius: Int = 4) = { BannerAdapter(cornerRadius) }
    }

    private lateinit var view: NiceImageView

    override fun createView(context: Context): View {
        val view = NiceImageView(context).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            scaleType = ImageView.ScaleType.FIT_XY
            setCornerRadius(cornerRadius)
        }

        this.view = view

        return view
    }

    override fun UpdateUI(context: Context, position: Int, data: String) {
        view.loadRectangleImage(data)
    }
}
