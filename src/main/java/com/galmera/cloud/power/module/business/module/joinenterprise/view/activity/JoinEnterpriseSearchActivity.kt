/*
 * Search screen where the user types an enterprise name and picks one result to join. Typed text
 * becomes a JoinEnterpriseSearchParam that is passed to the presenter's refreshData, and the
 * results return through refreshSuccess into the adapter's list. Both the keyboard search action
 * and every text change start a refresh. Choosing an item posts it on the EventBus and closes the
 * screen, so whichever screen subscribed to EVENT_JOIN_ENTERPRISE_SEARCH receives the selection.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.contentText
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.business.event.EventConfig
import com.galmera.cloud.power.module.business.module.joinenterprise.presenter.JoinEnterpriseSearchPresenter
import com.galmera.cloud.power.module.business.module.joinenterprise.view.adapter.JoinEnterpriseSearchAdapter
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.power.module.entity.param.JoinEnterpriseSearchParam
import com.galmera.cloud.power.entity.event.EventMessage

import kotlinx.android.synthetic.main.business_activity_join_enterprise_search.*

import org.greenrobot.eventbus.EventBus

class JoinEnterpriseSearchActivity : AppMvpLoadListDataBaseActivity<JoinEnterpriseSearchPresenter, JoinEnterpriseSearchBean>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initEvent must run after setContentView, because the synthetic view references it uses
        // are resolved from the inflated layout.
        inflateView(R.layout.business_activity_join_enterprise_search).apply {
            setContentView(this)
            initEvent()
        }
    }

    private fun initEvent() {
        // Returning true for the search action consumes it; any other action returns false and
        // keeps its default handling.
        mEditTextSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard(this)
                val content = mEditTextSearch.contentText()
                p?.refreshData(JoinEnterpriseSearchParam(enterpriseInfoName = content))
                true
            } else {
                false
            }
        }
        mTextCancelBack.setDelayOnClickListener {
            super.onBackPressed()
        }

        // Each edit triggers a new refresh, so typing "abc" issues three requests, one per
        // character; deleting everything sends an empty name, which the presenter turns into an
        // empty list.
        mEditTextSearch.addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                p?.apply {
                    val content = mEditTextSearch.contentText()
                    refreshData(JoinEnterpriseSearchParam(enterpriseInfoName = content))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * The cast requires the base class to deliver a MutableList, because each item is modified in
     * place before display.
     */
    override fun refreshSuccess(datas: List<JoinEnterpriseSearchBean>) {
        val data = datas as MutableList<JoinEnterpriseSearchBean>
        val content = mEditTextSearch.contentText()
        // Every result row receives the box's current text as its keyWord, for example "abc" on
        // all rows after searching "abc".
        data.forEach {
            it.keyWord = content
        }
        super.refreshSuccess(datas)
    }

    override fun newP(): JoinEnterpriseSearchPresenter {
        return JoinEnterpriseSearchPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return mJoinEnterpriseSearchRl
    }

    override fun getAdapter(): BaseQuickAdapter<JoinEnterpriseSearchBean, out BaseViewHolder>? {
        return JoinEnterpriseSearchAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return mJoinEnterpriseSearchRv
    }

    /**
     * The initial load uses an empty name, so the list starts empty until the user types.
     */
    override fun getParam(): BaseParamsInfo {
        return JoinEnterpriseSearchParam(enterpriseInfoName = "")
    }

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: JoinEnterpriseSearchBean
    ) {
        // The selected bean is the event payload; finish() follows, so the screen closes right
        // after the selection is sent.
        EventBus.getDefault().post(EventMessage<JoinEnterpriseSearchBean>(EventConfig.EVENT_JOIN_ENTERPRISE_SEARCH, data))
        finish()
    }
}
