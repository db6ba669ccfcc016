/*
 * Backs a list-style widget with plain strings, inflating one tag layout per position and setting
 * its text from the list.
 */
package com.galmera.cloud.power.module.service.module.presource.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.galmera.cloud.power.service.R

class ResourceScreenTagAdapter(private val mContext: Context,
                               private val mDataList: MutableList<String>) : BaseAdapter() {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call, so nothing from an earlier row carries over.
        val view = LayoutInflater.from(mContext).inflate(R.layout.service_lease_tag_com, null, false)
        val mTagStr = view.findViewById<TextView>(R.id.mTagStr)
        mTagStr.text = mDataList[position]
        return view
    }

    override fun getItem(position: Int): String {
        return mDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    /**
     * Replaces the contents rather than appending, then tells the widget to redraw. The list is
     * the same object passed to the constructor, so the caller's list changes too.
     */
    fun addData(data: List<String>) {
        mDataList.clear()
        mDataList.addAll(data)
        notifyDataSetChanged()
    }
}
