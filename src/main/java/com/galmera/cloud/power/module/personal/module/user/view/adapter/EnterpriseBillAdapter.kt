/*
 * Shows enterprise bills with one of three row providers, picked per item by which fee strings the
 * bill carries. finishInitialize is called in init to register the three providers with the
 * provider delegate, and getViewType maps each item to a provider's type.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.power.entity.bean.BillListBean
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean

class EnterpriseBillAdapter(datas: MutableList<EnterpriseAdapterBean<BillListBean>>) :
    MultipleItemRvAdapter<EnterpriseAdapterBean<BillListBean>, BaseViewHolder>(datas) {

    /**
     * View-type values returned by getViewType.
     */
    companion object {
        const val TYPE_ONE = 0
        const val TYPE_TWO = 1
        const val TYPE_THREE = 2
    }


    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.run {
            registerProvider(EnterpriseBillOneProvider())
            registerProvider(EnterpriseBillTwoProvider())
            registerProvider(EnterpriseBillThreeProvider())
        }

    }

    /**
     * Example: earnest, property and rent all non-empty gives TYPE_ONE. Rent and property without
     * earnest gives TYPE_TWO. Earnest and rent without property, or a null item or data, gives
     * TYPE_THREE.
     */
    override fun getViewType(data: EnterpriseAdapterBean<BillListBean>?): Int {
        val b1 = !data?.data?.realEarnestFeeVal.isNullOrEmpty()
        val b2 = !data?.data?.realPropertyFeeVal.isNullOrEmpty()
        val b3 = !data?.data?.realRentFeeVal.isNullOrEmpty()
        return if (b1 && b2 && b3){
            TYPE_ONE
        } else if (b3 && b2){
            TYPE_TWO
        }else{
            TYPE_THREE
        }
    }

}
