package com.kyleduo.switchbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

/**
 * Stands in for kyleduo SwitchButton (com.kyleduo.switchbutton.SwitchButton), which no registry
 * serves: a platform switch whose track takes the colour given by setBackColorRes.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours the track with the colour resource backColorRes. */
    public void setBackColorRes(int backColorRes) {
        setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), backColorRes)));
    }
}
