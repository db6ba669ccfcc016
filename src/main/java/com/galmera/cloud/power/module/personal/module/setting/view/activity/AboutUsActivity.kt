package com.galmera.cloud.power.module.personal.module.setting.view.activity

import android.os.Bundle
import android.widget.TextView
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.share.PowerShareHelper
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.version.VersionHelper
import com.galmera.cloud.version.model.VersionInfo
import com.galmera.cloud.version.mvp.contract.VersionContract
import java.util.Calendar

class AboutUsActivity : TDBaseActivity(), VersionContract.View {

    override fun complete(msg: String?) {}
    override fun onFail(error: NetError?) {}

    /**
     * Created only on first access; onDestroy also touches it, so a visit that never checked for
     * updates still builds a helper just to unregister it.
     */
    private val mVersionHelper: VersionHelper by lazy {
        VersionHelper(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_about_us)
        initEvent()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.mAppNameTv)?.text = PowerAppConstant.app_name
        findViewById<TextView>(R.id.mVersionNameTv)?.text = PowerAppConstant.version_name

        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        findViewById<TextView>(R.id.mCopyrightTv).text = String.format(resources.getString(R.string.copyright_content), year)
    }

    private fun initEvent() {
        // Unlike the other two lookups, this one has no safe call, so the layout must contain
        // mAgreementTv or a NullPointerException is thrown.
        findViewById<TextView>(R.id.mAgreementTv).setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, AgreementActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }

        findViewById<TextView>(R.id.mCheckTv)?.setDelayOnClickListener {
            mVersionHelper.checkUpdate()
        }

        findViewById<TextView>(R.id.mShareTv)?.setDelayOnClickListener {
            val shareHelper = PowerShareHelper(getMActivity())
            // The share title comes from resources, and the link and description are fixed
            // strings; the last argument is passed as null.
            shareHelper.share(resources.getString(R.string.share_title), "https://a.app.qq.com/o/simple.jsp?pkgname=com.galmera.cloud.power", "畅想园区品质服务", null)
        }

    }

    override fun checkVersionSuccess(versionInfo: VersionInfo) {
        mVersionHelper.showUpdateMessageDialog(versionInfo, true)
    }

    override fun checkVersionFail(msg: String?) {}

    override fun onDestroy() {
        super.onDestroy()
        mVersionHelper.unregister()
    }

}
