/*
 * Shows a pull-to-refresh list of "he said" messages by filling in the hooks that
 * AppMvpLoadListDataBaseActivity calls: the presenter, the refresh layout, the recycler view, the
 * adapter and the request parameter. Both views are found in the layout inflated in onCreate. Rows
 * use the general message bean type. Taps on item child views are ignored.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.param.HeSaidToParam
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.module.message.list.presenter.HeSaidToPresenter
import com.galmera.cloud.power.module.message.list.view.adapter.HeSaidToAdapter

/**
 * 他说
 */
@Route(path = "/Message/HeSaidTo")
class HeSaidToActivity
    : AppMvpLoadListDataBaseActivity<HeSaidToPresenter, GeneralAccessMessageListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.message_activity_he_said_to))
    }

    override fun newP(): HeSaidToPresenter? = HeSaidToPresenter(this)

    // Left empty, so tapping a child view inside a row does nothing here.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: GeneralAccessMessageListBean) {

    }

    override fun getSwipeRefreshLayout(): View? = findViewById<RefreshLayout>(R.id.mHeSaidToRl)

    @Suppress("UNCHECKED_CAST")
    override fun getAdapter(): BaseQuickAdapter<GeneralAccessMessageListBean, *>? {
        // The adapter is handed the base class's mDatas list, so it displays whatever entries the
        // base class loads into that list.
        return HeSaidToAdapter(mDatas) as BaseQuickAdapter<GeneralAccessMessageListBean, *>
    }

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mHeSaidToRv)

    // A new parameter object with no arguments is returned on each call, so every request is built
    // the same way.
    override fun getParam(): BaseParamsInfo = HeSaidToParam()
}
