/*
 * Snaps a loop view's scroll position to the nearest item line once the user stops scrolling. The
 * task runs repeatedly on the given Timer. Each run moves the view's totalScrollY by one step and
 * posts handler message 1000. When no distance is left, it cancels the timer and posts message
 * 3000 instead.
 */
package com.galmera.cloud.ui.wheel.datapicker;

import java.util.Timer;
import java.util.TimerTask;

final class MTimer extends TimerTask {
    final LoopView loopView;
    final int initialOffset;
    final Timer timer;
    int distance;
    int step;

    MTimer(LoopView loopView, int initialOffset, Timer timer) {
        this.loopView = loopView;
        this.initialOffset = initialOffset;
        this.timer = timer;
        // Integer.MAX_VALUE is a sentinel meaning the snap distance has not been computed yet, so
        // the first run computes it and later runs reuse it.
        distance = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        // On the first run, decide whether to snap to the next item or back to the current one
        if (distance == Integer.MAX_VALUE) {
            if (initialOffset < 0) {
                // Past half an item height the view snaps on to the next line, otherwise back.
                // Example: with item height 40 and offset -25, 25 exceeds 20, so distance is -40 -
                // (-25) = -15.
                if (-initialOffset > loopView.lineSpacingMultiplier * loopView.textHeight / 2.0F) {
                    distance = (int) (-loopView.lineSpacingMultiplier * loopView.textHeight - initialOffset);
                } else {
                    distance = -initialOffset;
                }
            } else {
                if (initialOffset > (loopView.lineSpacingMultiplier * loopView.textHeight / 2.0F)) {
                    distance = (int) (loopView.lineSpacingMultiplier * loopView.textHeight - initialOffset);
                } else {
                    distance = -initialOffset;
                }
            }
        }
        // Each step covers a tenth of what remains, which eases out. It is forced to at least one
        // pixel in the right direction so the distance always reaches zero.
        step = (int) (distance * 0.1F);
        if (step == 0) {
            if (distance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        // The absolute value is never negative, so this is true only when the distance is exactly
        // zero.
        if (Math.abs(distance) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + step;
            loopView.handler.sendEmptyMessage(1000);
            distance -= step;
        }
    }
}
