/*
 * Binds each PersonalCenterAdapterBean to a service row by styling and registering the deploy
 * TextView, showing the bean's str as the name and loading its resourceId image with Glide through
 * ImageHelper. The styling in setShape gives the button one colour for its stroke and text in all
 * three state slots, so its look does not change when it is pressed.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState

class EnterpriseServiceAdapter(datas: List<PersonalCenterAdapterBean>) : BaseQuickAdapter<PersonalCenterAdapterBean, BaseViewHolder>(R.layout.personal_enterprise_service_item, datas) {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: BaseViewHolder?, item: PersonalCenterAdapterBean?) {
        helper?.apply {
            setShape(getView(R.id.mPowerDeployTv))
            // Clicks on this child go to the item-child click listener that the host registers on
            // the adapter, not to code in this class.
            addOnClickListener(R.id.mPowerDeployTv)
            getView<View>(R.id.mPowerDeployTv)
            setText(R.id.tvPowerName, item?.str)
            // The bean must be non-null by this point; the Glide request uses the context of the
            // row's own view.
            ImageHelper.loadImageFromGlide(convertView.context, item!!.resourceId, getView<ImageView>(R.id.ivPowerImg))
        }
    }

    /**
     * 为TextView设置样式
     */
    private fun setShape(mPowerDeployTv: TextView?) {
        // Stroke width and radius are converted from dp to pixels, so the 0.5dp outline and 4dp
        // corners look the same on every screen density.
        mPowerDeployTv?.setState(StateConfig.newBuilder()
                .setStateStrokeColor(mContext.resources.getColor(R.color.personal_color_D4B484),
                        mContext.resources.getColor(R.color.personal_color_D4B484),
                        mContext.resources.getColor(R.color.personal_color_D4B484))
                .setStateTextColor(mContext.resources.getColor(R.color.personal_color_D4B484),
                        mContext.resources.getColor(R.color.personal_color_D4B484),
                        mContext.resources.getColor(R.color.personal_color_D4B484))
                .setNormalStrokeWidth(DensityUtils.dp2px(mContext, 0.5f))
                .setPressedStrokeWidth(DensityUtils.dp2px(mContext, 0.5f))
                .setUnableStrokeWidth(DensityUtils.dp2px(mContext, 0.5f))
                .setRadius(DensityUtils.dp2px(mContext, 4f))
                .build())
    }
}
