/*
 * Extends a press-alpha ConstraintLayout with rounded corners, shadow, border, dividers and size
 * limits, all handled by one QMUILayoutHelper that every constructor creates through init. Nearly
 * every public method forwards to that helper. The divider, divider-alpha and border setters then
 * invalidate so the next draw shows the change, and the size-limit setters also request layout
 * when the helper reports a change. Measuring lets the helper rewrite the specs before and after
 * the base pass, and drawing adds dividers and the round border on top of the children.
 */
package com.galmera.cloud.qmui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.galmera.cloud.candy.ui.R;

/**
 * 可以同时实现圆角和阴影的 ConstraintLayout
 */
public class QMUIConstraintLayout extends QMUIAlphaConstraintLayout {
    /**
     * Set in init by each constructor, and every method below goes through it.
     */
    private QMUILayoutHelper mLayoutHelper;

    public QMUIConstraintLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public QMUIConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public QMUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs once per constructor. It builds the helper first, because setRadiusAndShadow at the end
     * forwards to it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mLayoutHelper = new QMUILayoutHelper(context, attrs, defStyle, this);

        // Turns off the alpha change the base class applies when pressed or disabled, so this
        // layout keeps its own opacity in those states.
        setChangeAlphaWhenPress(false);
        setChangeAlphaWhenDisable(false);

        // When attrs is null, or an attribute is absent, the reads fall back to 0, 0 and 0f, so
        // setRadiusAndShadow(0, 0, 0f) is applied. The array is recycled right after these three
        // reads, so any new attribute must be read before recycle().
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QMUIConstraintLayout);
        int radius = array.getDimensionPixelSize(R.styleable.QMUIConstraintLayout_QMUI_Radius, 0);
        int shadowElevation = array.getDimensionPixelSize(R.styleable.QMUIConstraintLayout_QMUI_ShadowElevation, 0);
        float shadowAlpha = array.getFloat(R.styleable.QMUIConstraintLayout_QMUI_ShadowAlpha, 0f);
        array.recycle();

        setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }

    /**
     * 设置上方分割线
     */
    public void updateTopDivider(int insetLeft, int insetRight, int color, int thickness) {
        // invalidate schedules a redraw, and dispatchDraw then paints the changed divider through
        // drawDividers.
        mLayoutHelper.updateTopDivider(insetLeft, insetRight, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 设置底部分割线
     */
    public void updateBottomDivider(int insetLeft, int insetRight, int color, int thickness) {
        mLayoutHelper.updateBottomDivider(insetLeft, insetRight, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 设置左边分割线
     */
    public void updateLeftDivider(int insetTop, int insetBottom, int color, int thickness) {
        mLayoutHelper.updateLeftDivider(insetTop, insetBottom, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 设置右边分割线
     */
    public void updateRightDivider(int insetTop, int insetBottom, int color, int thickness) {
        mLayoutHelper.updateRightDivider(insetTop, insetBottom, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 仅仅显示上部分割线
     */
    public void onlyShowTopDivider(int insetLeft, int insetRight, int color, int thickness) {
        // As with the update methods, a redraw follows the helper call so the divider change
        // appears on the next frame.
        mLayoutHelper.onlyShowTopDivider(insetLeft, insetRight, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 仅仅显示下部分割线
     */
    public void onlyShowBottomDivider(int insetLeft, int insetRight, int color, int thickness) {
        mLayoutHelper.onlyShowBottomDivider(insetLeft, insetRight, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 仅仅显示左边分割线
     */
    public void onlyShowLeftDivider(int insetTop, int insetBottom, int color, int thickness) {
        mLayoutHelper.onlyShowLeftDivider(insetTop, insetBottom, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 仅仅显示右边分割线
     */
    public void onlyShowRightDivider(int insetTop, int insetBottom, int color, int thickness) {
        mLayoutHelper.onlyShowRightDivider(insetTop, insetBottom, color, thickness);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * 设置上方分割线透明度
     **/
    public void setTopDividerAlpha(int dividerAlpha) {
        mLayoutHelper.setTopDividerAlpha(dividerAlpha);
        QMUIConstraintLayout.this.invalidate();
    }

    /**
     * Works like setTopDividerAlpha for its own side: each side's divider alpha is set separately
     * and followed by a redraw.
     */
    public void setBottomDividerAlpha(int dividerAlpha) {
        mLayoutHelper.setBottomDividerAlpha(dividerAlpha);
        QMUIConstraintLayout.this.invalidate();
    }

    public void setLeftDividerAlpha(int dividerAlpha) {
        mLayoutHelper.setLeftDividerAlpha(dividerAlpha);
        QMUIConstraintLayout.this.invalidate();
    }

    public void setRightDividerAlpha(int dividerAlpha) {
        mLayoutHelper.setRightDividerAlpha(dividerAlpha);
        QMUIConstraintLayout.this.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper rewrites the parent's specs before the base class measures the children with
        // them.
        int widthSpec = mLayoutHelper.getMeasuredWidthSpec(widthMeasureSpec);
        int heightSpec = mLayoutHelper.getMeasuredHeightSpec(heightMeasureSpec);
        super.onMeasure(widthSpec, heightSpec);
        // Given the first measured size, the helper may return different specs. Only when either
        // spec differs does the base class measure a second time, and that second result stands.
        // Otherwise the layout is measured once.
        int minWidthSpec = mLayoutHelper.handleMiniWidth(widthSpec, getMeasuredWidth());
        int minHeightSpec = mLayoutHelper.handleMiniHeight(heightSpec, getMeasuredHeight());
        if (widthSpec != minWidthSpec || heightSpec != minHeightSpec) {
            super.onMeasure(minWidthSpec, minHeightSpec);
        }
    }

    /**
     * 设置圆角大小
     *
     * @param radius 圆角
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        // No invalidate follows the radius, shadow and outline setters here, unlike the divider
        // and border setters.
        mLayoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }

    /**
     * Same as the three-argument form, with a shadow colour also handed to the helper.
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, int shadowColor, float shadowAlpha) {
        mLayoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowColor, shadowAlpha);
    }

    /**
     * 设置圆角大小
     *  @param topLeftRadius     左上圆角
     * @param topRightRadius    右上圆角
     * @param bottomRightRadius 右下圆角
     * @param bottomLeftRadius  左下圆角
     */
    public void setRadiusAndShadow(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, float shadowAlpha) {
        // Takes one radius per corner, in the order top-left, top-right, bottom-right,
        // bottom-left, which the helper receives unchanged.
        mLayoutHelper.setRadiusAndShadow(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, shadowAlpha);
    }

    /**
     * 设置圆角大小
     *
     * @param radius 圆角半径
     */
    public void setRadius(int radius) {
        mLayoutHelper.setRadius(radius);
    }

    /**
     * 设置圆角大小
     *
     * @param radius 圆角半径
     * @param side   只有某边角的圆角进行设置 ，{@link QMUILayoutHelper#HIDE_RADIUS_SIDE_TOP}、
     *               {@link QMUILayoutHelper#HIDE_RADIUS_SIDE_BOTTOM}、
     *               {@link QMUILayoutHelper#HIDE_RADIUS_SIDE_LEFT}、
     *               {@link QMUILayoutHelper#HIDE_RADIUS_SIDE_RIGHT}
     */
    public void setRadius(int radius, int side) {
        // side is meant to be one of the helper's HIDE_RADIUS_SIDE constants listed above and is
        // passed through unchecked.
        mLayoutHelper.setRadius(radius, side);
    }

    /**
     * 获取圆角大小
     */
    public int getRadius() {
        return mLayoutHelper.getRadius();
    }

    /**
     * 设置 Outline 的范围。
     */
    public void setOutlineInset(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        mLayoutHelper.setOutlineInset(insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * 设置边框颜色
     *
     * @param color Color
     */
    public void setBorderColor(@ColorInt int color) {
        // The border is drawn by dispatchRoundBorderDraw, so a redraw is requested after the
        // colour changes.
        mLayoutHelper.setBorderColor(color);
        this.invalidate();
    }

    /**
     * 设置边框宽度
     *
     * @param width 描边宽度
     */
    public void setBorderWidth(int width) {
        mLayoutHelper.setBorderWidth(width);
        this.invalidate();
    }

    /**
     * 此为隐藏选项，调用后，只有在5.0及以下中，才会有边框颜色
     *
     * @param showOnlyBeforeL 是否只有在5.0及以下有边框
     */
    public void setShowBorderOnlyBeforeL(boolean showOnlyBeforeL) {
        // Requests a redraw so the border reflects the new setting on the next draw.
        mLayoutHelper.setShowBorderOnlyBeforeL(showOnlyBeforeL);
        this.invalidate();
    }

    /**
     * 隐藏对应圆角的弧度
     */
    public void setHideRadiusSide(int hideRadiusSide) {
        mLayoutHelper.setHideRadiusSide(hideRadiusSide);
    }

    public int getHideRadiusSide() {
        return mLayoutHelper.getHideRadiusSide();
    }

    public boolean setWidthLimit(int widthLimit) {
        // Layout and redraw run only when the helper returns true. This method itself returns true
        // in every case, so its result does not say whether the limit changed.
        if (mLayoutHelper.setWidthLimit(widthLimit)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    public boolean setHeightLimit(int heightLimit) {
        // Same pattern as setWidthLimit, applied to the height limit.
        if (mLayoutHelper.setHeightLimit(heightLimit)) {
            requestLayout();
            invalidate();
        }
        return true;
    }

    public void setUseThemeGeneralShadowElevation() {
        mLayoutHelper.setUseThemeGeneralShadowElevation();
    }

    /**
     * setOutline 时，内缩（OutlineInset）之上，是否要排除掉 padding
     */
    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
        mLayoutHelper.setOutlineExcludePadding(outlineExcludePadding);
    }

    /**
     * 设置阴影高度，单位是 px
     */
    public void setShadowElevation(int elevation) {
        mLayoutHelper.setShadowElevation(elevation);
    }

    public int getShadowElevation() {
        return mLayoutHelper.getShadowElevation();
    }

    public void setShadowAlpha(float alpha) {
        mLayoutHelper.setShadowAlpha(alpha);
    }

    public void setShadowColor(int color) {
        mLayoutHelper.setShadowColor(color);
    }

    public int getShadowColor() {
        return mLayoutHelper.getShadowColor();
    }

    public void setOuterNormalColor(int color) {
        mLayoutHelper.setOuterNormalColor(color);
    }

    public float getShadowAlpha() {
        return mLayoutHelper.getShadowAlpha();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first by the base class, then the dividers across the current width
        // and height, then the round border last, so the border paints over both children and
        // dividers.
        super.dispatchDraw(canvas);
        mLayoutHelper.drawDividers(canvas, getWidth(), getHeight());
        mLayoutHelper.dispatchRoundBorderDraw(canvas);
    }
}
