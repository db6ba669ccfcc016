/*
 * Entry points that build an AnkoContextImpl for a Fragment, a Context or an Activity and then run
 * a DSL block or component on it. Only the Activity path passes true for setContentView by
 * default.
 */
@file:JvmName("AnkoContextKt")

package com.td.framework.expand

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.view.View

typealias DslAnkoContext<T> = AnkoContext<T>

/**
 * Uses the fragment's activity as the Context and the fragment itself as the owner.
 */
inline fun Fragment.UI( init: DslAnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> = AnkoContextImpl(activity, this, false).apply { init() }

inline fun Context.UI( init: DslAnkoContext<Context>.() -> Unit): AnkoContext<Context> = AnkoContextImpl(this, this, false).apply { init() }

fun Context.UI(setContentView: Boolean, init: DslAnkoContext<Context>.() -> Unit): AnkoContext<Context> {
    return AnkoContextImpl(this, this, setContentView).apply { init() }
}

/**
 * The activity serves as both the Context and the owner, with setContentView set to true; the
 * result is whatever view createView returns.
 */
fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View = createView(AnkoContextImpl(activity, activity, true))
