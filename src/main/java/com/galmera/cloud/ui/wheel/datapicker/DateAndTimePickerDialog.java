/*
 * Shows a dialog from the bottom with five wheels for year, month, day, hour and minute, built by
 * Builder.create on top of DatePickerDialog's package-level helpers. The builder stores the date
 * as zero-based indexes and takes the hour and minute at construction. create fills the wheels,
 * rebuilds the day wheel whenever the year or month changes, and reports the result to the
 * listener as strings.
 */
package com.galmera.cloud.ui.wheel.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.galmera.cloud.candy.ui.R;

import java.util.Calendar;

/**
 * 年月日时分选择对话框
 */
public class DateAndTimePickerDialog extends Dialog {

    public DateAndTimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 选择回调，dates 为两位数字的 [年, 月, 日, 时, 分]，如 ["2024", "03", "07", "14", "05"]
     */
    public interface OnDateAndTimeSelectedListener {
        /**
         * Called after the dialog is dismissed; the year is not padded, while the other four
         * values go through twoDigits.
         */
        void onDateSelected(String[] dates);

        /**
         * Called for the cancel button and for a cancel by back key or outside touch, but not
         * after the finish button.
         */
        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateAndTimeSelectedListener callback;
        /**
         * 年、月、日都按“值减一”传入，时、分为当前时间
         */
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        /**
         * Hour and minute come from the time the builder was constructed, and no setter changes
         * them.
         */
        private final int selectHour;
        private final int selectMinute;
        /**
         * Fixed bounds here, so the year wheel covers 1900 to 2100, which is 201 entries.
         */
        private final int minYear = 1900;
        private final int maxYear = 2100;

        public Builder(Context context) {
            this.context = context;
            Calendar calendar = Calendar.getInstance();
            // YEAR minus one is undone by selectYear + 1 in create. MONTH is already zero-based,
            // and DAY_OF_MONTH minus one gives the day wheel index.
            selectYear = calendar.get(Calendar.YEAR) - 1;
            selectMonth = calendar.get(Calendar.MONTH);
            selectDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            selectHour = calendar.get(Calendar.HOUR_OF_DAY);
            selectMinute = calendar.get(Calendar.MINUTE);
        }

        public Builder setOnDateAndTimeSelectedListener(OnDateAndTimeSelectedListener listener) {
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

        public DateAndTimePickerDialog create() {
            final DateAndTimePickerDialog dialog = new DateAndTimePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_picker_date, null);
            final LoopView loopYear = layout.findViewById(R.id.loop_year);
            final LoopView loopMonth = layout.findViewById(R.id.loop_month);
            final LoopView loopDay = layout.findViewById(R.id.loop_day);
            final LoopView loopHour = layout.findViewById(R.id.loop_hour);
            final LoopView loopMinute = layout.findViewById(R.id.loop_minute);

            DatePickerDialog.initYearMonth(loopYear, loopMonth, minYear, maxYear, selectYear + 1, selectMonth);
            // The day count comes from the starting year and the one-based month, e.g. 2024 and 2
            // give 29 entries.
            loopDay.setArrayList(DatePickerDialog.numbers(1, DatePickerDialog.daysOf(selectYear + 1, selectMonth + 1), "日"));
            loopDay.setCurrentItem(selectDay);
            loopDay.setNotLoop();
            // One listener is shared by the year and month wheels; it rebuilds the day list for
            // the year and month now shown.
            LoopView.LoopListener updateDays = new LoopView.LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    DatePickerDialog.updateDays(loopDay, minYear + loopYear.getCurrentItem(), loopMonth.getCurrentItem() + 1);
                }
            };
            loopYear.setListener(updateDays);
            loopMonth.setListener(updateDays);
            loopHour.setArrayList(DatePickerDialog.numbers(0, 24, "时"));
            // The hour and minute lists start at 0, so each value is its own wheel index: hours
            // run 00 to 23 and minutes 00 to 59.
            loopHour.setCurrentItem(selectHour);
            loopMinute.setArrayList(DatePickerDialog.numbers(0, 60, "分"));
            loopMinute.setCurrentItem(selectMinute);

            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss does not fire the OnCancelListener below, so onCancel is reported
                    // only once here.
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
                        // Indexes map back to values: the year is 1900 + index, and month and day
                        // are index + 1. Indexes 99, 11, 30, 9, 0 give ["1999", "12", "31", "09",
                        // "00"].
                        callback.onDateSelected(new String[]{
                                String.valueOf(minYear + loopYear.getCurrentItem()),
                                twoDigits(loopMonth.getCurrentItem() + 1),
                                twoDigits(loopDay.getCurrentItem() + 1),
                                twoDigits(loopHour.getCurrentItem()),
                                twoDigits(loopMinute.getCurrentItem())});
                    }
                }
            });
            DatePickerDialog.showAtBottom(dialog, layout);
            // Handles a cancel by back key or outside touch, which showAtBottom enables.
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

        private static String twoDigits(int value) {
            // Pads single digits with a leading zero: 7 becomes "07" and 14 stays "14".
            return value < 10 ? "0" + value : String.valueOf(value);
        }
    }
}
