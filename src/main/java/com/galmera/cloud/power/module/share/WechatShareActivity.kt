/*
 * Shares a web page link to WeChat through the Open SDK, taking the page data from a parcelable
 * intent extra and closing itself once the share ends. onCreate creates the API client, checks
 * that WeChat is installed and starts the share. The thumbnail is either a bundled logo scaled to
 * 150 by 150 and sent at once, or a remote image loaded on a background thread and sent from the
 * main thread. Results come back as BaseResp events on the default EventBus. Returning to the
 * screen, any result, or a failed load finishes the activity, and onDestroy releases the bitmap,
 * bus registration and pending load.
 */
package com.galmera.cloud.power.module.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.utils.T
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galmera.cloud.power.entity.bean.WechatShareInfo
import com.galmera.cloud.power.provider.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WechatShareActivity : AppCompatActivity() {
    /**
     * Holds the pending remote thumbnail load so that onDestroy can dispose it.
     */
    private var subscribe: Disposable? = null
    /**
     * Kept in a field so that onDestroy can recycle the decoded logo.
     */
    private var thumbBmp: Bitmap? = null
    private var api: IWXAPI? = null
    private var mContext: Context? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        api = WXAPIFactory.createWXAPI( mContext, "YOUR_WECHAT_APP_ID", false
        )
        if (!api!!.isWXAppInstalled) {
            T.showToast("未安装手机微信，无法进行分享")
            finish()
        } else {
            shareToWechat()
        }
        // Registration runs on both branches, even after finish(), so the unregister in onDestroy
        // always has a matching register.
        EventBus.getDefault().register(this)
    }

    private fun shareToWechat() {
        val shareInfo =
            intent.getParcelableExtra<WechatShareInfo>("intent_data_key")
        // A missing extra ends the screen without sending anything.
        if (shareInfo == null) {
            finish()
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareInfo.webpageUrl
        val msg = WXMediaMessage(webpage)
        // Texts longer than 80 characters are cut down to their first 50
        if (shareInfo.title.length > 80) {
            // For example, a 100-character title is sent as its first 50 characters, while an
            // 80-character title is sent unchanged.
            msg.title = shareInfo.title.substring(0, 50)
        } else {
            msg.title = shareInfo.title
        }
        if (shareInfo.description.length > 80) {
            msg.description = shareInfo.description.substring(0, 50)
        } else {
            msg.description = shareInfo.description
        }
        // Decoded on every share, though only the branch without an image URL uses it.
        thumbBmp = BitmapFactory.decodeResource(resources, R.mipmap.ic_share_logo_launcher)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = shareInfo.scene
        try {
            if (TextUtils.isEmpty(shareInfo.getImageUrl())) {
                val bitmap = Bitmap.createScaledBitmap(thumbBmp!!, 150, 150, true)
                // The scaled copy is recycled inside bmpToByteArray once it has been compressed.
                msg.thumbData = bmpToByteArray(bitmap, true)
                api?.sendReq(req)
            } else {
                accessToSharePhotos(shareInfo.getImageUrl()) { bitmap ->
                    msg.thumbData = bitmap
                    api?.sendReq(req)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            T.showToast("分享失败，请稍后再试")
            finish()
        }
    }

    private fun accessToSharePhotos(imageUrl: String, back: (ByteArray) -> Unit) {
        // A single dummy emission starts the chain on a new thread, because Glide's get() blocks
        // and must not run on the main thread.
        subscribe = Flowable.just("")
            .subscribeOn(Schedulers.newThread())
            .map {
                Glide.with(mContext!!).asBitmap().load(imageUrl).apply(RequestOptions().centerCrop()).into(150, 150).get()
            }
            .map {
                // createScaledBitmap may return the same instance when the size already matches,
                // so a copy is made and the later recycle never touches Glide's bitmap.
                Bitmap.createScaledBitmap(it, 150, 150, true).let { scaled ->
                    if (scaled === it) it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) else scaled
                }
            }
            .map {
                bmpToByteArray(it, true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<ByteArray>(null) {
                override fun onNext(bitmap: ByteArray) {
                    back.invoke(bitmap)
                }

                override fun onFail(error: NetError) {
                    error.printStackTrace()
                    T.showToast("分享失败，请稍后再试")
                    finish()
                }
            })
    }

    @Subscribe
    fun onEventMainThread(resp: BaseResp) {
        // Any share result closes this screen
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                finish()
            }
            BaseResp.ErrCode.ERR_OK -> {
                finish()
            }
            else -> {
            }
        }
        finish()
    }

    /**
     * Produces "webpage" followed by the current milliseconds, or just the milliseconds when the
     * type is null.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        // The bytes are taken before the stream is closed, and the bitmap has already been written
        // before any recycle.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Closes the screen when the user comes back to it, for example from WeChat, even if no result
     * event has arrived.
     */
    override fun onRestart() {
        super.onRestart()
        if (!isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (thumbBmp != null) {
                thumbBmp!!.recycle()
                thumbBmp = null
            }
        } catch (e: Exception) {
        }
        EventBus.getDefault().unregister(this)
        try {
            // Disposing stops a load that is still running from calling back into a destroyed
            // activity.
            if (subscribe != null && !subscribe!!.isDisposed) {
                subscribe!!.dispose()
                subscribe = null
            }
        } catch (e: Exception) {
        }
    }
}
