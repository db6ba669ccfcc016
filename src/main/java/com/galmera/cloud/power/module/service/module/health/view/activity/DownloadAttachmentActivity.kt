/*
 * Shows a refreshable list of attachments and lets the user open, share or save each one. The hook
 * overrides supply the base list activity with its presenter, refresh layout, recycler view,
 * adapter and request param. Item taps go through onRecyclerViewItemChildClick, which stores the
 * tapped attachment in currentData. The "more" icon opens a bottom dialog whose selectListener
 * shares or saves the file, reading the local path through file, which is derived from
 * currentData's url. A missing file is fetched by downFile on a worker thread, and its callbacks
 * run back on the UI thread.
 */
package com.galmera.cloud.power.module.service.module.health.view.activity

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.expand.AnkoInternals
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.Attachment
import com.galmera.cloud.power.entity.param.DownloadAttachmentParam
import com.galmera.cloud.power.module.service.module.health.presenter.DownloadAttachmentPresenter
import com.galmera.cloud.power.module.service.module.health.view.adapter.DownloadAttachmentAdapter
import com.galmera.cloud.power.module.service.module.utils.DownloadUtils
import com.galmera.cloud.power.module.service.module.utils.share
import com.galmera.cloud.power.service.R
import com.galmera.cloud.power.ui.dialog.CommAlertDialog
import com.galmera.cloud.power.ui.view.ListDataDialogContentView
import java.io.File
import kotlin.concurrent.thread

/**
 * currentData is shared state: it is set on every item tap and read later by the dialog, its
 * listener and the download path.
 */
class DownloadAttachmentActivity : AppMvpLoadListDataBaseActivity<DownloadAttachmentPresenter, Attachment>() {

    var dialog: CommAlertDialog? = null
    var currentData: Attachment? = null

    /**
     * Resolved once, on first use, to the public Downloads directory; every share and download
     * reads from and writes to this folder.
     */
    private val destFileDir: File by lazy {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }

    private val destFileName: String?
        get() {
        // The name is the last path segment of the url, so ".../docs/report.pdf" gives
        // "report.pdf". currentData and its url must be set whenever it is read, or the !! throws.
        val fileName = currentData?.url?.substring(currentData?.url!!.lastIndexOf("/") + 1)
        // Long names are cut to 30 characters but keep their extension. A 34-character "xxx…x.pdf"
        // with the dot at index 30 becomes its first 30 characters plus ".pdf". A name with no dot
        // gives an empty suffix and ends at 30 characters.
        if (fileName!!.length >= 30) {
            return "${fileName.substring(0, 30)}${fileName.substring(fileName.lastIndexOf(".").takeIf { it >= 0 } ?: fileName.length, fileName.length)}"
        }
        return fileName
    }

    /**
     * Rebuilt on every access, so it always points at the file for whichever attachment
     * currentData holds at that moment.
     */
    private val file: File get() = File(destFileDir, destFileName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_download_attachment))

    }


    override fun newP(): DownloadAttachmentPresenter? {
        return DownloadAttachmentPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.mDownloadAttachmentRl)
    }

    /**
     * The adapter wraps mDatas, the list the base class fills.
     */
    override fun getAdapter(): BaseQuickAdapter<Attachment, *>? {
        return DownloadAttachmentAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById<RecyclerView>(R.id.mDownloadAttachmentRv)
    }

    override fun getParam(): BaseParamsInfo {
        return DownloadAttachmentParam()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: Attachment) {
        // Must be stored before either branch runs, because showDialog and the dialog's listener
        // read it rather than the position or data arguments.
        currentData = data
        when (view.id) {
            R.id.mFileMoreIv -> {
                showDialog()
            }

            R.id.mFileItemCl -> {
                AnkoInternals.internalStartActivity(this, AnnexReadDetailActivity::class.java,
                        arrayOf("intent_data_key" to currentData!!))
                JumpAnimUtils.jumpTo(this)
            }
        }
    }

    private val mDownloadParam: DownloadAttachmentParam by lazy {
        DownloadAttachmentParam()
    }
    /**
     * The dialog lists two entries whose positions 0 and 1 are what selectListener switches on, so
     * their order here must match that switch.
     */
    fun showDialog() {
        val data = arrayListOf<String>(
                resources.getString(R.string.service_share_file),
                resources.getString(R.string.service_download_file)
        )
        this?.let {
            dialog = CommAlertDialog.Builder(it)
                    .setContentView(ListDataDialogContentView(it, currentData?.name, mData = data, listener = selectListener, isMoreItem = true))
                    .setWidthAndHeight(ScreenUtils.getScreenWidth(it) - SmartUtil.dp2px(16f), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .formBottom(true)
                    .setCancelable(true)
                    .create()
            dialog?.show()
        }
    }

    private val selectListener = object : ListDataDialogContentView.OnDataSelectedListener {
        override fun onDataSelected(position: Int, data: String) {
            when (position) {
                0 -> {
                    // An existing local file is shared right away; otherwise it is downloaded
                    // first and shared from the success callback.
                    if (file.exists()) {
                        file.share(this@DownloadAttachmentActivity)
                    } else {
                        //下载文件
                        downFile(currentData?.url!!, {
                            file.share(this@DownloadAttachmentActivity)
                        }, {
                            showToast(resources.getString(R.string.service_share_fail))
                        })

                    }
                    // This dismiss runs as soon as the download is started, not when it finishes,
                    // so the dialog closes before the share result is known.
                    dialog?.dismiss()
                }

                1-> {
                    // When saving, the dialog stays open on failure and closes only once the file
                    // exists or the download has succeeded.
                    if (file.exists()) {
                        showToast(resources.getString(R.string.service_download_success)+ "," + file.absolutePath)
                        dialog?.dismiss()
                    } else {
                        //下载文件
                        downFile(currentData?.url!!, {
                            showToast(resources.getString(R.string.service_download_success)+ "，" + file.absolutePath)
                            dialog?.dismiss()
                        }, {
                            showToast(resources.getString(R.string.service_download_fail))
                        })
                    }
                }
            }
        }

        override fun onCancel() {
            dialog?.dismiss()
        }

    }


    /**
     *
     * @param url 下载链接
     * @param success 下载成功回调
     * @param error 下载失败回调
     */
    fun downFile(url: String, success: () -> Unit, error: () -> Unit) {
        // Accepts both http and https URLs by prefix; any other URL shows a toast and returns
        // without calling either callback.
        if (!url.startsWith("http")) {
            showToast("url不合法")
            return
        }
        // The network call runs off the main thread. The file name is computed when the thread
        // runs, from whatever currentData holds then.
        thread {
            val downloader = DownloadUtils.get()
            downloader.download(url, destFileDir.absolutePath, destFileName, object : DownloadUtils.OnDownloadListener {
                override fun onDownloadSuccess(file: File?) {
                    // Both callbacks are posted to the UI thread because they show toasts and
                    // dismiss the dialog.
                    runOnUiThread {
                        success()
                    }
                }

                // Progress updates are ignored, so nothing is shown while a download is running.
                override fun onDownloading(progress: Int) {
                }

                override fun onDownloadFailed(e: Exception?) {
                    runOnUiThread {
                        error()
                    }
                }
            })
        }
    }

    /**
     * Returns no load-more footer view.
     */
    override fun getLoadMoreView(): LoadMoreView? = null
}
