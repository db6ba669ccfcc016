/*
 * A FrameLayout that takes over an Activity's decor content and lets a drag from the left edge
 * slide it right through ViewDragHelper. The helper captures only the content view, keeps it
 * between 0 and the layout width, and on release settles it either fully open or back at 0, with
 * computeScroll driving the settle. Reaching the full width finishes the Activity, and mEnable
 * gates capture and both touch handlers.
 */
package com.td.framework.ui.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * description ：侧滑返回布局，从启用的边缘拖动内容，松手时超过一半宽度则关闭 Activity
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Capture needs the gesture enabled, the touched view to be the content view and
                // the touch to start at the left edge.
                return mEnable && child == mContentView && mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example: on a 1080 px layout, a drag to -20 stays at 0 and one to 1200 stops at
                // 1080.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Past half the width it settles off screen, otherwise back; velocity is ignored.
                // Example: width 1080, left 600 settles to 1080 and left 500 to 0.
                int finalLeft = releasedChild.getLeft() > getWidth() / 2 ? getWidth() : 0;
                mDragHelper.settleCapturedViewAt(finalLeft, 0);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // isFinishing stops repeated finish calls while more position updates arrive at
                // the full width.
                if (left >= getWidth() && mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }
        });
        mDragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把 Activity 的根视图放入本布局
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child moves under this layout and this layout then joins the decor, so
        // the whole content slides as one view.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mEnable && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle and schedules another frame until it ends.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
