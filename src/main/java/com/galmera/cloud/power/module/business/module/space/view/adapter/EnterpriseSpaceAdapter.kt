/*
 * Binds each leased enterprise room record into the business_list_enterprise_space row layout.
 * Each row shows the location, lease period, room picture and area, and taps on the row container
 * go to the adapter's child-click callback.
 */
package com.galmera.cloud.power.module.business.module.space.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadRoundImage
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceShowVOS

class EnterpriseSpaceAdapter(datas: MutableList<EnterpriseSpaceShowVOS>) :
        BaseQuickAdapter<EnterpriseSpaceShowVOS, BaseViewHolder>(
                R.layout.business_list_enterprise_space,
                datas) {
    override fun convert(helper: BaseViewHolder?, item: EnterpriseSpaceShowVOS?) {
        if (helper == null) return
        // Registering mSpaceLl sends taps on it to the adapter's item-child click listener, so no
        // listener is needed per row.
        helper.addOnClickListener(R.id.mSpaceLl)
        // The fields are joined without separators except the 楼 suffix on the floor; project A,
        // building B, floor 3 and room 301 give AB3楼301.
        helper.setText(R.id.mAddressTv,String.format("%s%s%s楼%s",item?.projectName,item?.buildingName,item?.floorName,item?.roomCode))
        helper.setText(R.id.mDateTv,DateUtils.getTimeString(item?.leaseStartDate,DateUtils.FORMAT_1) + "至" + DateUtils.getTimeString(item?.leaseEndDate,DateUtils.FORMAT_1))
        helper.getView<ImageView>(R.id.mConvertIv).loadRoundImage(R.mipmap.business_enterprise_room_empty,item?.roomImg,3)
        helper.setText(R.id.mAreaTv,item?.roomArchitectureArea.toString())
    }
}
