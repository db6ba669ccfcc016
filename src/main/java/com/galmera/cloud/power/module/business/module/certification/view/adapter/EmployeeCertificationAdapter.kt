/*
 * Lists employee certification beans as two row kinds, and the provider for a row is the one whose
 * viewType matches getViewType's result. Each provider gets its own listener at registration.
 * Those listeners pass every click to the one CheckChangeListener held here, so callers register
 * once on the adapter rather than on each provider. setOnCheckChangeListener has to run before any
 * row is clicked, because the forwarding reads the lateinit field.
 */
package com.galmera.cloud.power.module.business.module.certification.view.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean

class EmployeeCertificationAdapter(datas: List<EmployeeCertificationBean>) :
        MultipleItemRvAdapter<EmployeeCertificationBean, BaseViewHolder>(datas) {

    lateinit var listener: CheckChangeListener

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(EmployeeCertificationProvider().setOnCheckChangeListener(object : EmployeeCertificationProvider.CheckChangeListener {
            override fun callBack(view: CheckBox, isChecked: Boolean, item: EmployeeCertificationBean, position: Int) {
                listener?.callBack(view, isChecked, item, position)
            }

            override fun passBack(item: EmployeeCertificationBean, position: Int) {
                listener?.passBack(item, position)
            }

            override fun adoptBack(item: EmployeeCertificationBean, position: Int) {
                listener?.adoptBack(item, position)
            }
        }))
        mProviderDelegate.registerProvider(EmployeeCertificationDelProvider().setOnCheckChangeListener(object : EmployeeCertificationDelProvider.CheckChangeListener {
            override fun delBack(item: EmployeeCertificationBean, position: Int) {
                listener?.delBack(item, position)
            }
        }))
    }

    /**
     * finishInitialize runs registerItemProvider and wires the providers into the adapter; without
     * it no row type could be matched to a layout.
     */
    init {
        finishInitialize()
    }

    /**
     * An item with isCancel true yields TYPE_TWO, drawn by the delete provider. A false flag or a
     * null item yields TYPE_ONE, drawn by the check provider.
     */
    override fun getViewType(item: EmployeeCertificationBean?) = item?.let {
        if (item.isCancel)
            EmployeeCertificationBean.TYPE_TWO
        else EmployeeCertificationBean.TYPE_ONE
    } ?: EmployeeCertificationBean.TYPE_ONE

    fun setOnCheckChangeListener(listener: CheckChangeListener) {
        this.listener = listener
    }

    interface CheckChangeListener {

        fun callBack(view: CheckBox, isChecked: Boolean, item: EmployeeCertificationBean, position: Int)

        fun passBack(item: EmployeeCertificationBean, position: Int)

        fun adoptBack(item: EmployeeCertificationBean, position: Int)

        fun delBack(item: EmployeeCertificationBean, position: Int)
    }
}
