/*
 * Sets up a RecyclerView with a linear layout manager, binds a BaseQuickAdapter to it, and gives
 * the adapter an inflated empty view, optionally with custom tip text.
 */
package com.td.framework.global;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.framework.R;

/**
 * description ：列表初始化：布局方向、绑定 adapter、空布局
 */
public class BasicAdapterHelper {

    /**
     * @param orientation   LinearLayoutManager.VERTICAL / HORIZONTAL
     * @param emptyTip      空布局中的提示语，为空时用布局自带的文字
     * @param emptyLayoutId 空布局
     */
    public static void initAdapter(Context context, BaseQuickAdapter<?, ?> adapter, RecyclerView recyclerView,
                                   int orientation, String emptyTip, int emptyLayoutId) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        adapter.bindToRecyclerView(recyclerView);
        // Inflated against the RecyclerView without attaching it, so the root's layout params are
        // resolved for that parent.
        View emptyView = LayoutInflater.from(context).inflate(emptyLayoutId, recyclerView, false);
        if (!TextUtils.isEmpty(emptyTip)) {
            // The tip goes to the root if the layout is itself a TextView, otherwise to a child
            // with id tv_load_empty; a layout with neither keeps its own text.
            TextView tipView = emptyView instanceof TextView
                    ? (TextView) emptyView : (TextView) emptyView.findViewById(R.id.tv_load_empty);
            if (tipView != null) {
                tipView.setText(emptyTip);
            }
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * 纵向列表，默认空布局
     */
    public static void initAdapterVertical(Context context, BaseQuickAdapter<?, ?> adapter, RecyclerView recyclerView) {
        // The empty tip keeps the default layout's own text.
        initAdapter(context, adapter, recyclerView, LinearLayoutManager.VERTICAL, "", R.layout.layout_adatper_empty_view);
    }
}
