/*
 * Shows one contract's details: the presenter loads it using an id taken from the launching
 * intent, and the result fills a scroll view of four sections, a tab bar for those sections and a
 * year-by-year bill pager. On success, initData fills years, the per-year bill lists and the
 * document URL before initView builds tabs and pages from them, so that order must hold. Scrolling
 * and tab selection drive each other through the shared isScroll, isFromUser and lastPos flags. A
 * second year tab bar is pinned on top only while the bill section is selected and scrolled past.
 */
package com.galmera.cloud.power.module.business.module.contract.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.td.framework.utils.T
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ContractBean
import com.galmera.cloud.power.entity.bean.ContractDetailBean
import com.galmera.cloud.power.entity.param.ContractDetailParam
import com.galmera.cloud.power.module.business.module.contract.presenter.ContractDetailPresenter
import com.galmera.cloud.power.module.business.module.contract.view.fragment.ContractDetailAccountFragment
import com.galmera.cloud.ui.tab.PowerCommonTabLayout
import com.galmera.cloud.utils.MoneyUtil
import kotlinx.android.synthetic.main.business_activity_contract_detail.*

/**
 * 合同详情
 */
@Route(path = "/Business/ContractListDetail" /*页面地址*/, name = "企业合同详情")
class ContractDetailActivity : AppMvpBaseActivity<ContractDetailPresenter>(), GetContract.View<ContractDetailBean> {
    // Tab position i scrolls to child i of mLayoutScrollViewContainer, so this order must match
    // the order of the section views; index 3 is the bill section.
    private val titles = mutableListOf("空间信息", "基本信息", "租期与付款", "账期")
    private val years = mutableListOf<String>()
    private val mFragments = mutableListOf<ContractDetailAccountFragment>()
    private var lastPos = 0
    private var isScroll = false
    private var scrollHeight = 0
    // A missing extra gives -1, which is still sent to the presenter.
    private val mParam by lazy { ContractDetailParam(intent.getIntExtra("intent_data_key", -1)) }
    // True when a tab selection comes from a tap; the scroll listener sets it false before
    // selecting a tab itself, and every selection resets it to true.
    private var isFromUser = true
    // Index-aligned with years: updateBill reads entry i for each year, so this list needs at
    // least as many entries as years.
    private val contractAccountDataList = mutableListOf<ArrayList<ContractBean.BillListListBean>>()
    private var electronicContractInfoUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_contract_detail))
        loadData()
        initEvent()
    }

    private fun loadData() {
        showLoading()
        p?.getData(mParam)
    }

    /**
     * 事件监听
     */
    private fun initEvent() {
        tvElectronicFile.setDelayOnClickListener {
            // A null or empty URL only shows a toast and opens nothing.
            if (electronicContractInfoUrl.isNullOrEmpty()) {
                T.showToast("暂无电子文档")
                return@setDelayOnClickListener
            }
            val intent = Intent(this@ContractDetailActivity, WebBrowserActivity::class.java)
            intent.data = Uri.parse(electronicContractInfoUrl)
            startActivity(intent)
        }
        // Returning false lets the scroll view still handle the touch; the listener only marks
        // later scroll changes as user-driven.
        mScrollView.setOnTouchListener { _, event ->
            if (event!!.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                isScroll = true
            }
            false
        }
        linBill.setOnTouchListener { _, event ->
            if (event!!.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                isScroll = true
            }
            false
        }

        // Walks sections from last to first, so the first section whose top lies above scrollY is
        // the deepest one passed. With tops 0, 400, 800, 1200 and scrollY 900, i=3 is skipped and
        // i=2 selects tab 2.
        mScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (!isScroll)
                return@setOnScrollChangeListener

            for (i in mLayoutScrollViewContainer.childCount - 1 downTo 0) {
                val childAt = mLayoutScrollViewContainer.getChildAt(i)

                // The loop starts at i=3, so the pinned-bar threshold is refreshed to 30dp below
                // the bill section's top before it is compared.
                if (i == 3) {
                    scrollHeight = childAt.top + dp2px(30)
                }

                // Uses lastPos from the previous scroll event, because lastPos is updated further
                // down.
                if (scrollY >= scrollHeight && lastPos == 3)
                    mDataTabLayoutTop?.visibilityOrGone(true)
                else
                    mDataTabLayoutTop?.visibilityOrGone(false)

                if (scrollY > childAt.top) {
                    if (lastPos != i) {
                        isFromUser = false
                        mTabLayout.selectTab(mTabLayout.getTabAt(i))
                    }
                    lastPos = i
                    return@setOnScrollChangeListener
                }
            }
        }

        mTabLayout.addOnTabSelectedListener(object : PowerCommonTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: PowerCommonTabLayout.Tab) {
                // Turns off scroll tracking so the scroll changes caused by smoothScrollTo below
                // don't select tabs again.
                isScroll = false

                if (tab.position != 3)
                    mDataTabLayoutTop?.visibilityOrGone(false)

                lastPos = tab.position

                if (isFromUser) {
                    val childAt = mLayoutScrollViewContainer.getChildAt(tab.position)
                    mScrollView.smoothScrollTo(0, childAt.top)
                    mDataTabLayoutTop.visibility = View.GONE
                } else {
                    // Selection came from the scroll listener, so scroll tracking stays on.
                    isScroll = true
                }
                isFromUser = true
            }

            override fun onTabUnselected(tab: PowerCommonTabLayout.Tab) {
            }

            override fun onTabReselected(tab: PowerCommonTabLayout.Tab) {
            }
        })
    }

    /**
     * 设置页面数据
     */
    private fun initView(data: ContractDetailBean) {
        // Tabs are appended each time a load succeeds.
        for (i in titles.indices) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]))
        }
        updateBill()
        updateGeneralContent(data)
    }

    /**
     * 基本信息
     */
    private fun updateGeneralContent(data: ContractDetailBean) {
        val contract = data.contract
        val listContractRoom = contract?.listContractRoom?.roomDTOS

        // Project, building and room code all come from the first room; an empty or missing room
        // list shows empty text.
        cilProjectName.setRightTextStr(if (listContractRoom.isNullOrEmpty()) "" else listContractRoom!![0].projectName ?: "")

        cilRoomName.setRightTextStr(if (listContractRoom.isNullOrEmpty()) "" else listContractRoom!![0].buildingName ?: "")
        cilUnitName.setRightTextStr(if (listContractRoom.isNullOrEmpty()) "" else listContractRoom!![0].roomCode ?: "")

        cilTotalArea.setRightTextStr(String.format("%sm²", MoneyUtil.format2((contract?.listContractRoom?.totalArea ?: 0.0))))

        val contractName = contract?.contractName ?: ""
        var sf = contractName
        // Names longer than 15 characters get a line break after the 15th; a 20-character name
        // shows as 15 characters, a newline and 5 characters.
        if (sf.isNotEmpty() && sf.length > 15) {
            val sb = StringBuilder(sf)
            sf = sb.insert(15, "\n").toString()
        }
        cilContractName.setRightTextStr(sf)

        // Missing dates show today's date instead.
        val startTime =
            DateUtils.getTimeString(contract?.leaseStartDate ?: System.currentTimeMillis(), DateUtils.FORMAT_1)
        val endTime =
            DateUtils.getTimeString(contract?.leaseEndDate ?: System.currentTimeMillis(), DateUtils.FORMAT_1)
        cilStartEndDate.setRightTextStr(String.format("%s至%s", startTime, endTime))

        cilSignDate.setRightTextStr(
            DateUtils.getTimeString(
                contract?.signDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )
        )

        cilRateOfIncrease.setRightTextStr("${contract?.rateOfIncrease ?: 0}%")

        cilRealEarnestFeeVal.setRightTextStr(String.format("%s元", contract?.realEarnestFeeVal ?: "0"))
        ctbvLeasePeriodShow.setBottomTextStr(contract?.leasePeriodShow ?: "一年")

        ctbvPayPeriodType.setBottomTextStr(
            when (contract?.payPeriodType ?: 0) {
                1 -> "按月"
                3 -> "按季度"
                6 -> "按半年"
                else -> "按年"
            }
        )
        ctbvPayPeroidNum.setBottomTextStr(if (contract != null) contract!!.payPeroidNum.toString() else "")
        ctbvPaymentDateNum.setBottomTextStr(String.format("%d日", contract?.contractCost4SuperApp?.paymentDateNum ?: 0))
        ctbvFirstPaymentDate.setBottomTextStr(
            DateUtils.getTimeString(
                contract?.contractCost4SuperApp?.firstPaymentDate ?: System.currentTimeMillis(),
                DateUtils.FORMAT_1
            )
        )
        ctbvPreInvoiceDays.setBottomTextStr(String.format("%d天", contract?.contractCost4SuperApp?.preInvoiceDays ?: 0))
    }

    /**
     * 账单
     */
    private fun updateBill() {
        // With no years, the bill section is hidden and no pager is set up.
        linBill.visibilityOrGone(years.isNotEmpty())
        if (years.isEmpty())
            return
        for (i in years.indices) {
            mFragments.add(ContractDetailAccountFragment.newInstance(contractAccountDataList[i]))
        }
        // Keeps every year's page alive instead of recreating the fragments.
        mViewPager.offscreenPageLimit = years.size
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return years.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return years[position]
            }
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Called with the new page index on every page change.
                mViewPager.refreshHeight(position)
            }
        })
        // Both tab bars are bound to the same pager, so they stay in step.
        mDataTabLayout.setupWithViewPager(mViewPager)
        mDataTabLayoutTop?.setupWithViewPager(mViewPager)
    }


    /**
     * 初始化数据
     */
    private fun initData(data: ContractDetailBean) {
        // Each year is added as "<year>年"; the list is appended to, not cleared first.
        if (data.contract?.yearList != null && data.contract?.yearList!!.isNotEmpty()) {
            data.contract?.yearList?.forEach { yearItem ->
                years.add("${String.format("%s年", yearItem)}")
            }
        } else {
            years.clear()
        }

        val billListList = data.contract?.billListList

        if (years.isNotEmpty()) {
            if (billListList != null && billListList.isNotEmpty()) {
                billListList.forEach {
                    // Each bill list must be an ArrayList at runtime, or the cast throws.
                    contractAccountDataList.add(it as ArrayList<ContractBean.BillListListBean>)
                }
            }
        }

        // Only the first document's URL is kept.
        electronicContractInfoUrl = if (data.electronicContractBean.isNullOrEmpty()) {
            null
        } else {
            data.electronicContractBean?.get(0)?.url
        }
    }

    override fun getSuccess(data: ContractDetailBean) {
        // initData must run first because initView reads the lists it fills.
        showContent()
        initData(data)
        initView(data)
    }

    override fun getFail(msg: String?) {
        // The failure message is not shown; the retry view calls onRetry, which loads again.
        showRetry()
    }

    override fun onRetry() {
        loadData()
    }

    override fun newP(): ContractDetailPresenter =
        ContractDetailPresenter(this)
}
