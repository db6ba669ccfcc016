package com.netease.nis.captcha;

import android.content.Context;

/**
 * Stand-in for the NetEase Yidun captcha SDK's configuration (the SDK is not served by any
 * registry here): it keeps what the app sets, the listener above all, for the Captcha stand-in.
 */
public class CaptchaConfiguration {

    /** The language of the captcha's texts. */
    public enum LangType {
        LANG_ZH_CN
    }

    final Context context;
    final String captchaId;
    final CaptchaListener listener;
    final long timeout;
    final LangType languageType;
    final boolean debug;
    final float backgroundDimAmount;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.listener = builder.listener;
        this.timeout = builder.timeout;
        this.languageType = builder.languageType;
        this.debug = builder.debug;
        this.backgroundDimAmount = builder.backgroundDimAmount;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;
        private long timeout;
        private LangType languageType = LangType.LANG_ZH_CN;
        private boolean debug;
        private float backgroundDimAmount;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder languageType(LangType languageType) {
            this.languageType = languageType;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder backgroundDimAmount(float backgroundDimAmount) {
            this.backgroundDimAmount = backgroundDimAmount;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
