/*
 * Shows one guide page, chosen by the position that newInstance stores in its arguments. That
 * position indexes three parallel lists: background image, title image and title text. Only the
 * last page shows the experience button. Tapping it records the guide as finished and then routes
 * on the same park check as PowerGuideActivity's back handling. The host activity finishes one
 * second after navigating.
 */
package com.galmera.cloud.power.module.guide.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestMapPermissions
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.router.RouterHelper
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.guide.GuideHelper

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class GuideFragment : TDBaseFragment() {

    /**
     * Missing arguments or a missing key both give 0, so a fragment built without newInstance
     * shows the first page.
     */
    private val mPosition by lazy {
        arguments?.getInt("intent_data_key", 0) ?: 0
    }

    /**
     * These three lists must keep the same length and order. A position of 4 or more would throw
     * when initView indexes them.
     */
    private val mGuidImages: ArrayList<Int> by lazy {
        arrayListOf(
            com.galmera.cloud.R.mipmap.guide_pages01,
            com.galmera.cloud.R.mipmap.guide_pages02,
            com.galmera.cloud.R.mipmap.guide_pages03,
            com.galmera.cloud.R.mipmap.guide_pages04
        )
    }

    private val mGuidTextImages: ArrayList<Int> by lazy {
        arrayListOf(
            com.galmera.cloud.R.mipmap.guide_title1,
            com.galmera.cloud.R.mipmap.guide_title2,
            com.galmera.cloud.R.mipmap.guide_title3,
            com.galmera.cloud.R.mipmap.guide_title4
        )
    }

    private val mGuidTexts: ArrayList<String> by lazy {
        arrayListOf("智慧停车  便捷通行", "公共资源  灵活预定", "心仪空间  快速锁定", "优质资源  一手掌握")
    }


    companion object {
        fun newInstance(position: Int): GuideFragment {
            return GuideFragment().apply {
                // The key must match the one mPosition reads, or every page falls back to position
                // 0.
                arguments = Bundle().apply {
                    putInt("intent_data_key", position)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.galmera.cloud.R.layout.fragment_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Called from onViewCreated, so requireView already has the inflated layout.
     */
    private fun initView() {
        requireView().findViewById<ImageView>(com.galmera.cloud.R.id.mGuideImageIv)
            ?.setImageResource(mGuidImages[mPosition])
        requireView().findViewById<ImageView>(com.galmera.cloud.R.id.mGuideTitleImageIv)
            ?.setImageResource(mGuidTextImages[mPosition])
        requireView().findViewById<TextView>(com.galmera.cloud.R.id.mGuideTitleTextTv)
            ?.text = mGuidTexts[mPosition]
        // With four images this is position 3, so only the last page gets the button and its
        // listener.
        if (mPosition == mGuidImages.size - 1) {
            requireView().findViewById<TextView>(com.galmera.cloud.R.id.mExperienceImmediatelyTv)
                ?.visibilityOrGone(true)
            requireView().findViewById<TextView>(com.galmera.cloud.R.id.mExperienceImmediatelyTv)!!
                .setOnClickListener {
                    // The guide is saved as finished before navigating, so a denied permission or
                    // a closed app still skips the guide next time.
                    GuideHelper.finishGuide()
                    if (!TokenHelper.isChosePark()) {
                        RouterHelper.navigationActivity("/App/Main")
                        timeDelayFinish()
                    } else {
                        // Navigation happens whether or not the permission is granted; a denial
                        // only adds a warning toast.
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
                }
        }
    }

    /**
     * Finishes the host activity rather than just this fragment, one second after the next screen
     * is launched; the subscription goes to setSubscribe along with getCompose.
     */
    private fun timeDelayFinish() {
        setSubscribe(
            Flowable.timer(1000, TimeUnit.MILLISECONDS).compose(getCompose())
                .subscribe {
                    mActivity.finish()
                })
    }

}
