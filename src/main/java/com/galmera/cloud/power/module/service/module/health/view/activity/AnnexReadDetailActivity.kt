/*
 * Displays an attachment inside a TbsReaderView by first getting it into a local file in the
 * public Downloads directory. onCreate shows loading, builds the reader, wires the share and
 * download buttons, then runs initData. initData reuses an existing file or downloads it on a
 * background thread, and results return to the UI thread through runOnUiThread. mDownloaded
 * records a successful save and is read by the download button.
 */
package com.galmera.cloud.power.module.service.module.health.view.activity

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.L
import com.tencent.smtt.sdk.TbsReaderView
import com.galmera.cloud.power.entity.bean.Attachment
import com.galmera.cloud.power.module.service.module.utils.DownloadUtils
import com.galmera.cloud.power.module.service.module.utils.share
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_activity_annex_read_detail.*
import java.io.File
import kotlin.concurrent.thread

class AnnexReadDetailActivity : TDBaseActivity() {
    // 数据解析器
    private var mReaderView: TbsReaderView? = null

    /**
     * The launching intent must carry an Attachment under this key, or the cast fails on first
     * use.
     */
    private val annexData by lazy { intent.getSerializableExtra("intent_data_key") as Attachment }
    private val destFileDir by lazy {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }
    /**
     * Takes the text after the last "/". A name of 30 or more characters keeps its first 30
     * characters plus everything from its last dot. For example, a 40-character "…report.pdf"
     * becomes its first 30 characters plus ".pdf". Without a dot, only the 30 characters remain.
     */
    private val destFileName by lazy {
        val filename = annexData.url
        val fileName = filename.substring(filename.lastIndexOf("/") + 1)
        if(fileName.length >= 30) {
            val shortName = fileName.substring(0, 30)
            val indexOf = fileName.lastIndexOf(".")
            val length = fileName.length
            if (indexOf < 0) shortName else "${shortName}${fileName.substring(indexOf, length)}"
        } else fileName
    }

    /**
     * The same path is used for the existence check, the download target, sharing and the reader.
     */
    private val file by lazy { File(destFileDir, destFileName) }

    // Set once the file is known to be fully saved at the path above.
    private var mDownloaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_annex_read_detail))

        showLoading()

        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        mAnnexTitleTv.text = annexData?.name

        // The guard keeps the reader from being created and added to mContainer more than once.
        if (mReaderView == null) {
            mReaderView = TbsReaderView(this@AnnexReadDetailActivity
            ) { _, _, _ -> }
            mContainer.addView(mReaderView)
        }
    }

    private fun initData() {
        // An existing file skips the network entirely and opens straight away.
        if(file.exists()) {
            mDownloaded = true
            showContent()
            readFile()
            return
        }

        // The download runs off the main thread, and each callback posts its view work back with
        // runOnUiThread.
        thread {
            // 文件下载
            DownloadUtils.get().download(annexData.url, destFileDir.absolutePath, destFileName, object : DownloadUtils.OnDownloadListener {
                override fun onDownloadSuccess(downloadedFile: File?) {
                    runOnUiThread {
                        mDownloaded = true
                        showContent()
                        showToast(resources.getString(R.string.service_download_success))

                        readFile()
                    }
                }

                override fun onDownloading(progress: Int) {}

                // On failure mDownloaded stays false and the reader is never opened; showContent
                // still ends the loading state.
                override fun onDownloadFailed(e: Exception?) {
                    runOnUiThread {
                        showToast(resources.getString(R.string.service_download_fail))
                        showContent()
                    }
                }
            })
        }
    }

    private fun initEvent() {
        // 分享
        mShareTv.setDelayOnClickListener {
            File(file.absolutePath).share(this@AnnexReadDetailActivity)
        }

        // 下载
        mDownloadTv.setDelayOnClickListener {
            // This button starts no download; it only reports whether the file was saved and
            // where.
            if (mDownloaded) {
                showToast(resources.getString(R.string.service_download_success) + "，" + file.absolutePath)
            } else {
                showToast(resources.getString(R.string.service_download_fail))
            }
        }
    }

    // 根据文件路径获取文件格式
    private fun parseFormat(fileUrl: String): String {
        if (TextUtils.isEmpty(fileUrl)) {
            return ""
        }
        // The extension is what follows the last dot, for example "a.b.docx" gives "docx"; no dot
        // gives "".
        val index = fileUrl.lastIndexOf('.')
        if (index > -1) {
            return fileUrl.substring(index + 1)
        }
        return ""
    }

    /**
     * 阅读文件
     */
    fun readFile() {
        val bundle = Bundle()
        L.e("读取" + file.absolutePath)
        //传递文件路径
        bundle.putString("filePath", file.absolutePath)
        // 加载插件保存的路径
        bundle.putString("tempPath",
            Environment.getExternalStorageDirectory().toString() + "/" + "TbsReaderTemp")
        // preOpen is given the extension and openFile runs only when it returns true. The !!
        // relies on initView having created the reader first.
        val b = mReaderView!!.preOpen(parseFormat(file.absolutePath), false)
        if (b) {
            mReaderView?.openFile(bundle)
        }
    }

    override fun onDestroy() {
        // The reader is stopped before the activity itself is torn down.
        mReaderView?.onStop()
        super.onDestroy()
    }
}
