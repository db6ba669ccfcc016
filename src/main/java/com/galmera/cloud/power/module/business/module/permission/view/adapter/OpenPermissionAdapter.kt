/*
 * Binds staff rows that can be granted a permission, grouped under letter headers, with the same
 * manager rules as the close list. Rows are expected in letter order. convert compares each row's
 * first letter with the previous row's to decide whether it opens a new group.
 * getPositionForSection lets a caller find the first row for a letter, for example to scroll
 * there. mOpenTV is tagged with userId for the child-click handler.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

/**
 * 开启权限
 */
class OpenPermissionAdapter(data: MutableList<OpenPermissionBean>) :
        BaseQuickAdapter<OpenPermissionBean, BaseViewHolder>(
                R.layout.business_list_open_permission, data
        ) {

    override fun convert(helper: BaseViewHolder, item: OpenPermissionBean) {
        helper.apply {
            val isManager = item.isManager
            setVisible(R.id.mCheckbox, !isManager)
            setVisible(R.id.ivManagerIcon, isManager)
            getView<SwipeMenuLayout>(R.id.mSlideMenuLl).setSwipeEnable(!isManager)
            setChecked(R.id.mCheckbox, item.isCheck)
            setText(R.id.mStaffNameTV, item.realName)
            setText(R.id.mStaffPositionTV, item.userPosition)
            setGone(R.id.mStaffPositionTV, !item.userPosition.isNullOrEmpty())
            setTag(R.id.mOpenTV, item.userId)
            ImageHelper.loadImageFromGlide(
                convertView?.context, item.headPhoto,
                getView<ImageView>(R.id.mStaffIconIV),
                R.mipmap.business_icon_me_center_img
            )
            addOnClickListener(R.id.mOpenTV, R.id.mContentRl)
            // The first row, or a row whose letter group differs from the row above, gets the
            // letter header. Otherwise the header and divider flags are swapped.
            if (!compareSection(adapterPosition)) {
                setGone(R.id.tv_letter, true)
                setText(R.id.tv_letter, item.letter)
                setGone(R.id.line_view, false)
            } else {
                setGone(R.id.tv_letter, false)
                setGone(R.id.line_view, true)
            }
        }
    }

    /**
     * True only when the row shares its group with the row above, and position 0 always starts a
     * group. With letters A, A, B, position 1 gives true and position 2 gives false.
     */
    private fun compareSection(position: Int): Boolean {
        return if (position == 0) false else getSectionForPosition(position) == getSectionForPosition(
                position - 1
        )
    }

    /**
     * The group key is the character code of the stored first letter, not upper-cased. letter must
     * be non-null and non-empty.
     */
    private fun getSectionForPosition(position: Int) = mData[position].letter!![0].toInt()

    /**
     * Linear scan returning the first index whose upper-cased first letter has the given code, or
     * -1 if none matches. With letters A, A, B, section 66 returns 2.
     */
    fun getPositionForSection(section: Int): Int {
        val size = mData.size
        for (i in 0 until size) {
            val sortStr = mData[i].letter!!.toUpperCase()
            val firstInt = sortStr[0].toInt()
            if (firstInt == section) {
                return i
            }
        }
        return -1
    }

}
