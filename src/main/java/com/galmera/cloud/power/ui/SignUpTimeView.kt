/*
 * Reuses the single-text row layout as a time field. It sets a fixed title and, on a tap, opens a
 * time picker whose duration, hour and minute wheels start at position 0. The picked values are
 * joined with spaces into the content text.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.galmera.cloud.power.information.R
import com.galmera.cloud.ui.wheel.datapicker.TimePickerDialog
import kotlinx.android.synthetic.main.information_sign_up_single_text_layout.view.*

/***
 * @desc 集成上传的labels view
 * */

class SignUpTimeView : SignUpView {
    private val mContext: Context
        get() = context

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        LayoutInflater.from(context).inflate(R.layout.information_sign_up_single_text_layout, this)
        initListener()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs again after XML inflation, so the title and the click handler are simply set a
        // second time.
        initListener()
    }

    private fun initListener() {
        mTitleTv.text = "时        间"
        mRl.setOnClickListener {
            selectTime()
        }
    }

    private fun selectTime() {
        val dialogBuilder = TimePickerDialog.Builder(mContext)
        dialogBuilder.setOnTimeSelectedListener(object : TimePickerDialog.OnTimeSelectedListener {
            override fun onCancel() {

            }

            override fun onTimeSelected(datas: Array<String>) {
                // datas needs at least three entries, or the indexing throws.
                mContentTv.text = "${datas[0]} ${datas[1]} ${datas[2]}"
            }
        }).setSelectDurationPosition(0)
            .setSelectHourPosition(0)
            .setSelectMinutePosition(0)

        val dialog = dialogBuilder.create()
        dialog?.apply { show() }
    }
}
