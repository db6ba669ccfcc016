/*
 * Shows a paged screen of information columns. onCreate asks the presenter for the column list,
 * and getSuccess builds one InformationFragment and one custom-view tab per column. It then wires
 * them into the ViewPager through initPager and initTab. The page listener and the tab listener
 * each drive the other so that both stay in step, and lastPos tracks the previous index so that
 * switchTab can restyle the old tab and the new one. An EventBus event, delivered on the main
 * thread, refreshes read counts on one page by index.
 */
package com.galmera.cloud.power.module.information.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.listener.BaseViewPagerOnPageChangeListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.InformationCopyBean
import com.galmera.cloud.power.entity.event.UpdateInformationEvent
import com.galmera.cloud.power.entity.param.InformationCopyParam
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.information.presenter.InformationCopyPresenter
import com.galmera.cloud.power.module.information.view.fragment.InformationFragment

import kotlinx.android.synthetic.main.information_activity_information.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 资讯首页
 */

@Route(path = "/Information/InformationMainFragment", name = "资讯首页", extras = 1000)
class InformationActivity : AppMvpBaseActivity<InformationCopyPresenter>(), GetContract.View<MutableList<InformationCopyBean>> {

	/**
	 * Index of the page selected before the current one. switchTab reads it to restore the
	 * unselected style, so it must be updated only after switchTab runs.
	 */
	private var lastPos = 0

	/**
	 * Column list from the latest successful load. initPager dereferences it with !!, so it must
	 * be set before initPager is called.
	 */
	private var newDatas: MutableList<InformationCopyBean>? = null

	/**
	 * Built on first use, from the stored project id converted to Int. The same instance is sent
	 * on the first load and on every retry.
	 */
	private val mParam: InformationCopyParam by lazy { InformationCopyParam(TokenHelper.getProjectId().toInt()) }
	/**
	 * mFragments and mTitles are filled in parallel, so index i in each refers to the same column.
	 */
	private val mFragments = arrayListOf<Fragment>()
	private val mTitles = arrayListOf<String>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(inflateView(R.layout.information_activity_information))
		showLoading()
		p?.getData(mParam)
		initView()
		initEvent()
	}

	private fun initView() {
		val projectName = TokenHelper.getProjectName()
		val toobarTitle = findViewById<TextView>(R.id.toobarTitle)
		// A single project name gets a different toolbar title. Every other name gets the default
		// title.
		toobarTitle.text = if (projectName == "郑州亿达科技新城") "产业服务" else "资讯"
	}

	override fun getSuccess(data: MutableList<InformationCopyBean>) {
		showContent()
		newDatas = data
		// With more than three columns, for example four, the tab gravity and mode are changed.
		// With three or fewer, the layout defaults stay.
		if (data.size > 3) {
			mTabLayout.tabGravity = 0
			mTabLayout.tabMode = 0
		}
		for (i in data.indices) {
			mFragments.add(InformationFragment.newInstance(data[i]))
			mTitles.add(data[i].columnName)
		}
		initPager()
		// Checked after initPager, so an empty list still sets up an empty pager before the empty
		// view is shown.
		when (newDatas.isNullOrEmpty()) {
			true -> showEmpty()
			false -> {
			}
		}
	}

	override fun getFail(msg: String?) {
	}

	override fun onRetry() {
		p?.getData(mParam)
	}

	override fun newP(): InformationCopyPresenter? {
		return InformationCopyPresenter(this)
	}

	override fun useEventBus(): Boolean {
		return true
	}

	private fun initPager() {
		mViewPager?.let {
			initTab(newDatas!!)
			it.adapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, mTitles.toTypedArray())
			// The limit keeps every page alive. For example, five columns give a limit of 10.
			it.offscreenPageLimit = mFragments.size * 2
			mViewPager.adapter = it.adapter
		}
		mViewPager.currentItem = 0
	}

	private fun initEvent() {
		mViewPager.addOnPageChangeListener(object :
				BaseViewPagerOnPageChangeListener() {
			override fun onPageSelected(position: Int) {
				// switchTab must run before lastPos is overwritten. Otherwise the previously
				// selected tab would keep its selected style.
				switchTab(position, lastPos)
				mTabLayout.getTabAt(position)?.select()
				lastPos = position
			}
		})
		mTabLayout.addOnTabSelectedListener(object :
				TabLayout.OnTabSelectedListener {
			override fun onTabReselected(tab: TabLayout.Tab?) {
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
			}

			override fun onTabSelected(tab: TabLayout.Tab) {
				// Moving the pager fires onPageSelected, which restyles the tabs.
				mViewPager.currentItem = tab.position
				lastPos = tab.position
			}
		})
	}

	/**
	 * @param datas
	 * 初始化 Tab
	 */
	private fun initTab(datas: MutableList<InformationCopyBean>) {
		for (i in datas.indices) {
			val tab = mTabLayout.newTab()
			val view = layoutInflater.inflate(R.layout.information_tab_payment_unselect, null)
			val mTabName = view.findViewById<TextView>(R.id.mTabName)
			// Selecting page 0 at startup fires no page change, so the first tab gets its selected
			// style here.
			if (i == 0) {
				//第一个Tab设置为选中
				mTabName.setTextColor(ContextCompat.getColor(this, R.color.firstLvColor))
				mTabName.setBackgroundResource(R.drawable.information_payment_tab_selected)
			}
			mTabName.text = datas[i].columnName
			tab.customView = view
			mTabLayout.addTab(tab)
		}
	}

	/**
	 * @param newPos
	 * @param lastPos
	 * Tab 切换
	 */
	private fun switchTab(newPos: Int, lastPos: Int) {
		// Each lookup is null-safe, so a missing tab or custom view is skipped silently.
		val mTabName = mTabLayout.getTabAt(newPos)?.customView?.findViewById<TextView>(R.id.mTabName)
		mTabName?.setTextColor(ContextCompat.getColor(this, R.color.firstLvColor))
		mTabName?.setBackgroundResource(R.drawable.information_payment_tab_selected)
		val last = mTabLayout.getTabAt(lastPos)?.customView?.findViewById<TextView>(R.id.mTabName)
		last?.setTextColor(ContextCompat.getColor(this, R.color.fourthLvColor))
		last?.setBackgroundResource(R.color.white)
	}

	override fun getRootEmptyLayoutId(): Int {
		return R.layout.layout_adatper_empty_view
	}

	/**
	 * 刷新某一个页面
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onRefreshInformation(event: UpdateInformationEvent) {
		(mFragments[event.currentPage] as InformationFragment).refreshReadNums()
	}
}
