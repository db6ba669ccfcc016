/*
 * Adapts a plain factory function into the banner library's holder creator, calling it once for
 * each holder.
 */
package com.galmera.cloud.power.module.home.view.fragment

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator

internal class ViewHolderCreatorAdapter(
    private val function: () -> Any?
) : CBViewHolderCreator<Any?> {
    override fun createHolder(): Any? {
        return function()
    }
}
