package com.td.framework.base.listener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * description ：Fragment 页面适配器，titles 可为空
 */
open class BaseFragmentPagerAdapter(fm: FragmentManager,
                                    private val fragments: List<Fragment>,
                                    private val titles: Array<out String>?) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
