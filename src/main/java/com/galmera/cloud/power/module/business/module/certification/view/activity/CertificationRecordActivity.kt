/*
 * Shows an enterprise's certification records on two pages, passed and not passed, with a tab bar
 * kept in step with a ViewPager. The enterprise id comes from the intent extra "intent_data_key"
 * and is passed to both list fragments. onCreate sets the layout, then initView adds the tabs and
 * the pager adapter, and then initEvent wires two listeners. Selecting a tab moves the pager, and
 * swiping the pager selects the matching tab.
 */
package com.galmera.cloud.power.module.business.module.certification.view.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.certification.view.fragment.CertificationRecordListFragment
import com.galmera.cloud.ui.tab.PowerCommonTabLayout
import kotlinx.android.synthetic.main.business_activity_certification_record.*

class CertificationRecordActivity : TDBaseActivity() {
    // Read lazily, on the first access, which happens when mFragments is built. It is null if the
    // extra is absent.
    private val enterpriseId by lazy {
        intent.getStringExtra("intent_data_key")
    }

    // Array order must match the tab order added in initView. Index 0, "pass", sits under the
    // first tab, and index 1, "nopass", sits under the second.
    private val mFragments by lazy {
        arrayOf(CertificationRecordListFragment.newInstance("pass", enterpriseId),
                CertificationRecordListFragment.newInstance("nopass", enterpriseId))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because mTabLayout and mViewPager are looked up
        // in it.
        setContentView(R.layout.business_activity_certification_record)
        initView()
        initEvent()

    }

    private fun initEvent() {
        mTabLayout.addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
            }

            override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                // Tab positions index the pager directly. For example, tapping the second tab
                // shows mFragments[1].
                mViewPager.currentItem = tab.position
            }
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // getTabAt returns null for a position with no tab, and then nothing is selected.
                mTabLayout.getTabAt(position)?.select()
            }
        })
    }

    private fun initView() {
        // These two tabs are what make positions 0 and 1 line up with mFragments.
        mTabLayout.addTab(mTabLayout.newTab().setText("通过"))
        mTabLayout.addTab(mTabLayout.newTab().setText("不通过"))


        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // Returns the prebuilt instances. The first call triggers the lazy mFragments and
                // enterpriseId.
                return mFragments[position]
            }

            override fun getCount(): Int {
                // The count is 2, matching the two tabs.
                return mFragments.size
            }

        }
    }


}
