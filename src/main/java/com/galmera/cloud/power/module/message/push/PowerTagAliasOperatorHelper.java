/*
 * Logs the outcome of JPush tag, alias and mobile-number operations through one lazily created
 * shared instance. Each callback picks a label and a detail text and passes them to log, which
 * records success or failure together with the operation's sequence number.
 */
package com.galmera.cloud.power.module.message.push;

import android.content.Context;

import com.td.framework.utils.L;

import cn.jpush.android.api.JPushMessage;

/**
 * <pre>
 *     @desc : 极光推送标签、别名、手机号操作结果的处理（记录日志），由 PowerJPushMessageReceiver 转交
 * </pre>
 */
public class PowerTagAliasOperatorHelper {

    private static PowerTagAliasOperatorHelper mInstance;

    private PowerTagAliasOperatorHelper() {
    }

    /**
     * The method is synchronized on the class, so concurrent first calls still create a single
     * instance.
     */
    public static synchronized PowerTagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PowerTagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("标签操作", jPushMessage, "tags:" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("查询标签", jPushMessage, "tags:" + jPushMessage.getTags());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("别名操作", jPushMessage, "alias:" + jPushMessage.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        // No detail text is logged for mobile-number results.
        log("手机号操作", jPushMessage, "");
    }

    /**
     * errorCode 为 0 表示成功
     */
    private void log(String action, JPushMessage jPushMessage, String detail) {
        // For example, errorCode 0 on an alias result logs the label, sequence and alias at info
        // level; any other code logs the sequence and errorCode at error level, without the
        // detail.
        if (jPushMessage.getErrorCode() == 0) {
            L.i(action + "成功，sequence:" + jPushMessage.getSequence() + " " + detail);
        } else {
            L.e(action + "失败，sequence:" + jPushMessage.getSequence() + " errorCode:" + jPushMessage.getErrorCode());
        }
    }
}
