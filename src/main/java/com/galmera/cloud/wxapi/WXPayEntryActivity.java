package com.galmera.cloud.wxapi;

/**
 * 微信支付回调页：支付结果（BaseResp）通过 EventBus 交给等待中的 WechatlyActivity
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
