/*
 * Forwards each view click straight to the wrapped function by delegation.
 */
package com.galmera.cloud.power.module.home.view.fragment

import android.view.View

internal class HeadMenuItemClickListener(
    private val function: (View) -> Unit
) : (View) -> Unit by function
