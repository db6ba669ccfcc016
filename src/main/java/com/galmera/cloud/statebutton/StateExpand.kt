/*
 * Builds a StateListDrawable background from a StateConfig, with one rounded GradientDrawable per
 * state. When the view is a TextView, it also sets a matching ColorStateList for the text.
 */
package com.galmera.cloud.statebutton

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView

/**
 * 按配置设置控件的状态背景（正常、按下、不可用），是 TextView 时同时设置状态文字颜色
 */
fun View.setState(config: StateConfig) {
    // Local helper that builds one state's shape; the stroke is added only for widths above 0, so
    // a stroke color alone draws nothing.
    fun shape(color: Int, strokeWidth: Int, strokeColor: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = config.radius
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
    }

    // StateListDrawable uses the first entry whose states match. Disabled therefore comes first,
    // so a disabled view that is pressed still looks disabled. The empty array matches every
    // state, so it must be last.
    background = StateListDrawable().apply {
        addState(
            intArrayOf(-android.R.attr.state_enabled),
            shape(config.unableBackgroundColor, config.unableStrokeWidth, config.unableStrokeColor)
        )
        addState(
            intArrayOf(android.R.attr.state_pressed),
            shape(config.pressedBackgroundColor, config.pressedStrokeWidth, config.pressedStrokeColor)
        )
        addState(
            intArrayOf(),
            shape(config.normalBackgroundColor, config.normalStrokeWidth, config.normalStrokeColor)
        )
    }

    if (this is TextView) {
        // Read once before the colors are replaced; each null text color in the config falls back
        // to this value for its state.
        val current = currentTextColor
        setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf()
                ),
                intArrayOf(
                    config.unableTextColor ?: current,
                    config.pressedTextColor ?: current,
                    config.normalTextColor ?: current
                )
            )
        )
    }
}
