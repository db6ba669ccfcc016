/*
 * Closes the dialog through the helper, then passes the parsed state to isShareCollectionGo with
 * true.
 */
package com.galmera.cloud.power.module.activity.view.activity

internal class ShareCollectionSuccessCallback(private val listener: ShareCollectionClickListener) : (String) -> Unit {
    override fun invoke(it: String) = listener.run {
        activity.mDialogHelper.dismissDialog()
        activity.isShareCollectionGo(it.toInt(), true)
    }
}
