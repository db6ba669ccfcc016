/*
 * Checks for and offers app updates from an Activity. checkUpdate asks a lazily created
 * VersionPresenter about VersionConfig.APP_TYPE, and showUpdateMessageDialog compares a
 * VersionInfo against the installed version code and shows an update dialog when one is issued.
 * Choosing update dismisses the dialog and hands off to startDownload, which opens a URL or starts
 * BackgroundDownloadService; unSubscribe forwards to the presenter.
 */
package com.galmera.cloud.version

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.td.framework.utils.AppUtil
import com.td.framework.utils.SPUtils
import com.td.framework.utils.T
import com.galmera.cloud.version.conf.VersionConfig
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import com.galmera.cloud.version.mvp.presenter.VersionPresenter
import com.galmera.cloud.version.server.BackgroundDownloadService

class VersionHelper(private val mContext: Activity,
                    private val mVersionContractView: VersionContract.View){

    /**
     * Holds the most recent dialog so its buttons can dismiss it; each call that builds a dialog
     * replaces it.
     */
    private var mAlertDialog : AlertDialog ?= null

    private val inflater by lazy {
        LayoutInflater.from(mContext)
    }

    private val mVersionPresenter by lazy {
        VersionPresenter(mVersionContractView)
    }

    fun unregister() {
    }

    fun unSubscribe() {
        mVersionPresenter.unSubscribe()
    }

    fun checkUpdate() {
        mVersionPresenter.checkVersion(VersionConfig.APP_TYPE)
    }

    /**
     * needTip only decides whether the already-up-to-date case shows a toast; every other path
     * ignores it.
     */
    fun showUpdateMessageDialog(
            versionInfo: VersionInfo,
            needTip: Boolean) {
        val packageInfo = AppUtil.getPackageInfo(mContext)!!

        // 先判断版本号
        if (packageInfo.versionCode >= versionInfo.versionCode) {
            if (needTip) {
               T.showToast("当前已经是最新版本")
            }
            return
        }

        // Only issuance == 1 shows a dialog; any other value returns silently even when the
        // offered version code is higher.
        if (versionInfo.issuance == 1) {
            // 判断是否为强制更新
            val canIgnore = versionInfo.updateType == 0
            // updateType 0 makes the dialog cancelable and shows the cancel button and the ignore
            // checkbox. Type 1 hides both and blocks dismissal, leaving only update. Other values
            // block dismissal but keep cancel visible without the checkbox.
            val updateMessageLayout = inflater.inflate(R.layout.dialog_update_message_layout, null)
            mAlertDialog = AlertDialog.Builder(mContext, R.style.VersionDialogStyle)
                    .setView(updateMessageLayout)
                    .create()
            mAlertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 是否允许点击空白区域，退出dialog
            mAlertDialog?.setCancelable(versionInfo.updateType == 0)

            // 如果是强制升级，就不显示取消按钮
            updateMessageLayout?.findViewById<View>(R.id.btn_update_cancel)?.visibility = if (versionInfo.updateType == 1) View.GONE else View.VISIBLE

            // 如果没有设置可取消，不显示忽略选项
            updateMessageLayout?.findViewById<View>(R.id.cb_ignore)?.visibility = if (versionInfo.updateType == 0 && canIgnore) View.VISIBLE else View.GONE
            updateMessageLayout?.findViewById<TextView>(R.id.tv_update_title)?.text = "版本：${versionInfo.versionName} | 大小：${versionInfo.size}"
            updateMessageLayout?.findViewById<TextView>(R.id.tv_update_time)?.text = "发布时间：${versionInfo.updateTime}"
            updateMessageLayout?.findViewById<TextView>(R.id.tv_update_msg)?.text = versionInfo.changeLog

            updateMessageLayout?.findViewById<View>(R.id.btn_update_now)?.setOnClickListener {
                mAlertDialog!!.dismiss()
                startDownload(versionInfo)
            }

            updateMessageLayout?.findViewById<View>(R.id.btn_update_cancel)?.setOnClickListener {
                // The checkbox is only shown for updateType 0; when it is checked, the offered
                // versionCode is stored under "ignore_version" before dismissing.
                val ignore = updateMessageLayout?.findViewById<CheckBox>(R.id.cb_ignore)
                if (ignore != null && ignore.isChecked) {
                    // 保存忽略版本号
                    SPUtils.put(mContext, "ignore_version", versionInfo.versionCode)
                }
                mAlertDialog?.dismiss()
            }

            mAlertDialog!!.show()
        }
    }

    /**
     * 开始下载服务
     *
     * @param info 版本信息
     */
    private fun startDownload(info: VersionInfo) {
        // downloadType 2 opens updateUrl in whichever activity handles ACTION_VIEW for that URI.
        // Any other value starts the background service, which receives the whole VersionInfo
        // under "intent_data_key".
        if (info.downloadType == 2) {
            val uri = Uri.parse(info.updateUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            mContext.startActivity(intent)
        } else {
            T.showToast("正在后台更新，请稍候...")
            mContext.startService(Intent(mContext, BackgroundDownloadService::class.java)
                            .putExtra("intent_data_key", info))
        }
    }
}
