/*
 * Shows one sample image, a bundled photo resource by default, above a confirm text that reports
 * clicks through OnConfirmListener. All setup happens in init, so the view is ready as soon as it
 * is constructed.
 */
package com.galmera.cloud.power.module.service.module.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.power.service.R

/**
 *@description 返工样例图片
 */
class SamplePhotoView(
    context: Context, resImg: Int = R.mipmap.service_return_work_sample_photo1,
    listener: OnConfirmListener?
) :
    LinearLayout(context) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.service_return_work_sample_photo_layout, this, true)
        val imageView: ImageView = findViewById(R.id.mImageView)
        val confirmTv: TextView = findViewById(R.id.mConfirmTv)
        imageView.setImageResource(resImg)
        confirmTv.setOnClickListener {
            // With a null listener, the click has no effect.
            listener?.onConfirm()
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

}
