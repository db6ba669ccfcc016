/*
 * Shows a monthly card's details as one scrolling page of sections with a tab strip of five titles
 * kept in step with the scroll. initView builds each tab from a custom layout and highlights the
 * first one. initListener wires two paths that share isScroll and lastPos. A touch on the scroll
 * view lets the scroll position pick the tab. Picking a tab clears isScroll and scrolls smoothly
 * to that tab's section. Section i is taken to be container child 2*i, and switchTab moves the
 * text highlight from lastPos to the new index.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.dp2px
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.entity.bean.MonthlyCardDetailsBean
import com.galmera.cloud.power.entity.param.MonthlyCardDetailsParam
import com.galmera.cloud.power.module.park.presenter.MonthlyCardDetailsPresenter
import com.galmera.cloud.power.park.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import kotlinx.android.synthetic.main.park_activity_monthly_card_details.*

/**
 * @类 名: MonthlyCardDetailsActivity
 * @功能描述: 月卡详情Activity
 */
@Route(name = "月卡详情", path = "/Park/MonthlyCardDetails")
class MonthlyCardDetailsActivity : AppMvpBaseActivity<MonthlyCardDetailsPresenter>(), GetContract.View<MonthlyCardDetailsBean> {
    /**
     * 月卡详情参数
     */
    private val mParam: MonthlyCardDetailsParam by lazy { MonthlyCardDetailsParam() }
    /**
     * 标题
     */
    private val titles: List<String> by lazy {
        // Tab index i lines up with container child 2*i, so this order must match the order of
        // sections in the layout.
        val list: MutableList<String> = mutableListOf()
        list.add("车场")
        list.add("申请人")
        list.add("车辆信息")
        list.add("月卡信息")
        list.add("证件信息")
        list
    }
    /**
     * 是否滚动
     */
    private var isScroll = false
    /**
     * 上次的位置
     */
    private var lastPos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_monthly_card_details))
        initView()
        initListener()
    }

    /**
     * 初始化视图
     */
    @SuppressLint("InflateParams")
    private fun initView() {
        /*************** 设置部分展示状态 ***************/
        mPaymentTypeCl.visibility = View.GONE

        /*************** 设置状态按钮状态 ***************/
        val value = StateConfig.newBuilder()
                .setStateBackgroundColor(Color.parseColor("#2534BE85"),
                        Color.parseColor("#2534BE85"), Color.parseColor("#30E9E9EF"))
                .setStateTextColor(Color.parseColor("#34BE85"),
                        Color.parseColor("#34BE85"), Color.parseColor("#FFB0B1BD"))
                .setRadius(dp2px(2))
                .build()
        // Three background colours and three text colours go to the status label along with a 2dp
        // corner radius.
        mStatusTv.setState(value)

        /*********************** 设置 tab 菜单 ***********************/
        titles.forEachIndexed { index, s ->
            val tab = mTabLayout.newTab()
            // Passing a null parent means the inflated tab view gets no layout params from the tab
            // strip.
            val view = layoutInflater.inflate(R.layout.park_tab_payment_unselect, null)
            val name = view.findViewById<TextView>(R.id.mTabName)
            // Only the first tab starts highlighted, which matches lastPos starting at 0.
            if (index == 0) {
                name.setTextColor(ContextCompat.getColor(applicationContext,
                        R.color.firstLvColor))
                name.setBackgroundResource(R.drawable.park_payment_tab_selected)
            }
            name.text = titles[index]
            tab.customView = view
            mTabLayout.addTab(tab)
        }
    }

    /**
     * 初始化事件
     */
    private fun initListener() {
        /********************* 绑定 scroll 情况 *******************/
        mScrollView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // A finger down marks the next scroll events as user-driven, so they may change
                // the selected tab.
                isScroll = true
            }
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            false
        }
        /********************* 滑动监听 *******************/
        mScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (isScroll) {
                /*********************** 获取子视图数量 ***********************/
                val count = mLayoutScrollViewContainer.childCount
                /*********************** 下标常量 ***********************/
                val last = count - 4
                // Walks the even-indexed children from the bottom up, so the deepest section
                // already passed wins. If the container held 12 children, last would be 8, i would
                // take 8, 6, 4, 2, 0 and pos would be 4 down to 0. With fewer than 4 children the
                // range is empty and nothing changes.
                for (i in last downTo 0 step 2) {
                    /*********************** 获取 Child View ***********************/
                    val childView = mLayoutScrollViewContainer.getChildAt(i)
                    // The comparison is strict. At scrollY 0 with the first child's top at 0 no
                    // section matches, and lastPos is kept.
                    if (scrollY > childView.top) {
                        /*********************** 对应 position ***********************/
                        val pos = i / 2
                        // This guard stops every scroll event from restyling the tab that is
                        // already highlighted.
                        if (lastPos != pos) {
                            // The indicator moves here, and switchTab restyles the text of the new
                            // and old tabs.
                            mTabLayout.setScrollPosition(pos, 0f, true)
                            switchTab(pos, lastPos)
                        }
                        /*********************** 更新 last 的值 ***********************/
                        lastPos = pos
                        // Stopping at the first match keeps shallower sections from overwriting
                        // pos.
                        break
                    }
                }
            }
        })
        /********************* Tab 选中监听 *******************/
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
                // Tapping the current tab runs the same logic, which scrolls its section back into
                // view.
                onTabSelected(p0)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Clearing the flag stops the smoothScrollTo below from re-selecting tabs through
                // the scroll listener until the next touch.
                isScroll = false
                if (tab != null) {
                    // When the index is unchanged switchTab is skipped, because it would first
                    // highlight the tab and then clear that same tab.
                    if (tab.position != lastPos) {
                        switchTab(tab.position, lastPos)
                    }
                    lastPos = tab.position
                    /*********************** 获取 Child View ***********************/
                    val childView = mLayoutScrollViewContainer.getChildAt(tab.position * 2)
                    mScrollView.smoothScrollTo(0, childView.top)
                }
            }
        })
    }

    /**
     * 切换 Tab
     */
    private fun switchTab(newPos: Int, lastPos: Int) {
        /*********************** 选中的 Tab ***********************/
        val name = mTabLayout.getTabAt(newPos)?.customView?.findViewById<TextView>(R.id.mTabName)
        // Safe calls make this a no-op when the index has no tab or the tab has no custom view.
        name?.setTextColor(ContextCompat.getColor(applicationContext, R.color.firstLvColor))
        name?.setBackgroundResource(R.drawable.park_payment_tab_selected)

        /*********************** 上一个选中的 Tab ***********************/
        val txtName = mTabLayout.getTabAt(lastPos)?.customView
                ?.findViewById<TextView>(R.id.mTabName)
        // The previous tab goes back to the unselected colour on a white background.
        txtName?.setTextColor(ContextCompat.getColor(applicationContext, R.color.fourthLvColor))
        txtName?.setBackgroundResource(R.color.white)
    }

    override fun onRetry() {
    }

    override fun getSuccess(data: MonthlyCardDetailsBean) {}

    override fun getFail(msg: String?) {}

    override fun newP(): MonthlyCardDetailsPresenter? {
        // Each call builds a new presenter bound to this activity as its view.
        return MonthlyCardDetailsPresenter(this)
    }
}
