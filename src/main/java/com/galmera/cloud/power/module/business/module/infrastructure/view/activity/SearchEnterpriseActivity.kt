/*
 * Runs the enterprise search screen: the search-history fragment is shown first, and an IME search
 * action swaps it for the enterprise result list in the same container. Both fragments are added
 * with fixed tags, so after the activity is recreated the existing instances are found again
 * rather than added a second time. Tapping a history tag saves that entry and opens the enterprise
 * detail route. initData depends on the layout set in onCreate, because both fragments go into
 * mLayoutContainer.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.contentText
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.ClearEditText
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.business.db.dao.EnterpriseSearchDao
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseListFragment
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseSearchHistoryFragment

@Route(path = "/Business/SearchEnterprise")
class SearchEnterpriseActivity : TDBaseActivity() {

    private var mEnterpriseListFragment: EnterpriseListFragment? = null
    /**
     * The lazy block reuses the history fragment found by its tag after recreation, or else
     * creates one. The tap listener is set on whichever instance is used, so a restored fragment
     * also gets it.
     */
    private val mHistoryRecordFragment by lazy {
        val historyRecordFragment = supportFragmentManager.findFragmentByTag("history_record") as? EnterpriseSearchHistoryFragment
            ?: EnterpriseSearchHistoryFragment.newInstance()
        // Saves the tapped entry to the search history first, then navigates, passing the
        // enterpriseId as a string under intent_data_key.
        historyRecordFragment.onTagClickListener = {
            EnterpriseSearchDao.saveQueryEnterpriseHistory(it)
            historyRecordFragment.navigationActivityFromPair(
                "/Business/EnterpriseDetail",
                "intent_data_key" to it.enterpriseId.toString()
            )
        }
        historyRecordFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before initData, since the fragments are added into mLayoutContainer from
        // this layout.
        setContentView(R.layout.business_activity_search_enterprise)
        this.initData()
        this.initEvent()
    }

    /**
     * 加载Fragment
     */
    private fun initData() {
        supportFragmentManager?.let {
            // Picking up an already restored list fragment lets actionSearch reuse it rather than
            // create a duplicate.
            mEnterpriseListFragment = it.findFragmentByTag("enterprise_list") as? EnterpriseListFragment
            // If the history fragment is already added, as after a restore, the add transaction is
            // skipped so no second copy is stacked.
            if (mHistoryRecordFragment.isAdded) return@let
            it.beginTransaction()
                ?.add(R.id.mLayoutContainer, mHistoryRecordFragment, "history_record")
                ?.show(mHistoryRecordFragment)
                ?.commit()
        }
    }

    /**
     * 事件
     */
    private fun initEvent() {
        /*
         * 搜索
         */
        findViewById<ClearEditText>(R.id.mEditTextSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard closes even when the key is blank.
                closeKeyboard()
                val searchKey = findViewById<ClearEditText>(R.id.mEditTextSearch).contentText()
                // An empty key starts no search, but the action is still consumed below.
                if (!TextUtils.isEmpty(searchKey)) {
                    this@SearchEnterpriseActivity.actionSearch(searchKey)
                }
                return@setOnEditorActionListener true
            }
            false
        }

        findViewById<TextView>(R.id.mTextCancelBack).setDelayOnClickListener {
            super.onBackPressed()
        }
    }

    /**
     * 切换企业搜索结果列表Fragment
     *
     * @param keyWord 关键字
     */
    private fun actionSearch(keyWord: String) {
        // When the list is already visible, only a new query is run and no transaction is made.
        // The check is false when the fragment is null.
        if (mEnterpriseListFragment?.isHidden == false) {
            mEnterpriseListFragment?.queryEnterpriseListByName(keyWord)
            return
        }

        val beginTransaction = supportFragmentManager.beginTransaction()
        if (mEnterpriseListFragment == null) {
            // The first search creates the list with the key as its initial query.
            this.mEnterpriseListFragment = EnterpriseListFragment.newInstance(keyWord, isFirstPage = true)
            beginTransaction.add(
                R.id.mLayoutContainer,
                mEnterpriseListFragment!!,
                "enterprise_list"
            )
                .show(mEnterpriseListFragment!!)
        } else {
            // A list that exists but is hidden is shown again as it is.
            beginTransaction.show(mEnterpriseListFragment!!)
        }
        // Hiding the history in the same transaction keeps only one of the two fragments visible.
        beginTransaction.hide(mHistoryRecordFragment)
            .commit()
    }
}
