/*
 * Shows PublicResourceBean items in one of three row layouts, chosen by each bean's type string,
 * through providers registered with the multi-type adapter. Each provider binds its own row and
 * reports taps through its own callback. This adapter forwards those taps to the caller's
 * ClickCallBack, which is read at tap time, so setListener may be called after construction.
 */
package com.galmera.cloud.power.module.service.module.presource.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.power.entity.bean.PublicResourceBean

class ResourceAdapter(datas: List<PublicResourceBean>, val resourceType: String) :
    MultipleItemRvAdapter<PublicResourceBean, BaseViewHolder>(datas) {

    private var listener: ClickCallBack? = null
    /**
     * This is declared before the init block, so it is assigned before finishInitialize runs
     * registerItemProvider and hands this list to the providers. Assigning a new list later does
     * not change the list they already hold.
     */
    var datas: List<PublicResourceBean> = datas

    init {
        finishInitialize()
    }

    fun setListener(listener: ClickCallBack) {
        this.listener = listener
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(
            TypeOneProvider(datas)
                .setListener(object : TypeOneProvider.ClickCallBack {
                    override fun imgClick(item: PublicResourceBean) {
                        listener?.imgClick(item)
                    }

                    override fun call(item: PublicResourceBean) {
                        listener?.call(item)
                    }
                })
        )
        mProviderDelegate.registerProvider(
            TypeTwoProvider()
        )
        mProviderDelegate.registerProvider(
            TypeThreeProvider(datas, resourceType)
                .setListener(object : TypeThreeProvider.ClickCallBack {
                    override fun sameCallBack(item: PublicResourceBean) {
                        listener?.sameCallBack(item)
                    }
                }))
    }

    /**
     * A null bean, or any type other than "1", "2" or "3", falls to TYPE_ONE. For example, type
     * "3" gives TYPE_THREE (2), which selects the provider whose viewType returns 2.
     */
    override fun getViewType(bean: PublicResourceBean?): Int {
        return when {
            bean?.type == "1" -> {
                TYPE_ONE
            }

            bean?.type == "2" -> {
                TYPE_TWO
            }

            bean?.type == "3" -> {
                TYPE_THREE
            }

            else -> {
                TYPE_ONE
            }
        }
    }

    companion object {
        const val TYPE_ONE = 0
        const val TYPE_TWO = 1
        const val TYPE_THREE = 2
    }

    interface ClickCallBack {

        fun imgClick(item: PublicResourceBean)

        fun call(item: PublicResourceBean)

        fun sameCallBack(item: PublicResourceBean)
    }
}
