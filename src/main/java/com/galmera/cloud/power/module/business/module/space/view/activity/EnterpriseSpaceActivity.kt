/*
 * Shows the list of an enterprise's spaces and opens a space's detail screen on an item child
 * click. The base AppMvpLoadListDataBaseActivity drives loading through the hooks here. newP
 * supplies the presenter, and getParam builds the request from the enterpriseId extra.
 * getRecyclerView, getSwipeRefreshLayout and getAdapter hand over the views and an adapter over
 * the shared mDatas list. After each successful refresh, the total count label is updated.
 */
package com.galmera.cloud.power.module.business.module.space.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceShowVOS
import com.galmera.cloud.power.entity.param.EnterpriseSpaceParam
import com.galmera.cloud.power.module.business.module.space.presenter.EnterpriseSpacePresenter
import com.galmera.cloud.power.module.business.module.space.view.adapter.EnterpriseSpaceAdapter

@Route(name = "企业空间", path = "/Business/EnterpriseSpaceActivity")
class EnterpriseSpaceActivity : AppMvpLoadListDataBaseActivity<EnterpriseSpacePresenter, EnterpriseSpaceShowVOS>() {
    /**
     * Read lazily from the launching intent's "intent_data_key" extra, so the intent is only read
     * on first use, normally by getParam. A missing extra becomes an empty string.
     */
    private val enterpriseId by lazy {
        intent.getStringExtra("intent_data_key") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(com.galmera.cloud.power.business.R.layout.business_activity_enterprise_space))
    }
    override fun newP(): EnterpriseSpacePresenter {
        return EnterpriseSpacePresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.mEnterpriseSpaceRl)
    }

    override fun getAdapter(): BaseQuickAdapter<EnterpriseSpaceShowVOS, *> {
        return EnterpriseSpaceAdapter(mDatas)
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById(R.id.mEnterpriseSpaceRv)
    }

    override fun getParam(): BaseParamsInfo {
        return EnterpriseSpaceParam(enterpriseId)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshSuccess(datas: List<EnterpriseSpaceShowVOS>) {
        super.refreshSuccess(datas)
        val mCountTv = findViewById<TextView>(R.id.mCountTv)
        // datas is non-null, so for 3 spaces this shows "共3个".
        mCountTv.text = "共" + datas?.size + "" + "个"
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseSpaceShowVOS) {
        // Passes the tapped space's roomId as a string under the same "intent_data_key" key this
        // screen reads its own id from.
        AnkoInternals.internalStartActivity(this, EnterpriseSpaceDetailActivity::class.java,
            arrayOf("intent_data_key" to data.roomId.toString()))

        JumpAnimUtils.jumpTo(this)
    }

}
