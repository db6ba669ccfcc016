/*
 * Shows each string of a list as a text tag by inflating the shared tag layout for every row. The
 * adapter holds the list it was given and edits it in place. addData swaps the whole contents and
 * then tells attached views to redraw.
 */
package com.galmera.cloud.power.module.business.module.bill.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.galmera.cloud.power.business.R

class AccountTagAdapter(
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
     * Replaces rather than appends: old entries are cleared first, so passing an empty list leaves
     * no tags.
     */
    fun addData(data: List<String>) {
        mDataList.clear()
        mDataList.addAll(data)
        notifyDataSetChanged()
    }
}
