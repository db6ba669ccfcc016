/*
 * Runs a WeChat OAuth login round trip and reports the outcome to whichever activity started this
 * one. The activity registers on the default EventBus when created. On its first onStart it sends
 * a SendAuth request. It finishes as soon as a BaseResp is posted to that bus, returning either
 * the authorization code or a failure code through setResult, and it unregisters from the bus in
 * onDestroy.
 */
package com.galmera.cloud.power.module.user.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.td.framework.ui.swipebacklayout.app.SwipeBackActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galmera.cloud.power.module.share.WechatConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 微信第三方登录
 */
public class WechatLoginActivity extends SwipeBackActivity {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        // api is set only by requestWeixinLogin, so the request is sent once per activity
        // instance; later onStart calls, such as returning from the WeChat app, do not resend it.
        if (api == null) {
            requestWeixinLogin();
        }
        super.onStart();
    }

    /**
     * 调用微信登录
     */
    private void requestWeixinLogin() {
        api = WXAPIFactory.createWXAPI(this, WechatConstant.WECHAT_APPID, false);
        api.unregisterApp();
        api.registerApp(WechatConstant.WECHAT_APPID);

        SendAuth.Req req = new SendAuth.Req();
        // The state value is carried through the WeChat auth round trip, but it is not checked
        // when the response arrives.
        req.scope = "snsapi_userinfo";
        req.state = "power";
        api.sendReq(req);//SendAuth.Resp
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BaseResp resp) {
        // Result codes reuse WeChat error codes: ERR_OK carries the code under "intent_data_key",
        // ERR_AUTH_DENIED returns no data, and every other errCode is reported as ERR_USER_CANCEL.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Intent intent = new Intent();
                // An ERR_OK response is assumed to be a SendAuth.Resp; any other BaseResp subtype
                // posted with ERR_OK would make this cast throw.
                SendAuth.Resp newResp = (SendAuth.Resp) resp;
                //获取微信传回的code
                String code = newResp.code;
                intent.putExtra("intent_data_key", code);
                setResult(BaseResp.ErrCode.ERR_OK, intent);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                setResult(BaseResp.ErrCode.ERR_AUTH_DENIED);
                finish();
                break;
            default:
                setResult(BaseResp.ErrCode.ERR_USER_CANCEL);
                finish();
                break;
        }
    }
}
