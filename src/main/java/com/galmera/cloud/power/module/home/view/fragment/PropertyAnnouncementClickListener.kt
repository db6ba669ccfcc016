/*
 * Click callback that ignores the clicked view and opens the property announcement list through
 * the router.
 */
package com.galmera.cloud.power.module.home.view.fragment

import android.view.View
import com.td.framework.global.router.RouterHelper

internal object PropertyAnnouncementClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        RouterHelper.navigationActivity("/Message/PropertyAnnouncementList")
    }
}
