/*
 * Binds each certification record bean into one row of the business_list_certification_record_list
 * layout, with convert called once per item the list shows. The row shows name, position, mobile,
 * a relative time built from operatingTime, and a reason block tied to one check state.
 */
package com.galmera.cloud.power.module.business.module.certification.view.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean
import com.galmera.cloud.power.utils.PowerRelativeDateFormat

/**
 * @Title: 认证记录ListAdapter
 */
class CertificationRecordListAdapter(datas: List<CertificationRecordListBean>) :
        BaseQuickAdapter<CertificationRecordListBean, BaseViewHolder>(R.layout.business_list_certification_record_list, datas) {

    override fun convert(helper: BaseViewHolder?, item: CertificationRecordListBean?) {
        if (helper != null && item != null) {
            // The reason container depends on checkState == 3; any other value hands false to
            // visibilityOrGone.
            helper.getView<View>(R.id.mReasonLl).visibilityOrGone(item.checkState == 3)
            // Views are recycled, so an empty or null headPhoto clears the drawable instead of
            // keeping the image from the row this view last bound.
            if (!item.headPhoto.isNullOrEmpty()) {
                helper.getView<ImageView>(R.id.mHeaderImg).loadImage(item.headPhoto)
            } else {
                helper.getView<ImageView>(R.id.mHeaderImg).setImageDrawable(null)
            }

            // setGone shows the position row only when userPosition is non-empty; nopassReason is
            // set even when its container is hidden.
            helper.setText(R.id.mNameTv, item.realName)
                    .setGone(R.id.mVocationLl, item.userPosition.isNotEmpty())
                    .setText(R.id.mVocationTv, item.userPosition)
                    .setText(R.id.mPhoneNumbTv, item.mobile)
                    .setText(R.id.mTimeTv, PowerRelativeDateFormat.getRelativeDate(item.operatingTime))
                    .setText(R.id.mReasonTv, item.nopassReason)
        }
    }
}
