/*
 * Handles clicks on child views of a SameCityBean list row shown by ActivitiesDetailActivity. A
 * click on the collection area sends the activity's collect or cancel request and, in that
 * request's callback, shows the returned message, flips the row's isCollect flag and redraws just
 * that row. A click on the card opens another ActivitiesDetailActivity for that row, passing its
 * id and formId as strings.
 */
package com.galmera.cloud.power.module.activity.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.entity.bean.SameCityBean
import com.galmera.cloud.power.information.R

class ActivitiesDetailItemClickListener(
    internal val activity: ActivitiesDetailActivity
) : (BaseQuickAdapter<SameCityBean, BaseViewHolder>, View, Int) -> Unit {

    override fun invoke(
        adapter: BaseQuickAdapter<SameCityBean, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.mCollectionLl -> {
                val sameCityBean = adapter.data[position]
                // An isCollect of 0 means the row is not collected, so the click collects it; any
                // other value cancels.
                if (sameCityBean.isCollect == 0) {
                    // 收藏
                    activity.activityNewsCollectionAndCancel(true) {
                        activity.showToast(it)
                        // The flag changes only inside the callback, so the row keeps its old
                        // state if the callback never runs.
                        sameCityBean.isCollect = 1
                        // The empty-string payload asks RecyclerView for a partial rebind of this
                        // single row.
                        adapter.notifyItemChanged(position, "")
                    }
                } else {
                    // 取消收藏
                    activity.activityNewsCollectionAndCancel(false) {
                        activity.showToast(it)
                        sameCityBean.isCollect = 0
                        adapter.notifyItemChanged(position, "")
                    }
                }
            }
            R.id.mItemActivitiesCV -> {
                // Nothing opens until the current page's detail data has loaded.
                if (activity.detailData == null) {
                    return
                }
                AnkoInternals.internalStartActivity(
                    activity,
                    ActivitiesDetailActivity::class.java,
                    arrayOf(
                        "intent_data_key" to adapter.data[position].id.toString(),
                        "intent_data_key2" to (adapter.data[position].formId).toString()
                    )
                )
                JumpAnimUtils.jumpTo(activity)
            }
        }
    }
}
