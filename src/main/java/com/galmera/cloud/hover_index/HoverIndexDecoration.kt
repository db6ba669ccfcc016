/*
 * Draws index headers and dividers for a vertical RecyclerView whose adapter is a BaseQuickAdapter
 * holding IHoverIndexModel items. getItemOffsets reserves space, onDraw paints into it, and
 * onDrawOver paints a pinned header on top. getItemOffsets adds the header height above each item
 * that starts a group, and the divider height below every item. onDraw paints a header strip above
 * each group-start child, and a divider under children whose next item continues the same group.
 * onDrawOver pins the header of the first visible item at the top and pushes it up as the next
 * group arrives. Every model lookup goes through getDataByPosition, and sizes and colours come
 * from a ParamSet, usually filled by Builder.
 */
package com.galmera.cloud.hover_index

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 悬停索引装饰类
 * 当前仅支持垂直布局，请勿使用[HoverIndexDecoration]给非线性或非垂直方向的[RecyclerView]添加悬浮
 *
 * 适用于BaseQuickAdapter
 *
 */
open class HoverIndexDecoration constructor(param: ParamSet = ParamSet()) : RecyclerView.ItemDecoration() {

    private val mDividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mBgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mHeadPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Height in px reserved above a group's first item and covered by the header strip; onDrawOver
     * also uses it as the lowest y for the pinned header.
     */
    private val mHeadHeight: Int = param.headHeight

    private val mHeadTextPadding: Int = param.headTextPadding

    private val mDividerHeight: Int = param.dividerHeight
    private val mDividerPadding: Int = param.dividerPadding

    init {

        mDividerPaint.color = param.dividerColor

        mBgPaint.color = param.bgColor

        mHeadPaint.color = param.headTextColor
        mHeadPaint.textSize = param.headTextSize
    }

    /**
     * Visits only attached children, so headers and dividers are drawn just for items on screen.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val left = 0
        val right = parent.width
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            onDraw(c, parent, left, right, i)
        }
    }

    protected open fun onDraw(c: Canvas, parent: RecyclerView, left: Int, right: Int, i: Int) {
        val child = parent.getChildAt(i)

        val top = child.top
        val bottom = child.bottom

        val model = getDataByView(parent, child)
        val nextModel = getNextDataByView(parent, child)

        // A null model (adapter header, out of range, or not an IHoverIndexModel) gets no header.
        if (model?.isHeadStart() == true) {
            onDrawHeadText(c, left, top, right, model)
        }

        // No divider after the last data item, because nextModel is then null, nor before the next
        // group's header.
        if (nextModel?.isHeadStart() == false) {
            onDrawDivider(c, left, bottom, right)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount

        val left = 0
        val right = parent.width

        val findFirstVisibleData = findFirstVisibleData(parent)

        // Nothing is pinned without a LinearLayoutManager or when the first visible position maps
        // to no model.
        findFirstVisibleData ?: return

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val index = parent.getChildAdapterPosition(child)

            val model = getDataByPosition(parent, index)
            val nextModel = getNextDataByView(parent, child)

            // Compared with equals, so the first child whose model equals the first visible model
            // is used.
            if (findFirstVisibleData != model) continue

            val top = child.top
            val bottom = child.bottom
            // Example with headHeight 60: a child at top -20 gives textY 60, so the pinned strip
            // spans 0..60. If that child ends its group and its bottom is 40, the strip is drawn
            // at 40, sliding up.
            val textY: Int = Math.max(mHeadHeight, top)
            //如果模型结尾的时候上方文字需要绘制在模型开头
            val isEnd = nextModel?.isHeadStart() == true && bottom < textY

            onDrawHeadText(c, left, if (isEnd) bottom else textY, right, findFirstVisibleData)
            break
        }
    }

    /**
     * Called per item at layout; the space it reserves is where onDraw paints headers and
     * dividers.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        //273 为 BaseQuickAdapter 的头部布局类型，头部布局不添加偏移
        if (parent.getChildViewHolder(view).itemViewType == 273) return

        val model = getDataByView(parent, view)

        if (model?.isHeadStart() == true) {
            outRect.top += mHeadHeight
        }
        // Reserved under every item, although onDraw only paints a divider where the group
        // continues.
        if (mDividerHeight > 0) {
            outRect.bottom += mDividerHeight
        }
    }

    /**
     * top is the bottom edge of the header strip; the background fills the mHeadHeight px above
     * it.
     */
    protected open fun onDrawHeadText(c: Canvas, left: Int, top: Int, right: Int, model: IHoverIndexModel) {
        //绘制背景
        c.drawRect(left.toFloat(), (top - mHeadHeight).toFloat(), right.toFloat(), top.toFloat(), mBgPaint)
        //绘制Index文字
        val textBaseLine: Float = top - ((mHeadHeight - getTextHeight(mHeadPaint)).toInt().shr(1) + mHeadPaint.fontMetrics.descent)
        // The baseline above centres the text in the strip. With headHeight 60, ascent -30,
        // descent 8 and leading 0, the text height is 38, (60-38) shr 1 gives 11, plus descent 8
        // puts the baseline at top - 19.
        c.drawText(model.getIndexString(), mHeadTextPadding.toFloat(), textBaseLine, mHeadPaint)
    }

    protected open fun onDrawDivider(c: Canvas, left: Int, bottom: Int, right: Int) {
        if (mDividerHeight > 0) {
            //绘制底部分割线
            c.drawRect((left + mDividerPadding).toFloat(), bottom.toFloat(),
                    (right - mDividerPadding).toFloat(), (bottom + mDividerHeight).toFloat(), mDividerPaint)
        }
    }

    private fun getNextDataByView(parent: RecyclerView, v: View): IHoverIndexModel? {
        val itemPosition = parent.getChildAdapterPosition(v)
        // Position +1 is the following adapter item, so this returns null past the end of the
        // data.
        return getDataByPosition(parent, itemPosition + 1)
    }

    private fun getDataByView(parent: RecyclerView, v: View): IHoverIndexModel? {
        val itemPosition = parent.getChildAdapterPosition(v)
        return getDataByPosition(parent, itemPosition)
    }

    /**
     * findFirstVisibleItemPosition may return -1 (NO_POSITION), which getDataByPosition maps to
     * null.
     */
    private fun findFirstVisibleData(parent: RecyclerView): IHoverIndexModel? {
        val layoutManager = parent.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            getDataByPosition(parent, layoutManager.findFirstVisibleItemPosition())
        } else null
    }

    protected open fun getDataByPosition(parent: RecyclerView, pos: Int): IHoverIndexModel? {
        val adapter = parent.adapter
        if (adapter is BaseQuickAdapter<*, *>) {
            // Converts an adapter position to a data index by skipping BaseQuickAdapter header
            // views; negatives and indices past the data give null.
            val dataIndex = pos - adapter.headerLayoutCount
            return if (dataIndex < 0 || dataIndex >= adapter.data.size) {
                null
            } else adapter.getItem(dataIndex) as? IHoverIndexModel
        }
        return null
    }

    /**
     * Equals descent - ascent + leading, because ascent is negative.
     */
    private fun getTextHeight(paint: TextPaint): Float {
        return paint.fontMetrics.descent - (paint.fontMetrics.ascent - paint.fontMetrics.leading)
    }

    /**
     * Collects settings into one ParamSet; each build call creates a decoration from that same
     * set.
     */
    class Builder {

        private val set = ParamSet()

        fun setBgColor(@ColorInt color: Int): Builder {
            set.bgColor = color
            return this
        }

        fun setHeadTextColor(@ColorInt color: Int): Builder {
            set.headTextColor = color
            return this
        }

        fun setHeadTextSize(px: Int): Builder {
            set.headTextSize = px.toFloat()
            return this
        }

        fun setHeadTextPadding(px: Int): Builder {
            set.headTextPadding = px
            return this
        }

        fun setHeadHeight(px: Int): Builder {
            set.headHeight = px
            return this
        }

        fun setDividerColor(@ColorInt color: Int): Builder {
            set.dividerColor = color
            return this
        }

        fun setDividerHeight(px: Int): Builder {
            set.dividerHeight = px
            return this
        }

        fun setDividerPadding(px: Int): Builder {
            set.dividerPadding = px
            return this
        }

        fun build(): HoverIndexDecoration {
            return HoverIndexDecoration(set)
        }
    }

    /**
     * [HoverIndexDecoration]的绘制参数
     */

    class ParamSet {
        /**
         * All sizes here are in pixels and are read once, when the decoration is constructed.
         */
        @ColorInt
        var bgColor = Color.parseColor("#EEEFF7")

        @ColorInt
        var headTextColor = Color.parseColor("#838598")
        var headTextSize = 32f

        var headTextPadding = 32

        var headHeight = 60

        @ColorInt
        var dividerColor = Color.parseColor("#EEEFF7")

        var dividerHeight = 0

        var dividerPadding = 0
    }

}
