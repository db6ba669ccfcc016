/*
 * A ViewGroup that places children left to right and starts a new line when the next child would
 * pass the right padding edge. Children come from a ListAdapter: setAdapter registers a
 * DataSetObserver, and every data change rebuilds all children through reloadData. Selection lives
 * in mCheckedTagArray, keyed by adapter position, and is mirrored onto each child with
 * setSelected. A click updates it according to the check mode and then reports every selected
 * position to the listener.
 */
package com.td.framework.ui.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：流式标签布局，子 View 由 Adapter 提供，一行放不下时自动换行；
 * 支持不选、单选、多选三种模式，选中的标签 setSelected(true)
 */
public class FlowTagLayout extends ViewGroup {

    /** 不可选 */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /** 单选 */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /** 多选 */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * With the default mode, clicks change nothing and the listener is never called.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /** 各位置的选中状态 */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width left for tags inside the padding; under an UNSPECIFIED width spec no wrapping
        // happens, so it goes unused.
        int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No space is marked as used, so each child is measured against the whole spec;
            // measureChildWithMargins subtracts this layout's padding and the child's margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only if it already holds a child, the width is bounded and this child
            // would overflow, so a child wider than the line sits alone on it. Example:
            // contentWidth 300, line at 250, child 80: the line closes at 250 and the new one
            // starts at 80.
            if (lineWidth > 0 && widthMode != MeasureSpec.UNSPECIFIED && lineWidth + childWidth > contentWidth) {
                // 换行
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The loop never closes the last line, so it is added here; with no visible children both
        // values stay 0 and only the padding counts.
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY uses the given size; otherwise the widest line plus padding, capped at the given
        // size under AT_MOST. Height follows the same rule, using the summed line heights.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxLineWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrapping rule as onMeasure, tested against the right content edge; a child at
            // the start of a line is placed even if it overflows.
            if (left > getPaddingLeft() && left + childWidth > contentRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Every path yields MarginLayoutParams, which onMeasure and onLayout cast to;
     * checkLayoutParams rejects other types, so ViewGroup converts them through
     * generateLayoutParams(LayoutParams).
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 按 Adapter 重新生成全部标签，保留仍在范围内的选中状态
     */
    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // The read with a false default and the write-back give every current position an
            // entry, and a selection made before the data change survives while its position still
            // exists.
            boolean checked = mCheckedTagArray.get(position, false);
            mCheckedTagArray.put(position, checked);
            final View childView = mAdapter.getView(position, null, this);
            childView.setSelected(checked);
            // The adapter view's own params are converted to MarginLayoutParams; a view with no
            // params gets wrap_content on both axes.
            addView(childView, childView.getLayoutParams() != null
                    ? generateLayoutParams(childView.getLayoutParams()) : generateDefaultLayoutParams());
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position, childView);
                }
            });
        }
        // 去掉已不存在的位置
        for (int i = mCheckedTagArray.size() - 1; i >= 0; i--) {
            // The walk runs backwards so removeAt does not shift entries still to be checked.
            // Example: count drops from 5 to 3, so keys 3 and 4 go and keys 0 to 2 keep their
            // state.
            if (mCheckedTagArray.keyAt(i) >= count) {
                mCheckedTagArray.removeAt(i);
            }
        }
    }

    private void onTagClick(int position, View childView) {
        // Single mode saves the clicked tag's old state, clears every child, then inverts that
        // state, so clicking the selected tag leaves nothing selected. Example: tag 2 selected,
        // clicking 4 clears 2 and selects 4.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            boolean checked = mCheckedTagArray.get(position, false);
            for (int i = 0; i < getChildCount(); i++) {
                mCheckedTagArray.put(i, false);
                getChildAt(i).setSelected(false);
            }
            mCheckedTagArray.put(position, !checked);
            childView.setSelected(!checked);
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            boolean checked = !mCheckedTagArray.get(position, false);
            mCheckedTagArray.put(position, checked);
            childView.setSelected(checked);
        } else {
            return;
        }
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, getSelectedList());
        }
    }

    /**
     * The scan runs from 0 up to the child count, so the list is ascending and holds only
     * positions that have a child.
     */
    private List<Integer> getSelectedList() {
        List<Integer> selectedList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (mCheckedTagArray.get(i, false)) {
                selectedList.add(i);
            }
        }
        return selectedList;
    }

    /**
     * 清除全部选中
     */
    public void clearAllOption() {
        for (int i = 0; i < getChildCount(); i++) {
            mCheckedTagArray.put(i, false);
            getChildAt(i).setSelected(false);
        }
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this layout; selection
        // starts empty for the new adapter.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mCheckedTagArray.clear();
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        reloadData();
    }

    public int getTagCheckedMode() {
        return mTagCheckMode;
    }

    /**
     * Existing selection is kept, so a switch from multi to single mode can leave several tags
     * selected until the next click.
     */
    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public OnTagSelectListener getOnTagSelectListener() {
        return mOnTagSelectListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }
}
