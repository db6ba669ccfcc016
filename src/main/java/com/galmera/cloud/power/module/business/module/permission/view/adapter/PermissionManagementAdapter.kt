/*
 * Binds each permission row from its PermissionManagementAdapterBean: a function icon and name, a
 * "共N个" count label, and a horizontal strip of user images fed by a nested
 * PermissionItemUserAdapter. The row layout is business_list_permission_management.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.PermissionManagementAdapterBean

class PermissionManagementAdapter(datas: MutableList<PermissionManagementAdapterBean>?) :
        BaseQuickAdapter<PermissionManagementAdapterBean, BaseViewHolder>
        (R.layout.business_list_permission_management, datas){



    override fun convert(helper: BaseViewHolder?, item: PermissionManagementAdapterBean?) {
        helper?.run {
            val itemUserRecycler = getView<RecyclerView>(R.id.itemUserRecycler)
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            itemUserRecycler.layoutManager = linearLayoutManager
            // A fresh adapter is built on each bind, so a recycled row does not keep the previous
            // item's images. imageList is null when item is null.
            val headAdapter = PermissionItemUserAdapter(item?.imageList)
            headAdapter.bindToRecyclerView(itemUserRecycler)
            headAdapter.notifyDataSetChanged()

            // Falls back to the employee-certification icon when item or functionResId is null.
            getView<ImageView>(R.id.itemIcon).setImageResource(item?.functionResId?: R.mipmap.business_icon_employeecertification)
            getView<TextView>(R.id.itemName).text = item?.functionName
            // Java's Formatter prints "null" for a null %d argument, so a missing count shows as
            // "共null个".
            getView<TextView>(R.id.businessTextview).text = String.format("共%d个", item?.count)
        }
    }
}
