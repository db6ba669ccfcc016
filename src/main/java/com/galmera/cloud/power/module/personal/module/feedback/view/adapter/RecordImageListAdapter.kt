/*
 * Loads each image URL of one record into a NiceImageView. It spaces the cells with 5dp of
 * horizontal padding chosen by adapter position: the first item pads right only, the second both
 * sides, the third left only.
 */
package com.galmera.cloud.power.module.personal.module.feedback.view.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.ui.image.NiceImageView

class RecordImageListAdapter constructor(datas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.personal_img_item, datas) {
    override fun convert(helper: BaseViewHolder?, data: String?) {
        helper?.let { helperAdapter ->
            val rootView = helperAdapter.getView<LinearLayout>(R.id.mRootView)
            val paddingSize =  DensityUtils.dp2px(mContext, 5f)
            // Positions from 3 onward match no branch and get no padding set here. In the
            // three-column grid of the record list, this means only the first row is spaced this
            // way.
            when (helperAdapter.adapterPosition) {
                0 -> {
                    rootView.setPadding(0, 0, paddingSize, 0)
                }
                1 -> {
                    rootView.setPadding(paddingSize, 0, paddingSize, 0)
                }
                2 -> {
                    rootView.setPadding(paddingSize, 0, 0, 0)
                }
            }

            val imgView = helperAdapter.getView<NiceImageView>(R.id.img)
            imgView.loadImage(data)
        }
    }
}
