/*
 * Draws a vertical wheel of strings whose row in the centre band is the selection, and moves it by
 * drag, fling and snap. Dragging changes totalScrollY directly. On release a fast gesture starts a
 * Timer-driven fling and a slow one calls smoothScroll; the fling ends by posting message 2000, so
 * the snap runs on the main thread. The selected index is initPosition plus totalScrollY rounded
 * to whole rows, wrapped when looping and clamped otherwise.
 */
package com.galmera.cloud.ui.wheel.datapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择控件：竖直滚动的一列文字，停下时中间一行为选中项
 */
public class LoopView extends View {

    /**
     * 选中项变化回调
     */
    public interface LoopListener {
        void onItemSelect(int item);
    }

    /**
     * 行间距倍数，一行的高度为 lineSpacingMultiplier * textHeight
     */
    float lineSpacingMultiplier = 2.0F;
    /**
     * 文字高度
     */
    int textHeight;
    /**
     * 相对初始位置滚动的总距离
     */
    int totalScrollY;

    /**
     * 1000 重绘，2000 回弹对齐，3000 停止后回调选中项
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    invalidate();
                    break;
                case 2000:
                    smoothScroll();
                    break;
                case 3000:
                    invalidate();
                    itemSelected();
                    break;
            }
        }
    };

    private final List<String> arrayList = new ArrayList<>();
    private boolean isLoop = true;
    private int initPosition;
    private final int itemsVisible = 7;
    private LoopListener loopListener;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    private Timer mTimer;
    private VelocityTracker velocityTracker;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuterText.setColor(0xFFAFAFAF);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(0xFF313131);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(0xFFE5E5E5);
        paintIndicator.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    public void setArrayList(List<String> list) {
        arrayList.clear();
        if (list != null) {
            arrayList.addAll(list);
        }
        // A shorter or null list pulls initPosition to the last index, or to 0 when empty.
        if (initPosition >= arrayList.size()) {
            initPosition = Math.max(0, arrayList.size() - 1);
        }
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int position) {
        // Stops a running fling or snap first, or its next tick would keep moving from the new
        // position. The position is clamped, so 9 with 5 items becomes 4.
        cancelTimer();
        if (arrayList.isEmpty()) {
            initPosition = 0;
        } else {
            initPosition = Math.max(0, Math.min(position, arrayList.size() - 1));
        }
        totalScrollY = 0;
        invalidate();
    }

    /**
     * 首尾不相连
     */
    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public int getCurrentItem() {
        if (arrayList.isEmpty()) {
            return 0;
        }
        int itemHeight = itemHeight();
        // Rounds to the nearest row: with 60px rows, totalScrollY 95 gives 1.58, so 2. From
        // initPosition 3 in 5 items that is 5, which wraps to 0 or clamps to 4.
        int change = Math.round(totalScrollY * 1.0F / itemHeight);
        int index = initPosition + change;
        if (isLoop) {
            index = ((index % arrayList.size()) + arrayList.size()) % arrayList.size();
        } else {
            index = Math.max(0, Math.min(index, arrayList.size() - 1));
        }
        return index;
    }

    public String getCurrentItemValue() {
        if (arrayList.isEmpty()) {
            return "";
        }
        return arrayList.get(getCurrentItem());
    }

    private int itemHeight() {
        // At least 1, so the divisions and remainders over it never divide by zero.
        return Math.max(1, (int) (lineSpacingMultiplier * textHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight() * itemsVisible;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        int centerY = getHeight() / 2;
        float x = getWidth() / 2F;
        canvas.drawLine(0, centerY - itemHeight / 2F, getWidth(), centerY - itemHeight / 2F, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2F, getWidth(), centerY + itemHeight / 2F, paintIndicator);
        if (arrayList.isEmpty()) {
            return;
        }
        // Integer division truncates toward zero and the remainder keeps the sign. With 60px rows,
        // 95 gives change 1 and offset 35, and -95 gives -1 and -35.
        int change = totalScrollY / itemHeight;
        int offset = totalScrollY % itemHeight;
        // half is 4, so nine rows are drawn: the seven visible ones plus one past each edge for
        // rows that are partly scrolled in.
        int half = itemsVisible / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + change + k;
            if (isLoop) {
                index = ((index % arrayList.size()) + arrayList.size()) % arrayList.size();
            } else if (index < 0 || index >= arrayList.size()) {
                continue;
            }
            String text = arrayList.get(index);
            float itemCenter = centerY + k * itemHeight - offset;
            // With change 1 and offset 35 over 60px rows, row k = 1 sits 25px below centre, within
            // half a row, so it gets the dark centre paint.
            boolean center = Math.abs(itemCenter - centerY) < itemHeight / 2F;
            Paint paint = center ? paintCenterText : paintOuterText;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, x, itemCenter + textBounds.height() / 2F, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimer();
                lastY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // rawY is screen-based, so moving the finger up gives a positive dy and scrolls
                // toward later items. The int cast drops fractions on each event.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY = clampScroll(totalScrollY + (int) dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Velocity is in px per second. Above 800 in either direction the wheel flings;
                // otherwise it snaps.
                if (Math.abs(velocityY) > 800) {
                    fling(velocityY);
                } else {
                    smoothScroll();
                }
                break;
        }
        return true;
    }

    private int clampScroll(int scrollY) {
        if (isLoop || arrayList.isEmpty()) {
            return scrollY;
        }
        int itemHeight = itemHeight();
        // These bounds let the first and last items reach the centre: 5 items, initPosition 1 and
        // 60px rows give -60 to 180.
        int min = -initPosition * itemHeight;
        int max = (arrayList.size() - 1 - initPosition) * itemHeight;
        return Math.max(min, Math.min(scrollY, max));
    }

    /**
     * 惯性滚动，速度衰减到很小后回弹对齐
     */
    private void fling(float velocityY) {
        cancelTimer();
        mTimer = new Timer();
        // The task cancels the Timer captured here, so it stops its own Timer even after mTimer
        // has been replaced.
        final Timer timer = mTimer;
        mTimer.schedule(new TimerTask() {
            float velocity = velocityY;

            @Override
            public void run() {
                // Each 10 ms tick moves velocity/100 px and keeps 92% of the speed. Starting at
                // 1000 px/s, the first step is 10px, and the speed falls under 200 after about 20
                // ticks; then message 2000 snaps the wheel.
                if (Math.abs(velocity) < 200) {
                    timer.cancel();
                    handler.sendEmptyMessage(2000);
                    return;
                }
                int before = totalScrollY;
                // Subtracted because VelocityTracker counts downward motion as positive, while
                // upward drags scroll forward.
                totalScrollY = clampScroll(totalScrollY - (int) (velocity / 100F));
                velocity = velocity * 0.92F;
                // When the clamp stops movement at an edge, zero speed ends the fling on the next
                // tick.
                if (before == totalScrollY) {
                    velocity = 0;
                }
                handler.sendEmptyMessage(1000);
            }
        }, 0, 10);
    }

    /**
     * 对齐到最近的一项
     */
    void smoothScroll() {
        cancelTimer();
        // The remainder has the sign of totalScrollY and is passed to MTimer together with the new
        // Timer.
        int offset = totalScrollY % itemHeight();
        mTimer = new Timer();
        mTimer.schedule(new MTimer(this, offset, mTimer), 0, 10);
    }

    private void itemSelected() {
        if (loopListener != null) {
            loopListener.onItemSelect(getCurrentItem());
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Timer so no task keeps posting to the handler after the view leaves the
        // window.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
