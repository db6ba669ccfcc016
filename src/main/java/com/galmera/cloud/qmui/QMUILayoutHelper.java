/*
 * Keeps rounded-corner, shadow, border, divider and size-limit settings for one owner View and
 * applies them through that view. The constructor installs an outline provider, so corners and
 * shadow come from buildOutline whenever the outline is invalidated. Setters change fields and
 * then either run apply, which pushes elevation, shadow colour and clipping to the owner, or only
 * invalidate the outline or the view. Border, dividers and size limits take effect only when the
 * owner calls dispatchRoundBorderDraw, drawDividers and the measure-spec methods from its own draw
 * and measure code.
 */
package com.galmera.cloud.qmui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 给一个 View 加圆角裁剪、阴影、四边分割线和描边；由持有它的 View 在测量和绘制时调用
 */
public class QMUILayoutHelper {

    /**
     * Which side's two corners stay square; used only while no per-corner radii are set.
     */
    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    /**
     * Indexes into dividers; unrelated to the HIDE_RADIUS_SIDE values.
     */
    private static final int TOP = 0;
    private static final int BOTTOM = 1;
    private static final int LEFT = 2;
    private static final int RIGHT = 3;

    private final View owner;
    private final float density;

    /**
     * Single corner radius; after per-corner radii are set it holds their maximum, which decides
     * clipping and the outer fill.
     */
    private int radius;
    /**
     * 四角各自的半径（左上、右上、右下、左下），为 null 时四角都用 radius
     */
    private int[] cornerRadii;
    private int hideRadiusSide = HIDE_RADIUS_SIDE_NONE;
    private int shadowElevation;
    /**
     * Alpha given to the outline, and with it the shadow, only while shadowElevation is above
     * zero.
     */
    private float shadowAlpha = 1f;
    private int shadowColor = 0xFF000000;
    /**
     * Fill for the area outside the rounded corners; 0 means no fill.
     */
    private int outerNormalColor;

    private int borderColor;
    private int borderWidth;
    private boolean showBorderOnlyBeforeL;

    /**
     * Shrink the outline rectangle from each edge, in pixels.
     */
    private int outlineInsetLeft;
    private int outlineInsetTop;
    private int outlineInsetRight;
    private int outlineInsetBottom;
    private boolean outlineExcludePadding;

    /**
     * Maximum measured sizes; 0 or less means no limit.
     */
    private int widthLimit;
    private int heightLimit;

    /**
     * 四条分割线：上下为 [左缩进, 右缩进, 颜色, 粗细, 透明度]，左右为 [上缩进, 下缩进, 颜色, 粗细, 透明度]
     */
    private final int[][] dividers = new int[4][];
    /**
     * Shared by all four dividers; colour and alpha are set again before each one is drawn.
     */
    private final Paint dividerPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QMUILayoutHelper(Context context, AttributeSet attrs, int defStyle, View owner) {
        this.owner = owner;
        this.density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Replaces the owner's outline provider, so its outline comes from buildOutline whenever
        // it is invalidated.
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                buildOutline(view, outline);
            }
        });
    }

    private void buildOutline(View view, Outline outline) {
        int left = outlineInsetLeft;
        int top = outlineInsetTop;
        int right = view.getWidth() - outlineInsetRight;
        int bottom = view.getHeight() - outlineInsetBottom;
        if (outlineExcludePadding) {
            left += view.getPaddingLeft();
            top += view.getPaddingTop();
            right -= view.getPaddingRight();
            bottom -= view.getPaddingBottom();
        }
        // Insets and padding that leave no area give an empty outline, e.g. a 20 wide view with 10
        // inset on each side.
        if (right <= left || bottom <= top) {
            outline.setEmpty();
            return;
        }
        if (cornerRadii != null) {
            Path path = new Path();
            float[] radii = new float[8];
            // Each corner's radius serves as both its x and y radius; the order top-left,
            // top-right, bottom-right, bottom-left matches what addRoundRect expects.
            for (int i = 0; i < 4; i++) {
                radii[i * 2] = cornerRadii[i];
                radii[i * 2 + 1] = cornerRadii[i];
            }
            path.addRoundRect(new RectF(left, top, right, bottom), radii, Path.Direction.CW);
            outline.setConvexPath(path);
        } else {
            // 隐藏某一边的圆角：把那一边向外推出一个半径，只留下另一边的两个圆角
            switch (hideRadiusSide) {
                // Example: a 100 by 60 view with radius 10 and the top hidden gets the rectangle
                // 0,-10 to 100,60; its top corners lie above the view, so clipping leaves the top
                // square and the bottom rounded.
                case HIDE_RADIUS_SIDE_TOP:
                    top -= radius;
                    break;
                case HIDE_RADIUS_SIDE_BOTTOM:
                    bottom += radius;
                    break;
                case HIDE_RADIUS_SIDE_LEFT:
                    left -= radius;
                    break;
                case HIDE_RADIUS_SIDE_RIGHT:
                    right += radius;
                    break;
            }
            outline.setRoundRect(left, top, right, bottom, radius);
        }
        // Without elevation the outline alpha is 0, so no shadow shows even if shadowAlpha is set.
        outline.setAlpha(shadowElevation > 0 ? shadowAlpha : 0f);
    }

    private void apply() {
        owner.setElevation(shadowElevation);
        // Shadow colours need API 28; older devices keep the default shadow colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            owner.setOutlineSpotShadowColor(shadowColor);
            owner.setOutlineAmbientShadowColor(shadowColor);
        }
        // Clipping is on whenever the radius is above zero or per-corner radii are set, even
        // all-zero ones.
        owner.setClipToOutline(radius > 0 || cornerRadii != null);
        // Reruns buildOutline with the new fields; invalidate then redraws the owner.
        owner.invalidateOutline();
        owner.invalidate();
    }

    // ---------------- 圆角和阴影 ----------------

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        // Keeps the current shadow colour.
        setRadiusAndShadow(radius, shadowElevation, shadowColor, shadowAlpha);
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, int shadowColor, float shadowAlpha) {
        this.radius = radius;
        // Dropping per-corner radii lets the single radius and hideRadiusSide apply again.
        this.cornerRadii = null;
        this.shadowElevation = shadowElevation;
        this.shadowColor = shadowColor;
        this.shadowAlpha = shadowAlpha;
        apply();
    }

    public void setRadiusAndShadow(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, float shadowAlpha) {
        this.cornerRadii = new int[]{topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius};
        // Example: 8, 8, 0, 0 gives radius 8, so clipping turns on and the outer fill can draw;
        // elevation and shadow colour stay as they were.
        this.radius = Math.max(Math.max(topLeftRadius, topRightRadius), Math.max(bottomRightRadius, bottomLeftRadius));
        this.shadowAlpha = shadowAlpha;
        apply();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.cornerRadii = null;
        apply();
    }

    public void setRadius(int radius, int hideRadiusSide) {
        // Stored before setRadius so that its apply call already uses the new side.
        this.hideRadiusSide = hideRadiusSide;
        setRadius(radius);
    }

    public int getRadius() {
        return radius;
    }

    public void setHideRadiusSide(int hideRadiusSide) {
        this.hideRadiusSide = hideRadiusSide;
        apply();
    }

    public int getHideRadiusSide() {
        return hideRadiusSide;
    }

    public void setOutlineInset(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        outlineInsetLeft = insetLeft;
        outlineInsetTop = insetTop;
        outlineInsetRight = insetRight;
        outlineInsetBottom = insetBottom;
        // Only the outline changes; elevation and clipping stay as set.
        owner.invalidateOutline();
    }

    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
        this.outlineExcludePadding = outlineExcludePadding;
        owner.invalidateOutline();
    }

    public void setShadowElevation(int elevation) {
        this.shadowElevation = elevation;
        apply();
    }

    public int getShadowElevation() {
        return shadowElevation;
    }

    /**
     * 使用通用的阴影高度 14dp
     */
    public void setUseThemeGeneralShadowElevation() {
        // Converts 14dp to pixels, e.g. 42 at density 3.
        setShadowElevation((int) (14 * density));
    }

    public void setShadowAlpha(float alpha) {
        this.shadowAlpha = alpha;
        // Only the outline is refreshed, since the alpha is used there alone.
        owner.invalidateOutline();
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        apply();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * 圆角外侧的颜色，描边绘制时用它填满圆角外的四个角
     */
    public void setOuterNormalColor(int color) {
        this.outerNormalColor = color;
        // Read only by dispatchRoundBorderDraw.
        owner.invalidate();
    }

    // ---------------- 描边 ----------------

    public void setBorderColor(int color) {
        // Neither border setter invalidates; the new value shows on the next draw.
        this.borderColor = color;
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
    }

    /**
     * 为 true 时只在 5.0 以下画描边
     */
    public void setShowBorderOnlyBeforeL(boolean showOnlyBeforeL) {
        this.showBorderOnlyBeforeL = showOnlyBeforeL;
    }

    public void dispatchRoundBorderDraw(Canvas canvas) {
        if (borderWidth <= 0 || showBorderOnlyBeforeL) {
            return;
        }
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // Insetting by half the stroke keeps the whole stroke inside the view: a width of 4 gives
        // a path 2 in from each edge, painted from 0 to 4.
        float half = borderWidth / 2f;
        RectF rect = new RectF(half, half, owner.getWidth() - half, owner.getHeight() - half);
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) {
            // i / 2 maps each x,y pair to one corner; without per-corner radii all eight values
            // are radius.
            radii[i] = cornerRadii != null ? cornerRadii[i / 2] : radius;
        }
        if (outerNormalColor != 0 && radius > 0) {
            Path outside = new Path();
            outside.addRect(0, 0, owner.getWidth(), owner.getHeight(), Path.Direction.CW);
            // A clockwise rectangle plus a counter-clockwise rounded rectangle give winding 0
            // inside the rounded shape under the default fill rule, so only the four corner pieces
            // outside it are filled.
            outside.addRoundRect(new RectF(0, 0, owner.getWidth(), owner.getHeight()), radii, Path.Direction.CCW);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(outerNormalColor);
            canvas.drawPath(outside, fill);
        }
        Path border = new Path();
        border.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(border, borderPaint);
    }

    // ---------------- 分割线 ----------------

    public void updateTopDivider(int insetLeft, int insetRight, int color, int thickness) {
        // A new array is stored each time, but the side's earlier alpha carries over, or 255 when
        // the side had no divider.
        dividers[TOP] = new int[]{insetLeft, insetRight, color, thickness, alphaOf(TOP)};
    }

    public void updateBottomDivider(int insetLeft, int insetRight, int color, int thickness) {
        dividers[BOTTOM] = new int[]{insetLeft, insetRight, color, thickness, alphaOf(BOTTOM)};
    }

    public void updateLeftDivider(int insetTop, int insetBottom, int color, int thickness) {
        dividers[LEFT] = new int[]{insetTop, insetBottom, color, thickness, alphaOf(LEFT)};
    }

    public void updateRightDivider(int insetTop, int insetBottom, int color, int thickness) {
        dividers[RIGHT] = new int[]{insetTop, insetBottom, color, thickness, alphaOf(RIGHT)};
    }

    public void onlyShowTopDivider(int insetLeft, int insetRight, int color, int thickness) {
        // The other sides are cleared first; this side's alpha still carries over.
        clearDividersExcept(TOP);
        updateTopDivider(insetLeft, insetRight, color, thickness);
    }

    public void onlyShowBottomDivider(int insetLeft, int insetRight, int color, int thickness) {
        clearDividersExcept(BOTTOM);
        updateBottomDivider(insetLeft, insetRight, color, thickness);
    }

    public void onlyShowLeftDivider(int insetTop, int insetBottom, int color, int thickness) {
        clearDividersExcept(LEFT);
        updateLeftDivider(insetTop, insetBottom, color, thickness);
    }

    public void onlyShowRightDivider(int insetTop, int insetBottom, int color, int thickness) {
        clearDividersExcept(RIGHT);
        updateRightDivider(insetTop, insetBottom, color, thickness);
    }

    public void setTopDividerAlpha(int dividerAlpha) {
        setDividerAlpha(TOP, dividerAlpha);
    }

    public void setBottomDividerAlpha(int dividerAlpha) {
        setDividerAlpha(BOTTOM, dividerAlpha);
    }

    public void setLeftDividerAlpha(int dividerAlpha) {
        setDividerAlpha(LEFT, dividerAlpha);
    }

    public void setRightDividerAlpha(int dividerAlpha) {
        setDividerAlpha(RIGHT, dividerAlpha);
    }

    private int alphaOf(int side) {
        return dividers[side] == null ? 255 : dividers[side][4];
    }

    /**
     * Does nothing on a side without a divider, so the alpha must be set after the update call;
     * nothing is invalidated.
     */
    private void setDividerAlpha(int side, int alpha) {
        if (dividers[side] != null) {
            dividers[side][4] = alpha;
        }
    }

    private void clearDividersExcept(int side) {
        for (int i = 0; i < dividers.length; i++) {
            if (i != side) {
                dividers[i] = null;
            }
        }
    }

    public void drawDividers(Canvas canvas, int w, int h) {
        for (int side = 0; side < dividers.length; side++) {
            int[] d = dividers[side];
            // Missing dividers and a thickness of 0 or less are skipped.
            if (d == null || d[3] <= 0) {
                continue;
            }
            dividerPaint.setColor(d[2]);
            // setColor also sets alpha from the colour, so setAlpha afterwards makes the stored
            // alpha win.
            dividerPaint.setAlpha(d[4]);
            switch (side) {
                case TOP:
                    // Example: w 300, insets 16 and 16, thickness 2 draw 16,0 to 284,2; left and
                    // right dividers use their two insets from top and bottom.
                    canvas.drawRect(d[0], 0, w - d[1], d[3], dividerPaint);
                    break;
                case BOTTOM:
                    canvas.drawRect(d[0], h - d[3], w - d[1], h, dividerPaint);
                    break;
                case LEFT:
                    canvas.drawRect(0, d[0], d[3], h - d[1], dividerPaint);
                    break;
                case RIGHT:
                    canvas.drawRect(w - d[3], d[0], w, h - d[1], dividerPaint);
                    break;
            }
        }
    }

    // ---------------- 尺寸限制 ----------------

    /**
     * 最大宽度，返回是否有变化
     */
    public boolean setWidthLimit(int widthLimit) {
        // Setting the same limit again returns false and changes nothing; the new limit applies at
        // the next measure through getMeasuredWidthSpec.
        if (this.widthLimit == widthLimit) {
            return false;
        }
        this.widthLimit = widthLimit;
        return true;
    }

    public boolean setHeightLimit(int heightLimit) {
        if (this.heightLimit == heightLimit) {
            return false;
        }
        this.heightLimit = heightLimit;
        return true;
    }

    public int getMeasuredWidthSpec(int widthMeasureSpec) {
        return limitSpec(widthMeasureSpec, widthLimit);
    }

    public int getMeasuredHeightSpec(int heightMeasureSpec) {
        return limitSpec(heightMeasureSpec, heightLimit);
    }

    /**
     * Example with limit 300: UNSPECIFIED becomes AT_MOST 300, EXACTLY 500 becomes EXACTLY 300,
     * AT_MOST 200 stays; a limit of 0 or less leaves every spec alone.
     */
    private static int limitSpec(int spec, int limit) {
        if (limit <= 0) {
            return spec;
        }
        int size = View.MeasureSpec.getSize(spec);
        int mode = View.MeasureSpec.getMode(spec);
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
        }
        if (size > limit) {
            return View.MeasureSpec.makeMeasureSpec(limit, mode);
        }
        return spec;
    }

    /**
     * 量出的宽度小于 View 的最小宽度时，改为按最小宽度精确测量
     */
    public int handleMiniWidth(int widthMeasureSpec, int measuredWidth) {
        int min = owner.getMinimumWidth();
        // An EXACTLY spec is never changed; otherwise a result under the minimum, e.g. 80 against
        // 120, returns EXACTLY 120.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY && measuredWidth < min) {
            return View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        }
        return widthMeasureSpec;
    }

    public int handleMiniHeight(int heightMeasureSpec, int measuredHeight) {
        int min = owner.getMinimumHeight();
        // Same rule for height against getMinimumHeight.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY && measuredHeight < min) {
            return View.MeasureSpec.makeMeasureSpec(min, View.MeasureSpec.EXACTLY);
        }
        return heightMeasureSpec;
    }
}
