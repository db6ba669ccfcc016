/*
 * Lists the user's activity sign-ups with pull-to-refresh, and lets each row cancel its sign-up or
 * open the activity's details. The base list activity takes its views, adapter, presenter and
 * params from the overrides here. Row clicks first check the activity's state, and a taken-down
 * activity instead offers to delete the record. A CancelSignUpEvent clears the list and reloads
 * it.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.entity.event.CancelSignUpEvent
import com.galmera.cloud.power.entity.param.ActivitiesOrderSignUpDeleteParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpListParam
import com.galmera.cloud.power.module.personal.module.user.presenter.ActivitiesSignUpListPresenter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.ActivitiesSignUpListAdapter
import com.galmera.cloud.power.profile.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter opens this screen by this path, so callers must use the same string.
 */
@Route(path = "/Personal/ActivitiesSignUpListActivity", name = "活动报名列表")
class ActivitiesSignUpListActivity :
        AppMvpLoadListDataBaseActivity<ActivitiesSignUpListPresenter, ActivitiesSignUpListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_activities_sign_up_list))
    }

    override fun newP(): ActivitiesSignUpListPresenter? {
        return ActivitiesSignUpListPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return findViewById<RefreshLayout>(R.id.mActivitiesSignUpListRl)
    }

    override fun getAdapter(): BaseQuickAdapter<ActivitiesSignUpListBean, *>? {
        // A delete started from the adapter toasts the returned message and reloads the whole
        // list, unlike deleteOrderCancel, which removes only one row.
        return ActivitiesSignUpListAdapter(mDatas).apply {
            onClickDeleteRecord { activityId, position ->
                p?.deleteSignUpRecord(activityId, doSuccess = {
                    showToast(it)
                    onRefresh()
                })
            }
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return findViewById<RecyclerView>(R.id.mActivitiesSignUpListRv)
    }

    override fun getParam(): BaseParamsInfo {
        return ActivitiesSignUpListParam()
    }

    /**
     * Both clicks go through limitCheck, so the cancel dialog or the ActivityDetails navigation
     * only runs for a normal activity; otherwise takeOffDialog appears. Either way a cancel ends
     * in deleteOrderCancel, which deletes the record.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: ActivitiesSignUpListBean) {
        when (view.id) {

            //点击自己取消订单
            R.id.mOrderBottomCancelLl -> limitCheck(data, normalFun = {
                showConfirmDialog("取消报名", "确认取消报名吗?", "确定", "取消",
                    confirmListener = {
                        //点击取消订单回调
                        deleteOrderCancel(position, data)
                    })
            }, deleteOrJumpFun = {
                takeOffDialog(position, data)
            })

            //点击跳到活动详情
            R.id.mSignUpActivityLl -> limitCheck(data, normalFun = {
                navigationActivityFromPair(
                    this,
                    "/Information/ActivityDetails", "intent_data_key" to data.activityAppVO.id.toString(),
                    "intent_data_key2" to data.activityAppVO.formId.toString()
                )
            }, deleteOrJumpFun = {
                takeOffDialog(position, data)
            })
        }
    }

    /**
     * Confirming deletes the record just as an ordinary cancel does.
     */
    private fun takeOffDialog(position: Int, data: ActivitiesSignUpListBean) {
        showDeleteConfirmDialog("活动已下架", "抱歉，您报名的活动由于不可抗力原因被迫取消，是否删除该条记录", onDialogConfirmListener = {
            deleteOrderCancel(position, data)
        })
    }

    //限制操作
    private fun limitCheck(
        data: ActivitiesSignUpListBean, normalFun: () -> Unit, deleteOrJumpFun: () -> Unit
    ) {
        // The state is looked up by activityAppVO.id; normalCb runs normalFun and deleteCb runs
        // deleteOrJumpFun, and a null presenter ignores the click.
        p?.getActivityState(
            data.activityAppVO.id, normalCb = {
                normalFun()
            }, deleteCb = {
                deleteOrJumpFun()
            })
    }

    //删除报名记录，移除Item
    fun deleteOrderCancel(position: Int, data: ActivitiesSignUpListBean) {
        // The id is read from data, and the row is looked up again by data when the delete
        // succeeds, since the list may have changed meanwhile.
        p?.deleteOrderCancel(
            1, ActivitiesOrderSignUpDeleteParam(data.id), doSuccess = {
                showToast("删除记录成功")
                val index = mDatas.indexOf(data)
                if (index >= 0) {
                    // mDatas shrinks before notifyItemRemoved so the adapter sees the new size;
                    // deleting the third of five rows removes index 2 and leaves four.
                    mDatas.removeAt(index)
                    mAdapter?.notifyItemRemoved(index)
                }
            })
    }

    /**
     * Returning true opts this activity into EventBus so that onEvent can receive
     * CancelSignUpEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread because it touches mDatas and the adapter; clearing first hides
     * stale rows while onRefresh reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(cancelSignUpEvent: CancelSignUpEvent) {
        mDatas.clear()
        mAdapter?.notifyDataSetChanged()
        onRefresh()
    }

}
