/*
 * Lists the spaces leased by an enterprise, one row per wrapped EnterpriseSpaceShowVOSBean.
 * convert first loads the room image through ImageHelper. It then builds a title from the project,
 * building, floor and room code, a lease period from the two date descriptions, and an area
 * formatted with MoneyUtil.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceListVOBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.ui.image.NiceImageView
import com.galmera.cloud.utils.MoneyUtil

class EnterpriseRoomAdapter(datas: List<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>>)
    : BaseQuickAdapter<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>, BaseViewHolder>(R.layout.personal_item_enterprise_room, datas) {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>?) {
        val data = item?.data
        helper?.let {
            val headerImg = it.getView<NiceImageView>(R.id.mHeaderImg)
            // Uses the row's own context. The personal_enterprise_room_empty mipmap is passed to
            // the helper along with the image URL, which may be null.
            ImageHelper.loadImageFromGlide(it.convertView.context, data?.roomImg, headerImg, R.mipmap.personal_enterprise_room_empty)

            val mTitleTv = it.getView<TextView>(R.id.mTitleTv)
            // The parts are joined with no separator, and 楼 is placed right after the floor name.
            mTitleTv.text = String.format("%s%s%s楼%s", data?.projectName, data?.buildingName, data?.floorName, data?.roomCode)

            val mTimeTv = it.getView<TextView>(R.id.mTimeTv)
            mTimeTv.text = String.format("%s至%s", data?.leaseStartDateDesc, data?.leaseEndDateDesc)

            val mAreaTv = it.getView<TextView>(R.id.mAreaTv)
            // A null area is shown as format2 of 0.0.
            mAreaTv.text = MoneyUtil.format2(data?.roomArchitectureArea ?: 0.0)
        }
    }
}
