/*
 * Records in the shared boolean ref whether the given RecyclerView currently has no adapter
 * attached.
 */
package com.galmera.cloud.power.module.home.view.fragment

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class AdapterNullFlagSetter(
    private val adapterIsNull: Ref.BooleanRef
) : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        adapterIsNull.element = rv.adapter == null
    }
}
