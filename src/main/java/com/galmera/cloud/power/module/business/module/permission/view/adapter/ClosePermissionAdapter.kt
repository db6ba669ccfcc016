/*
 * Binds each staff member whose permission can be closed to a swipeable row with photo, name,
 * optional position and a checkbox. Manager rows show the manager icon instead of the checkbox and
 * cannot be swiped. Taps on mCloseTV and mContentRl are forwarded as child clicks, and mCloseTV
 * carries the item's id as its tag so the click handler can tell which record was hit.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.ClosePermissionBean
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

/**
 * 关闭权限
 */
class ClosePermissionAdapter(datas: MutableList<ClosePermissionBean>) :
        BaseQuickAdapter<ClosePermissionBean, BaseViewHolder>(
                R.layout.business_list_close_permission, datas
        ) {

    override fun convert(helper: BaseViewHolder?, item: ClosePermissionBean?) {
        helper?.apply {
            // A null item counts as an unchecked non-manager, so the row still binds with
            // defaults.
            val isManager = item?.isManager ?: false
            setChecked(R.id.mCheckbox, item?.isCheck ?: false)
            addOnClickListener(R.id.mCloseTV, R.id.mContentRl)
            ImageHelper.loadImageFromGlide(
                convertView?.context, item?.headPhoto,
                getView<ImageView>(R.id.mStaffIconIV),
                R.mipmap.business_icon_me_center_img
            )
            setVisible(R.id.mCheckbox, !isManager)
            setVisible(R.id.ivManagerIcon, isManager)
            setGone(R.id.mStaffPositionTV, !item?.userPosition.isNullOrEmpty())
            // Swipe is also set back on for non-manager rows, because a recycled holder may last
            // have shown a manager row.
            getView<SwipeMenuLayout>(R.id.mSlideMenuLl).setSwipeEnable(!isManager)
            setText(R.id.mStaffNameTV, item?.realName)
            setText(R.id.mStaffPositionTV, item?.userPosition)
            getView<TextView>(R.id.mCloseTV).tag = item?.id
        }
    }


}
