/*
 * Shows search hits among staff who can be granted a permission, colouring the searched text
 * inside name and position. searchResult must run before any binding. It stores the key that
 * convertContent reads, and reading the lateinit field before assignment throws. Load-more is
 * switched off for search results. Manager handling and the userId tag on mOpenTV match the
 * grouped list, but child clicks come from mOpenTV and mSelectAllLL.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

/**
 * 权限搜索
 */
class OpenPermissionSearchAdapter(datas: MutableList<OpenPermissionBean>) :
        BaseQuickAdapter<OpenPermissionBean, BaseViewHolder>(
                R.layout.business_list_open_permission_search, datas
        ) {
    private lateinit var searchKey: String

    override fun convert(helper: BaseViewHolder?, item: OpenPermissionBean?) {
        helper?.apply {
            val isManager = item?.isManager ?: false
            setVisible(R.id.mCheckbox, !isManager)
            setVisible(R.id.ivManagerIcon, isManager)
            getView<SwipeMenuLayout>(R.id.mSlideMenuLl).setSwipeEnable(!isManager)
            setChecked(R.id.mCheckbox, item?.isCheck ?: false)
            // Null name or position become empty text, so convertContent always receives a string.
            setText(R.id.mStaffNameTV, convertContent(convertView.context, item?.realName ?: ""))
            setText(
                    R.id.mStaffPositionTV,
                    convertContent(convertView.context, item?.userPosition ?: "")
            )
            setGone(R.id.mStaffPositionTV, !item?.userPosition.isNullOrEmpty())
            setTag(R.id.mOpenTV, item?.userId)
            addOnClickListener(R.id.mOpenTV, R.id.mSelectAllLL)
            ImageHelper.loadImageFromGlide(
                convertView?.context, item?.headPhoto,
                getView<ImageView>(R.id.mStaffIconIV),
                R.mipmap.business_icon_me_center_img
            )
        }
    }

    /**
     * Colours only the first case-sensitive occurrence of searchKey. For content "Zhang Wei" and
     * key "Wei", indexOf gives 6 and the span covers 6 to 9. Text without the key comes back
     * unstyled.
     */
    private fun convertContent(context: Context, content: String): SpannableString {
        val spannableString = SpannableString(content)
        val startIndex: Int = content.indexOf(searchKey)
        if (startIndex >= 0) {
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.business_color_5A77FB))
            spannableString.setSpan(
                    colorSpan, startIndex,
                    startIndex + searchKey.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    fun searchResult(datas: List<OpenPermissionBean>, searchKey: String) {
        this.searchKey = searchKey
        // The key is assigned before the data is swapped, so every row bound from the new list
        // uses the new highlight.
        setNewData(datas)
        setEnableLoadMore(false)
    }
}
