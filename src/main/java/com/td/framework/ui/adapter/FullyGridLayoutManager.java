/*
 * A GridLayoutManager whose canScrollVertically always returns false, so the RecyclerView using it
 * never scrolls vertically itself.
 */
package com.td.framework.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * description ：网格布局管理器，列表高度随全部条目展开（嵌在滚动布局中时不再单独滚动）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
