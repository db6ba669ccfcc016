/*
 * Banner page holder. createView makes one full-size, centre-cropped ImageView, and UpdateUI loads
 * the image URL into it. The current position is stored as a view tag, so a click reports that
 * position to the listener. newInstance returns a factory that builds a new holder on each call,
 * and every holder shares the given listener.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.galmera.cloud.R
import com.galmera.cloud.power.expand.loadBannerImage

class HomeBannerAdapter private constructor(var listener: OnBannerItemClickListener? = null) : Holder<String> {

    private lateinit var view: ImageView

    override fun createView(context: Context): View = ImageView(context).apply {
        layoutParams = ViewGroup.LayoutParams(-1, -1)
        scaleType = ImageView.ScaleType.CENTER_CROP
        this@HomeBannerAdapter.view = this
        setOnClickListener {
            (it.getTag(TAG) as? Int)?.let { position ->
                listener?.onItemClick(position)
            }
        }
    }

    /**
     * createView must run before this call, because view is lateinit and is only assigned there.
     */
    override fun UpdateUI(context: Context, position: Int, data: String) {
        view.setTag(TAG, position)
        view.loadBannerImage(data)
    }

    companion object {
        fun newInstance(listener: OnBannerItemClickListener? = null): () -> HomeBannerAdapter = { HomeBannerAdapter(listener) }

    }

    /**
     * setTag(int, Object) needs an app resource id as its key, so a mipmap id is used here.
     */
    internal val TAG = R.mipmap.app_main_tap_shadow

    interface OnBannerItemClickListener {
        fun onItemClick(index: Int)
    }
}
