/*
 * Shows four guide pages in a ViewPager, with a BannerTabView indicator kept in step with the
 * selected page. Pressing back leaves the guide. When TokenHelper.isChosePark() is false, it
 * routes to "/App/Main". When it is true, it requests map permissions and opens the park location
 * screen. Either way, the guide is marked finished, and the activity closes itself one second
 * after navigating.
 */
package com.galmera.cloud.power.module.guide

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.listener.BaseViewPagerOnPageChangeListener
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestMapPermissions
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.banner_tab.BannerTabView
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.guide.view.fragment.GuideFragment

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PowerGuideActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.galmera.cloud.R.layout.content_power_guide)

        // Swipe-back is off, so the guide is left through onBackPressed or the last page's button,
        // and both record the guide as finished.
        setSwipeBackEnable(false)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)

        initViewPager()
    }

    private fun initViewPager() {
        findViewById<ViewPager>(com.galmera.cloud.R.id.mGuideVp)?.apply {
            val data = ArrayList<Fragment>()
            data.add(GuideFragment.newInstance(0))
            data.add(GuideFragment.newInstance(1))
            data.add(GuideFragment.newInstance(2))
            data.add(GuideFragment.newInstance(3))
            adapter = BaseFragmentPagerAdapter(supportFragmentManager, data, null)
            // With four pages this is 8, more than any page's neighbours, so every page stays
            // created while swiping.
            offscreenPageLimit = data.size * 2

            // The count must be set before a position is marked, so the indicator starts with four
            // slots and the first one selected.
            this@PowerGuideActivity.findViewById<BannerTabView>(com.galmera.cloud.R.id.mGuideIndex)?.setCount(data.size)
            this@PowerGuideActivity.findViewById<BannerTabView>(com.galmera.cloud.R.id.mGuideIndex)!!.setCurrentPosition(0)
            addOnPageChangeListener(object : BaseViewPagerOnPageChangeListener() {

                // Keeps the indicator on the same index as the page the ViewPager settles on.
                override fun onPageSelected(position: Int) {
                    this@PowerGuideActivity.findViewById<BannerTabView>(com.galmera.cloud.R.id.mGuideIndex)!!
                        .setCurrentPosition(position)
                }
            })
        }
    }

    override fun onBackPressed() {
        if (!TokenHelper.isChosePark()) {
            navigationActivity("/App/Main")
            timeDelayFinish()
        } else {
            requestMapPermissions {
                if (!it) {
                    showToast("定位权限被拒绝，可能导致无法正常运行~")
                }
                navigationActivityFromPair(
                    "/Personal/LocationParkActivity",
                    "intent_data_key" to true
                )
                timeDelayFinish()
            }
        }
        // This runs at once, before the permission callback or the delayed close, so the guide
        // counts as done even if the user leaves during the permission prompt.
        GuideHelper.finishGuide()
    }

    /**
     * Waits one second after the next screen is started, then runs the inherited back handling to
     * close this activity; the timer subscription is handed to setSubscribe.
     */
    private fun timeDelayFinish() {
        setSubscribe(
            Flowable.timer(1000, TimeUnit.MILLISECONDS).compose(getCompose())
                .subscribe {
                    super.onBackPressed()
                })
    }
}
