/*
 * Serves as the base list screen for general messages. It inflates the list layout and supplies
 * the presenter, refresh layout, recycler view, adapter and request parameter that
 * AppMvpLoadListDataBaseActivity asks for. It routes taps on item child views according to the
 * message's appMessageType. The list request is keyed by the "intent_data_key" string extra, so
 * the caller decides which messages load. The class is open, and subclasses that only set a title
 * after super.onCreate reuse all of this behaviour.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.param.GeneralAccessMessageListParam
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.module.message.list.presenter.GeneralAccessMessageListPresenter
import com.galmera.cloud.power.module.message.list.view.adapter.GeneralAccessMessageListAdapter

/**
 * 一般消息通用消息
 */
open class GeneralAccessMessageListActivity
    : AppMvpLoadListDataBaseActivity<GeneralAccessMessageListPresenter, GeneralAccessMessageListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.message_activity_general_access_message_list))
    }

    override fun newP(): GeneralAccessMessageListPresenter? = GeneralAccessMessageListPresenter(this)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: GeneralAccessMessageListBean) {
        // Only three type strings are handled. Any other value falls through the when, and the tap
        // does nothing.
        when (data.appMessageType) {
            "employee_certification" -> {
                // Passes the message's businessKey to the certification page, with null replaced
                // by an empty string.
                navigationActivityFromPair(
                    this,
                    "/Business/EmployeeCertificationActivity",
                    "intent_data_key" to (data.businessKey ?: "")
                )
            }
            "enterprise_certification" -> {
                // This case needs a server check before it can choose a page, so a loading dialog
                // is shown here. Both the success and the failure callbacks dismiss it.
                showLoadingDialog("正在获取状态")
                p?.getCheckState({
                    mDialogHelper.dismissDialog()
                    // The detail page opens only when isUseable is non-zero and checkState is 2;
                    // every other state goes to the join page.
                    if (it.isUseable != 0 && it.checkState == 2) {
                        navigationActivityFromPair(
                            this,
                            "/Business/EnterpriseDetail",
                            "intent_data_key" to (it.id ?: "")
                        )
                    } else {
                        navigationActivity(this, "/Business/JoinEnterpriseActivity")
                    }
                }, {
                    mDialogHelper.dismissDialog()
                    // A failed state request is treated like an unverified state and leads to the
                    // join page.
                    navigationActivity(this, "/Business/JoinEnterpriseActivity")
                })

            }
            "need_to_leave_message" -> {
                // Opens the feedback record for this message, passing businessKey under the same
                // intent key the other cases use.
                navigationActivityFromPair(
                    this,
                    "/Personal/FeedbackRecord",
                    "intent_data_key" to (data.businessKey ?: "")
                )
            }
        }
    }

    override fun getSwipeRefreshLayout(): View? = findViewById<RefreshLayout>(R.id.mGeneralAccessMessageListRl)

    @Suppress("UNCHECKED_CAST")
    override fun getAdapter(): BaseQuickAdapter<GeneralAccessMessageListBean, *>? {
        // The adapter is handed the base class's mDatas list, so it displays whatever entries the
        // base class loads into that list.
        return GeneralAccessMessageListAdapter(mDatas) as BaseQuickAdapter<GeneralAccessMessageListBean, *>
    }

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mGeneralAccessMessageListRv)

    // If the extra is missing, getStringExtra yields null and that null goes into the parameter.
    override fun getParam(): BaseParamsInfo =
        GeneralAccessMessageListParam(intent.getStringExtra("intent_data_key"))
}
