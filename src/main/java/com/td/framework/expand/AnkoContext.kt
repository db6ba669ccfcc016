/*
 * Defines a DSL context that exposes an owner, a Context and a root view. It acts as a ViewManager
 * on which removeView and updateViewLayout throw, leaving addView to implementations. The
 * companion factories choose among AnkoContextImpl, ReusableAnkoContext and DelegatingAnkoContext,
 * and the Context-only overloads use the context itself as the owner.
 */
package com.td.framework.expand

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

@AnkoContextDslMarker
interface AnkoContext<out T> : ViewManager {
    val owner: T
    val ctx: Context
    val view: View

    /**
     * Calling removeView or updateViewLayout through the context throws
     * UnsupportedOperationException unless an implementation overrides it.
     */
    override fun removeView(view: View) {
        throw UnsupportedOperationException()
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        throw UnsupportedOperationException()
    }

    companion object {
        fun create(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> = AnkoContextImpl(ctx, ctx, setContentView)

        fun createReusable(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> = ReusableAnkoContext(ctx, ctx, setContentView)

        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> = AnkoContextImpl(ctx, owner, setContentView)

        fun <T> createReusable(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> = ReusableAnkoContext(ctx, owner, setContentView)

        /**
         * A delegating context takes only the ViewGroup as its owner, with no separate Context
         * argument.
         */
        fun <T : ViewGroup> createDelegate(owner: T): AnkoContext<T> = DelegatingAnkoContext(owner)
    }
}
