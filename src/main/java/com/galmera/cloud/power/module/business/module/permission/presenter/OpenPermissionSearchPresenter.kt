/*
 * Filters loaded open-permission entries by a search term against real name or position and passes
 * the matches, each unchecked, to a callback.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.galmera.cloud.power.entity.bean.OpenPermissionBean

class OpenPermissionSearchPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<OpenPermissionBean>) : OpenPermissionPresenter(view) {

    fun filterData(datas: MutableList<OpenPermissionBean>, search: String, completed: (data: MutableList<OpenPermissionBean>) -> Unit) {
        val filterList = ArrayList<OpenPermissionBean>()
        // An empty search returns an empty list, not the full data.
        if (search.isNotEmpty()) {
            // Matching is a case-sensitive substring test, and entries with null fields never
            // match.
            val matched = datas.filter { it.realName?.contains(search) == true || (it.userPosition?.contains(search) == true) }
                .filter { !filterList.contains(it) }
            for (bean in matched) {
                // This clears the selection flag on the caller's own objects, not on copies.
                bean.isCheck = false
                filterList.add(bean)
            }
        }
        completed(filterList.toMutableList())
    }
}
