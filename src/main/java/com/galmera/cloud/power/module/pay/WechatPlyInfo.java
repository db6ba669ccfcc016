/*
 * Holds the WeChat Pay parameters from a unified order and exposes them through getters only. All
 * six values are strings, including timestamp, and Serializable lets the object be passed between
 * components.
 */
package com.galmera.cloud.power.module.pay;

import java.io.Serializable;

/**
 * 功能描述：微信支付参数（统一下单返回），由 WechatlyActivity 组装成 PayReq
 */
public class WechatPlyInfo implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
