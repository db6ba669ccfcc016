/*
 * Launch screen: it writes global theme and app constants, registers push only when nobody is
 * logged in, and after 1500 ms asks for storage permission. Whatever the permission answer, it
 * asks the server for the version status, which decides the base request URL. On success, on a
 * non-200 reply or on an error, it then calls handlerLaunch. handlerLaunch opens the tips, guide,
 * park-location or main screen and schedules this activity's finish 1000 ms later. Every timer and
 * request goes through setSubscribe with getCompose().
 */
package com.galmera.cloud

import android.os.Bundle
import android.text.TextUtils

import com.orhanobut.logger.Logger
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestMapPermissions
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.global.helper.ThemHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.biz.ApiVersionBuilding
import com.galmera.cloud.power.biz.AppConstantInterface
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.guide.GuideHelper
import com.galmera.cloud.power.module.guide.PowerGuideActivity
import com.galmera.cloud.power.module.home.entity.bean.VersionStatusBean
import com.galmera.cloud.power.module.message.push.helper.JpushHelper
import com.galmera.cloud.version.conf.VersionConfig

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * description ：启动页
 */
class SplashActivity : TDBaseActivity(), BaseView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        // These assignments write shared singletons, so they affect every screen opened after the
        // splash, not just this one.
        ThemHelper.primaryColor = R.color.white
        ThemHelper.useDarkStatusBar = true
        PowerAppConstant.app_name = getString(R.string.app_name)
        PowerAppConstant.version_name = "1.5.0"
        //云推送
        if (!TokenHelper.isLogined()) {
            JpushHelper.registerJpush()
        }
        // The splash layout stays up for 1500 ms before the permission flow starts.
        setSubscribe(Flowable.timer(1500, TimeUnit.MILLISECONDS).compose(getCompose()).subscribe {
            requestPowerPermissions()
        })
    }

    private fun requestPowerPermissions() {
        requestStoragePermissions {
            // A denial only shows a toast; checkPublishStatus runs either way.
            if (!it)
                showToast("权限被拒绝~")
            checkPublishStatus()
        }
    }

    /**
     * Picks REQUEST_URL from the server's version status and always ends in handlerLaunch, whether
     * the call succeeds or fails.
     */
    private fun checkPublishStatus() {
        setSubscribe(ApiVersionBuilding.versionService.checkVersionStatus()
                .compose(getCompose())
                .subscribeWith(object : ApiSubscriber<BaseDataModel<VersionStatusBean>>(this) {
                    override fun onNext(response: BaseDataModel<VersionStatusBean>?) {
                        if (response != null && response.code == 200) {
                            val data = response.data
                            // Only this exact versionCode and issuance pair selects the fixed
                            // hosts, and only this branch sets strict_selection_url. Any other 200
                            // reply uses API_ADMIN and leaves strict_selection_url as it was.
                            if (data != null && data.versionCode == 1008 && data.issuance == 0) {
                                PowerAppConstant.REQUEST_URL = "https://uat.service.example:9982/"
                                PowerAppConstant.strict_selection_url = "https://uat.service.example:9003/"
                            } else {
                                PowerAppConstant.REQUEST_URL = AppConstantInterface.API_ADMIN
                            }
                            // The path is appended directly to whichever base was just chosen, so
                            // that base must already end with a slash.
                            VersionConfig.UPDATE_IP = "${PowerAppConstant.REQUEST_URL}system/api/"
                        } else {
                            // Here no URL is changed, so REQUEST_URL keeps its earlier value. If
                            // response itself is null, the log text becomes "null".
                            Logger.e(response?.message ?: response?.code.toString())
                        }
                        handlerLaunch()
                    }

                    override fun onError(e: Throwable?) {
                        // A failed check is logged and start-up continues with the current
                        // REQUEST_URL, so the splash does not stall on a network error.
                        Logger.e(e?.message ?: "检查发布状态失败")
                        handlerLaunch()
                    }
                })
        )
    }

    private fun handlerLaunch() {
        // Only the first matching branch runs. The tips check is first, so a user who needs both
        // the tips and the guide reaches the guide from YDTipsActivity.
        when {
            GuideHelper.needToAppTip() -> {
                AnkoInternals.internalStartActivity(this, YDTipsActivity::class.java, arrayOf())
                JumpAnimUtils.jumpTo(this)
            }
            GuideHelper.needToGuide() -> {
                AnkoInternals.internalStartActivity(this, PowerGuideActivity::class.java, arrayOf())
                JumpAnimUtils.jumpTo(this)
            }
            TokenHelper.isChosePark() -> {
                // Navigation waits for the map-permission result, and a denial still opens the
                // location screen.
                requestMapPermissions {
                    if (!it) showToast("定位权限被拒绝，可能导致无法正常运行~")
                    navigationActivityFromPair(this, "/Personal/LocationParkActivity",
                            "intent_data_key" to true)
                    timeDelayFinish()
                }
                // Returning here keeps the trailing timer from being scheduled a second time.
                return
            }
            TokenHelper.getTokenInfo() != null -> {
                val token = TokenHelper.getTokenInfo()
                // An empty mobile clears the stored token. Both branches then open the same main
                // route.
                if (TextUtils.isEmpty(token!!.mobile)) {
                    TokenHelper.clearTokenInfo()
                    navigationActivity("/App/Main")
                } else {
                    navigationActivity("/App/Main")
                }
            }
            else -> navigationActivity("/App/Main")
        }
        // The 1000 ms finish timer starts here; the park-choice branch starts it from its
        // map-permission callback instead.
        timeDelayFinish()
    }

    /**
     * Calls finish() after 1000 ms instead of at once.
     */
    private fun timeDelayFinish() {
        setSubscribe(Flowable.timer(1000, TimeUnit.MILLISECONDS).compose(getCompose()).subscribe {
            finish()
        })
    }

    /**
     * Left empty; nothing happens on completion.
     */
    override fun complete(msg: String?) {
    }

    override fun onFail(error: NetError?) {
        Logger.e(error?.message ?: "马甲检查异常")
    }
}
