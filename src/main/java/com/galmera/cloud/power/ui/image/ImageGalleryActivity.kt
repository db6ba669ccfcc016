/*
 * Shows a swipeable full-screen gallery of image paths passed in the launching intent, with a
 * position indicator kept in step with the pager. onCreate first wipes a scratch directory under
 * the inner storage root. It then reads the start index, the fallback image and the path list, and
 * calls loadData only once write-storage permission is granted. loadData builds an
 * ImagePagerAdapter that downloads into that same directory, and onDestroy deletes it again, so
 * downloaded files last only for one gallery session.
 */
package com.galmera.cloud.power.ui.image

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.checkRxPermission
import com.td.framework.expand.requestRxPermissions
import com.td.framework.expand.showText
import com.td.framework.utils.FileUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.provider.R
import kotlinx.android.synthetic.main.activity_image_gallery.*
import java.io.File

@Route(extras = 1000, path = "/Basic/ImageGallery")
class ImageGalleryActivity : AppCompatActivity() {

    /**
     * Start page index from the intent, used for both the pager and the indicator; it defaults to
     * 0.
     */
    private var pos: Int = 0
    /**
     * Fallback drawable used as placeholder and error image; -1, or any value up to 0, means there
     * is none, as the path filter below treats it.
     */
    private var defaultImgRes: Int = -1
    private val saveRootFile: File = File("${FileUtil.getInnerSDCardPath()}${File.separator}YdGallery")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_gallery)
        StatusBarUtil.setTranslucentForImageView(this@ImageGalleryActivity, 0, null)
        // Clears files left by an earlier session before anything new is downloaded.
        deleteSaveFile()
        pos = intent.getIntExtra("intent_data_key2", 0)
        defaultImgRes = intent.getIntExtra("intent_data_key3", -1)
        // Without this extra nothing is loaded and only the back button works. Example: ["a.jpg",
        // ""] with no default image becomes ["a.jpg"], while with a default image both entries
        // stay.
        intent.getStringArrayListExtra("intent_data_key")?.let {
            // Empty paths are kept only when a default image can be shown for them
            val paths = it.filter { path -> !(path.isNullOrEmpty() && defaultImgRes <= 0) }
            if (this@ImageGalleryActivity.checkRxPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                loadData(paths)
            } else {
                this@ImageGalleryActivity
                    .requestRxPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")) { isPass ->
                        if (isPass) {
                            loadData(paths)
                        } else {
                            this@ImageGalleryActivity
                                .showText("\u60a8\u5173\u95ed\u4e86\u6743\u9650\uff0c\u6682\u65f6\u65e0\u6cd5\u5c55\u793a\u56fe\u7247")
                        }
                    }
            }
        }
        findViewById<ImageView>(R.id.mImageBack).setOnClickListener { finish() }
    }

    fun loadData(paths: List<String>) {
        // A single image needs no position indicator.
        if (paths.size == 1) mBannerView.visibility = View.GONE
        createSaveFile()
        mBannerView.setCount(paths.size)
        mBannerView.setCurrentPosition(pos)
        mViewPager.adapter = ImagePagerAdapter(this@ImageGalleryActivity,
            paths, defaultImgRes, saveRootFile)
        mViewPager.setCurrentItem(pos, true)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeps the indicator on the page the user swiped to.
                mBannerView.setCurrentPosition(position)
            }
        })
    }

    private fun createSaveFile() {
        if (!saveRootFile.exists()) saveRootFile.mkdirs()
    }

    private fun deleteSaveFile() {
        if (saveRootFile.exists()) FileUtil.delete(saveRootFile)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes whatever the pager adapter downloaded during this session.
        deleteSaveFile()
    }
}
