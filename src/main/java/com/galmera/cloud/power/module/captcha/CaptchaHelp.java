/*
 * Wraps the NetEase captcha SDK behind a builder. Builder collects a Context and an optional
 * CaptchaHelpListener, build() creates the configuration and initialises the Captcha instance, and
 * validate() then starts a check. Validation results and errors are forwarded to the listener,
 * while cancel, close and ready events are ignored.
 */
package com.galmera.cloud.power.module.captcha;

import android.content.Context;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

/**
 * <pre>
 *     @describe : 验证码
 * </pre>
 */
public class CaptchaHelp {

    private Captcha captcha;

    private CaptchaHelp(Builder builder) {
        CaptchaConfiguration config = new CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .listener(new CaptchaListener() {
                    @Override
                    public void onValidate(String result, String validate, String message) {
                        // Reads builder.mCaptchaListener when the callback fires, not at build
                        // time, so a listener set on the same Builder after build() still receives
                        // results; with none set, the result is dropped.
                        if (builder.mCaptchaListener != null) builder.mCaptchaListener.onValidate(result, validate, message);
                    }

                    @Override
                    public void onError(String s) {
                        if (builder.mCaptchaListener != null) builder.mCaptchaListener.onError(s);
                    }

                    @Override
                    public void onCancel() {
                        // 取消验证后的回调(可选实现)
                    }

                    @Override
                    public void onClose() {
                        // 关闭验证码窗口后的回调(可选实现)
                    }

                    @Override
                    public void onReady() { }
                })
                .timeout(10000L) // 验证码请求超时
                .languageType(CaptchaConfiguration.LangType.LANG_ZH_CN) // 设置验证码提示文案语言
                .debug(true)// 设置开启调试
                .backgroundDimAmount(.6f)// 设置验证码浮层的透明度
                .build(builder.mContext);
        // Each build() passes its own config to init on the object returned by
        // Captcha.getInstance().
        captcha = Captcha.getInstance().init(config);
    }

    /**
     * Works only after build(), the only place where captcha is assigned.
     */
    public void validate() {
        captcha.validate();
    }

    public static class Builder {
        private Context mContext;
        private CaptchaHelpListener mCaptchaListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCaptchaListener(CaptchaHelpListener captchaListener) {
            this.mCaptchaListener = captchaListener;
            return this;
        }

        public CaptchaHelp build() {
            return new CaptchaHelp(this);
        }
    }

    public interface CaptchaHelpListener {
        void onValidate(String result, String validate, String message);

        void onError(String s);
    }
}
