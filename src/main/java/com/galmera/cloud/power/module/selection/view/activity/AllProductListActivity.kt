/*
 * Loads service categories through the presenter and turns them into a tabbed pager, with a
 * leading all-categories page followed by one page per returned category. onCreate shows the
 * loading state and requests the data. The presenter then calls either getSuccess or getFail.
 * onRetry repeats the same request with the same parameter object.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.module.selection.entity.bean.ServiceItemBean
import com.galmera.cloud.power.module.selection.entity.param.AllProductListParam
import com.galmera.cloud.power.module.selection.presenter.AllProductListPresenter
import com.galmera.cloud.power.module.selection.view.fragment.ServiceProductListFragment
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.ui.tab.PowerCommonTabLayout

@Route(path = "/StrictSelection/AllProductList", extras = 1000)
class AllProductListActivity : AppMvpBaseActivity<AllProductListPresenter>() ,GetContract.View<ArrayList<ServiceItemBean>> {

    /**
     * The parameter is created once and reused by both onCreate and onRetry, so both requests send
     * the same object.
     */
    private val mParam:AllProductListParam by lazy { AllProductListParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.selection_activity_strict_selection_child_list))
        findViewById<TextView>(R.id.tv_toolbar_title).text = "全部服务"
        showLoading()
        p?.getData(mParam)
    }

    override fun getSuccess(data: ArrayList<ServiceItemBean>) {
        showContent()
        // An empty result replaces the content view that was just shown with the empty state, and
        // no pages are built.
        if(data.isEmpty()){
            showEmpty()
        }else{
            val mTitleList = arrayListOf<String>()
            val mFragments = arrayListOf<Fragment>()
            // The tab count is data.size plus the leading page, so four categories give five tabs,
            // and the strip switches to scrollable mode.
            if(data.size > 3){
                findViewById<PowerCommonTabLayout>(R.id.mTabLayout).setTabMode(TabLayout.MODE_SCROLLABLE)
            }
            mTitleList.add("全部")
            // The leading page uses category id 0. It is the only page flagged as the first page.
            mFragments.add(ServiceProductListFragment.newInstance(categoryId = 0,isFirstPage = true))
            data.forEach {
                mTitleList.add(it.categoryName ?: "")
                // A null category name becomes an empty tab title, and a null id falls back to 0L.
                mFragments.add(ServiceProductListFragment.newInstance(categoryId = it.categoryId ?: 0L,isFirstPage = false))
            }
            findViewById<ViewPager>(R.id.mViewPager).adapter = object :FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment = mFragments[position]

                override fun getCount(): Int = mFragments.size

                override fun getPageTitle(position: Int): CharSequence? = mTitleList[position]

            }
            findViewById<PowerCommonTabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById(R.id.mViewPager))
            // The off-screen limit equals the page count, so every page stays retained once it has
            // been created.
            findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mFragments.size
        }
    }

    override fun getFail(msg: String?) {
        showRetry()
        showToast(msg)
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun newP(): AllProductListPresenter? = AllProductListPresenter(this)

}
