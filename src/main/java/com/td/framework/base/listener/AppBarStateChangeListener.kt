/*
 * Maps AppBarLayout offset changes to three states and calls onStateChanged only when the state
 * differs from the last one. The state starts as IDLE, so an initial offset of 0 reports EXPANDED.
 */
package com.td.framework.base.listener

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * description ：AppBarLayout 展开 / 折叠状态监听，状态改变时回调 onStateChanged
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        /** 完全展开 */
        EXPANDED,
        /** 完全折叠 */
        COLLAPSED,
        /** 介于两者之间 */
        IDLE
    }

    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // Offsets are 0 or negative: with a scroll range of 300, -150 is IDLE and -300 is
            // COLLAPSED.
            abs(verticalOffset) >= (appBarLayout?.totalScrollRange ?: 0) -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != mCurrentState) {
            mCurrentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
