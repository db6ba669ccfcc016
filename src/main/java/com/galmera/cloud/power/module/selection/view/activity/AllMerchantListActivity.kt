/*
 * Shows every service provider on one page by reusing the tab-list base with a single fragment and
 * hiding its tab strip.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.module.selection.view.fragment.ServiceMerchantListFragment
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.tab.PowerCommonTabLayout

@Route(path = "/StrictSelection/AllMerchantList", extras = 1000)
class AllMerchantListActivity : BaseTabListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The strip is hidden only after the base class has already built the pager.
        findViewById<PowerCommonTabLayout>(R.id.mTabLayout).visibility = View.GONE
    }

    override fun providerTitle(): String = "全部服务商"

    /**
     * A single empty title keeps the title list the same length as the fragment list.
     */
    override fun providerTitles(): List<String> = listOf("")

    override fun providerFragments(): List<ServiceMerchantListFragment> = listOf(ServiceMerchantListFragment.newInstance(true))

}
