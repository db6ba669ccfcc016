/*
 * Hosts the activity home screen: a ViewPager holding a ParkInsideFragment and then a
 * SameCityFragment, paired with a SegmentTabLayout whose titles come from a string array resource.
 * onCreate sets the layout before it builds the pager and wires events, because the synthetic view
 * references need the inflated layout. The pager and the tab bar each update the other on
 * selection, so they stay in step in both directions.
 */
package com.galmera.cloud.power.module.activity.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.listener.BaseViewPagerOnPageChangeListener
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.custom.SegmentTabLayout
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.view.fragment.ParkInsideFragment
import com.galmera.cloud.power.module.activity.view.fragment.SameCityFragment
import kotlinx.android.synthetic.main.information_activity_activities_information_home.*

@Route(path = "/Information/ActivityMain", name = "活动首页", extras = 1000)
class ActivitiesInformationHomeActivity : TDBaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.information_activity_activities_information_home)
        initPager()
        initEvent()
    }

    private fun initEvent(){
        vpActivities.addOnPageChangeListener(object: BaseViewPagerOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                // Keeps the tab bar in step when the user swipes between pages.
                tlActivitiesHome.currentTab = position
            }
        }

        )
        tlActivitiesHome.setOnTabSelectListener(object : SegmentTabLayout.OnTabSelectListener{
            override fun onTabReselect(position: Int) {
            }

            // Selecting a tab moves the pager; reselecting a tab does nothing.
            override fun onTabSelect(position: Int) {
                vpActivities.currentItem = position
            }

        })
    }

    private fun initPager(){
        val list = ArrayList<Fragment>()
        list.add(ParkInsideFragment.newInstance())
        list.add(SameCityFragment.newInstance())
        vpActivities?.apply {
            // The order of this title array must match the order of the fragments in list.
            val title = resources.getStringArray(R.array.InformationActivitiesTabTitle)
            adapter = BaseFragmentPagerAdapter(supportFragmentManager,list,title)
            // With two fragments this gives 4, which keeps both pages alive.
            offscreenPageLimit = list.size * 2
            vpActivities.adapter = adapter
            tlActivitiesHome.setTabData(title)
        }
        vpActivities.currentItem = 0
    }

    override fun onRetry() {
    }

}
