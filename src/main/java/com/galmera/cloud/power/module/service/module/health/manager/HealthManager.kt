/*
 * Opens health-related content from server data. Each navigation method requests a resource from
 * the health report service on a new thread and handles the reply on the main thread. The reply
 * either starts a browser activity or shows a toast. Both methods return the Disposable, so the
 * caller can cancel the request.
 */
package com.galmera.cloud.power.module.service.module.health.manager

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.showText
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.browser.DocBrowserActivity
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.WorkAgreementBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HealthManager(
    val context: Context
) {

    /**
     * Fetches the protection manual and opens it in DocBrowserActivity; a failed request and a
     * reply with no attachments show the same no-manual toast.
     */
    fun navigationToLookManual(): Disposable {
        return ApiWisdomServiceBuilding.healthReportService.getProtectManual()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<BaseDataModel<WorkAgreementBean>>(null) {
                override fun onFail(error: NetError?) {
                    super.onFail(error)
                    context.showText("暂无小册")
                }

                override fun onNext(t: BaseDataModel<WorkAgreementBean>?) {
                    val data = t?.data?.attachments
                    // Covers a null reply, null data and an empty list alike; past this check data
                    // is non-null, so data[0] can be read.
                    if (data.isNullOrEmpty()) {
                        context.showText("暂无小册")
                    } else {
                        context.startActivity(Intent(context, DocBrowserActivity::class.java).apply {
                            putExtra("title", "疫情防疫手册")
                            // Only the first attachment's url is passed on; any further
                            // attachments are ignored.
                            putExtra("download_url", data[0].url)
                            putExtra("need_menu", true)
                        })
                    }
                }
            })
    }

    fun navigationToNews(): Disposable {
        return ApiWisdomServiceBuilding.healthReportService.lookProtectNews()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<CodeMsgModel>(null) {

                override fun onNext(t: CodeMsgModel?) {
                    // Only a null reply or null data is rejected; any other data, whatever its
                    // type, becomes text through toString and is parsed as the page URI.
                    val url = t?.data?.toString()
                    if (url == null) {
                        context.showText("暂无资讯")
                        return
                    }
                    context.startActivity(Intent(context, WebBrowserActivity::class.java).apply {
                        putExtra("title", "疫情资讯")
                        data = Uri.parse(url)
                    })
                }

                // A failed request shows the same toast as a missing URL, after the base failure
                // handling has run.
                override fun onFail(error: NetError?) {
                    super.onFail(error)
                    context.showText("暂无资讯")
                }
            })
    }

    companion object {
        const val AUDIT_FAILURE__FLAG = "Audit_failure_flag"
    }
}
