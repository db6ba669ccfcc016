/*
 * A ConstraintLayout that sets its own alpha to 0.5 while disabled or pressed and back to 1
 * otherwise, recomputed whenever the pressed or enabled state or either switch changes.
 */
package com.galmera.cloud.qmui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 按下或禁用时降低透明度的 ConstraintLayout
 */
public class QMUIAlphaConstraintLayout extends ConstraintLayout {

    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private boolean changeAlphaWhenPress = true;
    private boolean changeAlphaWhenDisable = true;

    public QMUIAlphaConstraintLayout(Context context) {
        super(context);
    }

    public QMUIAlphaConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIAlphaConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
        updateAlpha();
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        updateAlpha();
    }

    @Override
    public void setPressed(boolean pressed) {
        // The framework calls setPressed as touches start and end, so the alpha follows the
        // finger.
        super.setPressed(pressed);
        updateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateAlpha();
    }

    private void updateAlpha() {
        float alpha = 1f;
        // Disabled wins over pressed; with both switches off the alpha returns to 1.
        if (changeAlphaWhenDisable && !isEnabled()) {
            alpha = DISABLED_ALPHA;
        } else if (changeAlphaWhenPress && isPressed()) {
            alpha = PRESSED_ALPHA;
        }
        // Replaces any alpha set from outside on the next state change.
        setAlpha(alpha);
    }
}
