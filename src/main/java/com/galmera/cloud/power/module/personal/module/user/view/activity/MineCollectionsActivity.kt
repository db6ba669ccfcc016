/*
 * Shows the user's collections as two pages of CollectionsInformationFragment in a ViewPager,
 * under a custom TabLayout whose titles come from a string array. Two listeners keep the pager and
 * the tabs in step. A page change restyles the tab views and selects the matching tab, and a tab
 * selection moves the pager. lastPos holds the previously selected index so switchTab can reset
 * the old tab's look. Results with request code 2017 are passed on to the second page's fragment.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.power.module.personal.module.user.view.fragment.CollectionsInformationFragment
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_mine_collections.*

/**
 *<pre>
 *     desc   : 我的收藏 -> 收藏
 *</pre>
 */
@Route(name = "我的收藏",path = "/Personal/MineCollectionsActivity")
class MineCollectionsActivity : TDBaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_mine_collections)
        initPager()
        initEvent()
    }

    /**
     * 初始化ViewPage
     */
    private fun initPager() {
        // List order sets page order, and onActivityResult depends on the fragment made with 2
        // staying last.
        mFragments.add(CollectionsInformationFragment.newInstance(1))
        mFragments.add(CollectionsInformationFragment.newInstance(2))
        mViewPager?.let {
            val resource = it.resources.getStringArray(R.array.personal_MineCollectionsActivityTabTitle)
            initTab(resource)
            val mFragmentPagers = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, resource)
            it.adapter = mFragmentPagers
            // With two fragments the limit is 4, more than the pages that exist, so the page that
            // is not shown stays loaded when the other one is shown.
            it.offscreenPageLimit = mFragments.size * 2
            mViewPager.adapter = it.adapter
        }
        mViewPager.currentItem = 0
    }

    // Builds one tab per title and styles index 0 as selected up front, since the pager starts on
    // page 0 and switchTab only runs on a page change.
    private fun initTab(datas: Array<String>) {
        for (i in datas.indices) {
            val tabAt = mTabLayout.newTab()
            val view = layoutInflater.inflate(R.layout.personal_tab_payment_unselect, null)
            val tabName = view.findViewById<TextView>(R.id.mTabName)

            if (i == 0) {
                tabName.setTextColor(ContextCompat.getColor(this, R.color.firstLvColor))
                tabName.setBackgroundResource(R.drawable.personal_payment_tab_selected)
            }

            tabName.text = datas[i]
            tabAt.customView = view
            mTabLayout.addTab(tabAt)
        }
    }


    // Initialized at construction, so it is already empty and usable when onCreate calls
    // initPager.
    private val mFragments = arrayListOf<Fragment>()

    private var lastPos = 0
    private fun initEvent() {
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // switchTab reads lastPos before it is overwritten below, so the previous tab can
                // be reset to the unselected colour and white background.
                switchTab(position, lastPos)
                //手动选中指定下标的tab
                mTabLayout.getTabAt(position)?.select()
                lastPos = position
            }
        })
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // No styling is done here; it happens in onPageSelected once the pager reports the
                // new page.
                mViewPager.currentItem = tab!!.position
                lastPos = tab.position
            }

        })
    }

    /**
     * 切换tab的设置
     */
    private fun switchTab(newPos: Int, lastPos: Int) {
        val tabName = mTabLayout.getTabAt(newPos)?.customView?.findViewById<TextView>(R.id.mTabName)
        tabName?.setTextColor(ContextCompat.getColor(this@MineCollectionsActivity, R.color.firstLvColor))
        tabName?.setBackgroundResource(R.drawable.personal_payment_tab_selected)

        val lastTab = mTabLayout.getTabAt(lastPos)
        val lastTabView = lastTab?.customView?.findViewById<TextView>(R.id.mTabName)
        lastTabView?.setTextColor(ContextCompat.getColor(this@MineCollectionsActivity, R.color.fourthLvColor))
        lastTabView?.setBackgroundResource(R.color.white)
    }


    /**
     * 将请求码 2017 的结果转发给最后一个 fragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2017) {
            // Uses the last index rather than a fixed one, so with the two pages built in
            // initPager this is index 1.
            mFragments[mFragments.size - 1].onActivityResult(requestCode, resultCode, data)
        }
    }

}
