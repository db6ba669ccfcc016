/*
 * Holds the per-state background colors, text colors, stroke colors and stroke widths, plus the
 * corner radius, that View.setState turns into a state background and text color list. Values are
 * collected on a mutable Builder and copied into read-only properties when build is called, so a
 * built config keeps its values if the builder is changed or reused afterwards.
 */
package com.galmera.cloud.statebutton

/**
 * 状态样式配置：正常、按下、不可用三种状态下的背景色、文字颜色、边框颜色和边框宽度，以及圆角半径。
 * 未设置的文字颜色保持控件原有颜色。
 */
class StateConfig private constructor(builder: Builder) {

    /**
     * Background colors, stroke colors and stroke widths default to 0 when never set; setState
     * draws no stroke when a width is 0 or less.
     */
    val normalBackgroundColor: Int = builder.normalBackgroundColor
    val pressedBackgroundColor: Int = builder.pressedBackgroundColor
    val unableBackgroundColor: Int = builder.unableBackgroundColor

    /**
     * Nullable, unlike the other colors: null makes setState keep the text color the view shows at
     * the moment it is called.
     */
    val normalTextColor: Int? = builder.normalTextColor
    val pressedTextColor: Int? = builder.pressedTextColor
    val unableTextColor: Int? = builder.unableTextColor

    val normalStrokeColor: Int = builder.normalStrokeColor
    val pressedStrokeColor: Int = builder.pressedStrokeColor
    val unableStrokeColor: Int = builder.unableStrokeColor

    val normalStrokeWidth: Int = builder.normalStrokeWidth
    val pressedStrokeWidth: Int = builder.pressedStrokeWidth
    val unableStrokeWidth: Int = builder.unableStrokeWidth

    /**
     * Corner radius in pixels, applied as GradientDrawable.cornerRadius to the shape of every
     * state.
     */
    val radius: Float = builder.radius

    companion object {
        /**
         * JvmStatic lets Java callers write StateConfig.newBuilder() without going through
         * Companion.
         */
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }

    /**
     * Every setter returns the builder itself through apply, so calls can be chained before build.
     */
    class Builder {
        /**
         * Internal, so the StateConfig constructor can read these fields while code outside the
         * module reaches them only through the setters.
         */
        internal var normalBackgroundColor: Int = 0
        internal var pressedBackgroundColor: Int = 0
        internal var unableBackgroundColor: Int = 0
        internal var normalTextColor: Int? = null
        internal var pressedTextColor: Int? = null
        internal var unableTextColor: Int? = null
        internal var normalStrokeColor: Int = 0
        internal var pressedStrokeColor: Int = 0
        internal var unableStrokeColor: Int = 0
        internal var normalStrokeWidth: Int = 0
        internal var pressedStrokeWidth: Int = 0
        internal var unableStrokeWidth: Int = 0
        internal var radius: Float = 0f

        fun setNormalBackgroundColor(color: Int) = apply { normalBackgroundColor = color }

        fun setPressedBackgroundColor(color: Int) = apply { pressedBackgroundColor = color }

        fun setNormalTextColor(color: Int) = apply { normalTextColor = color }

        fun setPressedTextColor(color: Int) = apply { pressedTextColor = color }

        fun setNormalStrokeWidth(width: Int) = apply { normalStrokeWidth = width }

        fun setPressedStrokeWidth(width: Int) = apply { pressedStrokeWidth = width }

        fun setUnableStrokeWidth(width: Int) = apply { unableStrokeWidth = width }

        /**
         * 依次为正常、按下、不可用状态的背景色
         */
        fun setStateBackgroundColor(normal: Int, pressed: Int, unable: Int) = apply {
            normalBackgroundColor = normal
            pressedBackgroundColor = pressed
            unableBackgroundColor = unable
        }

        /**
         * 依次为正常、按下、不可用状态的文字颜色
         */
        fun setStateTextColor(normal: Int, pressed: Int, unable: Int) = apply {
            // Sets all three at once, so each state gets an explicit text color instead of falling
            // back to the view's current one.
            normalTextColor = normal
            pressedTextColor = pressed
            unableTextColor = unable
        }

        /**
         * 依次为正常、按下、不可用状态的边框颜色
         */
        fun setStateStrokeColor(normal: Int, pressed: Int, unable: Int) = apply {
            normalStrokeColor = normal
            pressedStrokeColor = pressed
            unableStrokeColor = unable
        }

        fun setRadius(radius: Float) = apply { this.radius = radius }

        /**
         * The Int overload converts to Float, so a whole-pixel radius can be passed directly.
         */
        fun setRadius(radius: Int) = apply { this.radius = radius.toFloat() }

        fun build(): StateConfig = StateConfig(this)
    }
}
