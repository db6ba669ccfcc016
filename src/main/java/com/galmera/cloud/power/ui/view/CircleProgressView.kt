/*
 * Draws a ring track and, over it, an arc whose sweep is progress / max of a full turn starting at
 * the top; each setter stores its value and redraws.
 */
package com.galmera.cloud.power.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度：灰色底环上按 progress / max 画出蓝色弧
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mMax = 100
    private var mProgress = 0
    private val mStrokeWidth = 3 * resources.displayMetrics.density
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = mStrokeWidth
    }
    private val mOval = RectF()

    fun setMax(max: Int) {
        mMax = max
        invalidate()
    }

    fun setProgress(progress: Int) {
        mProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val size = Math.min(width, height)
        // The arc box is the largest centred square, pulled in by the stroke width so the stroke
        // is not cut at the edges.
        mOval.set(
            (width - size) / 2f + mStrokeWidth, (height - size) / 2f + mStrokeWidth,
            (width + size) / 2f - mStrokeWidth, (height + size) / 2f - mStrokeWidth
        )
        mPaint.color = 0x33FFFFFF
        canvas.drawArc(mOval, 0f, 360f, false, mPaint)
        // A max of zero or less skips the arc; progress 25 of 100 sweeps 90 degrees clockwise from
        // -90, top to right-hand side.
        if (mMax > 0) {
            // The hex literal exceeds Int range, so Kotlin types it as Long and toInt is needed.
            mPaint.color = 0xFF2F6BFF.toInt()
            canvas.drawArc(mOval, -90f, 360f * mProgress / mMax, false, mPaint)
        }
    }
}
