/*
 * Supplies the picker dialog's tag layout with one view per string, each showing its text in
 * mTagStr; addData swaps in a new list and refreshes the layout.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.galmera.cloud.power.information.R

/**
 *@description: 流式标签adapter
 */
class MultipleTagAdapter(private val mContext: Context, private val mDataList: MutableList<String>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each call inflates a new view and ignores convertView.
        val contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.information_layout_multiple_select_tag_com, null, false)
        val mTagStr = contentView.findViewById<TextView>(R.id.mTagStr)
        mTagStr.text = mDataList[position]

        return contentView
    }

    override fun getItem(position: Int): String {
        return mDataList[position]
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int {
        return mDataList.size
    }

    fun addData(data: List<String>) {
        // Clearing first means repeated calls replace the contents rather than append; an empty
        // list leaves no tags.
        mDataList.clear()
        mDataList.addAll(data)
        notifyDataSetChanged()
    }
}
