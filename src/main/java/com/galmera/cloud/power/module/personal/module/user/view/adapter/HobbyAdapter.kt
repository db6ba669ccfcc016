/*
 * Shows each HobbyBean's name in a TextView styled by its isCheck flag. A checked item gets the
 * selected drawable with white text, and an unchecked one gets the unselected drawable with
 * personal_color_61697d text.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.HobbyBean
import com.galmera.cloud.power.profile.R

class HobbyAdapter(datas: MutableList<HobbyBean>) : BaseQuickAdapter<HobbyBean, BaseViewHolder>(R.layout.personal_adapter_hobby, datas) {
    override fun convert(helper: BaseViewHolder?, item: HobbyBean?) {
        helper?.setText(R.id.hobbyNameTv, item?.hobbyName)
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of the item it showed before; a null bean or flag fails here before any style is
        // applied.
        if (item?.isCheck!!) {
            helper?.setBackgroundRes(R.id.hobbyNameTv, R.drawable.personal_shape_hobby_select_bg)
            helper?.setTextColor(R.id.hobbyNameTv, ContextCompat.getColor(mContext, R.color.white))
        } else {
            helper?.setBackgroundRes(R.id.hobbyNameTv, R.drawable.personal_shape_hobby_no_select_bg)
            helper?.setTextColor(R.id.hobbyNameTv, ContextCompat.getColor(mContext, R.color.personal_color_61697d))
        }
    }
}
