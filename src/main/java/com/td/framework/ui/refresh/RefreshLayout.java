/*
 * A SwipeRefreshLayout exposed as RefreshViewInterface; the interface methods are met by
 * SwipeRefreshLayout's own methods, which have matching signatures.
 */
package com.td.framework.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * description ：下拉刷新布局，刷新监听和刷新状态由 SwipeRefreshLayout 提供
 */
public class RefreshLayout extends SwipeRefreshLayout implements RefreshViewInterface {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
