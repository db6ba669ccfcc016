/*
 * Shows a detail screen whose scroll view holds sections under a five-tab strip, and keeps the two
 * in step. Touching the scroll view sets isScroll, after which scroll changes select the tab of
 * the deepest section above the scroll offset. Selecting a tab clears isScroll and smooth-scrolls
 * to its section. Tab n maps to container child 2n, and both paths share lastPos to restyle tabs
 * through switchTab.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.MotionEvent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.power.entity.bean.MonthCardPaymentBean
import com.galmera.cloud.power.entity.param.MonthCardPaymentParam
import com.galmera.cloud.power.module.park.presenter.MonthCardPaymentPresenter
import com.galmera.cloud.power.park.R
import kotlinx.android.synthetic.main.park_activity_month_card_payment.*

@Route(path = "/Park/ParkingCardPaymentDetail")
class MonthCardPaymentDetailActivity :
    MvpBaseActivity<MonthCardPaymentPresenter>(),
    GetContract.View<MonthCardPaymentBean> {
    // Tab labels in section order; initView adds one tab per entry, so each index must match its
    // section's place in the container.
    private val titles: List<String> by lazy {
        arrayListOf("车场", "申请人", "车辆信息", "月卡信息", "证件信息")
    }
    private val mParam: MonthCardPaymentParam by lazy {
        MonthCardPaymentParam()
    }

    // True only after a finger touches the scroll view; cleared on tab selection so the smooth
    // scroll started there does not drive tab changes.
    private var isScroll = false
    // Index of the tab styled as selected; starts at 0 to match the first tab highlighted in
    // initView.
    private var lastPos = 0


    override fun newP(): MonthCardPaymentPresenter? {
        return MonthCardPaymentPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_month_card_payment))

        initView()
        initListener()
    }

    private fun initListener() {
        mScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isScroll = true
            }
            // Returning false leaves the event to the scroll view, so scrolling still works.
            return@setOnTouchListener false
        }

        mScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (isScroll) {
                // Select the tab of the last section the user has scrolled past
                for (i in mLayoutScrollViewContainer.childCount - 1 downTo 0 step 2) {
                    val view = mLayoutScrollViewContainer.getChildAt(i)
                    // Walks every second child from the last one down; with nine children and
                    // scrollY past child 4's top but not child 6's, pos becomes 2 and the third
                    // tab is selected.
                    if (scrollY > view.top) {
                        val pos = i / 2
                        if (lastPos != pos) {
                            mTabLayout.setScrollPosition(pos, 0f, true)
                            switchTab(pos, lastPos)
                        }
                        lastPos = pos
                        break
                    }
                }
            }
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
                // Repeats the scroll so tapping the current tab returns to its section top.
                onTabSelected(p0)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                isScroll = false
                p0?.let { tab ->
                    if (tab.position != lastPos) switchTab(tab.position, lastPos)
                    lastPos = tab.position

                    // Uses the same tab-to-child mapping as the scroll listener, in reverse.
                    val view = mLayoutScrollViewContainer.getChildAt(tab.position * 2)
                    mScrollView.smoothScrollTo(0, view.top)
                }
            }
        })
    }

    private fun initView() {
        titles.forEachIndexed { index, _ ->
            val tab = mTabLayout.newTab()
            val view = layoutInflater.inflate(R.layout.park_tab_payment_unselect, null)
            val tabName = view.findViewById<TextView>(R.id.mTabName)
            // The first tab starts styled as selected because lastPos starts at 0, so switchTab
            // later clears it as the old tab.
            if (index == 0) {
                tabName.setTextColor(ContextCompat.getColor(applicationContext, R.color.firstLvColor))
                tabName.setBackgroundResource(R.drawable.park_payment_tab_selected)
            }
            tabName.text = titles[index]
            tab.customView = view
            mTabLayout.addTab(tab)
        }

    }


    // Highlights the tab at newPos and gives the one at lastPos the plain color and white
    // background; null-safe calls skip missing tabs or views.
    private fun switchTab(newPos: Int, lastPos: Int) {
        val tabName = mTabLayout.getTabAt(newPos)?.customView?.findViewById<TextView>(R.id.mTabName)
        tabName?.setTextColor(ContextCompat.getColor(applicationContext, R.color.firstLvColor))
        tabName?.setBackgroundResource(R.drawable.park_payment_tab_selected)

        val oldTabName = mTabLayout.getTabAt(lastPos)?.customView?.findViewById<TextView>(R.id.mTabName)
        oldTabName?.setTextColor(ContextCompat.getColor(applicationContext, R.color.fourthLvColor))
        oldTabName?.setBackgroundResource(R.color.white)
    }


    override fun onRetry() {

    }

    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun getSuccess(data: MonthCardPaymentBean) {

    }


}
