package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the NetEase Yidun captcha SDK (not served by any registry here; an anti-bot check
 * run by its maker's servers, which this machine cannot reach). There is no puzzle to solve:
 * validate() reports, on the main thread as the SDK's dialog would, that the captcha is ready and
 * then that it passed, with a fresh validate token, to the configured listener, so that the app's
 * flow that follows the check runs.
 */
public class Captcha {

    private static final Captcha INSTANCE = new Captcha();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaListener listener = configuration == null ? null : configuration.listener;
        if (listener == null) return;
        mainHandler.post(() -> {
            listener.onReady();
            listener.onValidate("true", UUID.randomUUID().toString().replace("-", ""), "");
        });
    }
}
