/*
 * Plays a one-shot vertical slide of a target view, fades a root view in step with it, and reports
 * start and end through an optional callback. Each call builds and starts a new animator and keeps
 * no state.
 */
package com.galmera.cloud.power.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.td.framework.utils.DensityUtils;

public class AnimUtils {
    private static final int ANIMATION_OUT_TIME = 500;
    private static final int ANIMATION_IN_TIME = 500;

    /**
     * When in is true, the target moves down from above to y 0 while the root fades from alpha 0
     * to 1. When in is false, the reverse runs, leaving the target above its origin and the root
     * fully transparent.
     */
    public static void createAnimation(final Context context, final boolean in, final View rootView, final View target, final AnimInterface animInterface) {
        // Zero specs mean UNSPECIFIED, so the target gets a height even before it has been laid
        // out.
        target.measure(0, 0);
        final int height = target.getMeasuredHeight() + DensityUtils.dp2px(context, 80);
        // For a measured height of 200 px and 80 dp equal to 160 px, height is 360. The in slide
        // then runs from -360 to 0, and the out slide runs from 0 to -360.
        ValueAnimator animator = ValueAnimator.ofFloat(in ? -height : 0, !in ? -height : 0);
        if (in) {
            animator.setDuration(ANIMATION_IN_TIME);
        } else {
            animator.setDuration(ANIMATION_OUT_TIME);
        }
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                target.setY(cVal);
                // The offset is divided by the slide distance, so an offset of -height/2
                // gives alpha 0.5 and an offset of 0 gives 1.
                rootView.setAlpha(1 - Math.abs(cVal) / height);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (animInterface != null) {
                    animInterface.animStar();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animInterface != null) {
                    animInterface.animEnd();
                }
            }
        });
        animator.start();
    }

    public interface AnimInterface {
        void animStar();

        void animEnd();
    }
}
