/*
 * Loads a customer's bills grouped by year and shows one tab and one ViewPager page for each year
 * that has bills. onCreate sets the layout and calls onRetry, which asks BillYearPresenter for
 * data using the customer id. The result arrives in getSuccess or getFail. getSuccess keeps only
 * the map entries whose key and list are both non-empty, then either shows the empty page or calls
 * initView followed by initListener. Two listeners keep the tab strip and the pager in step, and
 * each restyles the tab's custom view when its selection changes.
 */
package com.galmera.cloud.power.module.business.module.bill.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getResourceColor
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.BusinessBillDataBean
import com.galmera.cloud.power.entity.bean.BusinessBillDataKeyAndValueBean
import com.galmera.cloud.power.module.business.module.bill.view.fragment.BusinessBillListFragment
import com.galmera.cloud.power.module.business.module.bill.view.presenter.BillYearPresenter

/**
 * Registered with ARouter under this path, so other modules can open it by path; the customer id
 * is read from the "intent_data_key" extra.
 */
@Route(path = "/Business/BusinessBillListActivity", name = "企业账单")
class BusinessBillListActivity : AppMvpBaseActivity<BillYearPresenter>(),
    GetContract.View<LinkedHashMap<String, ArrayList<BusinessBillDataBean>>> {

    private val customerId: String
            by lazy {
                // If the extra is absent, an empty id is requested instead.
                intent.getStringExtra("intent_data_key") ?: ""
            }

    /**
     * Built once, when onRetry first reads it, and the same param is sent again on every retry.
     */
    private val mParam: StringParam
            by lazy {
                StringParam(customerId)
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_business_bill_list)
        // Only the request is issued here; no tabs or pages exist until getSuccess returns data.
        onRetry()
    }

    /**
     * Builds the tabs and the pages from the same ordered list, so tab i and page i belong to the
     * same year. The first tab is highlighted here by hand because initListener attaches the
     * selection listener only after these tabs are added.
     */
    private fun initView(titles: List<BusinessBillDataKeyAndValueBean>) {

        val size = titles.size
        for (i in 0 until size) {
            val tab = findViewById<TabLayout>(R.id.mTabLayout).newTab()
            val view = layoutInflater.inflate(R.layout.business_tab_bill_unselect, null)
            val textView = view.findViewById<TextView>(R.id.mTabName)
            if (i == 0) {
                textView.setTextColor(
                    getResourceColor(
                        R.color.mainColor
                    )
                )
                view?.findViewById<View>(R.id.mTagView)?.visibility = View.VISIBLE
            }
            // The key is shown followed by 年 (year), so each tab is labelled with its entry's key.
            textView.text = "${titles[i].key}年"
            tab.customView = view
            findViewById<TabLayout>(R.id.mTabLayout).addTab(tab)
        }
        val list: ArrayList<Fragment> = arrayListOf()

        // Entries with an empty key or value are dropped in getSuccess, so every tab above has a
        // page here.
        titles.forEach {
            if (!it.value.isNullOrEmpty() && !it.key.isNullOrEmpty()) {
                // Each page receives the customer id, that year's bill list and its key.
                list.add(BusinessBillListFragment.newInstance(customerId, it.value, it.key))
            }
        }
        // The adapter serves fragments straight from the list, so positions match the tab order
        // built above.
        findViewById<ViewPager>(R.id.mSelectionVP).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {

                return list[position]
            }

            override fun getCount(): Int {
                return list.size
            }
        }

    }

    private fun initListener(titles: List<BusinessBillDataKeyAndValueBean>) {

        // Selecting a tab moves the pager to the same index, then switches the tab label to
        // mainColor and shows the tab's tag view.
        findViewById<TabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(R.id.mSelectionVP).currentItem = tab.position
                val textView = tab.customView?.findViewById<TextView>(R.id.mTabName)
                val view = tab.customView?.findViewById<View>(R.id.mTagView)
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this@BusinessBillListActivity,
                        R.color.mainColor
                    )
                )
                view?.visibility = View.VISIBLE
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Undoes the selected styling: the label goes back to the grey colour and the tag view
            // is removed.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.customView?.findViewById<TextView>(R.id.mTabName)
                val view = tab.customView?.findViewById<View>(R.id.mTagView)
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this@BusinessBillListActivity,
                        R.color.business_color_61697E
                    )
                )
                view?.visibility = View.GONE
            }

        })

        // A swipe selects the matching tab, which runs onTabSelected above, so swiping and tapping
        // end in the same state.
        findViewById<ViewPager>(R.id.mSelectionVP).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val tabAt = findViewById<TabLayout>(R.id.mTabLayout).getTabAt(position)
                tabAt?.select()
            }

        })

        // The limit equals the number of years, so every page stays alive and none is rebuilt when
        // switching between years.
        findViewById<ViewPager>(R.id.mSelectionVP).offscreenPageLimit = titles.size
    }

    override fun newP(): BillYearPresenter? {
        return BillYearPresenter(this)
    }

    override fun getFail(msg: String?) {
        showToast(msg ?: "获取失败")
    }

    /**
     * Turns the map into an ordered list. Because the map is a LinkedHashMap, the tabs follow the
     * order of its keys. For example, an entry with key "A" and one bill, followed by an entry
     * with key "B" and an empty list, yields a single tab, "A年".
     */
    override fun getSuccess(data: LinkedHashMap<String, ArrayList<BusinessBillDataBean>>) {

        val list: ArrayList<BusinessBillDataKeyAndValueBean> = arrayListOf()
        if (!data.isNullOrEmpty()) {
            data.forEach { data ->
                val key = data.key
                val value = data.value
                if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) list.add(BusinessBillDataKeyAndValueBean().also {
                    it.key = key
                    it.value = value
                })
            }
        }

        // If no entry survives the filter, the list layout is hidden and the empty-page layout is
        // shown instead.
        if (list.isNullOrEmpty()) {
            val mBillListView = findViewById<View>(R.id.mBillListInclude)
            mBillListView.visibility = View.GONE
            val mEmptyPageView = findViewById<View>(R.id.emptyPageInclude)
            mEmptyPageView.visibility = View.VISIBLE
        } else {
            // initView must run first, so that the pager has an adapter and the tabs exist before
            // the listeners are attached to them.
            initView(list)
            initListener(list)
        }
    }

    /**
     * Shows the loading state and requests the yearly bills again with the same mParam.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }
}
