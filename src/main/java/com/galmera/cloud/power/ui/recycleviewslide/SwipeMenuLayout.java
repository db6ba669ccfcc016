/*
 * Lets a list row slide left to reveal action views by scrolling the whole layout horizontally.
 * onMeasure sizes the row from its first child and totals the other children's widths into
 * menuWidth, and onLayout places those children beyond the right edge, so a scrollX between 0 and
 * menuWidth shows that much of the menu. Touch handling intercepts clear horizontal drags, follows
 * the finger in onTouchEvent and, on release, animates to fully open or closed through one shared
 * ValueAnimator.
 */
package com.galmera.cloud.power.ui.recycleviewslide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑露出菜单的列表行：第一个子 View 为内容，其余子 View 依次排在内容右侧作为菜单
 */
public class SwipeMenuLayout extends ViewGroup {

    private boolean swipeEnable = true;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Sum of the visible menu children's widths, recomputed on every measure and used as the
     * largest allowed scrollX.
     */
    private int menuWidth;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 是否允许滑动，不允许时会先合上
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    /**
     * 动画合上菜单
     */
    public void smoothClose() {
        animateTo(0);
    }

    /**
     * 立即合上菜单
     */
    public void quickClose() {
        // Cancelling first stops a running animation from scrolling the row open again after the
        // jump.
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int contentWidth = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the first child is measured here; its size sets the row's own size.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        int contentHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menu children take their natural width and exactly the content's height, so they
            // line up with the row.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), contentHeightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is laid out as wide as the whole layout and each menu child follows at
            // its measured width, e.g. a 1080 wide row with two 150 wide buttons puts them at 1080
            // and 1230.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The drag counts only once it passes the touch slop and is more horizontal than
                // vertical, so vertical list scrolling still reaches the parent.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Keeps the parent, such as a scrolling list, from taking the rest of the
                    // gesture once the row has claimed it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单打开时点内容区先合上菜单
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // Visible content spans x from 0 to width minus scrollX; with a 300 wide menu
                    // fully open in a 1080 wide row, a tap left of 780 closes instead of reaching
                    // the content.
                    smoothClose();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming DOWN makes the rest of a gesture that no child consumed arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left; the result is clamped to 0..menuWidth, e.g.
                // scrollX 250 plus 80 with a 300 menu stops at 300.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                int target = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                scrollTo(target, 0);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps open past half the menu width: with 300, scrollX 151 opens and 150
                    // closes.
                    animateTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void animateTo(int scrollX) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll so a half-open drag or an interrupted animation continues
        // smoothly; the earlier animator is cancelled first so two never fight.
        animator = ValueAnimator.ofInt(getScrollX(), scrollX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
