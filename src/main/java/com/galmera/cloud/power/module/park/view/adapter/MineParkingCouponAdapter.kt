/*
 * Shows the user's parking coupons as a mixed list of category titles and coupon cards, picking
 * each row's provider by the runtime subclass of its bean. The number from getViewType must equal
 * the viewType of one registered provider, such as 1 for ParkCouponOneProvider and 0 for
 * ParkCouponCategoryProvider.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponFourBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOneBean
import com.galmera.cloud.power.entity.bean.ParkingCouponTwoBean

class MineParkingCouponAdapter(datas: List<MineParkingCouponBean>) : MultipleItemRvAdapter<MineParkingCouponBean, BaseViewHolder>(datas) {
    companion object {
        const val ONE_HOUR_COUPON = 1
        const val TWO_HOUR_COUPON = 2
        const val FOUR_HOUR_COUPON = 4
        const val CATEGORY_TITLE_COUPON = 0
    }

    /**
     * Null items and any subclass not listed here fall through to 0 and render as category titles.
     */
    override fun getViewType(type: MineParkingCouponBean?): Int {
        return when (type) {
            is ParkingCouponOneBean -> ONE_HOUR_COUPON
            is ParkingCouponTwoBean -> TWO_HOUR_COUPON
            is ParkingCouponFourBean -> FOUR_HOUR_COUPON
            else -> CATEGORY_TITLE_COUPON
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.apply {
            registerProvider(ParkCouponOneProvider(data))
            registerProvider(ParkCouponTwoProvider(data))
            registerProvider(ParkCouponFourProvider(data))
            registerProvider(ParkCouponCategoryProvider(data))
        }
    }

    /**
     * finishInitialize builds the provider delegate and calls registerItemProvider, so without it
     * no row type is known.
     */
    init {
        finishInitialize()
    }
}
