/*
 * Base RxJava subscriber for requests. onError converts any Throwable with toNetError and passes
 * it to onFail, which forwards it to the BaseView when one was given. Subclasses implement onNext
 * and may override onFail; onComplete does nothing.
 */
package com.td.framework.biz;

import com.google.gson.JsonParseException;
import com.td.framework.mvp.view.BaseView;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

/**
 * description ：请求订阅者，把请求异常转换成 NetError 交给 onFail，onFail 默认交给视图
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    private final BaseView view;

    public ApiSubscriber() {
        // Without a view, the default onFail drops errors.
        this(null);
    }

    public ApiSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {
        onFail(toNetError(e));
    }

    public void onFail(NetError error) {
        if (view != null) {
            view.onFail(error);
        }
    }

    @Override
    public void onComplete() {
    }

    public static NetError toNetError(Throwable e) {
        if (e instanceof NetError) {
            return (NetError) e;
        }
        // A 401 becomes AuthError, which is also 401. Other codes keep the HTTP status as
        // errorType, so a 500 gives errorType 500 and puts the code in the message.
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 401) {
                return new NetError("登录已失效，请重新登录", NetError.AuthError);
            }
            return new NetError("服务器异常(" + code + ")", code);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            return new NetError("网络连接失败，请检查网络", NetError.NoConnectError);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new NetError("数据解析异常", NetError.ParseError);
        }
        // Anything unmatched is OtherError, with a fixed text when the exception has no message.
        return new NetError(e.getMessage() == null ? "请求失败" : e.getMessage(), NetError.OtherError);
    }
}
