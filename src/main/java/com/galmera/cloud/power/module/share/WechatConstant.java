/*
 * Holds the WeChat app id used to register with the WeChat SDK, and an app mark string.
 */
package com.galmera.cloud.power.module.share;

public class WechatConstant {

    /**
     * 微信AppId
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    public static final String APPMARK = "ycf-wechat";
}
