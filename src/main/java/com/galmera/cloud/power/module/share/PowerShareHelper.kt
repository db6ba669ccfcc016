/*
 * Shows a bottom share dialog and carries out the share the user picks. shareByUrl or share builds
 * a CommAlertDialog, fills its grid from share types parsed out of a bundled JSON config, stores a
 * WechatShareInfo, then shows the dialog. A grid click passes the matching ShareTypeBean to
 * shareData, which either starts WechatShareActivity with the stored info or copies the page link
 * to the clipboard. mCustomDialog and mWechatShareInf are replaced on each call, so one helper
 * serves one dialog at a time.
 */
package com.galmera.cloud.power.module.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.td.framework.expand.AnkoInternals
import com.td.framework.global.app.App
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galmera.cloud.power.entity.bean.ShareTypeBean
import com.galmera.cloud.power.entity.bean.WechatShareInfo
import com.galmera.cloud.power.provider.R
import com.galmera.cloud.power.ui.dialog.CommAlertDialog

class PowerShareHelper(private val mActivity: Activity) {

    /**
     * Replaced by each share call and dismissed by cancel, a WeChat share or a link copy.
     */
    private var mCustomDialog: CommAlertDialog? = null

    init {
        WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false)
    }

    private var mWechatShareInf: WechatShareInfo? = null

    fun shareByUrl(title: String, webPageUrl: String, description: String, bmp: String?) {
        mCustomDialog = CommAlertDialog.Builder(mActivity).setContentView(R.layout.dialog_content_share)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT)
                .formBottom(true)
                .setOnClickListener(R.id.mCancelShareTv, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mCustomDialog?.dismiss()
                    }

                })
                .create()
        // Runs after create() so getView can find rvShare; if that returns null, the safe calls in
        // initAdapter skip the grid setup.
        initAdapter(mCustomDialog?.getView(R.id.rvShare))

        // Stored before show(), so any item click already sees this call's info.
        mWechatShareInf = WechatShareInfo(title, webPageUrl, description, bmp)

        mCustomDialog?.show()
    }

    private fun initAdapter(rvShare: RecyclerView?) {
        rvShare?.layoutManager = GridLayoutManager(mActivity, 3)
        rvShare?.adapter = mShareListAdapter
        rvShare?.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The position indexes mAllShareType, the same list the adapter was built on, so
                // the clicked cell and the bean match.
                shareData(mAllShareType[position])
            }
        })
    }

    private val mShareListAdapter: ShareListAdapter by lazy {
        ShareListAdapter(mAllShareType)
    }

    /**
     * Parsed once per helper; a null parse result becomes an empty list, which leaves the grid
     * empty.
     */
    private val mAllShareType: List<ShareTypeBean> by lazy {
        val json = GetJsonDataUtil().getJson(App.newInstance(), "config/power_share_config.json")
        val shareTypeBean = ParserJsonUtil.parserListTFromJson(json, ShareTypeBean::class.java)
        shareTypeBean ?: arrayListOf()
    }

    fun shareData(shareTypeBean: ShareTypeBean) {
        // WXSceneSession maps to scene 0, WXSceneTimeline to scene 1, and any other type copies
        // the link.
        when (shareTypeBean.getShareType()) {
            "WXSceneSession" -> {
                shareToWechat(0)
            }
            "WXSceneTimeline" -> {
                shareToWechat(1)
            }
            else -> {
                //复制分享链接到剪贴板
                val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val appContext = App.newInstance()
                val clipData = ClipData.newPlainText(appContext.resources.getString(R.string.app_name)
                        , mWechatShareInf?.webpageUrl ?: "https://a.app.qq.com/o/simple.jsp?pkgname=com.galmera.cloud.power")
                // If the clipboard service is missing, nothing is copied, but the dialog still
                // closes and the toast still shows.
                clipboard?.primaryClip = clipData
                mCustomDialog?.dismiss()
                T.showToast(mActivity, "复制链接成功")
            }
        }
    }

    private fun shareToWechat(sharePlatform: Int) {
        // Requires shareByUrl or share to have run first; otherwise the null assertion throws a
        // NullPointerException.
        mWechatShareInf!!.scene = sharePlatform
        // Passes the info, now carrying the scene, to WechatShareActivity under the extra key
        // intent_data_key.
        AnkoInternals.internalStartActivity(mActivity, WechatShareActivity::class.java
                , arrayOf("intent_data_key" to mWechatShareInf!!))
        JumpAnimUtils.jumpTo(mActivity)
        mCustomDialog?.dismiss()
    }

    /*
     * 图片方式
     */
    @Deprecated("可以选择传递图片URL")
    fun share(title: String, webPageUrl: String, description: String, bmp: Bitmap?) {
        mCustomDialog = CommAlertDialog.Builder(mActivity).setContentView(R.layout.dialog_content_share)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(mActivity), ViewGroup.LayoutParams.WRAP_CONTENT)
                .formBottom(true)
                .setOnClickListener(R.id.mCancelShareTv, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        mCustomDialog?.dismiss()
                    }

                })
                .create()

        initAdapter(mCustomDialog?.getView(R.id.rvShare))

        mWechatShareInf = WechatShareInfo(title, webPageUrl, description, bmp)

        mCustomDialog?.show()
    }
}
