/*
 * Callbacks a view receives when a request fails or completes.
 */
package com.td.framework.mvp.view;

import com.td.framework.biz.NetError;

/**
 * description ：视图基础接口，请求失败与请求完成回调
 */
public interface BaseView {

    void onFail(NetError error);

    void complete(String msg);
}
