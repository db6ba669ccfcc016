/*
 * Shows parking payment records in one list, with a row layout chosen per record. Three item
 * providers are registered, and getViewType routes each bean to a provider by its paymentId.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.power.entity.bean.ParkingPaymentRecordBean

class ParkingPaymentRecordAdapter(datas: MutableList<ParkingPaymentRecordBean>)
    : MultipleItemRvAdapter<ParkingPaymentRecordBean, BaseViewHolder>(datas) {

    init {
        // finishInitialize sets up the provider delegate and calls registerItemProvider, so it
        // must run at construction, before any row is bound.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TemporaryPaymentRecordItemProvider())
        mProviderDelegate.registerProvider(FixedPaymentRecordItemProvider())
        mProviderDelegate.registerProvider(MonthCardPaymentRecordItemProvider())
    }

    override fun getViewType(t: ParkingPaymentRecordBean?): Int {
        // Only paymentId "1" maps to the temporary type; every other value, including a null bean
        // or null id, maps to MONTH_CARD.
        return if (t?.paymentId == "1") ParkingPaymentRecordBean.TEMPORARY_PARKING
        else ParkingPaymentRecordBean.MONTH_CARD
    }
}
