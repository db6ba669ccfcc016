/*
 * Shows a numeric code as a row of bordered boxes, one character per box, while the typing itself
 * goes to a transparent EditText stretched over the whole row. The box count comes from the
 * vcv_et_number attribute, 6 when absent, and also caps the input through a length filter. Every
 * text change is copied into the boxes by showContent, and the listener only hears whether the
 * text grew or shrank. Deciding when the code is complete is left to the listener, e.g. by
 * comparing the length of getInputContent with getEtNumber.
 */
package com.galmera.cloud.power.ui.codeinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmera.cloud.candy.ui.R;

/**
 * 验证码输入框：一排方格各显示一位，输入由覆盖在上面的透明输入框接收
 */
public class VerificationCodeView extends FrameLayout {

    public interface InputCompleteListener {
        /**
         * 每输入一位后回调，位数够了由调用方判断
         */
        void inputComplete();

        void deleteContent();
    }

    private final int etNumber;
    private final TextView[] boxes;
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        // The value sizes both the boxes array and the length filter, so it must not be negative;
        // a negative count makes the array allocation throw.
        etNumber = array.getInteger(R.styleable.VerificationCodeView_vcv_et_number, 6);
        array.recycle();

        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[etNumber];
        for (int i = 0; i < etNumber; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(0xFF333333);
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke((int) Math.max(1, density), 0xFFCCCCCC);
            frame.setCornerRadius(4 * density);
            box.setBackground(frame);
            // Zero width with weight 1 splits the row equally among the boxes, each also losing
            // 8dp to its two side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1f);
            int margin = (int) (4 * density);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Added after the row, so in the FrameLayout it sits on top and receives taps and keyboard
        // focus; transparent text and no cursor leave only the boxes visible.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit, compared in afterTextChanged to tell typing from
                // deleting.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showContent(s.toString());
                if (inputCompleteListener == null) {
                    return;
                }
                // Going from "12" to "123" fires inputComplete, shrinking fires deleteContent, and
                // a same-length replacement fires neither; a paste of several digits still fires
                // once.
                if (s.length() > before) {
                    inputCompleteListener.inputComplete();
                } else if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Box i shows character i or nothing, e.g. "12" with six boxes fills two and blanks four; the
     * blanking also clears digits left from longer text.
     */
    private void showContent(String content) {
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
    }

    /**
     * 方格个数
     */
    public int getEtNumber() {
        return etNumber;
    }

    /**
     * 已输入的内容
     */
    public String getInputContent() {
        return editText.getText().toString();
    }

    public void clearInputContent() {
        // Runs through the TextWatcher, so the boxes empty and deleteContent fires when there was
        // text; on input that is already empty no callback fires.
        editText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }
}
