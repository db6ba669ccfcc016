package com.galmera.cloud.power.ui;

/**
 * 确认回调
 */
public interface DialogConfirmListener {
    /**
     * 确认,返回选择状态参数
     */
    void onConfirm(Object state);
}
