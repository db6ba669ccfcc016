/*
 * Template for screens that show a titled toolbar over a tab strip and a view pager. onCreate
 * inflates the shared layout, sets the toolbar title, and then builds the pager from the
 * subclass's titles and fragments. If isAutoInitView is false, the pager is not built
 * automatically and the subclass must call initView itself.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.tab.PowerCommonTabLayout

abstract class BaseTabListActivity : TDBaseActivity() {

    open var isAutoInitView:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selection_activity_strict_selection_child_list)
        findViewById<TextView>(R.id.tv_toolbar_title).text = providerTitle()
        if(isAutoInitView) initView()
    }

    open fun initView(){
        val mTitleList = providerTitles()
        val mFragments = providerFragments()
        // Adds one tab per title before the adapter is attached.
        mTitleList.indices.forEach {
            findViewById<PowerCommonTabLayout>(R.id.mTabLayout).addTab(
                    findViewById<PowerCommonTabLayout>(R.id.mTabLayout).newTab())
        }
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = mFragments[position]

            override fun getCount(): Int = mFragments.size

            // Titles are looked up by fragment position, so providerTitles must have at least as
            // many entries as providerFragments.
            override fun getPageTitle(position: Int): CharSequence? = mTitleList[position]

        }
        findViewById<PowerCommonTabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById(R.id.mViewPager))
        // The off-screen limit equals the page count, which keeps all pages alive.
        mViewPager.offscreenPageLimit = mFragments.size
    }

    abstract fun providerTitle():String

    abstract fun providerTitles():List<String>

    abstract fun providerFragments():List<Fragment>

}
