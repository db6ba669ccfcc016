/*
 * Shows a full-screen popup over a tinted background with a close icon and the given product's
 * name and comment text. The init block stores the bean and then calls initPop, which sets the
 * content view and window options and then calls initView to fill the text views. The text is
 * bound once, at construction. show toggles the popup, so calling it while the popup is visible
 * closes it.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean

class SpacePopupWindow(
    mContext: Context,
    enterpriseProductBean: EnterpriseProductBean
) : PopupWindow() {
    /**
     * Has no initializer, so the init block must assign it before initPop runs, because initView
     * reads it. Assigning a new bean later does not update the text already shown.
     */
    var enterpriseProductBean: EnterpriseProductBean
    private fun initPop(mContext: Context) {
        val contentView =
            LayoutInflater.from(mContext)
                .inflate(R.layout.business_enterprise_square_popuw, null, false)
        // Must come before initView, which finds its child views through contentView.
        setContentView(contentView)

        // The popup fills the whole screen, so the background drawable acts as a full-screen
        // overlay behind the layout.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        val dw = ColorDrawable(mContext.resources.getColor(R.color.business_color_55000000))
        setBackgroundDrawable(dw)
        initView()
    }

    private fun initView() {
        val mCloseWinIV = contentView.findViewById<ImageView>(R.id.mCloseWinIV)
        // The close icon's click only dismisses the popup.
        mCloseWinIV.setDelayOnClickListener { v ->
            dismiss()
        }
        val mTitleTV = contentView.findViewById<TextView>(R.id.mTitleTV)
        mTitleTV.text = enterpriseProductBean.enterpriseProductName
        val mContentTV = contentView.findViewById<TextView>(R.id.mContentTV)
        mContentTV.text = enterpriseProductBean.enterpriseProductComment
    }

    fun show(view: View) {
        // A second call while the popup is showing hides it instead of showing it again, whatever
        // anchor view is passed.
        if (isShowing) {
            dismiss()
        } else {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    init {
        this.enterpriseProductBean = enterpriseProductBean
        initPop(mContext)
    }
}
