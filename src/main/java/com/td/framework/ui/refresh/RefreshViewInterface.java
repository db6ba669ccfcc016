/*
 * Lets callers set a refresh listener and switch the refreshing state without knowing the widget
 * class.
 */
package com.td.framework.ui.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * description ：下拉刷新控件的统一接口，列表页通过它设置刷新监听、结束刷新
 */
public interface RefreshViewInterface {

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void setRefreshing(boolean refreshing);
}
