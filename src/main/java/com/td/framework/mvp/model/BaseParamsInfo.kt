package com.td.framework.mvp.model

/**
 * description ：请求参数标记接口
 */
interface BaseParamsInfo
