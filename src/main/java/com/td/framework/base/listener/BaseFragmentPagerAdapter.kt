/*
 * Pager adapter over a fixed fragment list with optional titles. It is built with
 * BEHAVIOR_SET_USER_VISIBLE_HINT, so fragments get setUserVisibleHint calls as pages change.
 */
package com.td.framework.base.listener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * description ：Fragment 页面适配器，titles 可为空；页面可见时调用 setUserVisibleHint（各 Tab 据此懒加载）
 */
open class BaseFragmentPagerAdapter(fm: FragmentManager,
                                    private val fragments: List<Fragment>,
                                    private val titles: Array<out String>?) : FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Null titles, or an array shorter than the list, give a null title instead of an exception.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
