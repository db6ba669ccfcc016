/*
 * Base for dialogs pinned to the bottom edge: onCreate inflates the subclass layout, sizes the
 * window to full width and content height at the bottom, then hands the inflated root to initEvent
 * so the subclass can bind its views and listeners.
 */
package com.galmera.cloud.power.module.activity.view.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 底部弹层基类：子类给出布局与事件
 */
abstract class BaseBottomAlertDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    abstract fun getLayout(): Int

    abstract fun initEvent(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with a null parent, so the root's own layout width and height are
        // dropped and the window sizing below sets the size.
        val view = LayoutInflater.from(context).inflate(getLayout(), null)
        setContentView(view)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initEvent(view)
    }
}
