/*
 * When CollectionActionListener's state lookup fails, shows the error text as a toast.
 */
package com.galmera.cloud.power.module.activity.view.activity

internal class CollectionActionErrorCallback(private val listener: CollectionActionListener) : (String) -> Unit {
    override fun invoke(it: String) = listener.run { activity.showToast(it) }
}
