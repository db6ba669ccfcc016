/*
 * Runs a search screen that switches one container between a default page fragment and a result
 * fragment, and keeps a per-user history of queries. onCreate sets up the listeners first, then
 * initData reuses fragments found by the tags "default_page" and "search_result" or adds the
 * default page. A search key press closes the keyboard and calls gotoSearch, which shows the
 * results, hides the default page and saves the query. Emptying the field calls
 * showDefaultPageFragment, which switches back.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.contentText
import com.td.framework.ui.ClearEditText
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.selection.view.fragment.SearchDefaultPageFragment
import com.galmera.cloud.power.module.selection.view.fragment.SearchResultFragment
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.power.utils.StatusBarUtils
import com.galmera.cloud.utils.JsonUtils

@Route(path = "/StrictSelection/Search", extras = 1000)
class SearchActivity : TDBaseActivity() {

    private var mResultListFragment: SearchResultFragment? = null
    /**
     * Looks the fragment up by tag first, so an instance the fragment manager already holds is
     * reused and no second copy is created.
     */
    private val mDefaultPageFragment: SearchDefaultPageFragment by lazy {
        supportFragmentManager.findFragmentByTag("default_page") as? SearchDefaultPageFragment
            ?: SearchDefaultPageFragment.newInstance()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selection_activity_search)
        StatusBarUtils.setStatusBarBackground(this, true)
        initEvent()
        initData()
    }


    private fun initData() {
        // This stays null until the first search, and showDefaultPageFragment does nothing while
        // it is null.
        mResultListFragment = supportFragmentManager.findFragmentByTag("search_result") as? SearchResultFragment
        // A default page that is already attached is not added again.
        if (mDefaultPageFragment.isAdded) return
        supportFragmentManager.beginTransaction()
                .add(R.id.mLayoutContainer,
                        mDefaultPageFragment,
                        "default_page")
                .show(mDefaultPageFragment)
                .commit()
    }

    private fun initEvent() {
        findViewById<ClearEditText>(R.id.mEditTextSearch).setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed; returning false leaves every other action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyboard()
                    val content = findViewById<ClearEditText>(R.id.mEditTextSearch).contentText()

                    gotoSearch(content)
                    return true
                }
                return false
            }

        })
        findViewById<TextView>(R.id.mTextCancelBack).setDelayOnClickListener {
            onBackPressed()
        }
        findViewById<ClearEditText>(R.id.mEditTextSearch).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs only when the field becomes fully empty, for example after the last
                // character is deleted.
                if (s?.length == 0) {
                    L.e("afterTextChanged...")
                    showDefaultPageFragment()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    fun showDefaultPageFragment() {
        supportFragmentManager.beginTransaction()
                .also {
                    // Before the first search there is no result page to hide, so nothing is
                    // shown, hidden or reloaded.
                    if (null != mResultListFragment) {
                        it.show(mDefaultPageFragment)
                        it.hide(mResultListFragment!!)
                                .commit()
                        // Reloads the history after the switch, so queries saved by gotoSearch
                        // appear on the default page.
                        mDefaultPageFragment.loadHistory()
                    }
                }
    }

    fun gotoSearch(content: String) {
        // An empty query leaves the fragments and the history unchanged.
        if (!TextUtils.isEmpty(content)) {
            supportFragmentManager.beginTransaction().also {
                // The first search creates the result page with the query. Later searches pass the
                // new key to the existing page.
                if (null == mResultListFragment) {
                    mResultListFragment = SearchResultFragment.newInstance(content)
                    it.add(R.id.mLayoutContainer,
                            mResultListFragment!!,
                            "search_result")
                            .show(mResultListFragment!!)
                } else {
                    mResultListFragment?.setSearchKey(content)
                    it.show(mResultListFragment!!)
                }
                it.hide(mDefaultPageFragment)
                        .commit()
                saveHistory(content)
            }
        }

        // Fills the field only while it is empty, so text already typed is not overwritten.
        if (TextUtils.isEmpty(findViewById<ClearEditText>(R.id.mEditTextSearch).text)) {
            findViewById<ClearEditText>(R.id.mEditTextSearch).setText(content)
        }
    }

    private fun saveHistory(content: String) {
        var key = content
        // Spaces are stored as "%%%%", so "a b" is saved as "a%%%%b".
        if (key.contains(" ")) {
            key = key.replace(" ","%%%%")
        }

        //获取本地历史数据
        val tokenInfo = TokenHelper.getTokenInfo()
        // Without token info the key ends in an empty name, so every such session shares
        // "selection_search_history_".
        val userName = tokenInfo?.loginName ?: ""
        val search_key = "selection_search_history_" +
                userName
        val jsonData = SPUtils.get(this, search_key, "") as String
        val data = JsonUtils().getDataList(jsonData)
        //新搜索内容放首位
        if (data.contains(key)) {
            data.remove(key)
        }

        data.add(0, key)
        //只保存10条数据
        if (data.size > 10) {
            data.removeAt(data.size - 1)
        }

        //保存数据
        SPUtils.put(this, search_key, data)
    }

}
