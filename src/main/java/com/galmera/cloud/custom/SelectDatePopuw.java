package com.galmera.cloud.custom;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.td.framework.utils.L;
import com.galmera.cloud.calendar.Calendar;
import com.galmera.cloud.calendar.CalendarUtil;
import com.galmera.cloud.calendar.CalendarView;
import com.galmera.cloud.candy.ui.R;
import com.galmera.cloud.ui.wheel.datapicker.DateUtil;

import java.util.List;

public class SelectDatePopuw extends PopupWindow implements CalendarView.OnCalendarInterceptListener{

    public OnSelectDateListener selectDateListener;

    /**
     * 是否拦截点击
     * @param calendar 点击日期
     * @return true/false
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        L.d("SelectDatePopuw","onCalendarIntercept="+calendar.getDay());
        // Returning true blocks selection of this date; any date CalendarUtil reports as not
        // clickable for its timestamp cannot be picked.
        return !CalendarUtil.isClickableDate(calendar.getTimeInMillis());
    }

    /**
     * 拦截点击回调
     * @param calendar 点击日期
     * @param isClick 是否点击
     */
    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
        L.d("SelectDatePopuw","onCalendarInterceptClick isClick ="+isClick);
    }

    public OnSelectDateListener getSelectDateListener() {
        return selectDateListener;
    }

    public void setSelectDateListener(OnSelectDateListener selectDateListener) {
        this.selectDateListener = selectDateListener;
    }

    public interface OnSelectDateListener{
        void onCalendarSelect(String date);
    }

    public SelectDatePopuw(Context context, List<DateLimitBean> rangeDate){
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.activity_show_canladar, null);
        CalendarView calendarView = popView.findViewById(R.id.calendarView);
        TextView mSelectDateTV = popView.findViewById(R.id.mSelectDateTV);
        mSelectDateTV.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        popView.findViewById(R.id.mLeftIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre();
            }
        });
        popView.findViewById(R.id.mRightIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext();
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                mSelectDateTV.setText(year + "年" + month + "月");
            }
        });
        if(rangeDate!=null&&rangeDate.size()>0){
            // The intercept check runs only when a non-empty range list is given; without one,
            // every date inside the range is selectable.
            calendarView.setOnCalendarInterceptListener(this);
            // The range end comes from the last entry, not the latest date in the list, so callers
            // must pass the list in ascending date order.
            Long lastDate = rangeDate.get(rangeDate.size() - 1).getDate();
            String toYear = DateUtil.formatDate(lastDate, "yyyy");
            String toMonth = DateUtil.formatDate(lastDate, "MM");
            String toDay = DateUtil.formatDate(lastDate, "dd");
            // The range always starts today, so earlier dates cannot be chosen in either branch.
            calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                    Integer.parseInt(toYear), Integer.parseInt(toMonth), Integer.parseInt(toDay));
            // This is a static field, so the most recently built popup's list is the one every
            // later isClickableDate call reads.
            CalendarUtil.rangeDate = rangeDate;
        }else{
            // Clears a list left by an earlier popup so its limits do not carry over.
            CalendarUtil.rangeDate = null;
            //设置可选区间的日期
            calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                    2030, 12, 31);
        }

        //日期选择监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                if(selectDateListener!=null&&isClick){
                    int month = calendar.getMonth();
                    int day = calendar.getDay();
                    // Fires only when isClick is true, and pads month and day to two digits; for
                    // example 2024, 3, 7 gives "2024-03-07".
                    selectDateListener.onCalendarSelect(calendar.getYear() + "-"+(month < 10?"0"+month:month) + "-"+(day < 10?"0"+day:day));
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }});

        // 设置弹出窗体的View
        this.setContentView(popView);
        //跳转到今日
        calendarView.scrollToCurrent();

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 点击空白区域销毁弹出框
        View mTempView = popView.findViewById(R.id.mTempView);
        mTempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Outside touches are consumed by the interceptor below, so the popup closes through
        // mTempView rather than the default outside-touch dismiss.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        //Android 7.0上按锚点下方的可用高度设置弹窗高度
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // On API 24 the height is fixed to the space under the anchor; for example a 1920 px
            // screen with anchor bottom 400 gives 1520.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;//计算可用高度
            this.setHeight(h);//设置PopupWindow的高
        }
        super.showAsDropDown(anchor);
    }
}
