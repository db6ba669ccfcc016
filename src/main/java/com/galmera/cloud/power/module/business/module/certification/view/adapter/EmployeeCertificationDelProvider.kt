/*
 * Draws a cancelled employee certification row (TYPE_TWO) with a delete action and reports that
 * action to a listener set through setOnCheckChangeListener. The setter returns the provider
 * itself, so it can be chained straight into registerProvider, as the adapter does.
 */
package com.galmera.cloud.power.module.business.module.certification.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.utils.PowerRelativeDateFormat
import com.galmera.cloud.ui.image.NiceImageView

class EmployeeCertificationDelProvider : BaseItemProvider<EmployeeCertificationBean, BaseViewHolder>() {

    lateinit var listener: EmployeeCertificationDelProvider.CheckChangeListener

    override fun viewType() = EmployeeCertificationBean.TYPE_TWO

    override fun layout() = R.layout.business_list_employee_certification_del

    override fun convert(helper: BaseViewHolder?, data: EmployeeCertificationBean?, position: Int) {
        if (helper != null) {
            val view = helper.getView<View>(R.id.mDeleteTv)
            // The handler is attached before data is checked for null. It passes the position
            // captured when this row was bound, not one read at click time.
            view.setDelayOnClickListener {
                if (data != null) {
                    listener?.delBack(data, position)
                }
            }

            val headerSdv = helper.getView<NiceImageView>(R.id.mHeaderImg)//头像
            data?.let {
                // setVisible switches between visible and invisible, not gone. Under the adapter's
                // getViewType only isCancel items map to this provider, so the label is shown for
                // them.
                helper.setVisible(R.id.mDeleteTv, data.isCancel)

                if (!it.headPhoto.isNullOrEmpty()) {
                    headerSdv.loadImage(it.headPhoto)
                } else {
                    // Without a headPhoto a bundled placeholder avatar is shown, which also
                    // replaces any image left in a recycled view.
                    headerSdv.setImageResource(R.mipmap.business_icon_me_center_img)
                }

                // The position row is visible only when userPosition is non-empty. The time text
                // comes from PowerRelativeDateFormat applied to operatingTime.
                helper.setText(R.id.mNameTv, it.realName)
                        .setGone(R.id.mVocationLl, it.userPosition.isNotEmpty())
                        .setText(R.id.mVocationTv, it.userPosition)
                        .setText(R.id.mPhoneNumbTv, it.mobile)
                        .setText(R.id.mTimeTv, PowerRelativeDateFormat.getRelativeDate(it.operatingTime))
            }
        }
    }

    fun setOnCheckChangeListener(listener: EmployeeCertificationDelProvider.CheckChangeListener): EmployeeCertificationDelProvider {
        this.listener = listener
        return this
    }

    interface CheckChangeListener {
        fun delBack(item: EmployeeCertificationBean, position: Int)
    }
}
