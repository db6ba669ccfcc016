package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

import java.io.Serializable

/**
 * @Description:商家项目查询（商品列表）Param
 */

class ServiceProductListParam(
    // 园区id
    var parkId: Int = 53,
    // 状态
    var status: Int = 10,
    // 上下架状态 默认【1上架】
    var onlineStatus: Int = 1,
    // 分页参数 起始页
    var pageNumber: Int = 1,
    // 分页参数 显示几个
    var pageSize: Int = 10,
    // 项目Id 筛选
    var categoryId: Long = 0,
    // 排序：默认：ORDER_VIEW_DESC
    var productSortType: String = "ORDER_VIEW_DESC",
) : BaseParamsInfo, Serializable
