/*
 * Shows a drop-down popup of area-range tags that can be multi-selected, and reports the choice as
 * one comma-joined string. insertData fills the adapter with display labels and, in the same
 * order, fills tagList with the raw values, so a selected position maps to its value. The tag
 * listener rebuilds selectedMatchingList from those positions. The confirm button passes that list
 * through getSelectData to the callback set by setOnListener.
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
import com.galmera.cloud.power.entity.bean.HousingAreaDataBean
import com.galmera.cloud.power.module.service.module.presource.view.adapter.ResourceScreenTagAdapter
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_pop_please_area.view.*

class PleaseAreaPopupWindow(
    val mContext: Activity
) : AppBasePopupWindow() {
    // Set through setOnListener; the confirm button checks isInitialized, so tapping it with no
    // callback set only dismisses the popup.
    private lateinit var listener: (String) -> Unit
    private var selectedMatchingList: MutableList<String> = ArrayList()
    // Lazy so that contentView has already been inflated by initPop when the adapter is first
    // built.
    private val mMatchingAdapter: ResourceScreenTagAdapter by lazy {
        ResourceScreenTagAdapter(contentView.context, ArrayList())
    }

    // Tag values matching the adapter items, without the count suffix
    private val tagList: MutableList<String> = ArrayList()

    init {
        initPop(mContext)
    }

    fun setOnListener(callback: (String) -> Unit) {
        listener = callback
    }

    private fun initPop(mContext: Context) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.service_pop_please_area, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        initMatchingView()
        initEvent()
    }

    private fun initMatchingView() {
        // multi-select mode
        contentView.mAreaMatchFTL.setTagCheckedMode(2)
        contentView.mAreaMatchFTL.adapter = mMatchingAdapter
        contentView.mAreaMatchFTL.setOnTagSelectListener(object : OnTagSelectListener {
            // selectedList holds adapter positions, and the stored values are rebuilt from scratch
            // each time; for example, positions [0, 2] give tagList[0] and tagList[2].
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>) {
                selectedMatchingList.clear()
                selectedList.forEach {
                    selectedMatchingList.add(tagList[it])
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
            if (::listener.isInitialized) {
                listener.invoke(getSelectData(selectedMatchingList))
            }
            dismiss()
        }
    }

    // Joins non-empty values with commas, so ["50-70", "90"] gives "50-70,90"; empty values, such
    // as the one stored for the all-areas tag, are not appended.
    private fun getSelectData(data: List<String>): String {
        val selectData = StringBuilder()
        for (index in data.indices) {
            if (!data[index].isNullOrEmpty()) {
                selectData.append(data[index])
                if (index < data.size - 1) {
                    selectData.append(",")
                }
            }
        }
        return selectData.toString()
    }

    fun reSetData() {
        // Clears the visual selection and the stored values together, so confirming right after a
        // reset sends an empty string.
        contentView.mAreaMatchFTL.clearAllOption()
        selectedMatchingList.clear()
    }

    // Toggles the popup: a second call while it is showing closes it.
    fun show(view: View) {
        if (isShowing) {
            dismiss()
        } else {
            showAsDropDown(view)
        }
    }

    fun insertData(data: ArrayList<HousingAreaDataBean>?) {
        // Fills the tags only while the adapter is empty, so later calls are ignored and tagList
        // stays index-aligned with the adapter items.
        if (mMatchingAdapter.isEmpty) {
            val mList: MutableList<String> = ArrayList()
            data?.forEach {
                mList.add("${it.areaRange}(${it.count})")
                // The label shows range(count); the stored value becomes empty for the first
                // literal, or has the second literal removed from the range.
                tagList.add(if (it.areaRange == "全部") "" else if (it.areaRange.contains("以上")) it.areaRange.replace("以上","") else it.areaRange )
            }
            mMatchingAdapter.addData(mList)
        }
    }

}
