/*
 * Feeds a RecyclerView of staff contacts grouped by letter. initData stores the list and redraws
 * it, and each ContactHolder binds one row. compareSection checks the row above to decide whether
 * a row shows a letter header or a divider. getPositionForSection maps a character code back to
 * the first row with that letter. Sections are judged only against the adjacent row, so grouping
 * depends on the list arriving ordered by letter.
 */
package com.galmera.cloud.power.module.business.module.mail.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailDetailsActivity
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.ui.image.NiceImageView

/**
 * @desc: 工作人员列表的 adapter
 *
 */
class ContactSortAdapter constructor(private val mContext: Context) : RecyclerView.Adapter<ContactSortAdapter.ContactHolder>() {


    /**
     * Null until initData is called; getItemCount then reports zero, but the section helpers and
     * bindData use !! and need it set.
     */
    var mData: List<SortModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {

        val inflate = View.inflate(parent.context, R.layout.business_adapter_sort_item, null)
        return ContactHolder(inflate)

    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun initData(data: List<SortModel>?) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        holder.bindData(position)
    }

    /**
     * True when this row's letter starts with the same character as the row above, so it gets no
     * header; row 0 always gets one. For letters A, A, B the results are false, true, false.
     */
    fun compareSection(position: Int): Boolean {
        return if (position == 0) {
            false
        } else getSectionForPosition(position) == getSectionForPosition(position - 1)

    }

    /**
     * Character code of the first character of letter, taken without case change; an empty letter
     * throws.
     */
    private fun getSectionForPosition(position: Int): Int {
        return mData!![position].letter[0].toInt()
    }

    /**
     * Linear scan for the first row whose upper-cased letter starts with the given code, e.g. 66
     * gives the first B row; -1 when none match.
     */
    fun getPositionForSection(section: Int): Int {
        for (i in 0 until itemCount) {
            val sortStr = mData!![i].letter
            if (sortStr.toUpperCase()[0].toInt() == section) {
                return i
            }
        }
        return -1
    }

    inner class ContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(position: Int) {
            val model = mData!![position]

            itemView.findViewById<TextView>(R.id.mStaffNameTV)?.text = model.realName

            // Header shown and divider hidden at a section start, the reverse elsewhere, so
            // recycled rows never keep a stale state.
            if (!compareSection(position)) {
                itemView.findViewById<TextView>(R.id.tv_letter)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_letter)?.text = model.letter
                itemView.findViewById<View>(R.id.line_view)?.visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_letter)?.visibility = View.GONE
                itemView.findViewById<View>(R.id.line_view)?.visibility = View.VISIBLE
            }

            if (!TextUtils.isEmpty(model.headPhoto)) {
                itemView.findViewById<NiceImageView>(R.id.mStaffIconIV).loadImage(model.headPhoto, R.mipmap.business_icon_me_center_img)
            } else {
                itemView.findViewById<NiceImageView>(R.id.mStaffIconIV).setImageResource(R.mipmap.business_icon_me_center_img)
            }

            itemView.findViewById<RelativeLayout>(R.id.mItemViewRL).setDelayOnClickListener {
                AnkoInternals.internalStartActivity(mContext, EnterpriseMailDetailsActivity::class.java, arrayOf("intent_data_key" to model))
            }
        }

    }

}
