/*
 * Feature-tips screen opened by the splash. Tapping its button opens the guide if GuideHelper
 * still needs it, otherwise the main route, then calls GuideHelper.finishAppTip and finishes this
 * activity 1000 ms later.
 */
package com.galmera.cloud

import android.os.Bundle
import android.widget.TextView

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.module.guide.GuideHelper
import com.galmera.cloud.power.module.guide.PowerGuideActivity

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

/**
 * @description 功能说明页面
 */
class YDTipsActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_ydtips)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        findViewById<TextView>(R.id.mIKnowTv).setOnClickListener {
            // This repeats the splash's guide check, which the splash skipped because its tips
            // branch matched first.
            if (GuideHelper.needToGuide()) {
                AnkoInternals.internalStartActivity(this, PowerGuideActivity::class.java, arrayOf())
                JumpAnimUtils.jumpTo(this)
            } else {
                navigationActivity("/App/Main")
            }
            // This runs after either screen has been started, not only on the guide path.
            GuideHelper.finishAppTip()
            timeDelayFinish()
        }
    }

    /**
     * Uses the same delayed-finish pattern as the splash, so this screen stays for 1000 ms while
     * the next one opens.
     */
    private fun timeDelayFinish() {
        setSubscribe(Flowable.timer(1000, TimeUnit.MILLISECONDS).compose(getCompose()).subscribe {
            finish()
        })
    }
}
