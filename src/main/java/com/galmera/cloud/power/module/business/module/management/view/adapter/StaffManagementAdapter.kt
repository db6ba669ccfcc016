/*
 * Binds staff rows for StaffManagementListActivity straight from that activity's mDataList and
 * groups them under letter headers. Selectable staff can be ticked, or swiped to reveal a delete
 * button. Tick and delete taps go out through one OnClickOperationListener. Tick state is written
 * back into the shared list, so it survives rebinding.
 */
package com.galmera.cloud.power.module.business.module.management.view.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

class StaffManagementAdapter(private val mActivity: StaffManagementListActivity) : RecyclerView.Adapter<StaffManagementAdapter.MyViewHolder>() {
    /**
     * Despite its name, this field holds the whole listener and serves both delete and select
     * events; while it is unset, taps do nothing.
     */
    private var onClickDeleteListener: OnClickOperationListener? = null
    fun setOnClickOperationListener(listener: OnClickOperationListener) : OnClickOperationListener {
        this.onClickDeleteListener = listener
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = View.inflate(parent.context, R.layout.business_staff_management_item, null)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The adapter keeps no copy of the rows, so the activity must notify it after it changes
        // mDataList.
        return mActivity.mDataList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = mActivity.mDataList[position]

        //是否管理员
        when(model.isSuperManager) {
            0 -> {
                holder.mManagerIconIV.visibility = View.VISIBLE
                holder.mSelectAllLL.visibility = View.INVISIBLE
                holder.mSlideLayout.setSwipeEnable(false)
            }
            2 -> {
                holder.mManagerIconIV.visibility = View.GONE
                holder.mSelectAllLL.visibility = View.INVISIBLE
                holder.mSlideLayout.setSwipeEnable(false)

            } else -> {
                holder.mManagerIconIV.visibility = View.GONE
                holder.mSelectAllLL.visibility = View.VISIBLE
                holder.mSlideLayout.setSwipeEnable(true)
            }
        }

        //是否勾选
        holder.mCheckbox.isChecked = model.isCheck

        holder.mStaffNameTV.text = model.realName

        if(!TextUtils.isEmpty(model.userPosition)) {
            holder.mStaffPositionTV.visibility = View.VISIBLE
            holder.mStaffPositionTV.text = model.userPosition
        }else {
            holder.mStaffPositionTV.visibility = View.GONE
        }
        if(!TextUtils.isEmpty(model.headPhoto)) {
            holder.mStaffIconIV.loadImage(model.headPhoto)
        }else {
            holder.mStaffIconIV.setImageResource(R.mipmap.business_icon_me_center_img)
        }
        // A letter header replaces the divider on the first row and on any row whose letter starts
        // differently from the row above; for letters A, A, B, rows 0 and 2 show headers and row 1
        // shows a divider.
        if (!compareSection(position)) {
            holder.tv_letter.visibility = View.VISIBLE
            holder.tv_letter.text = model.letter
            holder.line_view.visibility = View.GONE
        } else {
            holder.tv_letter.visibility = View.GONE
            holder.line_view.visibility = View.VISIBLE
        }

        // These listeners are set again on every bind, so each one captures the model and position
        // of the row now shown.
        holder.mDeleteTV.setDelayOnClickListener {
            onClickDeleteListener?.onClickDeleteListener(model)
        }
        holder.mContentRl.setDelayOnClickListener {
            // Only the value 1 toggles on tap, so a value other than 0, 1 or 2 shows the tick box
            // yet ignores taps. The new state goes to the box, to mDataList and then to the
            // listener.
            if(model.isSuperManager ==1) {
                val checked = holder.mCheckbox.isChecked
                holder.mCheckbox.isChecked = !checked
                mActivity.mDataList[position].isCheck = !checked
                onClickDeleteListener?.onClickSelectListener(holder.mCheckbox,!checked,model, position)
            }
        }
    }

    /**
     * Compares raw first characters, so letters are case-sensitive here, unlike in
     * getPositionForSection; an empty letter makes the [0] lookup throw.
     */
    private fun compareSection(position: Int) : Boolean {
        if (position == 0) {
            return false
        }
        val section = getSectionForPosition(position)
        val sectionNext = getSectionForPosition(position - 1)
        return if (section == sectionNext) {
            true
        } else false

    }

    private fun getSectionForPosition(position: Int): Int {
        return mActivity.mDataList[position].letter[0].toInt()
    }

    /**
     * 根据分类首字母的char ascii值获取其第一次出现的位置
     */
    fun getPositionForSection(section: Int): Int {
        // Scans from the top and uppercases each letter first, so section must be an uppercase
        // code: 66 matches the first row whose letter starts with b or B. A result of -1 means no
        // row matches.
        for (i in 0 until itemCount) {
            val sortStr = mActivity.mDataList[i].letter
            val firstChar = sortStr.toUpperCase()[0].toInt()
            if (firstChar == section) {
                return i
            }
        }
        return -1
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mStaffIconIV: ImageView = view.findViewById<View>(R.id.mStaffIconIV) as ImageView
        var mStaffNameTV: TextView = view.findViewById<View>(R.id.mStaffNameTV) as TextView
        var mStaffPositionTV: TextView = view.findViewById<View>(R.id.mStaffPositionTV) as TextView
        var tv_letter: TextView = view.findViewById<View>(R.id.tv_letter) as TextView
        var mDeleteTV: TextView = view.findViewById<View>(R.id.mDeleteTV) as TextView
        var mSelectAllLL: LinearLayout = view.findViewById<View>(R.id.mSelectAllLL) as LinearLayout
        var line_view: View = view.findViewById(R.id.line_view)
        var mCheckbox: CheckBox = view.findViewById<View>(R.id.mCheckbox) as CheckBox
        var mSlideLayout = view.findViewById<SwipeMenuLayout>(R.id.mSlideLayout)
        var mManagerIconIV = view.findViewById<View>(R.id.mManagerIconIV)
        var mContentRl: RelativeLayout = view.findViewById<View>(R.id.mContentRl) as RelativeLayout
    }



    /**
     * onClickDeleteListener receives the row's model on a delete tap; onClickSelectListener
     * receives the tick box, its new state, the model and the position after a tap has toggled it.
     */
    interface OnClickOperationListener {
        fun onClickDeleteListener(item: SortModel)
        fun onClickSelectListener(checkBox: CheckBox, isChecked: Boolean, item: SortModel, position: Int)
    }
}
