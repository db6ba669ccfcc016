/*
 * Binds each EnterpriseInfoBean in the list into the enterprise item layout. Each row gets the
 * name, a market-and-headcount line, an industry label parsed from JSON, and a logo; when
 * highlightStr is non-empty, the name shows its matches highlighted. highlightStr is read on every
 * bind, so rows already on screen only change after the caller refreshes the list following
 * setHighlightStr.
 */
package com.galmera.cloud.power.module.service.module.search.view.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.expand.highlight
import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.IndustryType
import com.galmera.cloud.power.service.R
import com.galmera.cloud.utils.tintLabel

class EnterpriseSearchListAdapter(
    list: List<EnterpriseInfoBean>, var highlightStr: String = ""
) :
    BaseQuickAdapter<EnterpriseInfoBean, BaseViewHolder>(R.layout.service_item_enterprise_list, list) {

    /**
     * JvmName gives this method a different JVM name, so it does not clash with the setter that
     * the var highlightStr already generates.
     */
    @JvmName("highlightStrOf") fun setHighlightStr(str: String) { highlightStr = str }


    override fun convert(helper: BaseViewHolder, item: EnterpriseInfoBean) {
        // A listType of "1" selects the first label; any other value, including null, selects the
        // second.
        val onMarket = if (item.listType == "1") "已上市" else "未上市"
        // Builds the range form, so mix "50" and max "200" give onMarket + "/50-200" + the suffix;
        // an empty or null count becomes 0.
        val baseInfo = StringBuilder(onMarket)
            .append("/")
            .append(
                Integer.parseInt(
                    if (TextUtils.isEmpty(
                            item.employeeNumberMix
                        )
                    ) "0" else item.employeeNumberMix!!
                )
            )
            .append("-")
            .append(
                Integer.parseInt(
                    if (TextUtils.isEmpty(
                            item.employeeNumberMax
                        )
                    ) "0" else item.employeeNumberMax!!
                )
            )
            .append("人")
        // industryType2 holds a JSON string, and the label shows only when the parsed name is
        // non-empty.
        if (item.industryType2 != null) {
            val industryType =
                Gson().fromJson(item.industryType2, IndustryType::class.java) as IndustryType
            helper.setText(R.id.mTextLabel, industryType.name)
                .setVisible(R.id.mTextLabel, !TextUtils.isEmpty(industryType.name))
        } else {
            // Clearing and hiding the label keeps a recycled view from showing the previous row's
            // industry.
            helper.setText(R.id.mTextLabel, "")
                .setVisible(R.id.mTextLabel, false)
        }
        // The headcount text switches form when max is not above mix: max empty (0) and mix "500"
        // give onMarket + "/500" + the open-ended suffix instead of the baseInfo range.
        helper.setText(R.id.mTextEnterpriseName,
            if (highlightStr == "") item.enterpriseName else item.enterpriseName.highlight(
                highlightStr,
                mContext.getColorCompat(R.color.mainColor)
            )
        )
            .setText(
                R.id.mTextOnMarket,
                if (
                    Integer.parseInt(
                        if (TextUtils
                                .isEmpty(item.employeeNumberMax)
                        ) "0" else item.employeeNumberMax!!
                    ) <= Integer.parseInt(
                        if (
                            TextUtils.isEmpty(
                                item
                                    .employeeNumberMix
                            )
                        ) "0" else item.employeeNumberMix!!
                    )
                ) onMarket + "/" + Integer.parseInt(
                    if (TextUtils.isEmpty(
                            item
                                .employeeNumberMix
                        )
                    ) "0" else item.employeeNumberMix!!
                ) + "人以上" else baseInfo.toString()
            )
            .getView<ImageView>(R.id.mImageLogo)
            .loadImage(item.enterpriseLogo, R.mipmap.service_icon_park_detail)
        // The tint is applied on every bind, even when the label is hidden.
        helper.getView<TextView>(R.id.mTextLabel).tintLabel(Color.parseColor("#FF63B0FC"))
    }
}
