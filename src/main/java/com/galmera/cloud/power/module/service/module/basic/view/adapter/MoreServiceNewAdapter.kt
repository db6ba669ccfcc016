/*
 * Shows a list of titled service groups, and each row holds a nested four-column grid of that
 * group's commonServiceList cards. Each bind creates a new MoreServiceCardAdapter and reads the
 * edit state and the user's service list from the listener at that moment. The host therefore has
 * to refresh this adapter after those values change. Taps inside a nested grid go back to the
 * listener along with the bean at the tapped position.
 */
package com.galmera.cloud.power.module.service.module.basic.view.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.service.R

class MoreServiceNewAdapter(
    datas: List<MoreServiceNewBean>,
    var listener: OnClickNotifyListener?
) : BaseQuickAdapter<MoreServiceNewBean, BaseViewHolder>(
    R.layout.service_activity_more_service_normal_item,
    datas
) {

    override fun convert(helper: BaseViewHolder?, item: MoreServiceNewBean?) {
        if (helper!=null&&item!=null){
            helper.setText(R.id.mTitleText,item.title)
            val mRecycleRV = helper.getView<RecyclerView>(R.id.mRecycleRV)
            // A new layout manager and child adapter are built for every bind, so no state carries
            // over between recycled rows.
            mRecycleRV.layoutManager = GridLayoutManager(helper.convertView.context,4)
            val moreServiceCardAdapter = MoreServiceCardAdapter(item.commonServiceList)
            // Group grids never act as my-service grids, so a bean's icon depends only on whether
            // it is in the user's list.
            moreServiceCardAdapter.isMyService = false
            // Without a listener, rows show non-edit mode and an empty my-service list.
            moreServiceCardAdapter.isEdit = listener?.isEditState() ?: false
            moreServiceCardAdapter.myServiceList = listener?.getMyServiceData() ?: arrayListOf()
            // The position indexes commonServiceList, the same list handed to the child adapter,
            // so it resolves to the tapped bean.
            moreServiceCardAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
                listener?.onClick(item.commonServiceList!![position], adapter, view, position)
            }
            mRecycleRV.adapter = moreServiceCardAdapter
        }
    }

    /**
     * The host supplies the edit flag and the user's services, and receives the tapped bean
     * together with the child adapter, the view and the position.
     */
    interface OnClickNotifyListener {

        fun isEditState(): Boolean
        fun getMyServiceData(): ArrayList<MoreServiceBean>
        fun onClick(bean: MoreServiceBean, adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

}
