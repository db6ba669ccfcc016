package com.td.framework.mvp.model

/**
 * description ：无参数请求
 */
class EmptyParamsInfo : BaseParamsInfo
