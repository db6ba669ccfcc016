/*
 * Hosts a tabbed order list: a ViewPager whose pages come from mFragments and whose tab titles
 * come from getTitles, linked to a TabLayout. Subclasses may override getTitles and must fill
 * mFragments before onViewCreated runs initView, because the adapter's page count and the
 * offscreen limit are read from that list there.
 */
package com.galmera.cloud.power.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.power.provider.R
import kotlinx.android.synthetic.main.provider_fragment_base_order_tab.*

open class BaseOrderTabFragment :TDBaseFragment(){

    // Pages shown by the pager, indexed in step with getTitles; getPageTitle throws an index error
    // if this list holds more entries than the titles.
    var mFragments :MutableList<Fragment> = arrayListOf()

    // Default titles are all, awaiting payment, completed and cancelled, four entries in that tab
    // order.
    open fun getTitles(): List<String> {
        val list = arrayListOf<String>()
        list.add("全部")
        list.add("待支付")
        list.add("已完成")
        list.add("已取消")
        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.provider_fragment_base_order_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    private fun initView(){
        for (i in 0 until getTitles().size) {
            mTabLayout.addTab(mTabLayout.newTab())
        }
        mViewPager.adapter = object: FragmentPagerAdapter(childFragmentManager){

            override fun getItem(position: Int): Fragment =
                mFragments[position]

            override fun getCount(): Int = mFragments.size

            override fun getPageTitle(position: Int): CharSequence =
                getTitles()[position]
        }

        mTabLayout.setupWithViewPager(mViewPager)
        // Keeps every page in memory, so with four fragments the limit is 4 and no page is
        // destroyed while swiping.
        mViewPager.offscreenPageLimit = mFragments.size
    }

    private fun initListener(){

    }
}
