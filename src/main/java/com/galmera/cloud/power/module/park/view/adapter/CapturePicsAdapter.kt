/*
 * Shows a list of picture strings. When more than three are given, it starts collapsed to the
 * first three. collapse and expand switch the adapter between that three-item view and the full
 * list, and mExpand records which one is shown.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.park.R

class CapturePicsAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.park_list_capture_pics, data) {

    private var mTempData: ArrayList<String>? = null
    var mExpand = false
    private var subList: List<String>? = null

    /**
     * With three or fewer items both lists stay null, so collapse and expand do nothing and
     * mExpand stays false. With five items, collapse shows three and expand shows all five.
     */
    init {
        if (data.size > 3) {
            mTempData = data
            subList = data.subList(0, 3)
            collapse()
        }
    }

    public fun collapse() {
        subList?.run {
            setNewData(this)
            notifyDataSetChanged()
            mExpand = false
        }
    }

    fun expand() {
        mTempData?.run {
            setNewData(this)
            notifyDataSetChanged()
            mExpand = true
        }
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {

    }

}
