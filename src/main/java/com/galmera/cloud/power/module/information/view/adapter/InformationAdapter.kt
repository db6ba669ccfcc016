/*
 * Binds each InformationBean to an article row: cover image, title, short description, publish
 * time formatted with DateUtils.FORMAT_1, read count and column name. The class is open, so other
 * adapters can extend this binding.
 */
package com.galmera.cloud.power.module.information.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.InformationBean
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.information.R

open class InformationAdapter(datas: MutableList<InformationBean>)
    : BaseQuickAdapter<InformationBean, BaseViewHolder>(R.layout.information_list_information, datas) {
    override fun convert(helper: BaseViewHolder?, item: InformationBean?) {
        helper?.apply {
            // The card is registered as a child-click view, so a tap on the whole row arrives
            // through the adapter's child-click listener rather than the item-click one.
            this.addOnClickListener(
                R.id.mItemInformationCV).getView<ImageView>(R.id.mConvertIv).loadRectangleImage(
                item?.titleImage
            )
            this.setText(R.id.mTitleTv, item?.title)
                .setText(R.id.mContentTv, item?.shortDesc)
                .setText(R.id.mDateTv, DateUtils.getTimeString(item?.publishTime,DateUtils.FORMAT_1))
                .setText(R.id.mReadTv, item?.readNums.toString())
                .setText(R.id.mTypeNameTv, item?.columnName)
        }
    }
}
