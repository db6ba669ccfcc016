package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 类的功能描述：热门搜索参数
 */
class SearchHotParam : BaseParamsInfo
