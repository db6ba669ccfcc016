/*
 * Makes the duplicate-view hook do nothing, so AnkoContextImpl.addView stores each later view and
 * resets the content view if configured.
 */
package com.td.framework.expand

import android.content.Context

/**
 * description ：可重复使用的 AnkoContext，再次添加的根 View 替换之前的
 */
class ReusableAnkoContext<T>(
        ctx: Context,
        owner: T,
        setContentView: Boolean
) : AnkoContextImpl<T>(ctx, owner, setContentView) {

    override fun alreadyHasView() {
    }
}
