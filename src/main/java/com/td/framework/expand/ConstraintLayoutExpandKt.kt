/*
 * Reads and applies a ConstraintLayout's constraints as a ConstraintSet and can animate the
 * change. The getter returns a new copy cloned from the layout on each read, so edits to it have
 * no effect until they are assigned back through the setter or setLayoutSet.
 */
@file:JvmName("ConstraintLayoutExpandKt")

package com.td.framework.expand

import android.os.Build
import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * ConstraintLayout ConstraintSet
 */
var ConstraintLayout.layoutSet: ConstraintSet
    get() {
        return ConstraintSet().apply {
            clone(this@layoutSet)
        }
    }
    set(value) {
        setLayoutSet(value)
    }

fun ConstraintLayout.setLayoutSet(set: ConstraintSet, play: Boolean = true) {
    // android.transition exists only from API 19 (KITKAT), so older devices apply the set without
    // animation, as play=false does. Assigning through the property always passes play=true.
    if (play && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        TransitionManager.beginDelayedTransition(this)
    }
    setConstraintSet(set)
}
