/*
 * Lets layout code add views straight into an existing ViewGroup, which also supplies the context
 * and is reported as the root view.
 */
package com.td.framework.expand

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * description ：把添加的 View 直接加到 owner 这个 ViewGroup 中
 */
class DelegatingAnkoContext<T : ViewGroup>(override val owner: T) : AnkoContext<T> {

    override val ctx: Context = owner.context

    override val view: View = owner

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        // Without params, the ViewGroup's default layout params are used.
        if (params == null) {
            owner.addView(view)
        } else {
            owner.addView(view, params)
        }
    }
}
