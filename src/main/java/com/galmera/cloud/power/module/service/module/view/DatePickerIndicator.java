/*
 * Horizontal scroller that builds its own DatePickerView from the same attributes and adds it as
 * its only child. getDatePickerView exposes that view, and smallScrollToNearest scrolls to the
 * distance the view reports for the nearest selected area, or else the nearest optional one.
 */
package com.galmera.cloud.power.module.service.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * 时段选择器外层：横向滚动承载一个 DatePickerView（布局属性交给它），
 * 并可滚动到已选区域，没有已选区域时滚动到最近的可选区域。
 */
public class DatePickerIndicator extends HorizontalScrollView {

    private final DatePickerView datePickerView;

    public DatePickerIndicator(Context context) {
        this(context, null);
    }

    public DatePickerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        datePickerView = new DatePickerView(context, attrs);
        // Built from the same attrs, the inner view would also take this view's id; clearing it
        // keeps ids unique in the hierarchy.
        datePickerView.setId(NO_ID);
        // Wrap-content width lets the picker grow wider than the viewport, which is what makes it
        // scrollable.
        addView(datePickerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public DatePickerView getDatePickerView() {
        return datePickerView;
    }

    /**
     * @param needScroll 为 false 时保持当前位置
     */
    public void smallScrollToNearest(boolean needScroll) {
        if (!needScroll) {
            return;
        }
        post(() -> {
            float selected = datePickerView.getNearestSelectedDistance();
            // Only a positive selected distance counts; 0 or less falls back to the optional
            // distance, and the float is truncated to whole pixels.
            float target = selected > 0 ? selected : datePickerView.getNearestOptionalDistance();
            smoothScrollTo((int) target, 0);
        });
    }
}
