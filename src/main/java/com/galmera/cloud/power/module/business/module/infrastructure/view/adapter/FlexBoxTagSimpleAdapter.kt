/*
 * Shows each ITag's text in a simple tag row. isUseEvent picks how a tap is delivered: either as a
 * ViewMoveEvent on the default EventBus, or through the adapter's own child-click listener.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ITag
import com.galmera.cloud.power.module.business.event.ViewMoveEvent

import org.greenrobot.eventbus.EventBus

class FlexBoxTagSimpleAdapter(
    list: List<ITag>,
    val isUseEvent: Boolean = false
) : BaseQuickAdapter<ITag, BaseViewHolder>(
    R.layout.business_item_simple_tag,
    list
) {

    override fun convert(helper: BaseViewHolder?, item: ITag?) {
        helper?.getView<TextView>(R.id.mTextTag)?.let { it.text = item?.tag }
        if (isUseEvent) {
            helper?.itemView?.setDelayOnClickListener {
                // The event carries the clicked view, the item, its current adapter position and
                // this adapter, so a subscriber can locate and act on the tag.
                EventBus.getDefault().post(ViewMoveEvent(it,
                    item,
                    helper.adapterPosition,
                    this))
            }
        } else {
            // Without events, taps reach the host only through the child-click listener registered
            // for mTextTag.
            helper?.addOnClickListener(R.id.mTextTag)
        }
    }
}
