/*
 * Shows a tabbed list screen. The title comes from "intent_data_key2", and the two tabs list
 * service products and service merchants. Both tabs are filtered by one category id read from
 * "intent_data_key". The base class is given the title, the fragments and the tab titles through
 * the provider overrides.
 */
package com.galmera.cloud.power.module.selection.view.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.module.selection.view.fragment.ServiceMerchantListFragment
import com.galmera.cloud.power.module.selection.view.fragment.ServiceProductListFragment
import java.io.Serializable

@Route(extras = 0x000003E8, path = "/StrictSelection/ProductMerchantList")
class StrictSelectionChildListActivity: BaseTabListActivity() {
    override fun providerTitle(): String {
        // A missing extra gives an empty title.
        return intent.getStringExtra("intent_data_key2") ?: ""
    }

    override fun providerFragments(): MutableList<MvpLoadListDataBaseFragment<*, out Serializable>> {
        // A missing "intent_data_key" falls back to 12. A non-numeric value also falls back
        // to 12.
        val flvController = ServiceProductListFragment.newInstance(intent.getStringExtra("intent_data_key")?.toLongOrNull() ?: 12, true)
        // The merchant tab parses the same extra with the same fallback, so both tabs always share
        // one category id.
        val socialController = ServiceMerchantListFragment.newInstance(categoryId = intent.getStringExtra("intent_data_key")?.toLongOrNull() ?: 12)
        return listOf(flvController, socialController).toMutableList()
    }

    override fun providerTitles(): MutableList<String> {
        // The titles are matched to the fragments by position, so "服务商品" belongs to the product
        // list and "服务商" to the merchant list.
        return listOf("服务商品", "服务商").toMutableList()
    }
}
