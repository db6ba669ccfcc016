/*
 * Builds a dialog anchored to the bottom of the screen with three LoopView wheels for half-day,
 * hour and minute, and reports the chosen strings through OnTimeSelectedListener. Builder stores
 * the starting positions and the listener, and create() inflates the layout, fills each wheel from
 * a fixed list and wires the cancel and finish buttons. After setup, create() stores the wheels in
 * the shared Params so that getCurrDateValues can read them when finish is pressed. The positions
 * index those fixed lists: duration and minute take 0 or 1, and hour takes 0 to 11.
 */
package com.galmera.cloud.ui.wheel.datapicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galmera.cloud.candy.ui.R

class TimePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Set by Builder.create(). It stays null for a dialog made directly with the constructor.
     */
    private var params: Params? = null

    /**
     * 参数
     */
    private class Params {
        /**
         * Both flags are constants, so create() always picks the shadow theme and always makes the
         * dialog cancelable.
         */
        val shadow = true
        val canCancel = true
        var callback: OnTimeSelectedListener? = null
        /**
         * These three are set at the end of create() and read only by getCurrDateValues.
         */
        var loopDuration: LoopView? = null
        var loopHour: LoopView? = null
        var loopMinute: LoopView? = null
    }

    /**
     * 时间选择回调
     */
    interface OnTimeSelectedListener {
        /**
         * The array order is half-day, hour, minute, for example ["下午","03时","30分"], exactly as
         * the wheels show the values.
         */
        fun onTimeSelected(dates: Array<String>)
        fun onCancel();
    }

    class Builder(private val context: Context) {
        private var params = Params()
        private var selectDurationPosition = 0
        private var selectHourPosition = 0
        private var selectMinutePosition = 0

        /**
         * The values are read at confirm time, not in create(), so they reflect wherever the user
         * scrolled the wheels.
         */
        private fun getCurrDateValues(): Array<String> {
            val currentDuration = params.loopDuration!!.currentItemValue
            val currentHour = params.loopHour!!.currentItemValue
            val currentMinute = params.loopMinute!!.currentItemValue
            return arrayOf(currentDuration, currentHour, currentMinute)
        }

        fun setSelectDurationPosition(durationPosition: Int): com.galmera.cloud.ui.wheel.datapicker.TimePickerDialog.Builder {
            selectDurationPosition = durationPosition
            return this
        }

        /**
         * Index 0 shows "01时", so a displayed hour h needs position h - 1; for example, 3 gives
         * "04时".
         */
        fun setSelectHourPosition(hourPosition: Int): com.galmera.cloud.ui.wheel.datapicker.TimePickerDialog.Builder {
            selectHourPosition = hourPosition
            return this
        }

        /**
         * Index into the two minute entries: 0 for "00分" and 1 for "30分".
         */
        fun setSelectMinutePosition(minutePosition: Int): com.galmera.cloud.ui.wheel.datapicker.TimePickerDialog.Builder {
            selectMinutePosition = minutePosition
            return this
        }

        fun setOnTimeSelectedListener(onTimeSelectedListener: OnTimeSelectedListener): Builder {
            params.callback = onTimeSelectedListener
            return this
        }

        fun create(): TimePickerDialog {
            val dialog = TimePickerDialog(context,
                    if (params.shadow)
                        R.style.Theme_Light_NoTitle_Dialog
                    else
                        R.style.Theme_Light_NoTitle_NoShadow_Dialog)
            val layout = LayoutInflater.from(context).inflate(R.layout.layout_picker_time, null)
            // dismiss() does not fire the OnCancelListener set below, so onCancel is reported once
            // for this button.
            layout.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
                params.callback!!.onCancel()
            }

            //添加默认的分钟数据
            val mLoopMinute = layout.findViewById<LoopView>(R.id.loop_minute)
            // The minute wheel offers only the half-hour steps.
            mLoopMinute.setArrayList(arrayListOf("00分","30分"))
            mLoopMinute.setCurrentItem(selectMinutePosition)
            mLoopMinute.setNotLoop()

            //添加默认的上午/下午数据
            val mLoopDuration = layout.findViewById<LoopView>(R.id.loop_time_duration)
            mLoopDuration.setArrayList(arrayListOf("上午","下午"))
            mLoopDuration.setCurrentItem(selectDurationPosition)
            mLoopDuration.setNotLoop()

            //添加默认的小时数据
            val mLoopHour = layout.findViewById<LoopView>(R.id.loop_hour)
            mLoopHour.setArrayList(arrayListOf("01时","02时","03时","04时","05时","06时","07时","08时","09时","10时","11时","12时"))
            mLoopHour.setCurrentItem(selectHourPosition)
            mLoopHour.setNotLoop()

            //确定回调
            layout.findViewById<View>(R.id.tx_finish).setOnClickListener {
                dialog.dismiss()
                params.callback!!.onTimeSelected(getCurrDateValues())
            }

            val window = dialog.window!!
            // Without the decor padding and with MATCH_PARENT width, the content spans the full
            // window width, while its height follows the content.
            window.decorView.setPadding(0, 0, 0, 0)
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp

            //放在底部显示
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.Animation_Bottom_Rising)
            dialog.setContentView(layout)

            // canCancel is always true; back or an outside touch dismisses the dialog and calls
            // onCancel, as tv_cancel does.
            dialog.setCanceledOnTouchOutside(params.canCancel)
            dialog.setCancelable(params.canCancel)
            dialog.setOnCancelListener { params.callback?.onCancel() }
            // The wheels are assigned only here, but the finish handler cannot run before create()
            // returns, so getCurrDateValues always finds them set.
            params.loopDuration = mLoopDuration
            params.loopHour = mLoopHour
            params.loopMinute = mLoopMinute
            dialog.also { it.params = params }
            return dialog

        }

        private fun zeroPaddedNumbers(startNum: Int, count: Int): List<String> {
            val big = count + startNum
            val ss = Array(count) { "" }
            for (i in startNum until big) {
                ss[i - startNum] = "${if (i < 10) "0" else ""}$i"
            }
            return ss.asList()
        }
    }
}
