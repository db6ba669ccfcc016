/*
 * Hosts two fragment pages, water-electricity and tenement, under a tab strip, behind a permission
 * flag read from shared preferences. With permission, initView builds the tabs and a pager adapter
 * that indexes titles and mFragments in parallel. Without it, a toast and the empty layout are
 * shown instead.
 */
package com.galmera.cloud.power.module.business.module.bill.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.global.helper.ThemHelper
import com.td.framework.utils.SPUtils

import android.os.Bundle

import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.bill.view.fragment.ChnstoneTenementFragment
import com.galmera.cloud.power.module.business.module.bill.view.fragment.ChnstoneWaterElectricityFragment
import kotlinx.android.synthetic.main.activity_chnstone_water_electricity_v2.*

@Route(path = "/Business/ChnstoneWaterElectricityList")
class ChnstoneWaterElectricityActivityV2 : TDBaseActivity() {
    /**
     * 权限
     */
    private val hasPermission by lazy {
        SPUtils.get(this, "FU_PROPERTY_BILL", false) as Boolean
    }

    // Index order must match mFragments: 0 is the water-electricity page, 1 the tenement page.
    val titles: List<String> by lazy {
        val titles = ArrayList<String>()
        titles.add("水电")
        titles.add("物业")
        titles
    }

    val mFragments: List<Fragment> by lazy {
        val mFragments = ArrayList<Fragment>()
        mFragments.add(ChnstoneWaterElectricityFragment.newInstance())
        mFragments.add(ChnstoneTenementFragment.newInstance())
        mFragments
    }
    override fun getRootEmptyLayoutId(): Int = R.layout.layout_water_electricity_adatper_empty_view
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_chnstone_water_electricity_v2))
        if (hasPermission) {
            initView()
        } else {
            setCreate(false)
            initToolbar(ThemHelper.primaryColor, null)
            showToast("你没有物业账单权限，请联系企业管理员")
            showEmpty()
        }


    }

    private fun initView() {
        /**
         * 初始化Tab容器
         */
        for (str in titles) {
            // One blank tab per title; setupWithViewPager below clears the tabs and rebuilds them
            // from the adapter's page titles.
            mTabLayout.addTab(mTabLayout.newTab())
        }
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Returns the instance already in the list; FragmentPagerAdapter asks for it only
                // when that page's fragment is not yet in the fragment manager.
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]

            }
        }
        mTabLayout.setupWithViewPager(mViewPager)
        // With two pages the limit is 2, so both fragments stay alive when switching tabs.
        mViewPager.offscreenPageLimit = mFragments.size
    }
}
