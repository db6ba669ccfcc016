/*
 * Opens a web page in an X5WebView, or hands image and download links to DocBrowserActivity.
 * onCreate turns the intent's data into mIntentUrl and sets the title. It then either forwards an
 * image URL and finishes, or calls init, which wires the close button, the page, chrome and
 * download callbacks, configures settings and loads mIntentUrl or the fixed home document. The
 * back key walks web history, onNewIntent loads a new URL into the same view, and onDestroy
 * releases the view. The two loadUrl methods build intents that start this activity; the second
 * one first decrypts the file name of document links.
 */
package com.galmera.cloud.power.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarUtil
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.DownloadListener
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.smtt.utils.TbsLog
import com.galmera.cloud.browser.AES
import com.galmera.cloud.browser.DocBrowserActivity
import com.galmera.cloud.browser.X5WebView
import com.galmera.cloud.power.provider.R
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern

class WebCommentActivity : AppCompatActivity() {
    /**
     * Loaded by init when no usable URL came with the intent.
     */
    private val mHomeUrl = "http://res.imtt.qq.com/TES/HowToLoadX5Core.doc"

    private val TAG = "WebCommentActivity"

    /**
     * mIntentUrl 是指即将加载的网页
     */
    private var mIntentUrl: URL? = null
    /**
     * Receives the result in onActivityResult and is cleared after each delivery, so one callback
     * is answered only once.
     */
    private var uploadFile: ValueCallback<Uri?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_comment)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        val bundle = this.intent
        if (bundle != null) {
            try {
                if (bundle.data != null) {
                    val tU = if (!bundle.data!!.toString().startsWith("http")) {
                        "http://" + bundle.data!!.toString()
                    } else {
                        bundle.data!!.toString()
                    }
                    // A MalformedURLException here leaves mIntentUrl null and skips the title line
                    // below, so init loads mHomeUrl.
                    mIntentUrl = URL(tU)
                }
                val title = findViewById<TextView>(com.galmera.cloud.browser.R.id.text_title)
                // A missing or empty "title" extra shows an empty title.
                title.text = if (TextUtils.isEmpty(bundle.getStringExtra("title"))) "" else bundle.getStringExtra("title")
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //判断地址是不是 图片地址，如果是就跳转到图片预览浏览中
        if (mIntentUrl != null) {
            val urlStr = mIntentUrl!!.toString()

            // For an image link the page is never built: DocBrowserActivity gets the URL under
            // "download_url" and this activity finishes.
            if (simpleIsImage(urlStr)) {
                val intent = Intent(this, DocBrowserActivity::class.java)
                intent.putExtra("download_url", urlStr)
                startActivity(intent)
                finish()
            } else init()
        } else init()

    }

    private fun init() {
        findViewById<ImageView>(R.id.mCloseImg).setOnClickListener {
            finish()
        }

        findViewById<X5WebView>(R.id.mWebView).setWebViewClient(object : WebViewClient() {
            // Both this and progress 100 hide the loading animation, so whichever arrives first
            // removes it; the null check covers layouts without mLoadView.
            override fun onPageFinished(webView: WebView?, s: String?) {
                super.onPageFinished(webView, s)
                val mLoadView = findViewById<LottieAnimationView?>(R.id.mLoadView)
                if (mLoadView != null) {
                    mLoadView.visibilityOrGone(false)
                }
            }

            // Returning false lets the web view load every followed link itself.
            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                return false
            }
        })

        findViewById<X5WebView>(R.id.mWebView).setWebChromeClient(object : WebChromeClient() {
            // Set in the same call as myVideoView in onShowCustomView, so it is initialized
            // whenever onHideCustomView finds myVideoView non-null.
            lateinit var myNormalView: View
            var myVideoView: View? = null
            var callback: IX5WebChromeClient.CustomViewCallback? = null

            override fun onJsConfirm(webView: WebView?, s: String?, s1: String?, jsResult: JsResult?): Boolean {
                return super.onJsConfirm(webView, s, s1, jsResult)
            }

            override fun onShowCustomView(
                view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?
            ) {
                if (view == null) return
                // The full-screen view takes the web view's place in the same parent, and the web
                // view is kept in myNormalView so it can be put back later.
                val normalView = findViewById<X5WebView>(R.id.mWebView) as View
                val viewGroup = normalView.parent as ViewGroup
                viewGroup.removeView(normalView)
                viewGroup.addView(view)
                myVideoView = view
                myNormalView = normalView
                callback = customViewCallback
            }

            override fun onHideCustomView() {
                // The player is told the custom view is gone before the web view is restored, and
                // the callback is cleared so it fires at most once per show.
                if (callback != null) {
                    callback!!.onCustomViewHidden()
                    callback = null
                }
                if (myVideoView != null) {
                    val viewGroup = myVideoView!!.parent as ViewGroup
                    viewGroup.removeView(myVideoView)
                    viewGroup.addView(myNormalView)
                }
            }

            override fun onJsAlert(webView: WebView?, s: String?, s1: String?, jsResult: JsResult?): Boolean {
                return super.onJsAlert(null, s, s1, jsResult)
            }

            override fun onProgressChanged(webView: WebView?, i: Int) {
                super.onProgressChanged(webView, i)
                if (i == 100) {
                    val mLoadView = findViewById<LottieAnimationView?>(R.id.mLoadView)
                    if (mLoadView != null) {
                        mLoadView.visibilityOrGone(false)
                    }
                }
            }
        })

        //监听下载的类
        findViewById<X5WebView>(R.id.mWebView).setDownloadListener(object : DownloadListener {
            // Every download, whatever its type or size, is handed to DocBrowserActivity under
            // "download_url", and this page closes.
            override fun onDownloadStart(
                url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?,
                contentLength: Long
            ) {
                TbsLog.d(TAG, "url: $url")
                val intent = Intent(this@WebCommentActivity, DocBrowserActivity::class.java)
                intent.putExtra("download_url", url)
                startActivity(intent)
                finish()
            }
        })

        /**webSetting设置 */
        val webSetting = findViewById<X5WebView>(R.id.mWebView).settings
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSetting.setLoadWithOverviewMode(true)
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        webSetting.setSupportMultipleWindows(false)
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.javaScriptEnabled = true
        webSetting.setGeolocationEnabled(true)
        // The app cache gets an unlimited size. Like the databases and geolocation data, it gets a
        // private directory from getDir, which creates the directory if it is missing.
        webSetting.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        val appCacheDir = this.getDir("appcache", Context.MODE_PRIVATE)
        webSetting.setAppCachePath(appCacheDir.path)
        webSetting.databasePath = this.getDir("databases", Context.MODE_PRIVATE).path
        webSetting.setGeolocationDatabasePath(
            this
                .getDir("geolocation", Context.MODE_PRIVATE).path
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1: MIXED_CONTENT_NEVER_ALLOW
            webSetting.setMixedContentMode(1)
        }

        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND

        val startT = System.currentTimeMillis()
        /**设置加载 */
        if (mIntentUrl == null) {
            findViewById<X5WebView>(R.id.mWebView).loadUrl(mHomeUrl)
        } else {
            findViewById<X5WebView>(R.id.mWebView).loadUrl(mIntentUrl.toString())
        }
        // Measures only how long the loadUrl call took to return, not the page load itself.
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - startT))
        // createInstance must run before getInstance can return the manager whose sync is called
        // here.
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().sync()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through web history while there is any and consumes the key; otherwise the
        // default handling closes the activity.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<X5WebView>(R.id.mWebView) != null && findViewById<X5WebView>(R.id.mWebView).canGoBack()) {
                findViewById<X5WebView>(R.id.mWebView).goBack()
                true

            } else {
                super.onKeyDown(keyCode, event)
            }

        } else super.onKeyDown(keyCode, event)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        TbsLog.d(
            TAG, "onActivityResult, requestCode:" + requestCode + ",resultCode:"
                    + resultCode
        )
        // -1 and 0 are the success and cancel result codes. On success, the picked Uri (null when
        // the intent has no data) goes to the waiting callback only for request 0. On cancel, null
        // is delivered. Other codes leave the callback pending.
        if (-1 == resultCode) {
            if (requestCode == 0 && uploadFile != null) {
                val result: Uri? = intent?.takeIf { -1 == resultCode }?.data

                uploadFile?.onReceiveValue(result)
                uploadFile = null
            }
        } else if (0 == resultCode && uploadFile != null) {
            uploadFile?.onReceiveValue(null)
            uploadFile = null
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null || findViewById<X5WebView>(R.id.mWebView) == null || intent.data == null)
            return

        intent.data.let {
            findViewById<X5WebView>(R.id.mWebView).loadUrl(it!!.toString())
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before super.onDestroy runs, while the activity can still find
        // it.
        if (findViewById<X5WebView>(R.id.mWebView) != null) {
            findViewById<X5WebView>(R.id.mWebView).destroy()
        }
        super.onDestroy()
    }

    @JvmOverloads
    fun loadUrl(context: Context?, url: String?, title: String = "") {

        if (context == null || isURLNotRight(url)) return

        val intent = Intent(context, WebCommentActivity::class.java)   //实例化intent并输入要启动的Activity
        intent.data = Uri.parse(url)
        intent.putExtra("title", title)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)   //通过startActivity 启动Activity
    }

    /**
     * Unlike the overload above, this one adds no FLAG_ACTIVITY_NEW_TASK and always starts the
     * activity once the URL passes the check.
     */
    fun loadUrl(context: Context, url: String?, title: String, decryptKey: String) {
        var url = url

        if (isURLNotRight(url)) return

        val intent = Intent(context, WebCommentActivity::class.java)
        intent.putExtra("title", title)

        //添加了解密部分，前提是对pdf、word、excel 文件加密过案子，如果没有加密，解密可以不用进行
        if (!TextUtils.isEmpty(decryptKey)) {
            // Only the last alternative carries the $ anchor, so ".pdf", ".docx", ".doc" and
            // ".xlsx" match anywhere in the URL, while ".xls" must end it.
            val type = Pattern.compile("\\.pdf|\\.docx|\\.doc|\\.xlsx|\\.xls$")
            val matcher = type.matcher(url!!)
            if (matcher.find()) {
                // For ".../files/ENC.pdf", the name after the last slash is "ENC.pdf", which
                // splits into ["ENC", "pdf"]. "ENC" goes through AES.decrypt with decryptKey, and
                // the URL becomes ".../files/" + result + ".pdf". A name with more dots keeps only
                // its first two pieces.
                val index = url!!.lastIndexOf("/")
                if (index > 0 && index < url!!.length) {
                    val subS = url!!.substring(index + 1)
                    val split: Array<String> = subS.split(Regex("\\.")).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (split.size > 1) {
                        try {
                            val decryptCN = AES.decrypt(split[0], decryptKey)
                            url = url!!.substring(0, index + 1) + decryptCN + "." + split[1]
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }

            }
        }

        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    private fun isURLNotRight(url: String?): Boolean {
        // Accepts any non-null URL starting with "http", which covers https; anything else shows a
        // toast and returns true.
        if (url != null && url.startsWith("http")) {
            return false
        }
        T.showToast("url不合法")
        return true
    }

    /**
     * 通过根据url地址中的  格式，来判断是不是图片
     */
    private fun simpleIsImage(url: String): Boolean {
        var flag = false
        // Takes the text after the last dot, or the whole URL when there is no dot, and compares
        // it case-insensitively: "pic.JPG" matches, while "pic.jpg?x=1" yields "jpg?x=1" and does
        // not.
        val isIndex = url.lastIndexOf('.')
        val isCompose = url.substring(isIndex + 1)
        if (isCompose.equals("jpg", ignoreCase = true) || isCompose.equals("jpeg", ignoreCase = true) || isCompose
                .equals("png", ignoreCase = true) || isCompose.equals("webp", ignoreCase = true) || isCompose.equals(
                "gif", ignoreCase = true
            ) || isCompose.equals("bmp", ignoreCase = true)
        ) {
            flag = true
        }
        return flag
    }

}
