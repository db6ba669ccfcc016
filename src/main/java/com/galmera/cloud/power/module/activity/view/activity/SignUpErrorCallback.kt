package com.galmera.cloud.power.module.activity.view.activity

internal class SignUpErrorCallback(private val listener: SignUpClickListener) : (String) -> Unit {
    /**
     * Closes the loading dialog that the sign-up tap opened and shows the error text as a toast.
     */
    override fun invoke(it: String) = listener.run {
        activity.mDialogHelper.dismissDialog()
        activity.showToast(it)
    }
}
