/*
 * Shows a document or image handed in by intent, either as a local path or as a download URL.
 * onCreate asks for external-storage write permission and runs init only once it is held, either
 * directly or from onRequestPermissionsResult. init picks a path: images go to a PinchImageView
 * through Glide, local documents open in a TbsReaderView, and other URLs go to startDownload,
 * which runs downLoad on a new thread into the public Downloads folder and hands the saved path to
 * DocDownloadListener. mFileUrl and mFileName are shared across these paths and read later by the
 * bottom menu dialog for sharing and its icon.
 */
package com.galmera.cloud.browser

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.galmera.cloud.power.ui.dialog.CommAlertDialog
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.tencent.smtt.sdk.TbsReaderView

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder

class DocBrowserActivity : AppCompatActivity() {

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this storage request apart from other
         * permission results.
         */
        private const val WRITE_READ_REQUEST_CODE = 1001
    }

    /**
     * Created at most once in init and public so DocDownloadListener can open the downloaded file
     * in it; stopped in onDestroy.
     */
    var mReaderView: TbsReaderView? = null
    private var mTitleView: TextView? = null
    /**
     * Set by downLoad to the last URL segment and passed to the menu dialog's content view.
     */
    private var mFileName: String? = null
    /**
     * Path of what is shown: the local filePath, or the Downloads target chosen by downLoad before
     * any bytes arrive; used for sharing and for the dialog icon.
     */
    private var mFileUrl: String? = null

    /**
     * Assigned in initProgressBar, advanced by downLoad and hidden by DocDownloadListener.
     */
    var mPageLoadingProgressBar: ProgressBar? = null
    /**
     * Set first thing in onDestroy so a download that finishes afterwards skips its UI work.
     */
    var destroyed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_browser)
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarModeUtil.StatusBarLightMode(this)
        mTitleView = findViewById(R.id.mTitleTv)
        // Content loads only with the permission held; on denial nothing but the close buttons
        // works.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                WRITE_READ_REQUEST_CODE
            )
        } else {
            init()
        }
        // Both close buttons are wired whatever the permission outcome, so the screen can always
        // be left.
        findViewById<View>(R.id.iv_image_close_doc).setDelayOnClickListener { finish() }
        findViewById<View>(R.id.mCloseImg).setDelayOnClickListener { finish() }
    }

    /**
     * Lazy, so it is built on the first showDialog and captures mFileName and mFileUrl as they are
     * at that moment.
     */
    private val dialog: CommAlertDialog by lazy {
        var s = arrayListOf(
            "分享文件",
            "下载文件"
        )
        CommAlertDialog.Builder(this@DocBrowserActivity)
            .setContentView(ListDataDialogContentView(this@DocBrowserActivity, mFileName,
                mData = s, listener = selectListener))
            .setWidthAndHeight(
                ScreenUtils.getScreenWidth(this@DocBrowserActivity) - dp2px(16),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            .formBottom(true).setCancelable(true)
            .create().apply {
                // Text after the last dot, e.g. ".../report.pdf" gives "pdf"; with no dot the
                // index is -1, so the whole path is kept and getFileIcon falls back to the generic
                // icon.
                val format = mFileUrl?.substring((mFileUrl?.lastIndexOf('.') ?: -1) + 1)
                // 使用ContextCompat.getDrawable获取可能为null的Drawable
                val drawable1 = ContextCompat.getDrawable(this@DocBrowserActivity, getFileIcon(format))
                
                // 只有当drawable不为null时才设置bounds
                drawable1?.let {
                    // 设置边界大小，这是必要的
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                
                // A null drawable leaves the title with no left icon.
                findViewById<TextView>(R.id.tvSelectTitle).setCompoundDrawables(drawable1, null, null, null)
            }
    }

    /**
     * Position 0 shares the current file, position 1 only shows the saved-to-downloads toast;
     * every selection ends by dismissing the dialog.
     */
    private val selectListener = object : ListDataDialogContentView.OnDataSelectedListener {
        override fun onDataSelected(position: Int, data: String) {
            when (position) {
                0 -> {
                    // Nothing to share yet, so dismiss here and return before the shared dismiss
                    // below.
                    if (mFileUrl == null) { dialog.dismiss(); return }
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "*/*"
                    val uri: Uri
                    //判断版本是大于等于7.0，使用共享文件的形式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority is the package name plus ".browser" and must match the
                        // FileProvider the app registers, or getUriForFile throws.
                        uri = FileProvider.getUriForFile(
                            this@DocBrowserActivity, this@DocBrowserActivity.packageName +
                                    ".browser", File(mFileUrl)
                        )
                    } else {
                        uri = Uri.fromFile(File(mFileUrl))
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    // NEW_TASK lets the chosen share target start in its own task.
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(shareIntent)
                }
                1 -> {
                    Toast.makeText(this@DocBrowserActivity, "已保存到系统下载目录", Toast.LENGTH_SHORT).show()
                }
            }
            dialog.dismiss()
        }

        override fun onCancel() {
            dialog.dismiss()
        }

    }

    @Suppress("java:S5804")
    private fun init() {
        // The more button, and with it the share menu, appears only when the caller passes
        // need_menu true.
        val showMenu = intent.getBooleanExtra("need_menu", false)
        if (showMenu) {
            findViewById<ImageView>(R.id.mImageMore).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mImageMore).setDelayOnClickListener { showDialog() }
        }

        //加载本地文件
        val filePath = intent.getStringExtra("filePath")
        // Local images skip the reader entirely and return early, so no TbsReaderView is added.
        if (!TextUtils.isEmpty(filePath) && PathUtil.simpleIsImage(filePath)) {
            val imageView = findViewById<PinchImageView>(R.id.pinch_image_view)
            imageView.visibility = View.VISIBLE
            Glide.with(this).load(filePath).into(imageView)
            mFileUrl = filePath
            return
        }

        val mViewParent = findViewById<ViewGroup>(R.id.container)
        // The null check keeps a repeated init from adding a second reader view to the container.
        if (mReaderView == null) {
            mReaderView = TbsReaderView(this, TbsReaderView.ReaderCallback { _, _, _ -> })
            mViewParent.addView(mReaderView)
        }
        if (!TextUtils.isEmpty(filePath)) {
            val bundle = Bundle()
            bundle.putString("filePath", filePath)
            // The reader gets a scratch folder under external storage alongside the file path.
            bundle.putString(
                "tempPath",
                Environment.getExternalStorageDirectory().toString() + "/" + "TbsReaderTemp"
            )
            // parseFormat yields the extension, e.g. "docx"; preOpen must accept it before
            // openFile is called, otherwise nothing is shown though mFileUrl is still set.
            val preFormat = parseFormat(filePath)
            if (mReaderView!!.preOpen(preFormat, false)) {
                mReaderView!!.openFile(bundle)
            }
            mFileUrl = filePath
        } else {
            // Remote branch: an image URL is drawn straight from the network, anything else is
            // downloaded first; an empty URL loads nothing.
            val downloadUrl = intent.getStringExtra("download_url")
            if (!TextUtils.isEmpty(downloadUrl)) {
                //图片直接加载不需要下载
                if (PathUtil.simpleIsImage(downloadUrl)) {
                    val imageView = findViewById<PinchImageView>(R.id.pinch_image_view)
                    imageView.visibility = View.VISIBLE
                    Glide.with(this).load(downloadUrl).into(imageView)
                } else {
                    startDownload(downloadUrl)
                }
            }
            val title = if (TextUtils.isEmpty(intent.getStringExtra("title"))) {
                // Without a title extra the URL supplies one, e.g. ".../a/report%20q1.pdf" gives
                // "report%20q1", decoded below to "report q1".
                downloadUrl.substringAfterLast("/").substringBeforeLast(".")
            } else {
                intent.getStringExtra("title")
            }

            if (title != null) {
                // A malformed percent escape makes decode throw, in which case the raw title is
                // shown.
                val decode = try { URLDecoder.decode(title) } catch (e: IllegalArgumentException) { title }
                mTitleView!!.text = decode ?: ""
            }
        }


    }

    /**
     * 开启下载线程
     * @param downloadUrl 下载url
     */
    private fun startDownload(downloadUrl: String) {
        // The progress bar is set up on the UI thread before the worker starts writing to it.
        initProgressBar()
        // The download runs off the main thread because it does blocking network and file I/O.
        Thread(Runnable { downLoad(downloadUrl, DocDownloadListener(this@DocBrowserActivity)) }).start()
    }

    /**
     * 下载文件 accessUrl is a String to get file.
     *
     * @param accessUrl file url
     */
    internal fun downLoad(accessUrl: String, downloadListener: DownloadProgressListener?) {
        // Despite its name this holds the whole file name; a base longer than 64 characters is
        // cut, e.g. 70 "a"s plus ".pdf" becomes 64 "a"s plus ".pdf", and only the first part after
        // a dot is kept.
        var extension = accessUrl.substring(accessUrl.lastIndexOf("/") + 1)
        mFileName = extension
        val names = extension.split("\\.".toRegex()).toTypedArray()
        if (names.size > 0 && names[0].length > 64) {
            extension = if (names.size > 1)
                names[0].substring(0, 64) + "." + names[1]
            else
                names[0].substring(0, 64)
        }
        val url =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
            File.separator +
                    extension
        // Set before the request so sharing and the dialog icon use the Downloads path.
        mFileUrl = url
        val file = File(url)
        //判断要下载的文件是否已存在
        if (file.exists()) {
            downloadListener!!.downLoadFinish(url)
            return
        }
        var `in`: BufferedInputStream? = null
        var out: BufferedOutputStream? = null
        var conn: HttpURLConnection? = null
        try {
            conn = getConnection(accessUrl)
            val length: Int = conn.contentLength
            println("文件的大小是:$length")
            // -1 means the server sent no length and the body is still read; a declared length of
            // 0 to 32 bytes writes nothing and never calls the listener.
            if (length > 32 || length == -1) {
                `in` = BufferedInputStream(conn.inputStream)
                file.createNewFile()
                out = BufferedOutputStream(FileOutputStream(file))
                var size = 0
                var len = 0
                val buf = ByteArray(1024)
                // Copies 1 KB at a time until read returns -1 at end of stream.
                while (`in`.read(buf)
                        .also { len = it } != -1
                ) {
                    out.write(buf, 0, len)
                    size += len
                    // Percent done in Long to avoid Int overflow, e.g. 1024 of 2048 bytes gives
                    // 50; unknown length stays at 0.
                    val progress = if (length > 0) (size.toLong() * 100 / length).toInt() else 0
                    if (mPageLoadingProgressBar != null) {
                        mPageLoadingProgressBar!!.progress = progress
                    }
                }
                downloadListener?.downLoadFinish(url)
                println("下载的文件的大小是----------------------------------------------:$length")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The partial file is removed so a later call does not pass the exists check and reuse
            // it as complete.
            file.delete()
        } finally {
            // Runs on success and failure; an IOException from one close skips the closes after
            // it.
            try {
                `in`?.close()
                out?.close()
                conn?.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun initProgressBar() {
        mPageLoadingProgressBar = findViewById(R.id.progressBar1)// 增加下载进度条
        // Max 100 matches the percentage computed in downLoad.
        mPageLoadingProgressBar?.max = 100
        mPageLoadingProgressBar?.progressDrawable = resources
                .getDrawable(R.drawable.color_progressbar)
        mPageLoadingProgressBar?.visibility = View.VISIBLE
    }

    /**
     * 以GET方式建立到httpUrl的连接
     */
    @Throws(IOException::class)
    private fun getConnection(httpUrl: String): HttpURLConnection {
        val url = URL(httpUrl)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.setRequestProperty("Content-Type", "application/octet-stream")
        conn.doOutput = false
        conn.doInput = true
        conn.setRequestProperty("Connection", "Keep-Alive")
        // connect runs before returning, so the caller can read contentLength and inputStream
        // straight away.
        conn.connect()

        return conn
    }

    /**
     * Returns the text after the last dot, e.g. "a/b.docx" gives "docx"; an empty path or one
     * without a dot gives "".
     */
    internal fun parseFormat(fileUrl: String): String {
        if (TextUtils.isEmpty(fileUrl)) return ""
        val i = fileUrl.lastIndexOf('.')
        if (i <= -1)
            return ""
        return fileUrl.substring(i + 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == WRITE_READ_REQUEST_CODE) {
            // On grant init runs as it would have in onCreate; on denial or an empty result only a
            // toast is shown.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init()
            } else {
                Toast.makeText(this, "您取消了权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showDialog() {
        dialog.show()
    }

    override fun onDestroy() {
        // Flagged before the reader is stopped so DocDownloadListener returns early from now on.
        destroyed = true
        if (null != mReaderView) {
            mReaderView!!.onStop()
        }
        super.onDestroy()
    }

    private fun getFileIcon(extension: String?): Int {
        // Exact, case-sensitive match, so "PDF" or "PNG" gets the generic icon.
        return when (extension) {
            "bmp", "gif", "jpg", "jpeg", "webp" -> {
                R.mipmap.icon_file_type_image
            }
            "doc", "docx"-> {
                R.mipmap.icon_file_type_doc
            }
            "pdf" -> {
                R.mipmap.icon_file_type_pdf
            }
            "ppt", "pptx" -> {
               R.mipmap.icon_file_type_ppt
            }
            "xls", "xlsx" -> {
                R.mipmap.icon_file_type_xls
            }
            else -> {
               R.mipmap.icon_file
            }
        }
    }
    
    /**
     * Called from the download thread with the saved path, so implementations must move UI work to
     * the main thread.
     */
    interface DownloadProgressListener {
        /**
         * 回调下载完成事件
         *
         * @param fileUrl 文件路径
         */
        fun downLoadFinish(fileUrl: String)
    }
}
