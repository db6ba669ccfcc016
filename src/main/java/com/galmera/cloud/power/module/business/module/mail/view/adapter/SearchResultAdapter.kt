/*
 * Shows contacts that match a search key and highlights the matched text. setResultList swaps in
 * the results and the key, and onBindViewHolder colours the first match in the name, or else in
 * the mobile number. Tapping a row opens the details screen with that contact's model, and a
 * missing photo falls back to a default icon.
 */
package com.galmera.cloud.power.module.business.module.mail.view.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailDetailsActivity
import com.galmera.cloud.power.module.business.utils.SortModel

/**
 * @desc: 快速搜索联系人结果列表
 */
class SearchResultAdapter(private val mContext: Context, var list: ArrayList<SortModel>) : RecyclerView.Adapter<SearchResultAdapter.MyViewHolder>() {

    /**
     * Empty until setResultList sets it; read on every bind to locate and size the highlight.
     */
    private var searchKey = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = View.inflate(mContext, R.layout.business_search_sort_item, null)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Empties the adapter's own list and copies the results into it, so the list given to the
     * constructor is changed in place.
     */
    fun setResultList(list: List<SortModel>, searchKey: String) {
        this.searchKey = searchKey
        if (this.list.isNotEmpty()) this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        val realName = model.realName
        val mobile = model.mobile

        // A name match wins over a mobile match, and only the first occurrence is coloured. For
        // realName "Zhang Wei" and key "Wei", startIndex is 6 and the span covers 6 until 9. An
        // empty key matches every name at index 0 with a zero-length span.
        when {
            realName.contains(searchKey) -> {
                val style = SpannableString(realName)
                val startIndex = realName.indexOf(searchKey)
                style.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.business_color_5A77FB)), startIndex, startIndex + searchKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.mNameTV.text = style
                // Hidden for name matches; because holders are reused, the mobile branch must set
                // it VISIBLE again.
                holder.mPhoneTV.visibility = View.GONE
            }
            mobile.contains(searchKey) -> {
                val style = SpannableString(mobile)
                val startIndex = mobile.indexOf(searchKey)
                style.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.business_color_5A77FB)), startIndex, startIndex + searchKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.mNameTV.text = realName
                holder.mPhoneTV.visibility = View.VISIBLE
                holder.mPhoneTV.text = style
            }
        }

        holder.itemView.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(mContext, EnterpriseMailDetailsActivity::class.java, arrayOf("intent_data_key" to model))
        }

        // An empty or null headPhoto sets the default icon directly; otherwise the same icon is
        // passed to loadImage as the fallback.
        if (!TextUtils.isEmpty(model.headPhoto)) {
            holder.mMemberIconIV.loadImage(model.headPhoto, R.mipmap.business_icon_me_center_img)
        } else {
            holder.mMemberIconIV.setImageResource(R.mipmap.business_icon_me_center_img)
        }
    }

    /**
     * Looks up the three views once per holder, so binding does no view searches.
     */
    inner class MyViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        var mMemberIconIV: ImageView = view.findViewById(R.id.mMemberIconIV)
        var mNameTV: TextView = view.findViewById(R.id.mNameTV)
        var mPhoneTV: TextView = view.findViewById(R.id.mPhoneTV)
    }
}
