/*
 * Hosts the enterprise and service search screen, which shows a default page fragment on launch.
 * Submitting a keyword from the search box, or tapping a tag on the default page, runs
 * searchAction. searchAction stores non-blank keywords as recent searches and then shows the
 * results fragment. It creates that fragment on first use, otherwise calls updateData on it, and
 * hides the default page in the same transaction. Both fragments are looked up by tag, so
 * instances restored by the fragment manager are reused.
 */
package com.galmera.cloud.power.module.service.module.search.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.ClearEditText
import com.galmera.cloud.power.entity.bean.HomeSearchHistoryBean
import com.galmera.cloud.power.entity.bean.StringBean
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.service.module.basic.db.dao.HomeSearchDao
import com.galmera.cloud.power.module.service.module.search.presenter.SearchEnterpriseServicePresenter
import com.galmera.cloud.power.module.service.module.search.view.fragment.SearchEnterpriseDefaultPageFragment
import com.galmera.cloud.power.module.service.module.search.view.fragment.SearchServiceEnterpriseFragment
import com.galmera.cloud.power.service.R

@Route(path = "/Service/SearchEnterpriseCustomer",extras = 1000)
class SearchEnterpriseAndServiceActivity:MvpBaseActivity<SearchEnterpriseServicePresenter>(),
    GetContract.View<StringBean> {

    /**
     * Reuses a fragment already registered under the default_page tag, or creates a new one. The
     * tag listener is attached in both cases, so taps on a restored page also reach searchAction.
     */
    private val defaultPageFragment by lazy {
        (supportFragmentManager.findFragmentByTag("default_page") as? SearchEnterpriseDefaultPageFragment
            ?: SearchEnterpriseDefaultPageFragment.newInstance())
            .apply {
                setOnTagClickListener { searchAction(it) }
            }
    }
    /**
     * Null until the first search, unless onCreate finds a fragment already registered under the
     * service_enterprise tag.
     */
    private var serviceFragment: SearchServiceEnterpriseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_search_enterprise_and_service))
        initEvent()
        showContent()
        // Read before any search can run, so that searchAction updates a restored results fragment
        // instead of adding another one.
        serviceFragment = supportFragmentManager.findFragmentByTag("service_enterprise") as? SearchServiceEnterpriseFragment
        // The add is skipped when the default page is already attached, so it is never added
        // twice.
        if (!defaultPageFragment.isAdded) {
            supportFragmentManager
                .beginTransaction()?.let {
                    it.add(R.id.mLayoutContainer,defaultPageFragment,"default_page")
                        .show(defaultPageFragment)
                        .commit()
                }
        }
    }

    override fun newP(): SearchEnterpriseServicePresenter? {
        return SearchEnterpriseServicePresenter(this)
    }

    override fun onRetry() {
    }

    private fun initEvent() {
        // For the IME search action, this closes the keyboard and searches only when the text is
        // not empty. Returning true consumes that action, and every other action returns false.
        findViewById<ClearEditText>(R.id.mEditTextSearch).setOnEditorActionListener { _, actionId, _->
            //点击确定触发的事件，可以在其中触发搜索的动作
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                closeKeyboard(this@SearchEnterpriseAndServiceActivity)
                findViewById<ClearEditText>(R.id.mEditTextSearch).contentText().let {
                    if (!TextUtils.isEmpty(it)) {
                        searchAction(it)
                    }
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        findViewById<TextView>(R.id.mTextCancelBack).setDelayOnClickListener { finish() }
    }

    override fun getSuccess(data: StringBean) {
        showContent()
    }

    override fun getFail(msg: String?) {
    }

    /**
     * 执行搜索动作
     */
    fun searchAction(keyword:String){
        //添加至搜索数据库
        if (keyword.trim().isNotEmpty()) {
            HomeSearchHistoryBean()
                .apply {
                    type = -1
                    this.keyword = keyword
                    HomeSearchDao.saveRecentSearch(this)
                }
        }

        // This runs even for a whitespace-only keyword, which is only kept out of the history.
        // Example: "  " typed in the box passes the isEmpty check and skips saving, but still
        // opens the results.
        supportFragmentManager
            .beginTransaction()
            ?.let {
                // The first search creates the results fragment with the keyword as its argument.
                // Later searches call updateData on that same instance, so one fragment serves
                // every keyword.
                if(serviceFragment == null){
                    serviceFragment =  SearchServiceEnterpriseFragment.newInstance(keyword)
                    it.add(R.id.mLayoutContainer,serviceFragment!!,"service_enterprise")
                        .show(serviceFragment!!)
                }else{
                    serviceFragment!!.updateData(keyword)
                    it.show(serviceFragment!!)
                }
            }
            ?.hide(defaultPageFragment)
            ?.commit()
    }
}
