/*
 * Parses the fetched state as an Int and passes it to isShareCollectionGo with false, where the
 * share path passes true.
 */
package com.galmera.cloud.power.module.activity.view.activity

internal class CollectionActionSuccessCallback(private val listener: CollectionActionListener) : (String) -> Unit {
    override fun invoke(it: String) {
        listener.activity.isShareCollectionGo(it.toInt(), false)
    }
}
