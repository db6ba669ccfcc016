/*
 * Binds each visitor invite record to a list row. The row's content area is registered for
 * child-item clicks and the record's name is shown. The state label is then styled through
 * StateUtil, using the record's state converted to a string.
 */
package com.galmera.cloud.power.module.visitor.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.VisitorInviteRecordBean
import com.galmera.cloud.power.park.R
import com.galmera.cloud.power.util.StateUtil

class VisitorInviteRecordAdapter (datas: MutableList<VisitorInviteRecordBean>) : BaseQuickAdapter<VisitorInviteRecordBean, BaseViewHolder>(R.layout.park_list_visitor_invite_record,datas){

    override fun convert(helper: BaseViewHolder?, item: VisitorInviteRecordBean?) {
        helper!!.addOnClickListener(R.id.mContentLl)
        item?.run {
            helper.setText(R.id.mNameTv,name)
        }
        StateUtil.setStateView(helper.getView<TextView>(R.id.mStateTv),item!!.state.toString())
    }
}
