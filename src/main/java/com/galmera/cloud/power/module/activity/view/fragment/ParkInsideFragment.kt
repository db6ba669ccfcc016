/*
 * Shows in-park activities as a tab bar over a ViewPager of SameCityFragment pages, built from the
 * list the presenter loads. onViewCreated requests data through onRetry and wires the tab and
 * pager listeners. getSuccess then builds the tabs before the pages, so both see the same list.
 * Both listeners share lastPos to know which tab to restyle. mFragments is kept so collection
 * events can reach the page they name.
 */
package com.galmera.cloud.power.module.activity.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.listener.BaseViewPagerOnPageChangeListener
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.entity.bean.ParkInsideBean
import com.galmera.cloud.power.entity.event.CollectionEvent
import com.galmera.cloud.power.entity.param.ParkInsideParam
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.presenter.ParkInsidePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des:园区内活动
 */
class ParkInsideFragment : AppMvpLoadingFragment<ParkInsidePresenter>(), GetContract.View<MutableList<ParkInsideBean>> {

    /**
     * Holds the loaded list. After initTab it may include the extra leading entry, so its indices
     * match the pages.
     */
    private var parkInsideDatas: MutableList<ParkInsideBean>? = null
    /**
     * Index of the tab currently styled as selected; it starts at 0 to match the tab pre-styled in
     * initTab.
     */
    private var lastPos: Int = 0
    /**
     * Created once and reused for every request, retries included.
     */
    private val mParam:ParkInsideParam by lazy { ParkInsideParam() }
    /**
     * ArrayList是一个数组队列，线程是非安全的。相当于动态数组，与Java中的数组比，它的容量能动态增长
     */
    val mFragments = ArrayList<Fragment>()

    companion object {
        fun newInstance(): ParkInsideFragment {
            val fragment = ParkInsideFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ll = inflateView(R.layout.information_fragment_park_inside, container)
        showLoading()
        return ll
    }

    override fun getRootEmptyLayoutId() = R.layout.layout_adatper_empty_view

    override fun newP() = ParkInsidePresenter(this)

    override fun useEventBus() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onRetry()
        initEvent()
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    /**
     * Makes one SameCityFragment per list entry and passes it its index and bean, so page i
     * matches tab i. For 3 loaded entries, initTab has already grown the list to 4, giving 4
     * pages.
     */
    private fun initPager(datas: MutableList<ParkInsideBean>) {
        for (i in datas.indices) {
            val parkInsideBean = parkInsideDatas?.get(i)
            val mSameCityFragment = SameCityFragment.newInstance(i)
            mSameCityFragment.setParkInsideBean(parkInsideBean)
            mFragments.add(mSameCityFragment)
        }

        requireView().findViewById<ViewPager>(R.id.mViewPager)?.run {
            val titleArg = resources.getStringArray(R.array.InformationActivitiesTabTitle)
            adapter = BaseFragmentPagerAdapter(
                requireActivity().supportFragmentManager,
                mFragments,
                titleArg
            )
            requireView().findViewById<ViewPager>(R.id.mViewPager).setAdapter(adapter)
        }
        requireView().findViewById<ViewPager>(R.id.mViewPager).run {
            // Keeps every page alive; for example, 4 entries give a limit of 8.
            offscreenPageLimit = datas.size * 2
            currentItem = 0
        }
    }

    /**
     *  TabLayout
     */
    private fun initEvent() {
        // Setting currentItem fires onPageSelected, which restyles the tabs using the old lastPos
        // before it is updated below.
        requireView().findViewById<TabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = tab!!.position
                lastPos = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        requireView().findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : BaseViewPagerOnPageChangeListener() {
            // Restyles the new and previous tabs, then selects the tab, so swiping and tapping
            // stay in step.
            override fun onPageSelected(position: Int) {
                switchTab(position, lastPos)
                requireView().findViewById<TabLayout>(R.id.mTabLayout).getTabAt(position)?.select()
                lastPos = position
            }
        })
    }

    /**
     * Only the custom TextView is restyled. The new tab gets firstLvColor on the selected
     * drawable, and the previous one gets fourthLvColor on white.
     */
    private fun switchTab(newPos: Int, lastPos: Int) {
        val curTab = requireView().findViewById<TabLayout>(R.id.mTabLayout).getTabAt(newPos)
        val curTabName = curTab?.customView?.findViewById<TextView>(R.id.mTabName)
        curTabName?.setTextColor(getResourceColor( R.color.firstLvColor))
        curTabName?.setBackgroundResource(R.drawable.information_payment_tab_selected)

        val lastTab = requireView().findViewById<TabLayout>(R.id.mTabLayout).getTabAt(lastPos)
        val lastTabName = lastTab?.customView?.findViewById<TextView>(R.id.mTabName)
        lastTabName?.setTextColor(getResourceColor( R.color.fourthLvColor))
        lastTabName?.setBackgroundResource(R.color.white)
    }

    private fun initTab(datas: MutableList<ParkInsideBean>) {
        // With zero or one entry, no tab bar is shown and no leading entry is added, so the pager
        // gets 0 or 1 page.
        if (datas.size <= 1) {
            requireView().findViewById<TabLayout>(R.id.mTabLayout).visibilityOrGone(false)
        } else if (datas.size > 1) {

            // Inserts an extra entry at index 0 labelled 全部 and shifts the loaded entries up by
            // one. This changes the list that getSuccess then passes on to initPager.
            datas.add(0, ParkInsideBean("全部","",0))
            for (i in 0 until datas.size) {
                val tab = requireView().findViewById<TabLayout>(R.id.mTabLayout).newTab()
                val view = layoutInflater.inflate(R.layout.information_tab_payment_unselect, null)
                val tabName = view.findViewById<TextView>(R.id.mTabName)
                // The first tab is pre-styled as selected, matching currentItem 0 and lastPos 0.
                if (i == 0) {
                    tabName.setTextColor(ContextCompat.getColor(activity!!, R.color.firstLvColor))
                    tabName.setBackgroundResource(R.drawable.information_payment_tab_selected)
                }
                tabName.text = datas[i].columnName
                tab.customView = view
                requireView().findViewById<TabLayout>(R.id.mTabLayout).addTab(tab)
            }
        }
    }

    /**
     * initTab must run before initPager because it may insert the leading entry that both rely on.
     * An empty list builds nothing and ends in the empty view.
     */
    override fun getSuccess(datas: MutableList<ParkInsideBean>) {
        showContent()
        parkInsideDatas = datas
        initTab(parkInsideDatas!!)
        initPager(parkInsideDatas!!)
        if(parkInsideDatas==null||parkInsideDatas?.size == 0) showEmpty()
    }

    override fun getFail(msg: String?) {
        showEmpty()
    }

    /**
     * curPage is used directly as an index into mFragments, so it must be a page position that
     * counts the leading entry when present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectionEvent){
        (mFragments.get(event.curPage) as SameCityFragment).refreshItem(event.isCollected())
    }
}
