/*
 * Draws the selectable employee certification row (TYPE_ONE): a check box mirroring the bean's
 * isChecked flag, plus two action labels. Tapping the row content toggles the flag, while the
 * mPassTv and mAdoptTv labels only report their item. All three go to the listener set through
 * setOnCheckChangeListener, which returns this provider so it can be chained into
 * registerProvider.
 */
package com.galmera.cloud.power.module.business.module.certification.view.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.loadImage
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.utils.PowerRelativeDateFormat
import com.galmera.cloud.ui.image.NiceImageView

class EmployeeCertificationProvider : BaseItemProvider<EmployeeCertificationBean, BaseViewHolder>() {

    lateinit var listener: CheckChangeListener

    override fun viewType() = EmployeeCertificationBean.TYPE_ONE

    override fun layout() = R.layout.business_list_employee_certification

    override fun convert(helper: BaseViewHolder?, data: EmployeeCertificationBean?, position: Int) {
        if (helper != null) {
            val view = helper.getView<CheckBox>(R.id.mCbx)
            val headerSdv = helper.getView<NiceImageView>(R.id.mHeaderImg)//头像
            data?.let {
                // Selection is stored on the bean, so a recycled CheckBox is reset from its item
                // on every bind instead of keeping the last row's state.
                view.isChecked = it.isChecked
                helper.getView<View>(R.id.mContentRl).setDelayOnClickListener {
                    // The bean is flipped first and then copied to the box, so both agree before
                    // the listener is told the new value.
                    data.isChecked = !data.isChecked
                    view.isChecked = data.isChecked
                    // Position is read from the holder at click time here, unlike the pass and
                    // adopt handlers, which use the position captured at bind time.
                    listener?.callBack(view, data.isChecked, data, helper.adapterPosition)
                }

                // Neither label changes the bean, and the listener decides what happens to the
                // item.
                helper.getView<View>(R.id.mPassTv).setDelayOnClickListener {
                    listener?.passBack(data, position)
                }
                helper.getView<View>(R.id.mAdoptTv).setDelayOnClickListener {
                    listener?.adoptBack(data, position)
                }

                if (!it.headPhoto.isNullOrEmpty()) {
                    headerSdv.loadImage(it.headPhoto)
                } else {
                    // An empty or null headPhoto falls back to the bundled avatar, overwriting any
                    // image a recycled view still holds.
                    headerSdv.setImageResource(R.mipmap.business_icon_me_center_img)
                }

                helper.setText(R.id.mNameTv, it.realName)
                        .setGone(R.id.mVocationLl, it.userPosition.isNotEmpty())
                        .setText(R.id.mVocationTv, it.userPosition)
                        .setText(R.id.mPhoneNumbTv, it.mobile)
                        .setText(R.id.mTimeTv, PowerRelativeDateFormat.getRelativeDate(it.operatingTime))
            }
        }
    }

    fun setOnCheckChangeListener(listener: CheckChangeListener): EmployeeCertificationProvider {
        this.listener = listener
        return this
    }

    interface CheckChangeListener {

        fun callBack(view: CheckBox, isChecked: Boolean, item: EmployeeCertificationBean, position: Int)

        fun passBack(item: EmployeeCertificationBean, position: Int)

        fun adoptBack(item: EmployeeCertificationBean, position: Int)
    }
}
