/*
 * Starts a WeChat app payment from order fields passed in the intent and hands the SDK's error
 * code back to the caller as the activity result. onCreate reads the WechatPlyInfo, registers the
 * WeChat API and calls sendPayReq. The payment outcome arrives later as a BaseResp posted on
 * EventBus, and onEventMainThread turns it into RESULT_OK plus the errCode before finishing.
 */
package com.galmera.cloud.power.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.td.framework.base.view.TDBaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：微信界面
 */
@Route(name = "微信支付", path = "/Basic/WeChatPay")
public class WechatlyActivity extends TDBaseActivity {
    private IWXAPI wxapi;
    private PayReq req;
    private Activity mActivity;
    private WechatPlyInfo mWechatPlyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the null check so that the early finish still reaches
        // onDestroy with a matching unregister.
        EventBus.getDefault().register(this);
        mWechatPlyInfo = (WechatPlyInfo) getIntent().getSerializableExtra("intent_data_key");
        if (mWechatPlyInfo == null) {
            finish();
            return;
        }
        mActivity = this;
        wxapi = WXAPIFactory.createWXAPI(mActivity, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        sendPayReq();
    }

    @Subscribe
    public void onEventMainThread(BaseResp baseResp) {
        // Other response types posted on the bus are ignored, so only a pay response closes this
        // screen; callers must read the errCode extra, since the result code is always RESULT_OK.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            setResult(Activity.RESULT_OK,new Intent().putExtra("intent_data_key",baseResp.errCode));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调用支付
     */
    private void sendPayReq() {
        req = new PayReq();
        req.appId = mWechatPlyInfo.getAppid();
        req.partnerId = mWechatPlyInfo.getPartnerid();
        req.prepayId = mWechatPlyInfo.getPrepayid();
        // Fixed package value that the WeChat SDK expects for app payments, unlike the other
        // fields, which come from the server order.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = mWechatPlyInfo.getNoncestr();
        req.timeStamp = mWechatPlyInfo.getTimestamp();
        req.sign = mWechatPlyInfo.getSign();
        wxapi.sendReq(req);
    }
}
