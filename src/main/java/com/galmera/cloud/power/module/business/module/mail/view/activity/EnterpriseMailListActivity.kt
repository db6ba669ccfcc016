/*
 * Shows the enterprise contact list with an A–Z side index. On create it inflates the layout,
 * wires the search box, and asks the presenter for contacts of the enterprise id taken from the
 * intent. The presenter answers through getSuccess or getFail. On success the contacts are sorted
 * by pinyin initial, and the first contact of each initial is flagged as a section head. Those
 * initials feed the side index, whose touches scroll the list. The received result is also stored
 * as JSON in shared preferences under BUSINESS_ENTERPRISE_MAIL, which the search screen reads
 * back.
 */
package com.galmera.cloud.power.module.business.module.mail.view.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SPUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.EnterpriseMailListParam
import com.galmera.cloud.power.global.GlobalConstant
import com.galmera.cloud.power.module.business.module.mail.presenter.EnterpriseMailListPresenter
import com.galmera.cloud.power.module.business.module.mail.view.adapter.ContactSortAdapter
import com.galmera.cloud.power.module.business.utils.PinyinComparator
import com.galmera.cloud.power.module.business.utils.SortModel

import kotlinx.android.synthetic.main.business_activity_enterprise_mail_list.*

import java.util.ArrayList
import java.util.Collections

/**
 * 企业通讯录列表
 */
@Route(path = "/Business/EnterpriseMailListActivity", name = "企业通讯录首页")
class EnterpriseMailListActivity : AppMvpBaseActivity<EnterpriseMailListPresenter>(), GetContract.View<List<SortModel>> {

    /**
     * 按拼音首字母排序
     */
    private val mComparator: Comparator<SortModel?> = PinyinComparator()
    /**
     * Holds the received contacts, sorted in place by initData; indexes found in it are used
     * directly as scroll positions for the list.
     */
    private val mRequestDataList = ArrayList<SortModel>()
    private val mAdapter: ContactSortAdapter by lazy {
        ContactSortAdapter(this)
    }

    /**
     * Built lazily on the first onRetry, which is also when enterpriseId is first read from the
     * intent.
     */
    private val mParam: EnterpriseMailListParam by lazy { EnterpriseMailListParam(enterpriseId) }

    private val enterpriseId: String by lazy {
        // Falls back to an empty enterprise id when the intent carries none.
        intent.getStringExtra("intent_data_key") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_enterprise_mail_list))
        initView()
        onRetry()
    }

    private fun initView() {

        /**
         * 点击搜索框进入搜索页面
         */
        mSearchKeyTV.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, EnterpriseMailSearchActivity::class.java, emptyArray())
            JumpAnimUtils.jumpTo(this)
        }
    }

    /**
     * Data is appended to mRequestDataList rather than replacing it, then initData sorts and
     * indexes the whole list.
     */
    override fun getSuccess(data: List<SortModel>) {
        showContent()
        mRequestDataList.addAll(data)
        initData()
        //作为本地缓存
        SPUtils.put(this, GlobalConstant.BUSINESS_ENTERPRISE_MAIL, Gson().toJson(data))
    }


    private fun initData() {

        /**
         * 根据a-z进行排序源数据
         */
        Collections.sort(mRequestDataList, mComparator)
        mIndexView?.apply {
            layoutPattern = 2

            val dataList = mutableListOf<String>()
            // Because the list is already sorted, the first item of each letter starts its
            // section: letters A, A, B flag items 0 and 2 and give the index [A, B].
            mRequestDataList.forEach { item ->
                item.letter.also {
                    if (dataList.contains(it)) return@also
                    item.isHeadStart = true
                    dataList.add(it)
                }
            }

            this.dataList = dataList

            setOnSelectedTextChangeListener { selectedText, event ->
                mIndexTextView.visibility = if (event.action == MotionEvent.ACTION_UP) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                mIndexTextView.text = selectedText
                // A result of -1, meaning no section matches the letter, leaves the scroll
                // position unchanged.
                findIndexPosition(selectedText).takeIf { it >= 0 }?.let {
                    (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(it, 0)
                }
            }
        }

        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            mAdapter.initData(mRequestDataList)
            adapter = mAdapter
        }

    }

    /**
     * Returns the first section head whose letter contains str, or -1 if none does; with heads at
     * 0 (A) and 2 (B), "B" gives 2.
     */
    private fun findIndexPosition(str: String): Int {
        for (i in 0 until mRequestDataList.size) {
            if (mRequestDataList[i].isHeadStart && mRequestDataList[i].letter.contains(str))
                return i
        }
        return -1
    }

    override fun newP() = EnterpriseMailListPresenter(this)

    /**
     * Shows the loading state and then requests data; if p is null, no request is made.
     */
    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun getFail(msg: String?) {
        showRetry()
        showToast(msg ?: "")
    }

}
