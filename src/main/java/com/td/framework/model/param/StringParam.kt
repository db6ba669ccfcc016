package com.td.framework.model.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * description ：只有一个字符串的请求参数
 */
class StringParam(var param: String) : BaseParamsInfo
