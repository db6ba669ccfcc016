/*
 * Holds productId, default "1", which ProductDetailPresenter passes to getProductData.
 */
package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ProductDetailParam(// 项目id
        var productId: String = "1"
) : BaseParamsInfo
