/*
 * Shows each string of a list as a tag view built from the shared tag layout, one inflation per
 * row. The list passed in is kept and changed in place. addData clears it, copies the new strings
 * in and then notifies the list so it redraws.
 */
package com.galmera.cloud.power.module.business.module.bill.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.galmera.cloud.power.business.R

class BusinessBillTagAdapter(
    private val mContext: Context,
    private val mDataList: MutableList<String>
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.business_lease_tag_com, null, false)
        contentView.findViewById<TextView>(R.id.mTagStr).apply {
            text = mDataList[position]
        }
        return contentView
    }

    override fun getItem(position: Int): String = mDataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = mDataList.size

    /**
     * Replaces rather than appends, so calling this with an empty list removes every tag.
     */
    fun addData(data: List<String>) {
        mDataList.clear()
        mDataList.addAll(data)
        notifyDataSetChanged()
    }
}
