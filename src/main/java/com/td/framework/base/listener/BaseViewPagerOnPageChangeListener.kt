/*
 * Empty implementations of all three ViewPager.OnPageChangeListener callbacks, so an open subclass
 * overrides only the callbacks it needs.
 */
package com.td.framework.base.listener

import androidx.viewpager.widget.ViewPager

/**
 * description ：页面切换监听，按需重写
 */
open class BaseViewPagerOnPageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
