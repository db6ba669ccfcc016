/*
 * Binds enterprise cards showing the name, type, listing status, logo and a headcount range. The
 * name can be highlighted with the search string passed in at construction. The divider under the
 * last card is hidden.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.expand.highlight

class EnterpriseSquareListAdapter(
    datas: MutableList<EnterpriseItemBean>,
    private val highlightStr: String = ""
) :
    BaseQuickAdapter<EnterpriseItemBean, BaseViewHolder>(
        R.layout.business_list_enterprise_square_list,
        datas
    ) {

    override fun convert(helper: BaseViewHolder, item: EnterpriseItemBean) {
        helper.addOnClickListener(R.id.mLayoutContent)
        // An empty highlightStr shows the plain name. Otherwise, matches of highlightStr are
        // coloured with mainColor.
        val highlight = if (TextUtils.isEmpty(highlightStr))
            item.enterpriseName
        else
            item.enterpriseName.highlight(highlightStr, ContextCompat.getColor(mContext, R.color.mainColor))
        helper.setText(R.id.mTextEnterpriseName, highlight)
            .setText(R.id.mTextEnterpriseType, item.typeName)
            .setText(R.id.mTextEnterpriseOnMarket, if (item.listType == "1") "已上市" else "未上市")
        helper.getView<ImageView>(R.id.mImageLogo).loadImage(item.enterpriseLogo)
        // The maximum must parse as an integer here. For example, min "50" and max "100" give
        // "50-100人", while a max of null, "null" or "0" with min "500" gives "500人以上".
        if (item.employeeNumberMax != null && nullToZero(item.employeeNumberMax).toInt() != 0) {
            helper.setText(
                R.id.mTextEnterprisePeopleCount,
                "${nullToZero(item.employeeNumberMix)}-${nullToZero(item.employeeNumberMax)}人"
            )
        } else {
            helper.setText(
                R.id.mTextEnterprisePeopleCount,
                "${nullToZero(item.employeeNumberMix)}人以上"
            )
        }

        // 仅最后一项隐藏分割线
        if (helper.adapterPosition == data.size - 1) {
            helper.getView<View>(R.id.mViewLine).visibility = View.INVISIBLE
        } else {
            // Visibility is reset explicitly because a recycled holder may have been the last row
            // before.
            helper.getView<View>(R.id.mViewLine).visibility = View.VISIBLE
        }
    }

    /**
     * Both a real null and the literal string "null" become "0".
     */
    private fun nullToZero(value: String?): String {
        return if (value == null || value == "null") "0" else value
    }
}
