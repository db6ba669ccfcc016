/*
 * Adds Kotlin extensions that share a file through a system ACTION_SEND chooser and turn a
 * string's MD5 digest into lowercase hex.
 */
package com.galmera.cloud.power.module.service.module.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import java.io.File
import java.security.NoSuchAlgorithmException

fun File.share(context: Context?) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.type = "*/*"

    // A missing file or a directory still starts the intent, just without EXTRA_STREAM.
    if (isFile && exists()) {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context!!, "com.galmera.cloud.fileprovider", this
            )
        } else {
            Uri.fromFile(this)
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    }

    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context?.startActivity(shareIntent)
}

fun String.md5(): String {
    try {
        val digest = java.security.MessageDigest.getInstance("MD5")
        val result = digest.digest(toByteArray())
        val sb = StringBuffer()
        result.forEach {
            //获取低八位有效值
            var str = Integer.toHexString(it.toInt() and 0xFF)
            // Pads single-digit bytes, e.g. 0x0A gives "a", which becomes "0a".
            if (str.length < 2) {
                str = "0$str"
            }
            //追加字符串
            sb.append(str)
        }
        //转换成字符串并返回
        return sb.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    // Empty string only when MD5 is unavailable.
    return ""
}
