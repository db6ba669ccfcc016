/*
 * Shows a dialog from the bottom with year, month and day wheels, and holds the package-level
 * helpers that DateAndTimePickerDialog reuses. Builder.create inflates the shared picker layout,
 * hides the hour and minute wheels, fills the year and month wheels through initYearMonth and
 * sizes the day wheel with daysOf. updateDays then keeps the day wheel in step with the year and
 * month. The chosen date is returned as one-based int values, and a cancel by button, back key or
 * outside touch reports onCancel.
 */
package com.galmera.cloud.ui.wheel.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galmera.cloud.candy.ui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择对话框
 */
public class DatePickerDialog extends Dialog {

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 日期选择回调，dates 为 [年, 月(1-12), 日]
     */
    public interface OnDateSelectedListener {
        /**
         * Called after dismissal; the year is minYear plus the year wheel index, so it depends on
         * the minYear given to the builder.
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener callback;
        /**
         * 年、月、日都按“值减一”传入：年 2019 传 2018，3 月传 2，1 日传 0
         */
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        private int minYear = 1900;
        private int maxYear = 2100;

        public Builder(Context context) {
            this.context = context;
            Calendar calendar = Calendar.getInstance();
            // Stored as value minus one to match the setters' convention; create adds one back
            // wherever a real year or month is needed.
            selectYear = calendar.get(Calendar.YEAR) - 1;
            selectMonth = calendar.get(Calendar.MONTH);
            selectDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.callback = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            this.selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            this.selectDay = day;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_picker_date, null);
            final LoopView loopYear = layout.findViewById(R.id.loop_year);
            final LoopView loopMonth = layout.findViewById(R.id.loop_month);
            final LoopView loopDay = layout.findViewById(R.id.loop_day);
            // The shared layout also has hour and minute wheels, and GONE removes them from the
            // layout entirely.
            layout.findViewById(R.id.loop_hour).setVisibility(View.GONE);
            layout.findViewById(R.id.loop_minute).setVisibility(View.GONE);

            initYearMonth(loopYear, loopMonth, minYear, maxYear, selectYear + 1, selectMonth);
            loopDay.setArrayList(numbers(1, daysOf(selectYear + 1, selectMonth + 1), "日"));
            loopDay.setCurrentItem(selectDay);
            loopDay.setNotLoop();
            LoopView.LoopListener updateDays = new LoopView.LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // Turns the wheel indexes into a real year and a one-based month before the
                    // days are recounted.
                    updateDays(loopDay, minYear + loopYear.getCurrentItem(), loopMonth.getCurrentItem() + 1);
                }
            };
            loopYear.setListener(updateDays);
            loopMonth.setListener(updateDays);

            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            layout.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        // E.g. year index 124 with minYear 1900, month index 1 and day index 28
                        // give [2024, 2, 29].
                        callback.onDateSelected(new int[]{
                                minYear + loopYear.getCurrentItem(),
                                loopMonth.getCurrentItem() + 1,
                                loopDay.getCurrentItem() + 1});
                    }
                }
            });
            showAtBottom(dialog, layout);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            return dialog;
        }
    }

    /**
     * 年、月两列：年份 minYear..maxYear，月份 1..12
     */
    static void initYearMonth(LoopView loopYear, LoopView loopMonth, int minYear, int maxYear, int year, int monthIndex) {
        // The count includes both ends, so 1900 to 2100 gives 201 entries.
        loopYear.setArrayList(numbers(minYear, maxYear - minYear + 1, "年"));
        // The wheel index is the year's offset from minYear, e.g. 2024 with minYear 1900 is item
        // 124; monthIndex is already zero-based.
        loopYear.setCurrentItem(year - minYear);
        loopYear.setNotLoop();
        loopMonth.setArrayList(numbers(1, 12, "月"));
        loopMonth.setCurrentItem(monthIndex);
        loopMonth.setNotLoop();
    }

    /**
     * 年或月变化后按当月天数重建日期列，原来的日超出时落到月末
     */
    static void updateDays(LoopView loopDay, int year, int month) {
        // The current index is read before the list is replaced, and the new index is capped at
        // the last day. For example, the 31st (index 30) moved to February 2023, which has 28
        // days, lands on index 27, the 28th.
        int day = loopDay.getCurrentItem();
        int count = daysOf(year, month);
        loopDay.setArrayList(numbers(1, count, "日"));
        loopDay.setCurrentItem(Math.min(day, count - 1));
    }

    static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so only the year and month count and the day is 1. Without it,
        // a current day such as the 31st would roll a short month over into the next one.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // The month arrives one-based and is clamped to 0..11 after the conversion, so 2 becomes
        // index 1, February.
        calendar.set(Calendar.MONTH, Math.max(0, Math.min(month - 1, 11)));
        // Leap years follow the calendar: month 2 gives 29 for 2024 and 28 for 2023.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 从 start 起 count 个两位数字加单位，如 01月
     */
    static List<String> numbers(int start, int count, String unit) {
        List<String> list = new ArrayList<>();
        // Covers start to start + count - 1: start 0 with count 24 gives 00时 to 23时, and a count
        // of 0 gives an empty list.
        for (int i = start; i < start + count; i++) {
            list.add((i < 10 ? "0" + i : String.valueOf(i)) + unit);
        }
        return list;
    }

    /**
     * 铺满宽度，从底部弹出
     */
    static void showAtBottom(Dialog dialog, View layout) {
        Window window = dialog.getWindow();
        // Removes the decor view's padding, so the MATCH_PARENT width is not inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_Bottom_Rising);
        // showAtBottom itself never calls show; it only configures the window and sets the
        // content.
        dialog.setContentView(layout);
        // These two flags let back presses and outside taps cancel the dialog, which reaches the
        // OnCancelListener set in create.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }
}
