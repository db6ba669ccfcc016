/*
 * Binds a NewsItem card. It sets the column name, title, short description, read count and publish
 * date (yyyy-MM-dd), then loads the main image and applies the position-based size from
 * setItemView. Its viewType of 0 must equal LATEST_INFORMATION in BaseHomePagerAdapter.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.R
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.module.home.entity.bean.NewsItem

class HomePagerLatestInformationItemProvider : BaseItemProvider<NewsItem, BaseViewHolder>() {
    override fun layout(): Int = R.layout.main_item_home_information

    override fun viewType(): Int = 0

    override fun convert(helper: BaseViewHolder, data: NewsItem, position: Int) {
        // An empty or null readNums is shown as "0".
        helper.setText(R.id.mItemTagTv, data.columnName)
                .setText(R.id.mItemTitleTv, data.title)
                .setText(R.id.mItemContentTV, data.shortDesc)
                .setText(R.id.mItemReadCountTv, if (TextUtils.isEmpty(data.readNums)) "0" else data.readNums)
                .setText(R.id.mItemTimeTV, DateUtils.getTimeString(data.publishTime, "yyyy-MM-dd"))
        helper.getView<ImageView>(R.id.mItemMainPictureIcon).apply {
            loadRectangleImage(data.titleImage)
        }
        helper.itemView.apply {
            setItemView(helper, this, mContext, mData)
        }
    }
}
