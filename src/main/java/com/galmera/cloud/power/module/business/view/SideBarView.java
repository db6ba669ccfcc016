/*
 * Draws a vertical strip of 27 index letters, A to Z and then "#", and turns touches on it into
 * letter selections. Each letter gets an equal slice of the view height. onTouchEvent maps the
 * touch y to a slice index, stores it in choose so that onDraw paints that letter in the highlight
 * colour, and reports the letter and a visibility for a letter overlay through
 * LetterTouchListener. mHeight is captured in onDraw and reused by onTouchEvent for that mapping.
 */
package com.galmera.cloud.power.module.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galmera.cloud.power.business.R;

/**
 * <pre>
 *     @desc :  侧边字母控件
 * </pre>
 */
public class SideBarView extends View {

    private int mWidth;
    private int mHeight;
    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    /**
     * Index of the highlighted letter, or -1 when no touch is in progress.
     */
    private int choose = -1;
    private Paint mPaint;
    private int textSize;
    private boolean mFlag;
    private int index;
    private LetterTouchListener mTouchListener;

    public SideBarView(Context context) {
        this(context,null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 12sp to pixels for the current display, so the letters follow the user's
        // font-size setting.
        this.textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        this.mPaint = new Paint();
        this.mPaint.setTextSize((float)this.textSize);
        this.mPaint.setColor(Color.BLACK);
        this.mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.mWidth = this.getWidth();
        this.mHeight = this.getHeight();
        // The integer division happens first: a 550px view gives 550 / 27 = 20, so each slice is
        // 20px and the last 10px stay empty.
        float itemHeight = (float)(this.mHeight / this.letters.length);

        for(int i = 0; i < this.letters.length; ++i) {
            // Centres each letter horizontally by subtracting half its measured text width from
            // the view's midpoint.
            float x = (float)(this.mWidth / 2) - this.mPaint.measureText(this.letters[i]) / 2.0F;
            // The baseline sits at the bottom of slot i; with 20px slots, slot 2 draws at y = 60.
            float y = (float) i * itemHeight + itemHeight;

            if(this.choose == i) {
                this.mPaint.setColor(ContextCompat.getColor(getContext(), R.color.business_color_ef3f3f));
            } else {
                this.mPaint.setColor(ContextCompat.getColor(getContext(), R.color.business_color_5A77FB));
            }
            canvas.drawText(this.letters[i], x, y, this.mPaint);
        }
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot: on a 540px view, y = 45 gives 45 / 540 * 27 = 2.25, which truncates to
        // 2, the letter "C".
        this.index = (int)(event.getY() / (float)this.mHeight * (float)this.letters.length);
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener must be set before any touch, because it is not null-checked.
                this.mTouchListener.setLetterVisibility(VISIBLE);
                this.mTouchListener.setLetter(this.letters[this.index]);
                this.choose = this.index;
                this.mFlag = true;
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like lifting the finger, so the overlay hides and the highlight
            // clears.
            case MotionEvent.ACTION_CANCEL:
                this.mTouchListener.setLetterVisibility(GONE);
                this.choose = -1;
                this.mFlag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only moves inside the strip update the letter; dragging above or below it keeps
                // the last selection.
                if(this.index > -1 && this.index < this.letters.length) {
                    this.mTouchListener.setLetter(this.letters[this.index]);
                    this.choose = this.index;
                    this.mFlag = true;
                }
                break;
        }
        // Always consumes the event, so the view keeps receiving the move and up events of the
        // same gesture.
        return true;
    }

    public void setLetterTouchListener(LetterTouchListener listener) {
        this.mTouchListener = listener;
    }

    public interface LetterTouchListener {
        void setLetterVisibility(int visibility);

        void setLetter(String letter);
    }
}
