/*
 * Tints a TextView label with full-color text over a rounded background of the same color; the
 * overloads first resolve a color string or a color resource to an int.
 */
package com.galmera.cloud.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.tintLabelTextColor(color: String) {
    tintLabel(Color.parseColor(color))
}

fun TextView.tintLabelTextColor(@ColorRes colorResId: Int) {
    tintLabel(ContextCompat.getColor(context, colorResId))
}

fun TextView.tintLabel(color: Int) {
    setTextColor(color)

    val drawable = GradientDrawable()
    drawable.cornerRadius = DensityUtils.dp2px(context,2F).toFloat()
    drawable.setColor(color)
    // 255 * 0.1 = 25.5 truncates to 25, roughly 10% opacity.
    drawable.alpha = (255 * 0.1).toInt()
    background = drawable
}
