/*
 * Holds a single root view for a layout owner and can install it as an activity's content. addView
 * ignores null and stores the first view it gets. A second view goes through alreadyHasView, which
 * throws here but can be overridden to let the new view replace the old one. The view getter
 * throws until a view has been added.
 */
package com.td.framework.expand

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup

/**
 * description ：只持有一个根 View 的 AnkoContext；setContentView 为 true 时把根 View 设为 Activity 的内容
 */
open class AnkoContextImpl<T>(
        override val ctx: Context,
        override val owner: T,
        private val setContentView: Boolean
) : AnkoContext<T> {

    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) {
            alreadyHasView()
        }
        this.myView = view
        if (setContentView) {
            doAddView(ctx, view)
        }
    }

    /**
     * Unwraps ContextWrapper chains until it reaches an Activity, so a wrapper around an activity
     * still works; any other context throws.
     */
    private fun doAddView(context: Context, view: View) {
        when (context) {
            is Activity -> context.setContentView(view)
            is ContextWrapper -> doAddView(context.baseContext, view)
            else -> throw IllegalStateException("Context is not an Activity, can't set content view")
        }
    }

    /**
     * 已有根 View 时再添加：默认抛出异常
     */
    protected open fun alreadyHasView() {
        throw IllegalStateException("View is already set: $myView")
    }
}
