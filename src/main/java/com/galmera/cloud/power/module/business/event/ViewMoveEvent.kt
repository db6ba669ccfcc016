/*
 * Bundles a view, its ITag item (which may be null), the list position and the owning adapter into
 * one read-only event.
 */
package com.galmera.cloud.power.module.business.event

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.ITag

data class ViewMoveEvent(val fromView: View, val item: ITag?, val position: Int, val adapter: BaseQuickAdapter<ITag, out BaseViewHolder>)
