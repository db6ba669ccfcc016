/*
 * Binds parking space application records to a list row whose state label is styled through a
 * StateConfig, with three background and three text colours and a 2 dp corner radius. No field of
 * the bean is read. The only per-row difference is the label's enabled flag, which is false at
 * adapter position 1 and true everywhere else.
 */
package com.galmera.cloud.power.module.park.view.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.galmera.cloud.power.entity.bean.ParkingSpaceApplyRecordBean
import com.galmera.cloud.power.park.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState

/**
 * Desc:申请记录列表适配器
 */
class ParkingSpaceApplyRecordAdapter(datas: MutableList<ParkingSpaceApplyRecordBean>) :
        BaseQuickAdapter<ParkingSpaceApplyRecordBean, BaseViewHolder>(
                R.layout.park_list_parking_space_apply_record,
                datas
        ) {

    override fun convert(helper: BaseViewHolder?, item: ParkingSpaceApplyRecordBean?) {
        // Position 1 is the second row, since positions start at 0. The else branch resets the
        // flag because row views are recycled and would otherwise keep a false value from an
        // earlier binding.
        if (helper?.adapterPosition == 1) {
            helper.getView<TextView>(R.id.mStateTv)?.isEnabled = false
        } else {
            helper?.getView<TextView>(R.id.mStateTv)?.isEnabled = true
        }
        helper?.getView<TextView>(R.id.mStateTv)?.let {
            // A new config is built on every bind. The eight-digit strings are parsed by
            // Color.parseColor as AARRGGBB, so both background colours are partly transparent. In
            // each colour set the first two values are equal and the third differs, and the radius
            // is 2 dp converted to pixels for the screen.
            val stateConfig = StateConfig
                    .newBuilder()
                    .setStateBackgroundColor(
                            Color.parseColor("#2534BE85"),
                            Color.parseColor("#2534BE85"),
                            Color.parseColor("#30E9E9EF")
                    )
                    .setStateTextColor(
                            Color.parseColor("#34BE85"),
                            Color.parseColor("#34BE85"),
                            Color.parseColor("#FFB0B1BD")
                    )
                    .setRadius(mContext.dp2px(2))
                    .build()
            it.setState(stateConfig)
        }
    }
}
