/*
 * Draws a horizontally scrollable strip of day columns built from a RoomLeaseBean and lets the
 * user pick a run of whole days, shown as a filled block with a drag handle on its right edge.
 * Days whose status is "1" are shaded and cannot be tapped to start a selection. A touch that
 * starts outside the block scrolls the grid or, as a tap, places the block at the tapped day. A
 * touch inside the block moves it, and a touch on the handle resizes it. On release the block is
 * snapped to column boundaries, kept within the list and reported through OnSelectListener, and
 * the query methods turn its pixel span back into list indexes.
 */
package com.galmera.cloud.power.module.service.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.td.framework.utils.DateUtils;
import com.galmera.cloud.power.entity.bean.AlreserveDay;
import com.galmera.cloud.power.entity.bean.RoomLeaseBean;
import com.galmera.cloud.power.service.R;
import com.galmera.cloud.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间段的自定义控件
 */
public class TimeDayPickerView extends View {

    /**
     * Field initializers run after the View super constructor, so getResources() already works
     * here. DRAG_WIDTH is the half-width of the touch zone around the block's right edge that
     * starts a resize.
     */
    private final int DRAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.service_drag_width);
    /**
     * Used as the y coordinate where the header ends and where the block and the shaded days
     * begin.
     */
    private final int TIME_DATE_WIDTH = getResources().getDimensionPixelSize(R.dimen.service_time_date_width);
    private final int HALF_HOUR_HEIGHT = getResources().getDimensionPixelSize(R.dimen.service_half_hour_height);
    /**
     * Width in pixels of one day column; positions are snapped to it and divided by it to get list
     * indexes.
     */
    private final int ONE_DAY_WIDTH = getResources().getDimensionPixelSize(R.dimen.service_one_day_width);

    /**
     * Live horizontal drag of the whole grid during a gesture; folded into mOffsetX on release and
     * reset to 0.
     */
    private float mDetalX = 0;
    private List<Meetings> mList = new ArrayList<>();
    private OnSelectListener mListener;

    /**
     * mOffsetX is the committed grid scroll (0 or negative); mOffsetX2 is the block's start
     * measured from the grid's first column; mScrollX is the live drag of the block, applied to
     * its position or to its right edge depending on mIsBeingDragged.
     */
    private float mOffsetX = 0;
    private float mOffsetX2 = 0;
    private float mOffsetX3 = 0;
    private float mScrollX = 0;
    /**
     * Total content width, list size times ONE_DAY_WIDTH, recomputed in init so it follows
     * setParameter.
     */
    private float mMaxX;
    private float mTouchSlop;
    private float initTouchX;
    /**
     * Current block width in pixels; after snapping it is max whole days.
     */
    private int mAreaWidth;

    private boolean mEnterprisArea;
    /**
     * mIsBeingDragged means the gesture began on the resize handle, mTouchEventInArea that it
     * began inside the block; when neither is set the gesture scrolls the grid or is a tap.
     */
    private boolean mIsBeingDragged;
    private boolean mTouchEventInArea;

    private State mState = State.NORMAL;
    /**
     * Shared by every getAreaRect call; each call overwrites all four fields, so a caller that
     * offsets or reshapes it only affects that one use.
     */
    private Rect mTempRect;
    /**
     * Number of selected days; refresh and cleanSelect keep it at least 1.
     */
    private int max = 1;

    protected Paint paint1 = new Paint();
    protected Paint paint2 = new Paint();
    protected Paint paint3 = new Paint();
    protected Paint paint4 = new Paint();
    protected int screenHeight;
    protected int screenWidth;

    /**
     * Full-height bounds of unavailable days as last drawn, used to reject taps.
     */
    private List<Rect> colorRectList = new ArrayList<>();
    private Context mContext;
    private float textSize;

    public TimeDayPickerView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        textSize = DensityUtils.sp2px(mContext, 14f);
        init();
    }

    public TimeDayPickerView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        textSize = DensityUtils.sp2px(mContext, 14f);
        init();
    }

    /**
     * Called again from setParameter, so it recomputes mMaxX and mAreaWidth from the new list and
     * the current max. paint2 shades unavailable days, paint3 fills the block and paint4 writes
     * the day labels.
     */
    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mMaxX = mList.size() * ONE_DAY_WIDTH;
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        mAreaWidth = max * ONE_DAY_WIDTH;
        mTempRect = new Rect();
        paint1.setColor(getResources().getColor(R.color.service_list_line));
        paint1.setStrokeWidth(1);
        paint1.setStyle(Paint.Style.FILL);
        paint2.setColor(getResources().getColor(R.color.service_color_e9e9ef));
        paint2.setStrokeWidth(1);
        paint2.setStyle(Paint.Style.FILL);
        paint3.setColor(getResources().getColor(R.color.service_color_5A77FB));
        paint3.setStrokeWidth(1);
        paint3.setStyle(Paint.Style.FILL);
        paint4.setColor(getResources().getColor(R.color.color_0E1236));
        paint4.setTextSize(textSize);
        paint4.setStrokeWidth(1);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        Rect areaRect = getAreaRect();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.service_scroll_move);
        Bitmap bitmap = bitmapDrawable.getBitmap();
        // Refilled here with current positions, so tap hit tests follow the last frame drawn.
        colorRectList.clear();
        // Each column is drawn at its index times ONE_DAY_WIDTH, shifted by the committed and live
        // grid scroll; with 100 px columns, mOffsetX -250 and no drag, day 3 starts at x 50.
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).status, "1")) {
                canvas.drawRect(getColorRect(i), paint2);
                colorRectList.add(getColorFullRect(i));
            }
            canvas.drawLine(ONE_DAY_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), 0, ONE_DAY_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), ONE_DAY_WIDTH, paint1);
            canvas.drawLine(ONE_DAY_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), HALF_HOUR_HEIGHT, mOffsetX + mOffsetX3 + mDetalX + ONE_DAY_WIDTH * i, HALF_HOUR_HEIGHT * 2, paint1);
            canvas.drawLine(ONE_DAY_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), TIME_DATE_WIDTH, mOffsetX + mOffsetX3 + mDetalX + ONE_DAY_WIDTH + ONE_DAY_WIDTH * i, TIME_DATE_WIDTH, paint1);
            canvas.drawLine(ONE_DAY_WIDTH * i + (mOffsetX + mOffsetX3 + mDetalX), HALF_HOUR_HEIGHT + TIME_DATE_WIDTH + 1, mOffsetX + mOffsetX3 + mDetalX + ONE_DAY_WIDTH * (i + 1), HALF_HOUR_HEIGHT + TIME_DATE_WIDTH + 1, paint1);
            // HALF_HOUR_HEIGHT / 2 is the text baseline, so the label sits in the top band.
            canvas.drawText(mList.get(i).name, mOffsetX + mOffsetX3 + mDetalX + 10 + ONE_DAY_WIDTH * i, HALF_HOUR_HEIGHT / 2, paint4);
        }
        // The handle bitmap is centred on the block's right edge, which is where onTouchEvent
        // looks for a resize touch.
        if (has_select) {
            canvas.drawRect(areaRect, paint3);
            canvas.drawBitmap(bitmap, areaRect.right - bitmap.getWidth() / 2, TIME_DATE_WIDTH + (HALF_HOUR_HEIGHT * 2 / 4) - bitmap.getHeight() / 2, paint3);
        }

        canvas.restore();
    }

    private boolean inTargetColorRect(float x, float y) {
        boolean result = false;
        for (Rect rect : colorRectList) {
            result = rect.contains((int) x, (int) y);
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * Rect.intersect shrinks the stored rect to the overlap when the two meet, so a true result
     * also changes that entry until the next draw rebuilds the list.
     */
    private boolean inTargetColorRect(Rect other) {
        for (Rect rect : colorRectList) {
            if (rect.intersect(other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * While resizing, the live drag moves only the right edge; otherwise it shifts both edges.
     * Example: mOffsetX -200, mOffsetX2 300, width 200 and mScrollX 40 give 140..340 when moving
     * and 100..340 when resizing.
     */
    private Rect getAreaRect() {
        mTempRect.left = (int) ((mIsBeingDragged ? 0 : mScrollX + mDetalX) + (mOffsetX3 + (mOffsetX2 + mOffsetX)));
        mTempRect.top = TIME_DATE_WIDTH;
        mTempRect.right = mTempRect.left + mAreaWidth + (int) (mIsBeingDragged ? mScrollX + mDetalX : 0);
        mTempRect.bottom = getMeasuredHeight();
        return mTempRect;
    }

    /**
     * Same column but reaching the top of the view, so a tap on the date label of an unavailable
     * day is also rejected.
     */
    private Rect getColorFullRect(int position) {
        final Rect rect = new Rect(getColorRect(position));
        rect.top = 0;
        return rect;
    }

    private Rect getColorRect(int position) {
        Rect rect = new Rect();
        rect.left = (int) (mOffsetX + mOffsetX3 + mDetalX + ONE_DAY_WIDTH * position);
        rect.top = TIME_DATE_WIDTH;
        rect.right = rect.left + ONE_DAY_WIDTH;
        rect.bottom = getMeasuredHeight();
        return rect;
    }

    /**
     * Stays 1 here, so the scroll bound below works in plain pixels.
     */
    private float mScaleFactor = 1f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down event classifies the gesture, and both flags then hold until release. The
        // rect is shifted by the view's own scroll so it matches touch coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (has_select) {
                Rect areaRect = getAreaRect();
                areaRect.offset(-getScrollX(), 0);
                mTouchEventInArea = areaRect.contains((int) event.getX(), (int) event.getY());
                // The handle zone spans DRAG_WIDTH on either side of the right edge; a touch there
                // can set both flags, and the resize flag takes precedence on release.
                areaRect.left = areaRect.right - DRAG_WIDTH;
                areaRect.right += DRAG_WIDTH;
                mIsBeingDragged = areaRect.contains((int) event.getX(), (int) event.getY());
            } else {
                mTouchEventInArea = false;
                mIsBeingDragged = false;
            }
        }
        // Grid scrolling and taps; this block runs only when the gesture did not start on the
        // block.
        if (!mTouchEventInArea && !mIsBeingDragged) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // A release that never passed the touch slop is a tap. A tap on an unavailable
                    // day returns false and skips the release handling below.
                    if (mState == State.CLICK) {
                        if (inTargetColorRect(event.getX(), event.getY())) {
                            return false;
                        } else {
                            // Puts the block start at the tapped point in grid coordinates, and
                            // the day count is taken before alignTimeLine2 floors the start. With
                            // 100 px columns, a 200 px block and a tap at grid x 250, getTime2
                            // gives 4 - 2 = 2 and the start snaps to 200.
                            mOffsetX2 = initTouchX - mOffsetX - mOffsetX3;
                            mIsBeingDragged = false;
                            mState = State.NORMAL;
                            max = getTime2();
                            mAreaWidth = max * ONE_DAY_WIDTH;
                            alignTimeLine2();
                            if (mListener != null) {
                                mListener.onClick();
                            }
                            has_select = true;
                        }
                    } else {
                        // After a scroll the live delta is committed to mOffsetX before mDetalX is
                        // cleared.
                        mOffsetX += mDetalX;
                        mScrollX = mDetalX;
                    }
                    // Both the tap and the scroll path fall through to the switch below, so
                    // alignTimeLine runs and onSelect fires after either.
                    mState = State.NORMAL;
                    mDetalX = 0;
                    mScrollX = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    initTouchX = (int) event.getX();
                    mState = State.CLICK;
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // dx is measured from the down point, so mDetalX holds the whole drag so far,
                    // not a step.
                    final float dx = event.getX() - initTouchX;
                    if (Math.abs(dx) <= mTouchSlop) {
                        mState = State.CLICK;
                        break;
                    }
                    mState = State.MOVING;
                    boolean shouldMove = false;
                    int offdset = getWidth();
                    // The grid may only scroll left of its start, and no further than the content
                    // width minus the view width. With 10 days of 100 px in a 400 px view,
                    // mOffsetX + dx may range from -600 to 0; a move outside keeps the last
                    // accepted mDetalX and skips the redraw.
                    if (mOffsetX + mOffsetX3 + dx <= 0) {
                        if (Math.abs((mOffsetX + mOffsetX3 + dx)) / mScaleFactor <= mMaxX * mScaleFactor - offdset) {
                            mDetalX = (int) dx;
                            shouldMove = true;
                        }
                    }

                    if (shouldMove) {
                        invalidate();
                    }
                    break;
            }
        }

        // Block moves and resizes; every release also passes here to snap and report.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // The width, live drag included, is rounded to whole days.
                    unitHalfHour();
                } else if (mTouchEventInArea) {
                    // The move is committed to the start, and alignTimeLine then snaps it.
                    mOffsetX2 += mScrollX;
                } else {
                    unitHalfHour();
                }
                mScrollX = 0;
                // The flags are cleared before alignTimeLine, so getAreaRect uses its plain form
                // with no live drag.
                mIsBeingDragged = false;
                alignTimeLine();
                mState = State.NORMAL;
                break;
            case MotionEvent.ACTION_DOWN:
                initTouchX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Grid gestures were handled above; only block gestures track mScrollX.
                if (!mIsBeingDragged && !mTouchEventInArea) {
                    return true;
                }
                final float dx1 = event.getX() - initTouchX;
                mState = State.MOVING;
                mScrollX = (int) dx1;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Rounds the block start to the nearest column, then shifts it back inside the grid. With 100
     * px columns and 5 days, a start of 260 rounds to 300; with a 300 px block its end of 600
     * passes 500, so the start moves to 200. The remainder keeps the sign of a negative start, so
     * -30 becomes 0.
     */
    private void alignTimeLine() {
        int count = (int) (mOffsetX2 % ONE_DAY_WIDTH);
        if (count > ONE_DAY_WIDTH / 2) {
            mOffsetX2 += ONE_DAY_WIDTH - count;
        } else {
            mOffsetX2 -= count;
        }
        final float areaEndX = getAreaRect().right - mOffsetX - mOffsetX3;
        if (areaEndX - ONE_DAY_WIDTH * mList.size() > 0) {
            mOffsetX2 -= getAreaRect().right - mOffsetX - mOffsetX3 - ONE_DAY_WIDTH * mList.size();
        }
        final float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        if (areaStartX < 0) {
            mOffsetX2 -= getAreaRect().left - mOffsetX - mOffsetX3;
        }

        // Recounts the days from the clamped span and rewrites the width to that whole number.
        max = getTime2();
        mAreaWidth = max * ONE_DAY_WIDTH;
        invalidate();
        if (mListener != null) {
            mListener.onSelect();
        }
    }

    /**
     * Like alignTimeLine, but it floors a non-negative start to the column it lies in, so a tap
     * selects the tapped day, and it keeps max and the width as the caller set them.
     */
    private void alignTimeLine2() {
        int count = (int) (mOffsetX2 % ONE_DAY_WIDTH);
        mOffsetX2 -= count;
        final float areaEndX = getAreaRect().right - mOffsetX - mOffsetX3;
        if (areaEndX - ONE_DAY_WIDTH * mList.size() > 0) {
            mOffsetX2 -= getAreaRect().right - mOffsetX - mOffsetX3 - ONE_DAY_WIDTH * mList.size();
        }
        final float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        if (areaStartX < 0) {
            mOffsetX2 -= getAreaRect().left - mOffsetX - mOffsetX3;
        }

        invalidate();
        if (mListener != null) {
            mListener.onSelect();
        }
    }

    /**
     * Rounds the block width plus the live drag to the nearest whole number of days, never below
     * one. With 100 px columns, 170 becomes 200 and 130 becomes 100, while 40, 0 or any negative
     * width becomes 100.
     */
    private void unitHalfHour() {
        int width = (int) (mAreaWidth + mScrollX);
        int count2 = width % ONE_DAY_WIDTH;
        if (count2 > ONE_DAY_WIDTH / 2) {
            width += ONE_DAY_WIDTH - count2;
        } else if (width - count2 > 0) {
            width -= count2;
        } else {
            width = ONE_DAY_WIDTH;
        }
        mAreaWidth = width;
    }

    /**
     * getList must run before init so mMaxX is recomputed from the new day count; the current max
     * and block start are kept.
     */
    public void setParameter(RoomLeaseBean roomLeaseBean) {
        getList(roomLeaseBean);
        init();
        invalidate();
    }

    /**
     * A null bean leaves the previous days in place. Each day is labelled with its date as MM.dd,
     * and canUse is turned into the status string compared against "1".
     */
    private void getList(RoomLeaseBean roomLeaseBean) {
        if (roomLeaseBean != null) {
            if (mList != null) {
                mList.clear();
            }
            List<AlreserveDay> dayList = roomLeaseBean.getAlreserveDayList();
            for (int i = 0; i < dayList.size(); i++) {
                Meetings meetings = new Meetings();
                AlreserveDay alreserveDay = dayList.get(i);
                meetings.name = DateUtils.getTimeString(alreserveDay.getDate(), "MM.dd");
                meetings.status = alreserveDay.getCanUse() + "";
                meetings.timeLong = alreserveDay.getDate();
                mList.add(meetings);
            }
        }
    }

    /**
     * Counts the columns between the block's edges by whole-column division: a block from 100 to
     * 400 with 100 px columns gives 4 - 1 = 3.
     */
    public int getTime2() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        float areaEndX = getAreaRect().right - mOffsetX - mOffsetX3;
        float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        int numbers = (int) (areaEndX / ONE_DAY_WIDTH) - (int) (areaStartX / ONE_DAY_WIDTH);
        return numbers;
    }

    /**
     * Looks only at the first selected day and returns true when it is missing or its status is
     * not "1". Every path sets has_select, so the block is drawn afterwards.
     */
    public boolean isSelectable() {
        if (mList == null || mList.isEmpty()) {
            has_select = true;
            return false;
        }
        float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        int startIndex = (int) (areaStartX / ONE_DAY_WIDTH);
        Meetings meetings = mList.get(startIndex);
        if (meetings == null) {
            has_select = true;
            return true;
        }
        if (!TextUtils.equals(meetings.status, "1")) {
            has_select = true;
            return true;
        }
        has_select = true;
        return false;
    }

    /**
     * Gives the same day count as getTime2, as a string.
     */
    public String getNewTime() {
        if (mList == null || mList.isEmpty()) {
            return "";
        }
        float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        int startIndex = (int) (areaStartX / ONE_DAY_WIDTH);
        float areaEndX = getAreaRect().right - mOffsetX - mOffsetX3;
        int endIndex = (int) (areaEndX / ONE_DAY_WIDTH);
        int numbers = endIndex - startIndex;
        int remainder = numbers % 2;
        return numbers + "";
    }

    public void refresh(int type) {
        // type 0 adds one day, type 1 removes one day, other values keep the current count
        max = getTime2();
        switch (type) {
            case 0:
                max++;
                break;
            case 1:
                max--;
                break;
            case 2:
                break;
        }
        if (max <= 0) {
            max = 1;
        }
        // The count is capped at the days left from the start column, so the block does not run
        // past the last day; with 10 days and a start in column 7, at most 3.
        float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        float startIndex = areaStartX / ONE_DAY_WIDTH;
        if (max >= mList.size() - startIndex) {
            max = (int) (mList.size() - startIndex);
        }
        mAreaWidth = max * ONE_DAY_WIDTH;
        invalidate();
    }

    /**
     * True unless a day from the start column up to, but not including, the end column has status
     * "1"; when the span covers no column the loop does not run and the result is true.
     */
    public boolean canSubmit() {
        float areaEndX = getAreaRect().right - mOffsetX - mOffsetX3;
        int endIndex = (int) (areaEndX / ONE_DAY_WIDTH);

        float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        int startIndex = (int) (areaStartX / ONE_DAY_WIDTH);
        boolean isSelectable = true;
        for (int i = startIndex; i < endIndex; i++) {
            if (mList == null || mList.isEmpty()) {
                isSelectable = false;
                break;
            }
            Meetings meetings = mList.get(i);
            if (TextUtils.equals(meetings.status, "1")) {
                isSelectable = false;
                break;
            }
        }
        return isSelectable;
    }

    /**
     * Joins the labels of the first and last selected days with "-", or gives one label when they
     * match; an index outside the list is caught and yields "".
     */
    public String getTime() {
        if (mList == null || mList.isEmpty()) {
            return "";
        }
        float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        int startIndex = (int) (areaStartX / ONE_DAY_WIDTH);
        float areaEndX = getAreaRect().right - mOffsetX - mOffsetX3;
        int endIndex = (int) (areaEndX / ONE_DAY_WIDTH);
        try {
            if (!mList.get(startIndex).name.equals(mList.get(endIndex - 1).name)) {
                return mList.get(startIndex).name + "-" + mList.get(endIndex - 1).name;
            } else {
                return mList.get(endIndex - 1).name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same span as getTime, but it joins the raw timeLong values of the first and last day.
     */
    public String getTime3() {
        if (mList == null || mList.isEmpty()) {
            return "";
        }
        float areaStartX = getAreaRect().left - mOffsetX - mOffsetX3;
        int startIndex = (int) (areaStartX / ONE_DAY_WIDTH);
        float areaEndX = getAreaRect().right - mOffsetX - mOffsetX3;
        int endIndex = (int) (areaEndX / ONE_DAY_WIDTH);
        try {
            return mList.get(startIndex).timeLong + "-" + mList.get(endIndex - 1).timeLong;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isHas_select() {
        return has_select;
    }

    /**
     * Hides the block and resets it to one day; its start position is kept.
     */
    public void cleanSelect() {
        has_select = false;
        max = 1;
        mAreaWidth = max * ONE_DAY_WIDTH;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * When true, the block is drawn and down events test it for a move or resize.
     */
    private boolean has_select;

    /**
     * One day column: name is its MM.dd label and timeLong its date value from the bean.
     */
    public class Meetings {
        public String name;
        public String status; //1不可选，0可选
        public Long timeLong;
    }

    /**
     * CLICK holds until a move passes the touch slop, and a release still in CLICK is treated as a
     * tap.
     */
    private enum State {
        /**
         * 保持
         */
        CLICK,
        /**
         * 移动
         */
        MOVING,
        /**
         * 默认
         */
        NORMAL;
    }

    /**
     * onClick fires once a tap places the block; onSelect fires after each snap of the block.
     */
    public interface OnSelectListener {
        void onClick();

        void onSelect();
    }
}
