// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written for this app's calls (from its callers, not the library's source).
package com.chad.library.adapter.base.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Added with RecyclerView.addOnItemTouchListener: a tap (down and up without moving past the
 * touch slop, shorter than a long press) on a data row's child view that the row gave to
 * BaseViewHolder.addOnClickListener calls onSimpleItemChildClick with that view and the data
 * position. When the tapped views nest, the smallest one is reported. It never takes the touch
 * away from the list or its rows.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private float mDownX;
    private float mDownY;
    private boolean mTapping;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mTapping = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTapping && movedPastSlop(rv, e)) {
                    mTapping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTapping && !movedPastSlop(rv, e)
                        && e.getEventTime() - e.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    mTapping = false;
                    onTap(rv, e.getX(), e.getY());
                }
                break;
            default:
                mTapping = false;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            mTapping = false;
        }
    }

    private boolean movedPastSlop(RecyclerView rv, MotionEvent e) {
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        return Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop;
    }

    private void onTap(RecyclerView rv, float x, float y) {
        View row = rv.findChildViewUnder(x, y);
        if (row == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        int adapterPosition = holder.getAdapterPosition();
        if (!(holder instanceof BaseViewHolder) || adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = adapterPosition - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        View hit = null;
        for (int viewId : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = holder.itemView.findViewById(viewId);
            if (view != null && view.isShown() && view.isEnabled() && contains(rv, view, x, y)
                    && (hit == null || area(view) < area(hit))) {
                hit = view;
            }
        }
        if (hit != null) {
            onSimpleItemChildClick(adapter, hit, position);
        }
    }

    private static long area(View view) {
        return (long) view.getWidth() * view.getHeight();
    }

    /** Whether (x, y), in rv's coordinates, falls on view. */
    private static boolean contains(RecyclerView rv, View view, float x, float y) {
        float left = 0;
        float top = 0;
        View current = view;
        while (current != rv) {
            left += current.getLeft() + current.getTranslationX();
            top += current.getTop() + current.getTranslationY();
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            current = (View) parent;
            left -= current.getScrollX();
            top -= current.getScrollY();
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
