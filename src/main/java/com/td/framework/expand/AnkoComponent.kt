/*
 * A contract for a UI component that builds its root View from a DslAnkoContext typed to its
 * owner.
 */
package com.td.framework.expand

import android.view.View

interface AnkoComponent<in T> {
    fun createView(ui: DslAnkoContext<T>): View
}
