/*
 * Cancels the download notification, if any, and opens the system package installer for a
 * downloaded file.
 */
package com.galmera.cloud.version

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 安装下载好的安装包
 */
object DownloadManager {

    @JvmStatic
    fun install(context: Context, file: File, notifyManager: NotificationManager?, notificationId: Int) {
        notifyManager?.cancel(notificationId)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(context, "${context.packageName}.version.fileprovider", file)
        else
            Uri.fromFile(file)
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
