/*
 * Binds each MoreServiceBean into the service item layout, with the service name and its image.
 * The name shows its matches to highlightStr highlighted whenever highlightStr is non-empty. Rows
 * already on screen only reflect a new highlightStr once the list is refreshed.
 */
package com.galmera.cloud.power.module.service.module.search.view.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.expand.highlight
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.service.R

class ServiceSearchListAdapter(
    list: List<MoreServiceBean>, var highlightStr: String = ""
) :
    BaseQuickAdapter<MoreServiceBean, BaseViewHolder>(R.layout.service_item_service_list, list) {

    /**
     * JvmName avoids a JVM signature clash with the setter generated for the var highlightStr.
     */
    @JvmName("highlightStrOf") fun setHighlightStr(str: String) { highlightStr = str }


    /**
     * The ?. chain skips both the name and the image when helper is null. An empty highlightStr
     * shows the raw name; otherwise the matches are colored with mainColor.
     */
    override fun convert(helper: BaseViewHolder?, item: MoreServiceBean) {
        helper?.setText(R.id.mTextServiceName,
            if (highlightStr == "") item.serviceName else item.serviceName.highlight(
                highlightStr,
                mContext.getColorCompat(R.color.mainColor)
            )
        )
            ?.getView<ImageView>(R.id.mImageLogo)
            ?.loadImage(item.serviceImg)
    }
}
