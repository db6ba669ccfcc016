/*
 * Passes the tick and finish events of Android's CountDownTimer on to a listener that is set after
 * construction. While no listener is set, both events are dropped.
 */
package com.galmera.cloud.power.utils;

import android.os.CountDownTimer;

/**
 * 计时器工具类
 */
public class  TimeCountTimer extends CountDownTimer {

    /**
     * May be set, replaced or cleared at any time, even while counting, because each event reads
     * the current value.
     */
    private TimeCountTimerListener timerListener;

    public void setTimerListener(TimeCountTimerListener timerListener) {
        this.timerListener = timerListener;
    }

    /**
     * 构造函数
     *
     * @param millisInFuture    计时时长
     * @param countDownInterval 间隔，如果是一秒，这里就填 1000
     */
    public TimeCountTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timerListener != null) {
            timerListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (timerListener != null) {
            timerListener.onFinish();
        }
    }

    public interface TimeCountTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
