/*
 * Rejected-record list screen that supplies the hooks AppMvpLoadListDataBaseActivity asks for: the
 * refresh layout, the recycler view, the adapter and the request parameters. The adapter is built
 * over the list returned by getMDatas, the data list the base class manages. Tapping any row opens
 * RefunddetailActivity with no extras and then plays the jump animation.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.RejectedRecordBean
import com.galmera.cloud.power.entity.param.RejectedRecordParam
import com.galmera.cloud.power.module.park.presenter.RejectedRecordPresenter
import com.galmera.cloud.power.module.park.view.adapter.RejectedRecordAdapter
import com.galmera.cloud.power.park.R

/**
 * 驳回记录
 */
class RejectedRecordActivity : AppMvpLoadListDataBaseActivity<RejectedRecordPresenter,RejectedRecordBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.park_activity_rejected_record))
    }

    override fun newP(): RejectedRecordPresenter? {
        return RejectedRecordPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.mRejectedRecordRl)
    }

    override fun getAdapter(): BaseQuickAdapter<RejectedRecordBean, *>? {
        // The adapter is created on the base class's data list, so both work on the same list.
        return RejectedRecordAdapter(getMDatas()).apply {
            // All three click arguments are ignored, so every row opens the same screen with an
            // empty extras array.
            setDelayOnItemClickListener { _, _, _ ->
                AnkoInternals.internalStartActivity(this@RejectedRecordActivity, RefunddetailActivity::class.java, emptyArray())
                JumpAnimUtils.jumpTo(this@RejectedRecordActivity)
            }
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById(R.id.mRejectedRecordRv)
    }

    /**
     * Builds a new RejectedRecordParam on each call, so this activity keeps no parameter state
     * between requests.
     */
    override fun getParam(): BaseParamsInfo {
        return RejectedRecordParam()
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: RejectedRecordBean) {
    }
}
