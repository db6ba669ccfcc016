/*
 * Binds enterprise records to card rows: convert sets each card's margins by position, then fills
 * in the name, the type, a listed or unlisted label, an employee-count text and the logo.
 * setMargin reads the current data size, and nullToZero turns missing counts into "0" before they
 * are shown.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.qmui.QMUIConstraintLayout
import com.galmera.cloud.utils.DensityUtils

class NewEnterpriseAdapter(datas: List<EnterpriseItemBean>) : BaseQuickAdapter<EnterpriseItemBean, BaseViewHolder>(R.layout.business_item_card_new_enterprise, datas) {
    override fun convert(helper: BaseViewHolder, item: EnterpriseItemBean) {
        val rootView = helper.getView<QMUIConstraintLayout>(R.id.mRootView)
        val position = helper.adapterPosition
        setMargin(position, rootView)
        helper.setText(R.id.mTextEnterpriseName, item.enterpriseName)
                .setText(R.id.mTextType, item.typeName)
                .setText(R.id.mTextOnMarket, if (item.listType == "1") "已上市" else "未上市")
        // A max that is null, the text "null" or zero gives an open-ended count. For example, min
        // "50" with max "0" shows "50人以上", and with max "200" it shows "50-200人".
        if (item.employeeNumberMax == null || nullToZero(item.employeeNumberMax).toInt() == 0) {
            helper.setText(R.id.mTextPeopleCount, "${nullToZero(item.employeeNumberMix)}人以上")
        } else {
            helper.setText(R.id.mTextPeopleCount, "${nullToZero(item.employeeNumberMix)}-${nullToZero(item.employeeNumberMax)}人")
        }
        helper.getView<ImageView>(R.id.mImageLogo).loadImage(item.enterpriseLogo)
    }

    private fun setMargin(position: Int, rootView: QMUIConstraintLayout) {
        val params = rootView.layoutParams as RecyclerView.LayoutParams
        // Only the first item (when it is not also the last) gets no right margin
        if ((position != 0) or (position == data.size - 1)) {
            params.setMargins(DensityUtils.dp2px(mContext, 16f), DensityUtils.dp2px(mContext, 15f), DensityUtils.dp2px(mContext, 16f), DensityUtils.dp2px(mContext, 30f))
        } else {
            params.setMargins(DensityUtils.dp2px(mContext, 16f), DensityUtils.dp2px(mContext, 15f), 0, DensityUtils.dp2px(mContext, 30f))
        }
        rootView.layoutParams = params
    }

    /**
     * A real null and the literal text "null" both map to "0". Any other string, including an
     * empty one, passes through unchanged.
     */
    private fun nullToZero(value: String?): String {
        return if (value == null || value == "null") {
            "0"
        } else {
            value
        }
    }
}
