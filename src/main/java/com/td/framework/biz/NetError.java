/*
 * Exception carrying a numeric errorType and a requestType set by the caller.
 * ApiSubscriber.toNetError produces it from request failures.
 */
package com.td.framework.biz;

/**
 * description ：请求错误。errorType 为错误类型：HTTP 状态码（401 未授权、404、500 …）、
 * 服务端返回的业务码，或下列常量之一
 */
public class NetError extends Exception {

    public static final int ParseError = 0;   //数据解析异常
    public static final int NoConnectError = 1;   //无连接异常
    /**
     * Equal to HTTP 401, so an auth failure and a raw 401 status share one value.
     */
    public static final int AuthError = 401;   //用户验证异常
    public static final int NoDataError = 3;   //无数据返回异常
    public static final int BusinessError = 4;   //业务异常
    public static final int OtherError = 5;   //其他异常

    public int errorType;

    /**
     * 请求类型，由发起请求的一方设置，决定错误如何显示
     */
    public int requestType;

    public NetError(String message, int errorType) {
        super(message);
        this.errorType = errorType;
    }

    /**
     * The message is copied from cause, so it is null when the cause has none; the cause stays
     * attached.
     */
    public NetError(Throwable cause, int errorType) {
        super(cause.getMessage(), cause);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
