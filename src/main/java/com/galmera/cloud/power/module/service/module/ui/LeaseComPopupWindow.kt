/*
 * Shows a full-width dropdown of selectable tags built from LeaseCommTopBean labels and reports
 * the chosen beans to an OnClickCallback. setData fills lists and the tag adapter, and the
 * tag-select listener rebuilds selectedList by indexing lists with the selected positions, so
 * those positions must follow the order passed to setData. Confirming calls sureClick and then
 * dismiss. Every dismiss, including an outside tap or a second show call, also reports
 * selectedList through dismissClick.
 */
package com.galmera.cloud.power.module.service.module.ui

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.flow.FlowTagLayout
import com.td.framework.ui.flow.OnTagSelectListener
import com.galmera.cloud.power.entity.bean.LeaseCommTopBean
import com.galmera.cloud.power.module.service.module.presource.view.adapter.ResourceScreenTagAdapter
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_pop_lease_screen.view.*

class LeaseComPopupWindow(mContext: Context, private var type: Int) : PopupWindow() {

    // Lazy because contentView exists only after initPop runs in init, so the adapter must not be
    // touched before construction finishes.
    private val mTagAdapter by lazy {
        ResourceScreenTagAdapter(this.contentView.context, mutableListOf())
    }

    private val lists by lazy {
        mutableListOf<LeaseCommTopBean>()
    }
    // Callbacks receive this same list instance, so a later reset or selection also clears what
    // they hold unless they copy it.
    private var selectedList = mutableListOf<LeaseCommTopBean>()

    init {
        initPop(mContext)
    }

    private var listener: OnClickCallback? = null

    fun setOnListener(callback: OnClickCallback) {
        this.listener = callback
    }

    private fun initPop(mContext: Context) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.service_pop_lease_screen, null, false)

        this.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isFocusable = true
            isOutsideTouchable = true
        }
        initEvent()
    }

    fun setData(data: List<LeaseCommTopBean>) {
        lists.clear()
        lists.addAll(data)
        val asList = mutableListOf<String>()
        data.forEach {
            asList.add(it.labelName)
        }

        contentView.mFtlMatching.setTagCheckedMode(2)
        contentView.mFtlMatching.adapter = mTagAdapter
        mTagAdapter.addData(asList)

        contentView.mFtlMatching.setOnTagSelectListener(object : OnTagSelectListener {
            // The parameter shadows the field of the same name, which is why the field is reached
            // through this@LeaseComPopupWindow.
            override fun onItemSelect(parent: FlowTagLayout, selectedList: MutableList<Int>) {
                this@LeaseComPopupWindow.selectedList.clear()
                selectedList.forEach {
                    this@LeaseComPopupWindow.selectedList.add(lists[it])
                }
            }
        })
    }

    private fun initEvent() {
        contentView.mOutView.setDelayOnClickListener {
            dismiss()
        }

        contentView.mResetBtn.setDelayOnClickListener {
            reSetData()
        }

        contentView.mDefineBtn.setDelayOnClickListener {
            // The dismiss that follows fires dismissClick as well, so a confirm reaches the
            // listener twice, once through each callback.
            listener?.sureClick(selectedList)
            dismiss()
        }
    }

    override fun dismiss() {
        listener?.dismissClick(selectedList)
        super.dismiss()
    }

    fun reSetData() {
        selectedList.clear()
        contentView.mFtlMatching.clearAllOption()
    }

    fun show(view: View) {
        // Acts as a toggle: calling show while the popup is open closes it instead of showing it.
        when (isShowing) {
            true -> dismiss()
            false -> showAsDropDown(view)
        }
    }

    // Android 7.0 上把弹窗高度设为锚点下方剩余的屏幕高度
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            var rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Example: with a 1920 px screen and an anchor whose visible bottom is at 300, the
            // height becomes 1620; other versions keep WRAP_CONTENT.
            var h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor)
    }

    interface OnClickCallback {
        fun sureClick(list: MutableList<LeaseCommTopBean>)
        fun dismissClick(list: MutableList<LeaseCommTopBean>)
    }

}
