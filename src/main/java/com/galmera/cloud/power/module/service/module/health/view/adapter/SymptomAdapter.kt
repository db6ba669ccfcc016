/*
 * Renders each SymptomBean as a selectable text chip, where the first entry is a choice that
 * excludes all others. Click handlers change the isSelected flags in the adapter's data and redraw
 * the list. getSymptomStr later reads those flags to build the submitted value.
 */
package com.galmera.cloud.power.module.service.module.health.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.module.service.module.health.entity.bean.SymptomBean
import com.galmera.cloud.power.service.R

/**
 * @description 症状选择
 */
class SymptomAdapter(list: MutableList<SymptomBean>) : BaseQuickAdapter<SymptomBean, BaseViewHolder>(R.layout.service_item_text_symptom, list) {

    override fun convert(helper: BaseViewHolder, item: SymptomBean) {
        val textView = helper.itemView as TextView
        item.apply {
            textView.text = symptom
            textView.isSelected = this.isSelected
            textView.setDelayOnClickListener {
                //第一项为无，无就和其他互斥
                if (helper.adapterPosition == 0) {
                    // Choosing the first entry clears every other selection and forces the first
                    // entry on. The whole list is redrawn because many rows may change.
                    data.forEachIndexed { index, symptomBean ->
                        if (index != 0) {
                            symptomBean.isSelected = false
                        }
                    }
                    data[0].isSelected = true
                    notifyDataSetChanged()
                } else {
                    if (helper.adapterPosition != 0) {
                        // textView.isSelected was set from this item during binding, so this flips
                        // the item's own state. Picking any other symptom also turns the first
                        // entry off.
                        item.isSelected = !textView.isSelected
                        if (data[0].isSelected) {
                            data[0].isSelected = false
                            notifyDataSetChanged()
                        } else {
                            notifyItemChanged(helper.adapterPosition)
                        }
                    }
                }
            }
        }
    }

    fun getSymptomStr(): String {
        val ids = arrayListOf<Int>()
        // Selected rows are reported as 1-based positions, so selections at indices 0 and 2 yield
        // "1,3".
        data.forEachIndexed { index, reasonBean ->
            if (reasonBean.isSelected) {
                ids.add(index + 1)
            }
        }
        return ids.joinToString(",")
    }


}
