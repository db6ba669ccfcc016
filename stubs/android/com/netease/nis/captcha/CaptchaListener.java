package com.netease.nis.captcha;

/**
 * Stand-in for the NetEase Yidun captcha SDK's listener (the SDK is not served by any registry
 * here, and its verification service cannot be reached): the events that the captcha reports.
 */
public interface CaptchaListener {

    /** The check finished: result "true" or "false", the validate token to send to the server. */
    void onValidate(String result, String validate, String message);

    void onError(String message);

    void onCancel();

    void onClose();

    void onReady();
}
