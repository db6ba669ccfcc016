/*
 * Clips the drawn image to a circle or a rounded rectangle by setting a path clip around the
 * normal ImageView drawing.
 */
package com.galmera.cloud.ui.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

import com.galmera.cloud.R
import com.galmera.cloud.utils.DensityUtils

/**
 * 圆角/圆形图片：is_circle 为 true 时裁成圆形，否则按 corner_radius 裁成圆角矩形
 */
class NiceImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var isCircle = false

    /** 圆角半径，px */
    private var cornerRadius = 0f

    private val clipPath = Path()
    private val clipRect = RectF()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0)
        isCircle = ta.getBoolean(R.styleable.NiceImageView_is_circle, false)
        // getDimension already returns pixels, which is the same unit setCornerRadius stores after
        // its dp conversion.
        cornerRadius = ta.getDimension(R.styleable.NiceImageView_corner_radius, 0f)
        ta.recycle()
    }

    /**
     * 设置圆角半径，单位 dp
     */
    fun setCornerRadius(cornerRadiusDp: Int) {
        cornerRadius = DensityUtils.dp2px(context, cornerRadiusDp.toFloat()).toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // There is nothing to clip, so the view draws as a plain ImageView.
        if (!isCircle && cornerRadius <= 0f) {
            super.onDraw(canvas)
            return
        }
        // The path and rect are rebuilt on each draw from the current size, so a resize needs no
        // extra handling; reusing the fields avoids allocating in onDraw.
        clipPath.reset()
        clipRect.set(0f, 0f, width.toFloat(), height.toFloat())
        if (isCircle) {
            // The circle fits the shorter side and is centred: a 200×100 view gets radius 50 at
            // (100, 50).
            clipPath.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        // restoreToCount removes the clip after drawing, so it does not affect anything drawn on
        // the canvas later.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
