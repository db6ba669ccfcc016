/*
 * Backs a plain list of strings with one TextView row per entry, and the list grows through
 * addData.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.galmera.cloud.power.service.R

class SubmitOrderMatchingAdapter(private val mContext: Context, private val mDataList: MutableList<String>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.service_lease_submit_matching, null, false)
        val orderTV: TextView = view.findViewById(R.id.mOrderMatchingTV)
        // The position indexes mDataList directly, and getCount keeps it within the list size.
        orderTV.text = mDataList[position]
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
     * Appends to the same list the constructor received, so the caller's list changes too, then
     * notifies the view so it redraws.
     */
    fun addData(data: List<String>){
        mDataList.addAll(data)
        notifyDataSetChanged()
    }
}
