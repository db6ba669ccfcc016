/*
 * Builds a dialog for picking a year and month from the shared date-picker layout, hiding its day,
 * hour and minute wheels. The builder holds the preselected year and month. create() passes them
 * with the year range to DatePickerDialog.initYearMonth, wires the cancel and finish buttons, and
 * hands the layout to DatePickerDialog.showAtBottom. Finish reports the year and a 1-12 month;
 * cancelling reports onCancel.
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
 * 年月选择对话框
 */
public class MonthPickerDialog extends Dialog {

    public MonthPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 月份选择回调，dates 为 [年, 月(1-12)]
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener callback;
        /**
         * 年按“值减一”传入，月为 0-11
         */
        private int selectYear;
        private int selectMonth;
        private final int minYear = 1900;
        private final int maxYear = 2100;

        public Builder(Context context) {
            this.context = context;
            Calendar calendar = Calendar.getInstance();
            // Stored as the current year minus one, because create() adds one back; by default the
            // current year is preselected. Calendar.MONTH is already 0-11.
            selectYear = calendar.get(Calendar.YEAR) - 1;
            selectMonth = calendar.get(Calendar.MONTH);
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.callback = listener;
            return this;
        }

        /**
         * Expects the year minus one, matching selectYear.
         */
        public Builder setSelectYear(int year) {
            this.selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.selectMonth = month;
            return this;
        }

        public MonthPickerDialog create() {
            final MonthPickerDialog dialog = new MonthPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.layout_picker_date, null);
            final LoopView loopYear = layout.findViewById(R.id.loop_year);
            final LoopView loopMonth = layout.findViewById(R.id.loop_month);
            layout.findViewById(R.id.loop_day).setVisibility(View.GONE);
            layout.findViewById(R.id.loop_hour).setVisibility(View.GONE);
            layout.findViewById(R.id.loop_minute).setVisibility(View.GONE);
            // selectYear + 1 undoes the field's minus-one convention, so the wheels receive the
            // real year and the 0-11 month.
            DatePickerDialog.initYearMonth(loopYear, loopMonth, minYear, maxYear, selectYear + 1, selectMonth);

            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() does not fire the OnCancelListener set below, so onCancel is
                    // reported only once from here.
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
                        // The year is rebuilt as minYear plus the wheel index, so the year wheel
                        // must list years from minYear in steps of one. Month index 0-11 becomes
                        // 1-12.
                        callback.onDateSelected(new int[]{minYear + loopYear.getCurrentItem(), loopMonth.getCurrentItem() + 1});
                    }
                }
            });
            DatePickerDialog.showAtBottom(dialog, layout);
            // Covers Dialog.cancel(), such as the back key, which neither button goes through.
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
}
