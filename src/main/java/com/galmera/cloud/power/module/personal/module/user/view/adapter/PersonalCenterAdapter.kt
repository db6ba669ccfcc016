/*
 * Lays out personal-centre entries as cells with an icon and a name, and can force each cell to
 * the width passed at construction. Taps on a cell go to the single OnClickListener stored by
 * setOnClickListener, and a tap before any listener is set does nothing.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.profile.R

class PersonalCenterAdapter(datas: List<PersonalCenterAdapterBean>, val width: Int) : BaseQuickAdapter<PersonalCenterAdapterBean, BaseViewHolder>(R.layout.personal_common_item, datas) {

    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun callback(item: PersonalCenterAdapterBean)
    }

    override fun convert(helper: BaseViewHolder?, item: PersonalCenterAdapterBean?) {
        helper?.apply {
            val mContent = getView<LinearLayout>(R.id.mContentLl)
            setItemWidth(mContent)
            item?.let { personalCenterAdapterBean ->
                setImageResource(R.id.mIconImg, personalCenterAdapterBean.resourceId)
                setText(R.id.mNameTv, personalCenterAdapterBean.str)
                // The closure captures this row's bean, so rebinding a recycled view replaces the
                // handler with one for the new item.
                mContent.setDelayOnClickListener {
                    listener?.callback(personalCenterAdapterBean)
                }
            }

        }
    }

    private fun setItemWidth(view: LinearLayout?) {
        // A width of 0 keeps the width from the item layout; any other value replaces it on every
        // bind.
        if (width == 0) {
            return
        }
        val layoutParams = view!!.layoutParams
        layoutParams.width = width
        // Assigning layoutParams back makes the view apply the changed width.
        view.layoutParams = layoutParams
    }
}
