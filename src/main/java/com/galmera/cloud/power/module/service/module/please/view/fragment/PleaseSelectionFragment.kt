/*
 * Loads a list of cities through PleaseSelectionPresenter and shows one tab per city above a
 * ViewPager holding one SelectionCityFragment per city. initFragment(lazy) picks when the first
 * load runs: right away in onViewCreated, or on the first time the fragment becomes visible.
 * getSuccess stores the result in data and titles, then initView builds the tabs and pages from
 * them, with index i in titles, data and mFragments meaning the same city. Two EventBus
 * subscribers react to outside changes: a map bottom-item event selects a city's tab, and a park
 * change sets mParam.projectId and reloads the list.
 */
package com.galmera.cloud.power.module.service.module.please.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadingFragment
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.bean.PleaseSelectorMapBean
import com.galmera.cloud.power.entity.bean.SelectorBean
import com.galmera.cloud.power.entity.event.EventConfig
import com.galmera.cloud.power.entity.event.EventMessage
import com.galmera.cloud.power.entity.param.PleaseSelectionParam
import com.galmera.cloud.power.global.router.service.MainTabFragmentService
import com.galmera.cloud.power.module.service.module.please.presenter.PleaseSelectionPresenter
import com.galmera.cloud.power.module.service.module.please.view.activity.PleaseSelectorMapActivity
import com.galmera.cloud.power.service.R

import kotlinx.android.synthetic.main.service_fragment_please_selection.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选址模块
 */
@Route(path = "/Service/ServiceMainFragment", name = "选址 Fragment")
class PleaseSelectionFragment : AppMvpLoadingFragment<PleaseSelectionPresenter>(),
    GetContract.View<ArrayList<PleaseSelectorMapBean>>, MainTabFragmentService {

    companion object {
        /**
         * The fragment is created with an empty arguments bundle, and nothing is read back from
         * it.
         */
        fun newInstance(): PleaseSelectionFragment {
            val arg = Bundle()
            val fragment = PleaseSelectionFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * data is assigned only when getSuccess receives a non-empty list, and onEventMessage checks
     * isInitialized before reading it.
     */
    lateinit var data: ArrayList<PleaseSelectorMapBean>

    /**
     * Set by initFragment. When true, the first load waits for setUserVisibleHint instead of
     * running in onViewCreated.
     */
    private var mLzyLoad: Boolean = false
    /**
     * One param object is reused by every load, so a projectId set by onEventChangeParkUpdate is
     * also used by later retries.
     */
    private val mParam: PleaseSelectionParam by lazy {
        PleaseSelectionParam()
    }
    private val mFragments = arrayListOf<SelectionCityFragment>()

    /**
     * Each pair holds a city and its projects count for one tab, for example ("A", 3) shows as
     * "A(3)".
     */
    private var titles: ArrayList<Pair<String, Int>> = arrayListOf()
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateView(R.layout.service_fragment_please_selection, container)
        // The loading state stays until getSuccess or getFail switches it to content, empty or
        // retry.
        showLoading()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the non-lazy path, clearing isCreate stops setUserVisibleHint from loading a second
        // time and adding the listeners twice.
        if (!mLzyLoad) {
            isCreate = false
            p?.getData(mParam)
            initListener()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // On the lazy path, the load runs once, the first time the fragment is visible after
        // creation, because isCreate is then cleared.
        if (isVisibleToUser && isCreate && mLzyLoad) {
            p?.getData(mParam)
            initListener()
            isCreate = false
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    private fun initView(data: List<PleaseSelectorMapBean>) {
        // The first tab gets the selected colour and background here, while later changes are
        // styled by the listener in initListener.
        titles.indices.forEach {
            val tab = mTabLayout.newTab()
            val inflate: View = layoutInflater.inflate(R.layout.service_tab_payment_unselect, null)
            val mTabName: TextView = inflate.findViewById(R.id.mTabName)
            if (it == 0) {
                mTabName.setTextColor(getResourceColor(activity!!, R.color.firstLvColor))
                mTabName.setBackgroundResource(R.drawable.service_payment_tab_selected)
            }
            mTabName.text = "${titles[it].first}(${titles[it].second})"
            tab.customView = inflate
            mTabLayout.addTab(tab)
        }
        // Clearing the pages lets a reload replace them. data[index] is always in range because
        // titles was filled from the same list.
        mFragments.clear()
        titles.forEachIndexed { index, _ ->
            mFragments.add(SelectionCityFragment.newInstance(data[index]))
        }
        mSelectionVP.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int = mFragments.size

            // Returning POSITION_NONE makes the ViewPager treat every page as changed, so pages
            // are recreated instead of reused when the data set changes.
            override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

        }

    }

    private fun initListener() {
        // The map activity receives the whole city list under "intent_data_key".
        mMapAddressTV.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(
                activity as Context,
                PleaseSelectorMapActivity::class.java,
                arrayOf("intent_data_key" to data)
            )
            JumpAnimUtils.jumpTo(activity)
        }
        mTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val mTabName: TextView? = tab.customView?.findViewById(R.id.mTabName)
                mTabName?.setTextColor(ContextCompat.getColor(context!!, R.color.thirdLvColor))
                mTabName?.setBackgroundResource(R.color.white)
            }

            // Tab and pager keep each other in sync. ViewPager fires onPageSelected only when
            // currentItem actually changes, so selecting a tab does not start an endless loop of
            // updates.
            override fun onTabSelected(tab: TabLayout.Tab) {
                mSelectionVP.currentItem = tab.position
                val mTabName: TextView? = tab.customView?.findViewById(R.id.mTabName)
                mTabName?.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.firstLvColor
                    )
                )
                mTabName?.setBackgroundResource(R.drawable.service_payment_tab_selected)
            }
        })
        mSelectionVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mTabLayout.getTabAt(position)?.select()
            }

        })
        // Keeps up to three pages on each side of the current one alive.
        mSelectionVP.offscreenPageLimit = 3
    }

    override fun newP(): PleaseSelectionPresenter? {
        return PleaseSelectionPresenter(this)
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun getSuccess(data: ArrayList<PleaseSelectorMapBean>) {
        // An empty result shows the empty state and leaves the existing data, tabs and pages
        // untouched.
        if (data.isNullOrEmpty()) {
            showEmpty()
        } else {
            showContent()
            this.data = data
            titles.clear()
            mTabLayout.removeAllTabs()
            // stays true only while every city has no housing
            var isNull = true
            // For example, with cities A (no housing) and B (two rooms), isNull becomes false at B
            // and stays false. A title is still added for every city.
            data.forEachIndexed { index, bean ->
                if (isNull) {
                    isNull = bean.parkHousingList.isNullOrEmpty()
                }
                titles.add(Pair(bean.city, bean.projects))
            }
            if (isNull) {
                showEmpty()
            } else {
                initView(data)
            }

        }
    }


    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun init(context: Context?) {

    }

    /**
     * This must run before onViewCreated to affect how the first load happens.
     */
    override fun initFragment(lazy: Boolean) {
        mLzyLoad = lazy
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(message: EventMessage<SelectorBean>) {
        // Events that arrive before the first successful load are ignored.
        if (!::data.isInitialized) {
            return
        }
        if (EventConfig.SELECTER_MAP_BOTTOM_ITEM_EVENT == message.eventConfig) {
            // indexOf(null) gives -1 when no city matches. The range below skips that case.
            val index = data.indexOf(data.firstOrNull { it.city == message.data.partOutBean.city })
            // The index is also checked against mFragments, since pages are built only in
            // initView.
            if (index in 0 until mFragments.size) {
                mTabLayout.getTabAt(index)?.select()
                mFragments[index].selectParkHousing(index)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChangeParkUpdate(projectBean: LocationParkBean.ProjectsBean) {

        // Reloading with the new projectId runs getSuccess again, which clears titles and tabs and
        // rebuilds them for the new project.
        mParam.projectId = projectBean.id.toString()
        p?.getData(mParam)
    }
}
