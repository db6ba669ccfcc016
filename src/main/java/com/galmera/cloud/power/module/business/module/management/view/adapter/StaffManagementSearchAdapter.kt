/*
 * Shows staff search results in a RecyclerView, tints the searched text in each row's name and
 * position, and lets selectable rows be checked or swiped open to reveal a delete button.
 * setResultList replaces the rows and the search key, and onBindViewHolder reads both on every
 * bind. Delete and select clicks go to the single OnClickOperationListener stored by
 * setOnClickOperationListener. Each row's checked state lives in its SortModel's isCheck, so
 * binding sets the checkbox from the model and a toggle writes the new value back.
 */
package com.galmera.cloud.power.module.business.module.management.view.adapter

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

class StaffManagementSearchAdapter(private val mActivity: Activity, var list: ArrayList<SortModel>) : RecyclerView.Adapter<StaffManagementSearchAdapter.MyViewHolder>() {

    /**
     * Text to tint in names and positions; it is replaced together with the rows in setResultList
     * so the tint always matches the current results.
     */
    private var searchKey = ""

    private var onClickOperationListener: OnClickOperationListener? = null

    /**
     * Keeps only one listener, so a later call replaces the earlier one; the argument is returned
     * unchanged.
     */
    fun setOnClickOperationListener(listener: OnClickOperationListener): OnClickOperationListener {
        this.onClickOperationListener = listener
        return listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = View.inflate(mActivity, R.layout.business_staff_management_search_item, null)
        return MyViewHolder(view)
    }


    override fun getItemCount(): Int {
        return list.size
    }



    /**
     * Empties and refills the same list object instead of swapping in the argument, then redraws
     * every row against the new key.
     */
    fun setResultList(list: List<SortModel>, searchKey: String) {
        this.searchKey = searchKey
        if (!this.list.isEmpty()) {
            this.list.clear()
        }
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Looks up each row view once when the holder is created, so binding only assigns values.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mStaffIconIV: ImageView = view.findViewById<View>(R.id.mStaffIconIV) as ImageView

        var mStaffNameTV: TextView = view.findViewById<View>(R.id.mStaffNameTV) as TextView

        var mStaffPositionTV: TextView = view.findViewById<View>(R.id.mStaffPositionTV) as TextView

        var mDeleteTV: TextView = view.findViewById<View>(R.id.mDeleteTV) as TextView

        var mSelectAllLL: LinearLayout = view.findViewById<View>(R.id.mSelectAllLL) as LinearLayout

        var mCheckbox: CheckBox = view.findViewById<View>(R.id.mCheckbox) as CheckBox

        var mContentRl: RelativeLayout = view.findViewById(R.id.mContentRl)

        var mSlideLayout = view.findViewById<SwipeMenuLayout>(R.id.mSlideLayout)

        var mManagerIconIV = view.findViewById<View>(R.id.mManagerIconIV)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]


        val realName = model.realName
        val userPosition = model.userPosition

        val nameSpannableString = SpannableString(realName)
        // Tints only the first match; for the name "Zhang Wei" and the key "Wei", indexOf gives 6
        // and the span covers 6 until 9.
        if (realName.contains(searchKey)) {
            val indexOf = realName.indexOf(searchKey)
            nameSpannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.business_color_5A77FB
                    )
                ), indexOf, indexOf + searchKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        holder.mStaffNameTV.text = nameSpannableString

        // A blank position hides its line; the visibility is set back to VISIBLE in the other
        // branch because holders are reused.
        if (TextUtils.isEmpty(userPosition)) {
            holder.mStaffPositionTV.visibility = View.GONE
        } else {
            val positionSpannableString = SpannableString(userPosition)
            if (!TextUtils.isEmpty(userPosition)) {
                if (userPosition.contains(searchKey)) {
                    val indexOf = userPosition.indexOf(searchKey)
                    positionSpannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                mActivity,
                                R.color.business_color_5A77FB
                            )
                        ),
                        indexOf,
                        indexOf + searchKey.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            holder.mStaffPositionTV.text = positionSpannableString
            holder.mStaffPositionTV.visibility = View.VISIBLE
        }

        // A value of 0 shows the manager badge, hides the checkbox area and locks the swipe menu,
        // so that row cannot be selected or deleted.
        if (model.isSuperManager == 0) {
            holder.mManagerIconIV.visibility = View.VISIBLE
            holder.mSelectAllLL.visibility = View.INVISIBLE
            holder.mSlideLayout.setSwipeEnable(false)//是否允许滑动
        } else if (model.isSuperManager == 2) {
            holder.mManagerIconIV.visibility = View.GONE
            holder.mSelectAllLL.visibility = View.INVISIBLE
            holder.mSlideLayout.setSwipeEnable(false)//是否允许滑动
        } else {
            holder.mManagerIconIV.visibility = View.GONE
            holder.mSelectAllLL.visibility = View.VISIBLE
            holder.mSlideLayout.setSwipeEnable(true)//是否允许滑动
        }


        // Set on each bind so a recycled view does not keep the previous row's check.
        holder.mCheckbox.isChecked = model.isCheck

        holder.mDeleteTV.setDelayOnClickListener {
            onClickOperationListener?.onClickDeleteListener(model)
        }

        // Only rows whose value is exactly 1 toggle; the new state is stored in list at the
        // position captured when the row was bound, then reported along with the checkbox and the
        // model.
        holder.mContentRl.setDelayOnClickListener {
            if (model.isSuperManager == 1) {
                val isChecked = holder.mCheckbox.isChecked
                holder.mCheckbox.isChecked = !isChecked
                list[position].isCheck = !isChecked
                onClickOperationListener?.onClickSelectListener(
                    holder.mCheckbox,
                    !isChecked,
                    model,
                    position
                )
            }
        }



        // Rows without a photo get the default image, which also replaces any photo left in a
        // recycled view.
        if (!TextUtils.isEmpty(model.headPhoto)) {
            holder.mStaffIconIV.loadImage(model.headPhoto)
        } else {
            //默认头像设置
            holder.mStaffIconIV.setImageResource(R.mipmap.business_icon_me_center_img)
        }

    }



    /**
     * Callbacks for delete taps and for the select toggles made on rows whose value is 1.
     */
    interface OnClickOperationListener {

        fun onClickDeleteListener(item: SortModel)

        fun onClickSelectListener(checkBox: CheckBox, isChecked: Boolean, item: SortModel, position: Int)
    }
}
