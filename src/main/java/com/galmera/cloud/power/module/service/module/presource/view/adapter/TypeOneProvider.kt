/*
 * Binds a resource row for beans of type "1": title, address, a price chosen by price unit, a size
 * chosen by specification, a reservation time range, tag chips and a banner image. ResourceAdapter
 * registers it and chains setListener, so banner and phone taps reach its ClickCallBack. Tag chips
 * are rebuilt on every bind because the row view is reused for other items.
 */
package com.galmera.cloud.power.module.service.module.presource.view.adapter

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.PublicResourceBean
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.module.service.module.utils.NumberUtil
import com.galmera.cloud.power.service.R

class TypeOneProvider(datas: List<PublicResourceBean>) : BaseItemProvider<PublicResourceBean, BaseViewHolder>() {

    /**
     * This is set through setListener and read on each tap, so while it is null, taps do nothing.
     */
    internal var listener: ClickCallBack? = null

    override fun layout(): Int {
        return R.layout.service_list_lease_comm
    }

    override fun viewType(): Int {
        return ResourceAdapter.TYPE_ONE
    }

    /**
     * Returns this so the call can be chained onto the constructor during registration.
     */
    fun setListener(listener: ClickCallBack): TypeOneProvider {
        this.listener = listener
        return this
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: BaseViewHolder?, data: PublicResourceBean?, position: Int) {
        if (helper == null) return
        helper.addOnClickListener(R.id.mPhoneImg)
        val mIconsLl = helper.getView<LinearLayout>(R.id.mIconsLl)
        data?.let {
            helper.setText(R.id.mTitleTv, it.resourceName)
            helper.setText(R.id.mAddressTv, it.address)
            // Only DAY, HOUR and MONTH set the price text, each pairing the matching rent field
            // with its unit suffix. Any other priceType sets nothing here.
            when(it.priceType) {
                "DAY" -> {
                    helper.setText(R.id.mPriceTv, NumberUtil.formatMoney(it.rentPricePerDay) + "/天")
                }

                "HOUR" -> {
                    helper.setText(R.id.mPriceTv, NumberUtil.formatMoney(it.rentPricePerHour) + "/小时")
                }

                "MONTH" -> {
                    helper.setText(R.id.mPriceTv, NumberUtil.formatMoney(it.rentPricePerMonth) + "/月")
                }
            }

            // AREA formats resourceArea through formatMoney and adds a square-metre suffix.
            // LENGT_WIDTH inserts length and width unformatted, in the form "<length>m x
            // <width>m".
            when(it.resourceSpecification) {
                "AREA" -> {
                    helper.setText(R.id.mSizeTv, NumberUtil.formatMoney(it.resourceArea) + "㎡")
                }
                "LENGT_WIDTH" -> {
                    helper.setText(R.id.mSizeTv, "${it.resourceLength}m x ${it.resourceWidth}m")
                }
            }
            // Both ends are formatted with FORMAT_13 and joined by a hyphen.
            helper.setText(R.id.mTimeTv, "${DateUtils.getTimeString(it.reserveStartTime, DateUtils.FORMAT_13)}-" +
                    DateUtils.getTimeString(it.reserveEndTime, DateUtils.FORMAT_13)
            )
            val tags = ArrayList<String>()
            val labelList = it.labelList
            // A null labelList leaves tags empty, and setIcons then only clears the row.
            labelList?.let { list ->
                list.forEach { bean ->
                    tags.add(bean.labelName)
                }
            }
            setIcons(mIconsLl, tags)
            val mBannerImg = helper.getView<ImageView>(R.id.mBannerImg)
            // Only the first attachment is shown. With none, the placeholder is shown.
            if (it.attachmentsList.size > 0) {
                mBannerImg.loadRectangleImage(it.attachmentsList[0].url)
            } else {
                mBannerImg.loadRectangleImage(null)
            }
            // The click handlers capture the bean bound now, so a tap reports this row's item.
            mBannerImg.setDelayOnClickListener { _ -> listener?.imgClick(it) }
            val mPhoneImg = helper.getView<ImageView>(R.id.mPhoneImg)
            mPhoneImg.setDelayOnClickListener { _ -> listener?.call(it) }
        }
    }

    /**
     * Clearing first stops chips from the item this reused row showed before from staying. It then
     * adds one inflated chip per tag in list order, using the context inherited from the base
     * provider.
     */
    private fun setIcons(iconsLl: LinearLayout, tags: List<String>) {
        iconsLl.removeAllViews()
        for (s in tags) {
            val iconLayout = View.inflate(mContext, R.layout.service_lease_tv, null) as LinearLayout
            val iconTv = iconLayout.findViewById<TextView>(R.id.mIconTv)
            iconTv.text = s
            iconsLl.addView(iconLayout)
        }
    }

    interface ClickCallBack {

        fun imgClick(item: PublicResourceBean)

        fun call(item: PublicResourceBean)
    }
}
