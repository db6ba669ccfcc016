/*
 * Supplies one page per path to a ViewPager, each page an inflated layout holding a pinch image
 * view and a circular progress view. A path that starts with "http", and whose file target stays
 * inside the shared save directory, is downloaded there through a Retrofit download service, and
 * its progress is posted to the page's progress view. The saved file is then shown with Glide. Any
 * other path, a failed call or an unsuccessful response goes to Glide directly, always with the
 * default image as placeholder and error image. Download callbacks do nothing once the hosting
 * activity is finishing or destroyed.
 */
package com.galmera.cloud.power.ui.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.provider.R
import com.galmera.cloud.power.ui.view.CircleProgressView
import com.galmera.cloud.version.biz.service.DownloadService
import com.galmera.cloud.version.converter.body.ProgressResponseListener
import com.galmera.cloud.version.retrofit.DownloadRetrofitClient
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImagePagerAdapter(val context: Context,
                        private val paths: List<String>,
                        private val defaultImgRes: Int,
                        private val saveRootFile: File) : PagerAdapter() {

    /**
     * Pages are keyed by their own root view, which instantiateItem returns and destroyItem
     * removes.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return paths.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mRootView = LayoutInflater.from(context).inflate(R.layout.simple_pinch_imageview, container, false)
        val mImageView = mRootView.findViewById<ImageView>(R.id.ivPinImage)
        val progressView = mRootView.findViewById<CircleProgressView>(R.id.progressView)
        // Each call starts a fresh load for this page's path.
        val url = paths[position]
        loadImg(url, progressView, mImageView)
        container.addView(mRootView)
        return mRootView
    }

    @SuppressLint("CheckResult")
    private fun loadImg(url: String, processView: CircleProgressView, imageView: ImageView) {
        val requestOptions = RequestOptions().error(defaultImgRes).placeholder(defaultImgRes).dontAnimate()
        // The download target is the whole url appended under the save directory. isInsideSaveRoot
        // rejects urls whose resolved path would leave that directory, for example through "..",
        // and those urls fall back to a plain Glide load.
        if (url.startsWith("http") && isInsideSaveRoot(url)) {
            // Created again here in case the directory is missing when the page loads.
            if (!saveRootFile.exists()) saveRootFile.mkdirs()
            val path = "${saveRootFile.absolutePath}${File.separator}$url"
            DownloadRetrofitClient.createResponseService(DownloadService::class.java, object :
                ProgressResponseListener {
                override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // Posted so that the view changes run on the view's UI thread.
                    processView.post {
                        // The progress view stays visible until the listener reports done.
                        visibilityOrGone(processView, !done)
                        processView.setMax(contentLength.toInt())
                        processView.setProgress(bytesRead.toInt())
                    }
                }
            }).download(url, path).enqueue(object : Callback<File> {
                override fun onFailure(call: Call<File>, t: Throwable) {
                    // The context may belong to a finished activity, and loading into its views is
                    // then skipped.
                    if (isHostGone()) return
                    visibilityOrGone(processView, false)
                    Glide.with(context).load(url).apply(requestOptions).into(imageView)
                }

                override fun onResponse(call: Call<File>, response: Response<File>) {
                    if (isHostGone()) return
                    if (response.isSuccessful && response.body() != null) {
                        visibilityOrGone(processView, false)
                        Glide.with(context).load(response.body()!!.path).apply(requestOptions).into(imageView)
                    } else {
                        visibilityOrGone(processView, false)
                        Glide.with(context).load(url).apply(requestOptions).into(imageView)
                    }
                }
            })
        } else {
            visibilityOrGone(processView, false)
            Glide.with(context).load(url).apply(requestOptions).into(imageView)
        }
    }

    private fun isHostGone(): Boolean {
        // A context that is not an activity is never treated as gone.
        val activity = context as? Activity ?: return false
        return activity.isFinishing || activity.isDestroyed
    }

    private fun isInsideSaveRoot(url: String): Boolean {
        return try {
            // The trailing separator makes the prefix check require a real child, so a sibling
            // whose name merely starts with the directory name does not match.
            val basePath = saveRootFile.canonicalPath + File.separator
            File("${saveRootFile.absolutePath}${File.separator}$url").canonicalPath.startsWith(basePath)
        } catch (e: Exception) {
            // Any failure to resolve the path counts as outside, so the url is loaded without
            // downloading.
            false
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the page view that instantiateItem returned.
        container.removeView(`object` as View)
    }
}
