/*
 * Fetches a remote image as a Bitmap through Glide and waits synchronously for the result.
 */
package com.galmera.cloud.power.utils

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget

class GlideUtils {
    companion object {
        fun getBitmap(context: Context, imgUrl: String): Bitmap? {
            var mBitmap: Bitmap? = null
            val target: FutureTarget<Bitmap> = Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .submit()
            try {
                // get() blocks the calling thread until Glide finishes. Any failure is printed and
                // caught, so the method returns null instead of throwing.
                mBitmap = target.get()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return mBitmap
        }
    }
}
