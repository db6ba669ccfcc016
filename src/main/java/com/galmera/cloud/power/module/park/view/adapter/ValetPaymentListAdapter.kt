/*
 * Adapter for valet payment beans using the valet payment row layout. convert binds nothing, so
 * each row shows only what the layout itself contains.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.ValetPaymentListBean
import com.galmera.cloud.power.park.R

/**
 * Desc:代客缴费列表适配器
 */
class ValetPaymentListAdapter(datas: MutableList<ValetPaymentListBean>) :
        BaseQuickAdapter<ValetPaymentListBean,BaseViewHolder>(R.layout.
        park_list_valet_payment_list, datas) {
    override fun convert(helper: BaseViewHolder?, item: ValetPaymentListBean?) {

    }
}
