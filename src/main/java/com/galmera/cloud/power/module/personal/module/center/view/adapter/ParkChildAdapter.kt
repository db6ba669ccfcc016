/*
 * Lists project entries by name and colours the first match of the search text within each name.
 * The search text is fixed when the adapter is built, because nothing in the class reassigns it.
 */
package com.galmera.cloud.power.module.personal.module.center.view.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.profile.R

class ParkChildAdapter(datas: List<LocationParkBean.ProjectsBean>, private var searchText: String) :
    BaseQuickAdapter<LocationParkBean.ProjectsBean, BaseViewHolder>(R.layout.personal_adapter_park_child, datas) {

    override fun convert(helper: BaseViewHolder?, item: LocationParkBean.ProjectsBean?) {
        val builder = SpannableStringBuilder(item?.projectName)
        // Highlight the first occurrence of the search text in the park name
        if (searchText.isNotBlank()) {
            // Once a non-blank search is set, the !! throws if the item or its name is null;
            // indexOf matches case-sensitively, so "Park" does not match "park".
            val intedx = item?.projectName!!.indexOf(searchText)
            if (intedx >= 0) {
                val span = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_5A77FB))
                // For the name "Lab" and the search "ab", the index is 1, so the span covers 1 to
                // 3, which is both letters.
                builder.setSpan(span, intedx, intedx + searchText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        helper?.setText(R.id.parkNameTv, builder)
    }
}
