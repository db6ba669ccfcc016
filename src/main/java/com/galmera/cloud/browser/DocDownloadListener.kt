/*
 * Receives the saved path when DocBrowserActivity.downLoad completes, which happens on the
 * download thread, and moves all display work onto the UI thread. It returns early once the
 * activity is destroyed; otherwise it hides the progress bar and shows the file as a bitmap or
 * opens it in the activity's reader view.
 */
package com.galmera.cloud.browser

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.View

class DocDownloadListener(private val activity: DocBrowserActivity) : DocBrowserActivity.DownloadProgressListener {
    override fun downLoadFinish(fileUrl: String) {
        if (activity.destroyed) {
            return
        }
        activity.runOnUiThread {
            if (activity.mPageLoadingProgressBar != null) {
                activity.mPageLoadingProgressBar!!.visibility = View.GONE
            }
            //如果是图片加载到ImageView控件中
            if (PathUtil.simpleIsImage(fileUrl)) {
                val imageView = activity.findViewById<PinchImageView>(R.id.pinch_image_view)
                imageView.visibility = View.VISIBLE
                imageView.setImageBitmap(BitmapFactory.decodeFile(fileUrl))
            } else {
                val bundle = Bundle()
                bundle.putString("filePath", fileUrl)
                bundle.putString(
                    "tempPath", Environment.getExternalStorageDirectory().toString() + "/"
                            + "TbsReaderTemp"
                )
                // Same preOpen check as the local-file path, so an unsupported extension shows
                // nothing.
                if (activity.mReaderView!!.preOpen(activity.parseFormat(fileUrl), false)) {
                    activity.mReaderView!!.openFile(bundle)
                }
            }
        }
    }

}
