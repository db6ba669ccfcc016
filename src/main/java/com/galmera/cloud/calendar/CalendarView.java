package com.galmera.cloud.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 月视图日历：一屏显示一个月，左右翻月，点选一天
 */
public class CalendarView extends View {

    /**
     * 月份变化，month 为 1-12
     */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * 拦截日期：返回 true 的日期不能选
     */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * 日期选择，isClick 为 true 表示用户点击
     */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);

        void onCalendarOutOfRange(Calendar calendar);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final int curYear;
    private final int curMonth;
    private final int curDay;

    private int showYear;
    private int showMonth;
    private Calendar selected;

    private Calendar rangeStart;
    private Calendar rangeEnd;

    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnCalendarSelectListener selectListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        selectPaint.setColor(0xFF2F6BFF);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /**
     * 可选区间（含两端），月份为 1-12
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        rangeStart = new Calendar(minYear, minMonth, minDay);
        rangeEnd = new Calendar(maxYear, maxMonth, maxDay);
        invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void scrollToPre() {
        if (rangeStart != null && (showYear * 12 + showMonth) <= (rangeStart.getYear() * 12 + rangeStart.getMonth())) {
            return;
        }
        moveMonth(-1);
    }

    public void scrollToNext() {
        if (rangeEnd != null && (showYear * 12 + showMonth) >= (rangeEnd.getYear() * 12 + rangeEnd.getMonth())) {
            return;
        }
        moveMonth(1);
    }

    /**
     * 回到本月并选中今天
     */
    public void scrollToCurrent() {
        boolean changed = showYear != curYear || showMonth != curMonth;
        showYear = curYear;
        showMonth = curMonth;
        Calendar today = new Calendar(curYear, curMonth, curDay);
        if (inRange(today) && !intercepted(today)) {
            selected = today;
            if (selectListener != null) {
                selectListener.onCalendarSelect(today, false);
            }
        }
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
        invalidate();
    }

    private void moveMonth(int delta) {
        int index = showYear * 12 + (showMonth - 1) + delta;
        showYear = index / 12;
        showMonth = index % 12 + 1;
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(showYear, showMonth);
        }
        invalidate();
    }

    private boolean inRange(Calendar calendar) {
        if (rangeStart != null && calendar.compareTo(rangeStart.getYear(), rangeStart.getMonth(), rangeStart.getDay()) < 0) {
            return false;
        }
        return rangeEnd == null || calendar.compareTo(rangeEnd.getYear(), rangeEnd.getMonth(), rangeEnd.getDay()) <= 0;
    }

    private boolean intercepted(Calendar calendar) {
        return interceptListener != null && interceptListener.onCalendarIntercept(calendar);
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return 44 * density;
    }

    /**
     * 本月 1 号在第一行的列（周日为 0）
     */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private void onTap(float x, float y) {
        if (y < headerHeight()) {
            return;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - headerHeight()) / rowHeight());
        int day = row * 7 + column - firstColumn() + 1;
        if (column < 0 || column > 6 || day < 1 || day > daysInMonth()) {
            return;
        }
        Calendar calendar = new Calendar(showYear, showMonth, day);
        if (!inRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (intercepted(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (headerHeight() + rowHeight() * ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, headerHeight() / 2 - baseline, textPaint);
        }
        int first = firstColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7) + cellWidth / 2;
            float cy = headerHeight() + rowHeight() * (cell / 7) + rowHeight() / 2;
            Calendar calendar = new Calendar(showYear, showMonth, day);
            boolean enabled = inRange(calendar) && !intercepted(calendar);
            if (calendar.sameDay(selected)) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight()) / 2 - 4 * density, selectPaint);
                textPaint.setColor(0xFFFFFFFF);
            } else {
                textPaint.setColor(enabled ? 0xFF333333 : 0xFFCCCCCC);
            }
            canvas.drawText(String.valueOf(day), cx, cy - baseline, textPaint);
        }
    }
}
