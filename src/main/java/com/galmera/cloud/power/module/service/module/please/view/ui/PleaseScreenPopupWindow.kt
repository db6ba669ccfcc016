/*
 * Shows a drop-down filter panel with two tag groups, matching type and member count, and reports
 * the chosen values when the confirm button is pressed. Each FlowTagLayout's select listener
 * rebuilds its own selected list from the current tag positions. Confirm joins each list with
 * commas, passes both strings to the callback and then dismisses the panel. Reset clears both the
 * layouts and the lists.
 */
package com.galmera.cloud.power.module.service.module.please.view.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.flow.FlowTagLayout
import com.td.framework.ui.flow.OnTagSelectListener
import com.galmera.cloud.power.base.AppBasePopupWindow
import com.galmera.cloud.power.module.service.module.presource.view.adapter.ResourceScreenTagAdapter
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_pop_please_screen.view.*

class PleaseScreenPopupWindow(
    val mContext: Activity
) : AppBasePopupWindow() {

    // Stays uninitialized until setOnListener is called; the confirm handler checks isInitialized,
    // so a missing callback is skipped instead of throwing.
    private lateinit var listener: (String, String) -> Unit

    fun setOnListener(callback: (matching: String, memberCount: String) -> Unit) {
        listener = callback
    }

    // Lazy, and built from the content view's context, so it must not be touched before initPop
    // sets the content view.
    private val mMatchingAdapter by lazy {
        ResourceScreenTagAdapter(getContentView().context, mutableListOf())
    }

    private val mMemberAdapter by lazy {
        ResourceScreenTagAdapter(getContentView().context, mutableListOf())
    }

    // Holds the selected matching tags as 1-based position strings. For example, selecting the
    // first and third tags gives ["1", "3"].
    private var selectedMatchingList: MutableList<String> = mutableListOf()

    private var selectedMemberList: MutableList<String> = mutableListOf()

    init {
        initPop(mContext)
    }

    // Order matters here: the content view is set first because each init helper reads its child
    // views through getContentView().
    private fun initPop(mContext: Context) {
        setContentView(
            LayoutInflater.from(mContext)
                .inflate(R.layout.service_pop_please_screen, null, false)
        )
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true

        initMatchingView()

        initMemberView()

        initEvent()
    }

    private fun initMatchingView() {
        val datas = mutableListOf(
            "生产办公",
            "公寓",
            "商业",
            "公共资源"
        )

        getContentView().mRoomMatchFTL.tagCheckedMode = 2

        getContentView().mRoomMatchFTL.setOnTagSelectListener(object : OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>) {
                selectedMatchingList.clear()
                // matching types are sent as 1-based positions
                selectedList.forEach {
                    selectedMatchingList.add((it + 1).toString())
                }
            }
        })

        getContentView().mRoomMatchFTL.adapter = mMatchingAdapter
        mMatchingAdapter.addData(datas)
    }

    private fun initMemberView() {
        val datas = mutableListOf(
            "30个以下",
            "30-50个",
            "50-100个",
            "100-200个",
            "200-300个",
            "300-500个",
            "500个以上"
        )
        // Parallel to datas: the tag at position i maps to memberList[i], so both lists must keep
        // the same length and order.
        val memberList = mutableListOf(
            "0-30",
            "30-50",
            "50-100",
            "100-200",
            "200-300",
            "300-500",
            "500"
        )
        getContentView().mRoomMemberFTL.tagCheckedMode = 2

        getContentView().mRoomMemberFTL.setOnTagSelectListener(object : OnTagSelectListener {
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>) {
                selectedMemberList.clear()
                selectedList.forEach {
                    // For example, positions 0 and 6 give "0-30" and "500".
                    selectedMemberList.add(memberList[it])
                }
            }
        })

        getContentView().mRoomMemberFTL.adapter = mMemberAdapter
        mMemberAdapter.addData(datas)
    }

    private fun initEvent() {
        getContentView().mOutView.setDelayOnClickListener {
            dismiss()
        }

        getContentView().mResetBtn.setDelayOnClickListener {
            reSetData()
        }

        getContentView().mDefineBtn.setDelayOnClickListener {
            if (::listener.isInitialized) {
                listener(getSelectData(selectedMatchingList), getSelectData(selectedMemberList))
            }
            dismiss()
        }
    }

    // Joins the items with commas and no trailing separator, so ["1", "3"] becomes "1,3"; with
    // nothing selected the result is empty.
    private fun getSelectData(data: MutableList<String>): String {
        val tempAppend = StringBuilder()
        for (i in data.indices) {
            tempAppend.append(data[i])
            if (i < data.size - 1) {
                tempAppend.append(",")
            }
        }
        return tempAppend.toString()
    }

    // Clears both the visible tag selections and the backing lists, so a later confirm reports
    // nothing selected; it does not call the listener itself.
    fun reSetData() {
        getContentView().mRoomMatchFTL.clearAllOption()
        getContentView().mRoomMemberFTL.clearAllOption()
        selectedMatchingList.clear()
        selectedMemberList.clear()
    }

    // Acts as a toggle: calling it while the panel is showing closes it instead of reopening it.
    fun show(view: View) {
        if (isShowing) {
            dismiss()
        } else {
            showAsDropDown(view)
        }
    }
}
