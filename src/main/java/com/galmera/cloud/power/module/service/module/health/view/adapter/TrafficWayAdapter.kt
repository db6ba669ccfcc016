/*
 * Lists travel modes, each with an on/off switch and a text field for the trip number, and keeps
 * edits in the bound TrafficWayBean. convert syncs the switch, the field's enabled state and its
 * hint color from the bean. It also attaches a text watcher that writes typed text back to the
 * bean. invokeTrafficWayStr then copies the beans into a HealthReportParamPost by list position,
 * so the order of the data list decides which field each mode fills.
 */
package com.galmera.cloud.power.module.service.module.health.view.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.module.service.module.health.entity.bean.TrafficWayBean
import com.galmera.cloud.power.module.service.module.health.entity.param.HealthReportParamPost
import com.galmera.cloud.power.service.R

/**
 * @description 出行工具
 */
class TrafficWayAdapter(list: MutableList<TrafficWayBean>) : BaseQuickAdapter<TrafficWayBean, BaseViewHolder>(R.layout.service_item_return_tracking, list) {
    override fun convert(helper: BaseViewHolder, item: TrafficWayBean) {
        helper.getView<TextView>(R.id.mEditTrafficNumber).hint = item.hintText
        helper.setText(R.id.mTextWay, item.trafficWay)
        val mImageSwitch = helper.getView<ImageView>(R.id.mImageSwitch)
        mImageSwitch.isSelected = item.isSelected
        val mEditTrafficNumber =  helper.getView<EditText>(R.id.mEditTrafficNumber)
        mEditTrafficNumber.isEnabled = mImageSwitch.isSelected
        mEditTrafficNumber.setHintTextColor(mEditTrafficNumber.context.getColorCompat(if(mEditTrafficNumber.isEnabled) R.color.thirdLvColor else R.color.fourthLvAuxiliaryColor))
        (mEditTrafficNumber.getTag(R.id.mEditTrafficNumber) as? TextWatcher)?.let { mEditTrafficNumber.removeTextChangedListener(it) }
        mEditTrafficNumber.setText(item.trafficNumber)
        val trafficWatcher = object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                item.trafficNumber = s?.toString()
            }

        }
        mEditTrafficNumber.addTextChangedListener(trafficWatcher)
        // The watcher is kept in the tag so that the next binding of this view can detach it.
        mEditTrafficNumber.setTag(R.id.mEditTrafficNumber, trafficWatcher)
        helper.getView<View>(R.id.layout_image_select).setDelayOnClickListener {
            // The switch state is flipped and copied to the bean, and then the row is rebound so
            // the field matches the new state.
            mImageSwitch.isSelected = !mImageSwitch.isSelected
            item.isSelected = mImageSwitch.isSelected
            val editText = helper.getView<EditText>(R.id.mEditTrafficNumber)
            editText.isEnabled = mImageSwitch.isSelected
            editText.setHintTextColor(editText.context.getColorCompat(if(editText.isEnabled) R.color.thirdLvColor else R.color.fourthLvAuxiliaryColor))

            notifyItemChanged(helper.adapterPosition)
        }
    }

    fun invokeTrafficWayStr(postParam: HealthReportParamPost) {
        // Position 0 fills journeyOther, writing "none" when its switch is off. Positions 1 to 3
        // fill journeyPlane, journeyRailway and journeyBus, writing null when off. Any further
        // rows are ignored, and a switched-on row passes its typed number.
        data.forEachIndexed { index, bean ->
            when (index) {
                0 -> {
                    postParam.journeyOther = if (bean.isSelected) bean.trafficNumber else "none"
                }
                1 -> {
                    postParam.journeyPlane = if (bean.isSelected) bean.trafficNumber else null
                }
                2 -> {
                    postParam.journeyRailway = if (bean.isSelected) bean.trafficNumber else null
                }
                3 -> {
                    postParam.journeyBus = if (bean.isSelected) bean.trafficNumber else null
                }
            }
        }
    }


}
