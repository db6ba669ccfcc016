/*
 * Builds a dialog anchored to the bottom of the screen that lets the user pick one string and
 * reports either that string or a cancel through OnDataSelectedListener. Builder collects the
 * data, the starting position, the threshold and the listener, and create() reads them once when
 * it assembles the dialog. When the list has more entries than thresholdNum, the dialog shows a
 * LoopView wheel with a finish button; otherwise it shows a RecyclerView whose rows confirm a
 * choice when tapped. The builder's Params object is shared with the dialog, and the wheel's
 * finish handler reads the current value through it when the button is pressed.
 */
package com.galmera.cloud.ui.wheel.datapicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.candy.ui.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

class DataPickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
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
        var callback: OnDataSelectedListener? = null
        /**
         * Set by create() only in the wheel branch, and read by getCurrDataValue.
         */
        var loopData: LoopView? = null
    }

    /**
     * 数据选择回调
     */
    interface OnDataSelectedListener {
        /**
         * Receives the wheel's current item or the text of the tapped row.
         */
        fun onDataSelected(data: String)
        fun onCancel();
    }

    class Builder(private val context: Context) {
        private var params = Params()
        private var mDatas: List<String> = arrayListOf()
        private var selectDataPosition = 0
        /**
         * Lists longer than this get the wheel. With the default 4, a 5-item list gets the wheel
         * and a 4-item list gets the list layout.
         */
        private var thresholdNum = 4

        /**
         * Called only from the wheel's finish handler, which runs after create() has stored
         * loopData.
         */
        private fun getCurrDataValue(): String {
            return params.loopData!!.currentItemValue
        }

        fun setDatas(datas: List<String>): com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog.Builder {
            mDatas = datas
            return this
        }

        /**
         * Only the wheel layout uses this position; the list layout ignores it.
         */
        fun setSelectDataPosition(durationPosition: Int): com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog.Builder {
            selectDataPosition = durationPosition
            return this
        }

        fun setOnDataSelectedListener(onDataSelectedListener: OnDataSelectedListener): com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog.Builder {
            params.callback = onDataSelectedListener
            return this
        }

        fun setThresholdNum(number: Int) {
            this.thresholdNum = number
        }

        fun create(): DataPickerDialog {
            val dialog = DataPickerDialog(context,
                    if (params.shadow)
                        R.style.Theme_Light_NoTitle_Dialog
                    else
                        R.style.Theme_Light_NoTitle_NoShadow_Dialog)
            val layout: View
            // The branch below tests the same condition, so each branch looks up views in the
            // layout inflated for it.
            if (mDatas.size > thresholdNum) {
                layout = LayoutInflater.from(context).inflate(R.layout.layout_picker_data, null)
            } else {
                layout = LayoutInflater.from(context).inflate(R.layout.layout_picker_list_data, null)
            }
            // dismiss() does not fire the OnCancelListener set further down, so onCancel is
            // reported once here.
            layout.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
                params.callback!!.onCancel()
            }

            //数据较多时用滚轮，否则用列表
            if (mDatas.size > thresholdNum) {

                val mLoopData = layout.findViewById<LoopView>(R.id.loop_data)
                mLoopData.setArrayList(mDatas)
                mLoopData.setCurrentItem(selectDataPosition)
                mLoopData.setNotLoop()

                layout.findViewById<View>(R.id.tx_finish).setOnClickListener {
                    dialog.dismiss()
                    params.callback!!.onDataSelected(getCurrDataValue())
                }
                params.loopData = mLoopData
            } else {
                val mRecyclerView = layout.findViewById<RecyclerView>(R.id.mRecyclerView)
                val dataAdapter = ListDataAdapter(mDatas)
                // A tap confirms immediately. Position indexes mDatas, the same list the adapter
                // was built from.
                dataAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                    dialog.dismiss()
                    params.callback!!.onDataSelected(mDatas[position])
                }
                mRecyclerView.addItemDecoration(TopDecoration(1))
                mRecyclerView.adapter=dataAdapter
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
            // The dialog keeps the same Params; the click handlers already reach it through the
            // builder.
            dialog.also { it.params = params }
            return dialog

        }
    }
}
