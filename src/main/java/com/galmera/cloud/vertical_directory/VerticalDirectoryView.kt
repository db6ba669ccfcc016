/*
 * Draws a vertical column of index strings, A to Z by default, and reports which string a finger
 * is over. The layout pattern and the cached region height decide where the column starts. onDraw
 * steps down one text height plus the interval per entry, and onTouchEvent maps a y coordinate
 * back to an entry using the same start and step. A listener is called whenever the touched entry
 * changes, and once more on release. The row height comes from setIndexSize, which the constructor
 * calls.
 */
package com.galmera.cloud.vertical_directory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import com.galmera.cloud.candy.ui.R
import kotlin.math.abs

/**
 * 竖向索引栏
 */
class VerticalDirectoryView : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // Color and size are applied through the setters after recycle, so the row height is
        // computed from the paint's font metrics.
        context.obtainStyledAttributes(attrs, R.styleable.VerticalDirectoryView).apply {
            // 间隔（可以为负数，即上下文相叠）
            mInterval = getDimension(
                R.styleable.VerticalDirectoryView_Interval,
                mInterval
            )
            // 布局格式
            mLayoutPattern = getInt(
                R.styleable.VerticalDirectoryView_LayoutPattern,
                mLayoutPattern
            )
            // 颜色
            val color = getColor(R.styleable.VerticalDirectoryView_IndexColor, Color.BLACK)
            // 字体大小
            val dimension = getDimension(R.styleable.VerticalDirectoryView_IndexSize, 14F)
            recycle()
            setIndexColor(color)
            setIndexSize(dimension)
        }
    }
    /**
     * These are the values for mLayoutPattern used by getTopPosition; any other value places the
     * column at the top.
     */
    companion object {
        // top
        const val LAYOUT_PATTERN_TOP = 1

        // centre
        const val LAYOUT_PATTERN_CENTRE = 2

        // bottom
        const val LAYOUT_PATTERN_BOTTOM = 3
    }
    // region height(存储上次字符串集合size和字体高度，以及间隔重新赋值测量)
    private var mRegionHeight = 0F
        get() {
            // The height is recomputed only when the entry count, text height or interval has
            // changed since the last read; otherwise the cached value is returned.
            if (this.mathCount != this.dataList?.size ?: 0
                || this.mathHeight != this.mTextHeight
                || this.mathInterval != this.mInterval) {
                this.mathCount = this.dataList?.size ?: 0
                this.mathHeight = this.mTextHeight
                this.mathInterval = this.mInterval
                // n rows with n−1 gaps: for example, 26 entries with height 20 and interval 4 give
                // 24 × 26 − 4 = 620. A null or empty list yields minus the interval.
                field = (this.mTextHeight + this.mInterval) * this.mathCount - this.mInterval
            }
            return field
        }
    /**
     * These hold the inputs used for the last region height calculation.
     */
    private var mathCount = 0
    private var mathHeight = 0F
    private var mathInterval = 0F
    // data list
    var dataList: List<String>? = arrayListOf(
        "A", "B", "C", "D", "E", "F", "G",
        "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U",
        "V", "W", "X", "Y", "Z"
    )
        set(value) {
            // The region height picks up the new size on its next read.
            field = value
            postInvalidate()
        }
    // 用于绘制竖向字符串的画笔
    private var mPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    // text interval
    private var mInterval: Float = 0F
    // text height
    private var mTextHeight: Float = 0F
    // layout pattern ( base on top, bottom or centre )
    private var mLayoutPattern = LAYOUT_PATTERN_CENTRE

    @IntDef(LAYOUT_PATTERN_TOP, LAYOUT_PATTERN_CENTRE, LAYOUT_PATTERN_BOTTOM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayoutPattern
    // 当前触摸位置的字符串
    private var selectedText: String? = null

    /**
     * 绘制竖向索引
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // The canvas is shifted to where the column starts for the current layout pattern.
        canvas.translate(0F, getTopPosition())
        val fontMetrics = mPaint.fontMetrics
        this.dataList?.let {
            // Each string is centred horizontally, and its baseline is placed |ascent| below the
            // row top.
            it.forEachIndexed { _, s ->
                canvas.drawText(
                    s, 0.5F * (width - mPaint.measureText(s)), abs(fontMetrics.ascent),
                    mPaint
                )
                // The canvas moves down one row plus the interval; a negative interval makes rows
                // overlap.
                canvas.translate(0F, mTextHeight + mInterval)
            }
        }
        canvas.restore()
    }

    /**
     * 获取字符串起始位置
     */
    private fun getTopPosition(): Float {
        return when (mLayoutPattern) {
            LAYOUT_PATTERN_TOP -> 0F
            // For example, a view height of 700 with a region of 620 puts the top at 40.
            LAYOUT_PATTERN_CENTRE -> (height - mRegionHeight) * 0.5F
            LAYOUT_PATTERN_BOTTOM -> height - mRegionHeight
            else -> 0F
        }
    }

    /**
     * 触摸事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On release, the last selection is reported again with the up event and then cleared. The
        // up event is always consumed.
        if (event.action == MotionEvent.ACTION_UP) {
            this.selectedText?.let { text ->
                this.onSelectedTextChangeListener?.let {
                    it.invoke(text, event)
                }
                this.selectedText = null
            }
            return true
        }
        // 竖向索引的起始位置
        val topPosition = getTopPosition()
        val y = event.y
        // Touches above or below the column go to the default handling and leave the selection
        // unchanged.
        if (y <= topPosition || y >= mRegionHeight + topPosition) {
            return super.onTouchEvent(event)
        }
        // One row step is subtracted until the offset falls inside a row. For example, an offset
        // of 50 with a step of 24 skips two entries and selects the third.
        var offset = y - topPosition
        val piece = mTextHeight + mInterval
        this.dataList?.let {
            for (string in it) {
                if (offset < piece) {
                    // The listener fires only when the touched entry changes, not on every move
                    // within the same row.
                    if (this.selectedText != string) {
                        this.onSelectedTextChangeListener?.let { change ->
                            change.invoke(string, event)
                        }
                        this.selectedText = string
                    }
                    return true
                }
                offset -= piece
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 设置索引字符的颜色
     */
    fun setIndexColor(@ColorInt color: Int) {
        this.mPaint.color = color
        postInvalidate()
    }

    /**
     * 设置索引字符的大小
     */
    fun setIndexSize(size: Float) {
        this.mPaint.textSize = size
        val fontMetrics = this.mPaint.fontMetrics
        // The row height is descent plus the magnitude of ascent plus leading, measured from the
        // current text size.
        val abs = abs(fontMetrics.ascent + fontMetrics.leading)
        this.mTextHeight = fontMetrics.descent + abs
        postInvalidate()
    }

    var layoutPattern: Int
        get() = mLayoutPattern
        /**
         * The setter goes through setLayoutPattern, so a redraw is posted. The JvmName keeps it
         * from clashing with that method's JVM signature.
         */
        @JvmName("updateLayoutPattern") set(value) = setLayoutPattern(value)

    /**
     * The JvmName keeps this from clashing with the dataList property's generated setter;
     * assigning the property posts the redraw.
     */
    @JvmName("updateDataList")
    fun setDataList(list: List<String>?) {
        dataList = list
    }

    /**
     * 设置索引布局格式
     */
    fun setLayoutPattern(@LayoutPattern layoutPattern: Int) {
        this.mLayoutPattern = layoutPattern
        postInvalidate()
    }

    /**
     * This is called with the touched string and the triggering event.
     */
    private var onSelectedTextChangeListener: ((String, MotionEvent) -> Unit)? = null

    /**
     * 设置索引选中字符变化事件
     */
    fun setOnSelectedTextChangeListener(listener: ((String, MotionEvent) -> Unit)?) {
        this.onSelectedTextChangeListener = listener
    }
}
