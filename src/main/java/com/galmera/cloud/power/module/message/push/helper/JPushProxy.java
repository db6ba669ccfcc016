/*
 * Routed IJPushHelper implementation: init does nothing, and deleteJPush passes the possibly null
 * context straight to the JpushHelper singleton.
 */
package com.galmera.cloud.power.module.message.push.helper;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galmera.cloud.power.utils.IJPushHelper;

import org.jetbrains.annotations.Nullable;

@Route(name = "极光推送代理类", path = "/Message//JPushHelper")
public class JPushProxy implements IJPushHelper {


    @Override
    public void init(Context applicationContext) {

    }

    @Override
    public void deleteJPush(@Nullable Context context) {
        JpushHelper.INSTANCE.deleteJPush(context);
    }
}
