/*
 * A bottom-anchored dialog lets the user tick several strings laid out as flowing tags. Callers
 * give a Builder its data and a listener, then call create. Create copies the data into the
 * adapter, so data set after create is not shown. Tag taps rebuild the builder's selectedList from
 * the checked indices. Finish hands that list to onDataSelected, while the Cancel button, a back
 * press or an outside tap reports onCancel.
 */
package com.galmera.cloud.power.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.ui.flow.FlowTagLayout
import com.td.framework.ui.flow.OnTagSelectListener
import com.galmera.cloud.power.information.R

class MultiplePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * A Builder keeps the state for the dialog it creates. Its click handlers read the listener
     * field only when clicked, so a listener set after create still receives results.
     */
    class Builder(private val context: Context) {

        private var tagLayout: FlowTagLayout? = null
        private var mDatas = ArrayList<String>()

        private val mTagAdapter by lazy {
            MultipleTagAdapter(context, arrayListOf())
        }


        fun setDatas(datas: ArrayList<String>?): Builder {
            mDatas = datas as ArrayList<String>
            return this
        }

        private var onDataSelectedListener: OnDataSelectedListener? = null
        fun setOnDataSelectedListener(onDataSelectedListener: OnDataSelectedListener): Builder {
            this.onDataSelectedListener = onDataSelectedListener
            return this
        }

        private var selectedList = arrayListOf<String>()

        fun create(): MultiplePickerDialog {
            val dialog = MultiplePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog)
            val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.information_layout_multiple_picker_data, null)

            contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
                dialog.dismiss()
                // Cancel clears the selection and unchecks every tag.
                reSetData()
                onDataSelectedListener?.onCancel()
            }

            contentView.findViewById<View>(R.id.tv_finish).setOnClickListener {
                dialog.dismiss()
                // This passes the builder's own list, not a copy, so the receiver holds the same
                // object that later tag taps clear and refill.
                onDataSelectedListener?.onDataSelected(selectedList)
            }


            tagLayout = contentView.findViewById<View>(R.id.mSelectionFtl) as FlowTagLayout
            // multiple selection mode
            tagLayout?.tagCheckedMode = 2
            tagLayout?.adapter = mTagAdapter
            mTagAdapter.addData(mDatas)
            tagLayout?.onTagSelectListener = object : OnTagSelectListener {
                override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>?) {
                    // The list is rebuilt on each change: with mDatas [a, b, c] and checked
                    // indices [0, 2], selectedList becomes [a, c].
                    this@Builder.selectedList.clear()
                    selectedList!!.forEach {
                        this@Builder.selectedList.add(mDatas[it])
                    }
                }

            }

            dialog.window!!.let {
                it.decorView?.setPadding(0, 0, 0, 0)
                it.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Assigning the attributes back makes the window apply the width and height
                // changes above.
                it.attributes = it.attributes
                it.setGravity(Gravity.BOTTOM)
                it.setWindowAnimations(R.style.Animation_Bottom_Rising)
            }

            dialog.setContentView(contentView)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)
            // This fires for back presses and outside taps. The Cancel button calls dismiss, which
            // does not trigger this listener, so onCancel runs once on each route.
            dialog.setOnCancelListener { onDataSelectedListener?.onCancel() }

            return dialog
        }

        private fun reSetData() {
            selectedList.clear()
            tagLayout?.clearAllOption()
        }

    }


    interface OnDataSelectedListener {
        fun onDataSelected(data: ArrayList<String>)
        fun onCancel()
    }
}
