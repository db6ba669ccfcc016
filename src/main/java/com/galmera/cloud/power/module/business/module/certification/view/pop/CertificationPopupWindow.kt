/*
 * Builds a full-screen, dimmed popup that asks for a rejection reason during certification review.
 * The constructor inflates the layout and wires all the views at once; type 0 or 1 picks the
 * single or batch title, and other values leave the layout's title untouched. Tapping confirm
 * hands the typed text to the OnCallBack given through setOnCallBack and then dismisses the popup.
 */
package com.galmera.cloud.power.module.business.module.certification.view.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R

class CertificationPopupWindow(mContext: Context,private val type:Int=0) : PopupWindow() {

    /**
     * Must be set through setOnCallBack before confirm is tapped, because reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var listener:OnCallBack

    init {
        initPop(mContext)
    }

    fun setOnCallBack(listener:OnCallBack){
        this.listener=listener
    }

    private fun initPop(mContext: Context) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.business_popupwindow_certification, null, false)
        contentView = view
        // MATCH_PARENT on both sides plus the semi-transparent background gives the dimmed
        // full-screen overlay; focusable lets the EditText receive keyboard input, and outside
        // touches dismiss the window.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(mContext.resources.getColor(R.color.alpha_gray)))
        initView()
    }

    private fun initView() {
        when(type){
            0->{
                contentView.findViewById<TextView>(R.id.mTitleTv).text="审核不通过"
            }
            1->{
                contentView.findViewById<TextView>(R.id.mTitleTv).text="批量审核不通过"
            }
        }
        contentView.findViewById<EditText>(R.id.mReasonEdt).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The counter updates after each edit; for example, typing "abc" shows 已输入3/50.
                contentView.findViewById<TextView>(R.id.mNumbTv).text="已输入${s?.length}/50"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // mContentLl is the tappable area that closes the popup without calling the listener.
        contentView.findViewById<LinearLayout>(R.id.mContentLl).setDelayOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.mSureTv).setDelayOnClickListener {
            listener?.onSure(contentView.findViewById<EditText>(R.id.mReasonEdt).text.toString())
            dismiss()
        }
    }

    /**
     * Acts as a toggle: a popup that is showing is dismissed, and otherwise it is centred in the
     * window that holds view.
     */
    fun show(view: View) {
        if (isShowing) {
            dismiss()
        } else {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    interface OnCallBack{
        fun onCancel()
        fun onSure(reason:String)
    }
}
