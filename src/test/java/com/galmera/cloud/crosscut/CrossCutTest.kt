/*
 * Exercises screens outside the account flows: the update check and download, the image gallery,
 * document links, sharing and a deep link. Each test launches a screen directly or from the intent
 * another screen started, then reads state back from the test server's store or from Robolectric
 * shadows. This class doesn't save and restore the store, so the tests that change the versions
 * list undo the change in a finally block. waitFor idles the looper in 100 ms steps until a check
 * gives a non-null value, and checkForUpdate builds on it to return the update dialog.
 */
package com.galmera.cloud.crosscut

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmera.cloud.R
import com.galmera.cloud.banner_tab.BannerTabView
import com.galmera.cloud.browser.DocBrowserActivity
import com.galmera.cloud.power.activity.WebCommentActivity
import com.galmera.cloud.power.entity.bean.WechatShareInfo
import com.galmera.cloud.power.global.router.interceptor.SchemaFilterActivity
import com.galmera.cloud.power.module.personal.module.setting.view.activity.AboutUsActivity
import com.galmera.cloud.power.module.selection.view.activity.ProductDetailActivity
import com.galmera.cloud.power.module.share.WechatShareActivity
import com.galmera.cloud.power.ui.image.ImageGalleryActivity
import com.galmera.cloud.power.ui.image.ImageJavascriptInterface
import com.galmera.cloud.testing.Accounts
import com.galmera.cloud.testing.Screens
import com.galmera.cloud.testing.TestServer
import com.galmera.cloud.version.server.BackgroundDownloadService
import com.google.gson.JsonParser
import com.td.framework.utils.FileUtil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import com.galmera.cloud.testing.Screens.tap

/**
 * Cross-cutting screens: app update, image gallery, document links, share, deep link.
 */
@RunWith(RobolectricTestRunner::class)
class CrossCutTest {

    /**
     * Touching TestServer.server once per class starts the server before any test reads its store.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    /**
     * Getters, so each use reads the current application and store rather than a value captured
     * once.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = TestServer.server.store

    @Before
    fun grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Accounts.choosePark()
    }

    @After
    fun reset() {
        Screens.resetRouter()
    }

    /** Idles until [check] holds (up to 15 s). */
    private fun <T> waitFor(check: () -> T?): T? {
        // Returns the first non-null value, or null once 15 s have passed; callers that add !!
        // then fail with a NullPointerException. For example, a dialog shown after 250 ms is found
        // on the third check.
        val deadline = System.currentTimeMillis() + 15_000
        var value = check()
        while (value == null && System.currentTimeMillis() < deadline) {
            Screens.idleFor(100)
            value = check()
        }
        return value
    }

    /** The about screen's 检查更新 tapped: the shown update dialog. */
    private fun checkForUpdate(): Dialog {
        val about = Screens.launch(Intent(app, AboutUsActivity::class.java))
        about.findViewById<View>(R.id.mCheckTv).performClick()
        // takeIf drops a dismissed dialog, so only one still showing counts.
        return waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
    }

    @Test
    fun aForcedUpdateNewerThanTheAppCannotBeDismissed() {
        // versionCode 170 is above the seeded 160 noted in the download test, so this entry
        // becomes the newest one offered.
        val forced = JsonParser.parseString("""{"id": 90, "tag": "Android", "appType": 105, "versionCode": 170,
            "versionName": "1.7.0", "issuance": 1, "changeLog": "重要安全更新", "updateType": 1, "downloadType": 1,
            "updateUrl": "", "packageId": "app-105-160", "size": "1KB", "pageType": 0, "isDel": 0,
            "updateTime": "2025-01-01 10:00:00"}""").asJsonObject
        // The entry goes into the live versions list and is removed in finally, as nothing else
        // restores the list.
        store.list("versions").add(forced)
        try {
            val dialog = checkForUpdate()
            assertEquals("版本：1.7.0 | 大小：1KB", dialog.findViewById<TextView>(R.id.tv_update_title).text.toString())
            assertEquals("重要安全更新", dialog.findViewById<TextView>(R.id.tv_update_msg).text.toString())
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_update_cancel).visibility)
            // Back is pressed on the dialog itself; a forced update has to keep it showing.
            dialog.onBackPressed()
            Screens.idleFor(100)
            assertTrue(dialog.isShowing)
        } finally {
            store.list("versions").remove(forced)
        }
    }

    @Test
    fun noDialogWhenTheServersNewestIsTheAppsOwnVersion() {
        val newer = store.findById("versions", "3")
        // Marking seeded version "3" deleted is expected to leave nothing newer than the app; the
        // flag is reset in finally.
        newer.addProperty("isDel", 1)
        try {
            val about = Screens.launch(Intent(app, AboutUsActivity::class.java))
            about.findViewById<View>(R.id.mCheckTv).performClick()
            assertEquals("当前已经是最新版本", waitFor { ShadowToast.getTextOfLatestToast() })
            assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        } finally {
            newer.addProperty("isDel", 0)
        }
    }

    @Test
    fun theDownloadServiceStoresTheServedPackage() {
        // Seeded: 1.6.0 (160) for app type 105, newer than the app's 150, optional
        val dialog = checkForUpdate()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btn_update_cancel).visibility)
        dialog.findViewById<View>(R.id.btn_update_now).performClick()
        // nextStartedService takes the intent the update button started; the service does not run
        // on its own here, so it is built and started by hand.
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(BackgroundDownloadService::class.java.name, serviceIntent.component!!.className)
        Robolectric.buildService(BackgroundDownloadService::class.java, serviceIntent).create().startCommand(0, 1)

        // Waits up to 15 s for the install intent the service starts once the file is written.
        val install = Screens.awaitStartedActivity(15_000)!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The store keeps the package as Base64; the file named by its packageId in the download
        // directory must match it byte for byte.
        val served = Base64.getDecoder().decode(store.findById("updatePackages", "app-105-160").get("content").asString)
        assertArrayEquals(served, File(FileUtil.getFileDownloadDir(), "app-105-160").readBytes())
    }

    @Test
    fun theGalleryOpensOnTheTappedImage() {
        Accounts.logIn()
        val images = listOf("/sdcard/Pictures/a.png", "/sdcard/Pictures/b.png", "/sdcard/Pictures/c.png")
        // An image tapped in a web page (the script RexUtils injects calls openImage)
        ImageJavascriptInterface(app, images).openImage(images[2])
        val intent = Screens.awaitStartedActivity()!!
        assertEquals(ImageGalleryActivity::class.java.name, intent.component!!.className)
        val gallery = Screens.launch(intent)
        assertEquals(3, gallery.findViewById<ViewPager>(R.id.mViewPager).adapter!!.count)
        // openImage was given images[2], so both the pager and the banner start at index 2 of 3.
        assertEquals(2, gallery.findViewById<ViewPager>(R.id.mViewPager).currentItem)
        assertEquals(2, gallery.findViewById<BannerTabView>(R.id.mBannerView).currentPosition)
    }

    @Test
    fun aDocumentLinkOpensTheDocumentScreenWithTheDecryptedName() {
        val key = "park2020doc-key!"
        // The server side of the links' protocol: the file name AES-encrypted, written in hex
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        }
        // Each encrypted byte is written as two lowercase hex digits; the formatter reads a Byte
        // as unsigned, so -1 becomes ff and 10 becomes 0a.
        val hex = cipher.doFinal("员工手册".toByteArray()).joinToString("") { "%02x".format(it) }
        val link = "${TestServer.server.baseUrl()}files/$hex.pdf"

        // This form of loadUrl starts the screen from the calling activity's task
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The key passed here has to be the one used to encrypt, since the loaded URL is checked
        // for the decrypted name.
        WebCommentActivity().loadUrl(caller, link, "入驻指南", key)
        val browser = Screens.launch(Screens.awaitStartedActivity()!!)
        assertTrue(browser is WebCommentActivity)
        // The page is a file: the web view hands it to its download listener, as a device's does
        val webView = findWebView(browser.findViewById(R.id.mWebView))
        val url = shadowOf(webView).lastLoadedUrl
        // The hex name in the link has been replaced by the decrypted name, with the .pdf
        // extension kept.
        assertEquals("${TestServer.server.baseUrl()}files/员工手册.pdf", url)
        // The shadow's download listener is called by hand with a PDF type, as a device's web view
        // would call it on reaching a file.
        shadowOf(webView).downloadListener.onDownloadStart(url, "", "", "application/pdf", 0)

        val docIntent = Screens.awaitStartedActivity()!!
        assertEquals(DocBrowserActivity::class.java.name, docIntent.component!!.className)
        val doc = Screens.launch(docIntent)
        // The document screen's title is the file name without its extension.
        assertEquals("员工手册", doc.findViewById<TextView>(R.id.mTitleTv).text.toString())
    }

    @Test
    fun aDocumentLinkWithoutAnExtensionOpensUnderItsFileName() {
        // With no extension in the link, the last path segment is the title as it stands.
        val intent = Intent(app, DocBrowserActivity::class.java).putExtra("download_url", "${TestServer.server.baseUrl()}files/manual")
        val doc = Screens.launch(intent)
        assertEquals("manual", doc.findViewById<TextView>(R.id.mTitleTv).text.toString())
    }

    /**
     * Depth-first search for the first WebView under view. A leaf that isn't a WebView fails the
     * ViewGroup cast, and a branch without one ends in first() on an empty sequence; runCatching
     * turns both into null so the search moves on. The lazy sequence stops at the first hit, and
     * if none exists the outer first() throws.
     */
    private fun findWebView(view: View): WebView =
            if (view is WebView) view else {
                val group = view as android.view.ViewGroup
                (0 until group.childCount).asSequence().mapNotNull { runCatching { findWebView(group.getChildAt(it)) }.getOrNull() }.first()
            }

    @Test
    fun sharingHandsTheLinkToWechat() {
        val about = Screens.launch(Intent(app, AboutUsActivity::class.java))
        about.findViewById<View>(R.id.mShareTv).performClick()
        // The share dialog is fetched once showing, and its grid's first row is waited for because
        // it may not have a view holder yet.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        val grid = dialog.findViewById<RecyclerView>(R.id.rvShare)
        val friend = waitFor { grid.findViewHolderForAdapterPosition(0)?.itemView }!!
        assertEquals("微信好友", friend.findViewById<TextView>(R.id.tv_share_text).text.toString())
        tap(grid, friend.findViewById(R.id.ll_share))

        val intent = Screens.awaitStartedActivity()!!
        assertEquals(WechatShareActivity::class.java.name, intent.component!!.className)
        // The share screen gets a WechatShareInfo under intent_data_key; 0 is the scene value the
        // first grid entry sends.
        val info = intent.getParcelableExtra<WechatShareInfo>("intent_data_key")!!
        assertEquals("https://a.app.qq.com/o/simple.jsp?pkgname=com.galmera.cloud.power", info.webpageUrl)
        assertEquals(0, info.scene)
        // WeChat is not on this host: the SDK says so and the screen closes with the app's notice
        val share = Screens.launch(intent)
        assertEquals("未安装手机微信，无法进行分享", ShadowToast.getTextOfLatestToast())
        assertTrue(share.isFinishing)
    }

    @Test
    fun aDeepLinkOpensTheRouteItNames() {
        Accounts.logIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.pgyer.com/StrictSelection/ProductDetail?intent_data_key=3"))
        // Resolving the implicit VIEW intent checks that the manifest routes this scheme and path
        // to SchemaFilterActivity.
        val handler = app.packageManager.resolveActivity(link, 0)
        assertNotNull(handler)
        assertEquals(SchemaFilterActivity::class.java.name, handler!!.activityInfo.name)
        // The resolved class is set on the intent and launched; it must start the screen the path
        // names and carry the query value on as intent_data_key.
        Screens.launch(link.setClassName(app, handler.activityInfo.name))
        val opened = Screens.awaitStartedActivity()!!
        assertEquals(ProductDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("3", opened.getStringExtra("intent_data_key"))
    }
}
