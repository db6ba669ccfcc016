/*
 * Holds the search text that SearchResultPresenter sends as productName to searchName.
 */
package com.galmera.cloud.power.module.selection.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class SearchResultParam( // 商品名
        var searchName: String
) : BaseParamsInfo
