/*
 * Full-screen popup that lets the user pick an order reminder time. initPop inflates the layout,
 * makes the window focusable and closable by outside touch, and wires every row. The no-remind row
 * and the 15, 30 and 60 rows each report a time string ("", "15", "30" or "60") and the row's
 * visible text to the listener, then dismiss. The background view and the cancel row only dismiss.
 * show works as a toggle: it hides the window if it is showing, otherwise shows it at the bottom.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.service.R

/**
 * 功能：通知提醒 PopupWindow
 */
class OrderRemindPopupWindow(mContext: Context) : PopupWindow() {

    init {
        initPop(mContext)
    }

    /**
     * Declared after the init block, so its null initializer runs after initPop. The click lambdas
     * read it only when clicked, so a listener set later is still seen.
     */
    private var listener : OnClickItemListener ?= null

    private fun initPop(mContext: Context) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.service_order_remind_popuw,null,false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable together with outside-touchable lets the back key and taps outside the content
        // close the window.
        isFocusable = true
        isOutsideTouchable = true
        contentView.findViewById<View>(R.id.mTempView).apply {
            setDelayOnClickListener {
                dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mCancelTV).apply {
            setDelayOnClickListener {
                dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mNoRemindTV).apply {
            setDelayOnClickListener {
                // An empty time string marks the no-reminder choice.
                listener?.onClickItemListener("",this.text.toString())
                dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mRemind15TV).apply {
            setDelayOnClickListener {
                listener?.onClickItemListener("15",this.text.toString())
                dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mRemind30TV).apply {
            setDelayOnClickListener {
                listener?.onClickItemListener("30",this.text.toString())
                dismiss()
            }
        }
        contentView.findViewById<TextView>(R.id.mRemind60TV).apply {
            setDelayOnClickListener {
                listener?.onClickItemListener("60",this.text.toString())
                dismiss()
            }
        }
    }

    /**
     * 显示PopupWindow
     *
     * @param view 相对于父控件的位置（这里为底部平行居中）
     */
    fun show(view: View){
        if(isShowing){
            dismiss()
        }else{
            // Gravity.BOTTOM with zero offsets places the window at the bottom of the window that
            // holds view. The view itself supplies only the window token.
            showAtLocation(view, Gravity.BOTTOM,0,0)
        }
    }

    /**
     * 回调事件
     */
    fun setOnClickItemListener(listener: OnClickItemListener){
        this.listener = listener
    }

    interface OnClickItemListener{
        fun onClickItemListener(time:String,item:String)
    }
}
