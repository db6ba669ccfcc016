/*
 * Searches the contacts cached by the list screen, without making any network call. On create it
 * reads the JSON stored under BUSINESS_ENTERPRISE_MAIL, parses it into dataList, and sets up the
 * result list, the cancel button and a text watcher. After each edit it rescans dataList for
 * contacts whose name or mobile contains the typed text. It then shows the matches, or an
 * empty-state picture when there are none.
 */
package com.galmera.cloud.power.module.business.module.mail.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.global.GlobalConstant
import com.galmera.cloud.power.module.business.module.mail.view.adapter.SearchResultAdapter
import com.galmera.cloud.power.module.business.utils.JsonUtils
import com.galmera.cloud.power.module.business.utils.SortModel

import kotlinx.android.synthetic.main.business_activity_enterprise_mail_search.*

import java.util.ArrayList

/**
 * 企业通讯录搜索页面
 */
class   EnterpriseMailSearchActivity : TDBaseActivity() {

    /**
     * If this is null, forEach is skipped, so every query shows the empty picture.
     */
    private var dataList: List<SortModel>? = null

    private val mAdapter: SearchResultAdapter by lazy {
        SearchResultAdapter(this, ArrayList<SortModel>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_mail_search)
        StatusBarUtil.setTranslucentForImageView(this, 0, mRLayout)
        StatusBarModeUtil.StatusBarLightMode(this)
        // Reads the JSON saved by the list screen's last successful load.
        dataList = JsonUtils().getDataList(SPUtils.get(this, GlobalConstant.BUSINESS_ENTERPRISE_MAIL, "") as String)
        L.d("dataList=${dataList?.size}")
        initData()
    }

    private fun initData() {
        mSearchRV?.apply {
            layoutManager = LinearLayoutManager(this@EnterpriseMailSearchActivity)
            adapter = mAdapter
        }


        mCancelTV.setDelayOnClickListener {
            finish()
        }

        /**
         * 根据输入框输入值的改变来过滤搜索
         */
        mSearchKeyET.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                L.d("afterTextChanged  getData:::$s")
                //获取过滤的数据，存放到result集合中
                val result = mutableListOf<SortModel>()
                // Matching is a case-sensitive substring test on realName first, then on mobile,
                // so each contact is added at most once; typing "138" keeps every contact whose
                // mobile contains 138.
                dataList?.forEach { keyword ->
                    if (!TextUtils.isEmpty(s) && keyword.realName.contains(s.toString())) {
                        result.add(keyword)
                    } else if (!TextUtils.isEmpty(s) && keyword.mobile.contains(s.toString())) {
                        result.add(keyword)
                    }

                }
                // An empty query also lands here, since both branches above require non-empty
                // text.
                if (result.isEmpty()) {
                    mEmptyPic.visibility = View.VISIBLE
                    mSearchRV.visibility = View.GONE
                } else {
                    mEmptyPic.visibility = View.GONE
                    mSearchRV.visibility = View.VISIBLE
                    // The query text is passed to the adapter together with the matches.
                    mAdapter.setResultList(result, s.toString())
                }
            }

        })
    }


}
