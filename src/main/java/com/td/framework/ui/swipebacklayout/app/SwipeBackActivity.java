/*
 * An RxAppCompatActivity that creates a SwipeBackLayout in onCreate and wraps the decor content in
 * onPostCreate, which runs after the whole onCreate chain, including any setContentView there.
 */
package com.td.framework.ui.swipebacklayout.app;

import android.os.Bundle;

import com.td.framework.ui.swipebacklayout.SwipeBackLayout;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * description ：支持侧滑返回的 Activity
 */
public class SwipeBackActivity extends RxAppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /**
     * This delegates to the layout, which exists only once onCreate has run.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }
}
