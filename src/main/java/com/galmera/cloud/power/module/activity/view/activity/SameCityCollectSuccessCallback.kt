/*
 * Runs after a successful collect on a same-city item. It toasts the message, marks that item as
 * collected and asks the adapter to redraw its row.
 */
package com.galmera.cloud.power.module.activity.view.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galmera.cloud.power.entity.bean.SameCityBean
import kotlin.jvm.internal.Ref

internal class SameCityCollectSuccessCallback(private val listener: ActivitiesDetailItemClickListener,
                                              private val sameCityBean: Ref.ObjectRef<SameCityBean>,
                                              private val adapter: BaseQuickAdapter<*, *>,
                                              private val position: Int) : (String) -> Unit {
    override fun invoke(it: String) {
        listener.activity.showToast(it)
        // The ref is read when the callback runs, not when it is constructed.
        sameCityBean.element.isCollect = 1
        adapter.notifyItemChanged(position, "")
    }
}
