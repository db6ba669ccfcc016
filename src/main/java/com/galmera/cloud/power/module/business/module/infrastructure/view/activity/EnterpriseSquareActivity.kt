/*
 * Shows an enterprise square screen: one presenter request returns categories and a list of new
 * enterprises, which fill a tab pager and a horizontal list. onCreate sets up the listeners and
 * the pager before it calls getData. getSuccess then rebuilds the pager pages, with "全部" first and
 * one page per category, and it creates the list adapter on the first result or replaces its data
 * on later ones. getFail shows a retry state, and onRetry repeats the same request with the same
 * mParam. mTitles and mFragments must stay the same length, because getPageTitle indexes mTitles
 * by fragment position.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivityForResult
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseCategorySortBean
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.bean.EnterpriseSquareData
import com.galmera.cloud.power.entity.param.NewEnterpriseParam
import com.galmera.cloud.power.module.business.db.dao.EnterpriseSearchDao
import com.galmera.cloud.power.module.business.db.entity.EnterpriseHistoryLookBean
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.NewEnterprisePresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.NewEnterpriseAdapter
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseListFragment
import com.galmera.cloud.ui.tab.PowerCommonTabLayout

/**
 * 企业广场
 */
@Route(path = "/Business/EnterpriseSquare")
class EnterpriseSquareActivity : AppMvpBaseActivity<NewEnterprisePresenter>(), GetContract.View<EnterpriseSquareData> {

    /**
     * Request code passed when opening the custom category screen and checked again in
     * onActivityResult.
     */
    private val CUSTOM_ENTERPRISE_CATEGORY = 1
    private val mTitles by lazy { mutableListOf<String>() }
    private val mFragments: MutableList<Fragment> = ArrayList()
    private val mFragmentPagerAdapter by lazy {
        object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = mFragments[position]
            override fun getCount(): Int = mFragments.size
            override fun getPageTitle(position: Int): CharSequence? = mTitles[position]
            /**
             * Returning POSITION_NONE makes the pager destroy and re-add every page on
             * notifyDataSetChanged, so the fragments that replace the old ones in mFragments are
             * actually shown.
             */
            override fun getItemPosition(`object`: Any): Int = POSITION_NONE
        }
    }

    private val mParam by lazy { NewEnterpriseParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_enterprise_square))
        StatusBarUtil.setTranslucentForImageView(this, 1, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initListener()
        initViewPager()
        showLoading()
        p?.getData(mParam)
    }

    /**
     * 初始化视图页面
     */
    private fun initViewPager() {
        findViewById<ViewPager>(R.id.mViewPager)?.run {
            adapter = mFragmentPagerAdapter
            // mFragments is still empty here, so this sets no useful limit; loadViewPagerData sets
            // the limit again once the pages exist.
            offscreenPageLimit = mFragments.size * 2
            this@EnterpriseSquareActivity.findViewById<PowerCommonTabLayout>(R.id.mTabLayout).setupWithViewPager(this)
        }
    }

    override fun getAppBarLayoutHeight(): Float = dp2px(80).toFloat()

    private fun loadViewPagerData(list: ArrayList<EnterpriseCategorySortBean>) {

        mTitles.clear()
        mFragments.clear()
        // Notifying while both lists are empty lets the pager remove the old pages before the new
        // set is added.
        mFragmentPagerAdapter.notifyDataSetChanged()

        mTitles.add(0, "全部")
        mFragments.add(0, EnterpriseListFragment.newInstance("all", "all", true))

        // Only the first category gets true as its third argument, as the "all" page does. For
        // categories [A, B], the titles are 全部, A and B, with flags true, true and false.
        list.forEachIndexed { index, item ->
            mTitles.add(item.name ?: "空标题")
            mFragments.add(
                EnterpriseListFragment.newInstance(
                    item.name ?: "", item.parentName ?: "", index == 0
                )
            )
        }

        mFragmentPagerAdapter.notifyDataSetChanged()
        val viewPager = findViewById<ViewPager>(R.id.mViewPager)
        // The limit is twice the page count, so with 3 pages it is 6 and every page stays alive
        // when the user switches tabs.
        viewPager.offscreenPageLimit = mFragments.size * 2
        findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(0, false)
    }

    private fun initListener() {
        // 添加自定义分类
        findViewById<ImageView>(R.id.mImageAdd).setDelayOnClickListener {
            // The result arrives in onActivityResult under CUSTOM_ENTERPRISE_CATEGORY.
            navigationActivityForResult(this, "/Business/CustomerEnterpriseCategory", CUSTOM_ENTERPRISE_CATEGORY)
        }

        // 点击搜索
        findViewById<LinearLayout>(R.id.mLayoutSearch).setDelayOnClickListener {
            val pairs = arrayOf(Pair.create(it, getString(R.string.layout_search)))
            // The search layout is passed as a shared element under the layout_search transition
            // name.
            startActivityFromSharedElementsTransition(SearchEnterpriseActivity::class.java, null, *pairs)
        }

        // 点击返回
        findViewById<ImageView>(R.id.mImageBack).setDelayOnClickListener {
            finish()
        }
    }

    override fun getSuccess(data: EnterpriseSquareData) {
        // A null category list becomes empty, which leaves only the "全部" page.
        loadViewPagerData(data.data ?: ArrayList())
        showContent()

        // The adapter and its click handling are created once; later results reuse the adapter
        // through setNewData in the else branch.
        if (findViewById<RecyclerView>(R.id.mNewEnterpriseRV).adapter == null) {
            findViewById<RecyclerView>(R.id.mNewEnterpriseRV).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.mNewEnterpriseRV).adapter = NewEnterpriseAdapter(data.list ?: ArrayList()).apply {
                setDelayOnItemClickListener { _, _, position ->
                    val item: EnterpriseItemBean = this.data[position]
                    // History is saved only when the enterprise has a non-empty name and a
                    // non-null id. Navigation to the detail route below runs on every click.
                    if (!TextUtils.isEmpty(item.enterpriseName) && item.id != null) {
                        val historyLookBean = EnterpriseHistoryLookBean()
                        historyLookBean.enterpriseId = item.id
                        historyLookBean.name = item.enterpriseName!!
                        EnterpriseSearchDao.saveQueryEnterpriseHistory(historyLookBean)
                    }

                    navigationActivityFromPair(this@EnterpriseSquareActivity,
                        "/Business/EnterpriseDetail", "intent_data_key" to item.id.toString())
                }
                // The empty layout is shown inside the list when data.list is null or empty.
                setEmptyView(R.layout.loding_base_empty_app, findViewById(R.id.mNewEnterpriseRV))
            }
            findViewById<RecyclerView>(R.id.mNewEnterpriseRV).smoothScrollToPosition(0)
        } else {
            (findViewById<RecyclerView>(R.id.mNewEnterpriseRV).adapter as NewEnterpriseAdapter).run {
                // setNewData replaces the list that the click handler reads through this.data, so
                // clicked positions match the new items.
                setNewData(data.list ?: ArrayList())
                notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the custom category screen returns RESULT_OK, the whole square is requested again
        // so the tabs reflect the changed categories.
        if (resultCode == Activity.RESULT_OK && requestCode == CUSTOM_ENTERPRISE_CATEGORY) onRetry()
    }

    override fun getFail(msg: String?) {
        // A failed request shows only the retry state; the message is not used.
        showRetry()
    }

    override fun onRetry() {
        // The same mParam instance is reused, so a retry sends the same parameters as the first
        // request.
        showLoading(); p?.getData(mParam)
    }

    override fun newP(): NewEnterprisePresenter? = NewEnterprisePresenter(this)
}
