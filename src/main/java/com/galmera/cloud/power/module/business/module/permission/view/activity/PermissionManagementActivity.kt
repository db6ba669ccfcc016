/*
 * Shows the enterprise's permission functions as a vertical list and opens ClosePermissionActivity
 * for the tapped function. Every onResume starts a load through the presenter's getData. The
 * presenter answers through the GetContract callbacks: getSuccess builds the list, and getFail
 * switches to the retry state. From there, onRetry repeats the same request. The loading, content
 * and retry states come from MvpBaseActivity.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.PermissionManagementAdapterBean
import com.galmera.cloud.power.entity.bean.PermissionManagementBean
import com.galmera.cloud.power.entity.param.PermissionManagementParam
import com.galmera.cloud.power.module.business.module.permission.presenter.PermissionManagementPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.PermissionManagementAdapter
import kotlinx.android.synthetic.main.business_activity_permission_management.*

/**
 * 权限管理
 */
@Route(
    path = "/Business/EnterpriseAuthorityManagement",
    name = "权限管理 Activity"
)
class PermissionManagementActivity : MvpBaseActivity<PermissionManagementPresenter>(),
        GetContract.View<PermissionManagementBean> {

    // One parameter object is created on first use and sent unchanged with every request.
    private val mParam by lazy {
        PermissionManagementParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_permission_management))
    }

    // Loading here rather than in onCreate fetches the list again whenever the screen returns to
    // the foreground, for example after coming back from ClosePermissionActivity.
    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        showLoading()
        // If p is null the call is skipped, no callback arrives and the loading state remains.
        p?.getData(mParam)
    }

    private fun initView(adapterBean: MutableList<PermissionManagementAdapterBean>?) {
        val mLinearLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        // A new adapter replaces the previous one on every successful load. A tap passes that
        // row's functionCode under "intent_data_key" to ClosePermissionActivity, then applies the
        // transition animation.
        mPermissionManagementRv.adapter = PermissionManagementAdapter(adapterBean).apply {
            setDelayOnItemClickListener { _, _, position ->
                AnkoInternals.internalStartActivity(
                    this@PermissionManagementActivity, ClosePermissionActivity::class.java,
                    arrayOf("intent_data_key" to adapterBean!![position].functionCode)
                )
                JumpAnimUtils.jumpTo(this@PermissionManagementActivity)
            }
        }
        mPermissionManagementRv.layoutManager = mLinearLayoutManager
    }

    override fun newP() = PermissionManagementPresenter(this)

    // The message is not shown; only the retry state is displayed.
    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun onRetry() {
        super.onRetry()
        initData()
    }

    override fun getSuccess(data: PermissionManagementBean) {
        showContent()
        initView(data.adapterBean)
    }
}
