/*
 * Holds the enterprise search text, which defaults to an empty string rather than null.
 */
package com.galmera.cloud.power.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class SearchServiceEnterpriseParam : BaseParamsInfo {
    var searchName: String = ""
}
