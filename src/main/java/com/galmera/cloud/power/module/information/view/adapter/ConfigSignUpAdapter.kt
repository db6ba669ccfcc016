/*
 * Binds picture slots: an empty string item shows the add-picture icon with the delete icon
 * hidden, and any other item goes to loadImageByFile with the delete icon shown. Taps on the
 * delete icon reach the adapter's child-click listener.
 */
package com.galmera.cloud.power.module.information.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImageByFile
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.information.R

class ConfigSignUpAdapter(datas: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.information_item_config_sign_up, datas) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val photoIv = helper?.getView<ImageView>(R.id.mPhotoIv)
        val deleteIv = helper?.getView<ImageView>(R.id.mDeleteIv)

        // Registered on every row, including the add slot, where the icon is hidden.
        helper?.addOnClickListener(R.id.mDeleteIv)
        // An empty item is the "add picture" slot
        if (item == "") {
            photoIv?.setImageResource(R.mipmap.information_icon_image_add)
            deleteIv?.visibilityOrGone(false)
        } else {
            // A null item does not equal "", so it also lands in this branch.
            photoIv?.loadImageByFile(item)
            deleteIv?.visibilityOrGone(true)
            deleteIv?.setImageResource(R.mipmap.information_icon_image_del)
        }
    }
}
