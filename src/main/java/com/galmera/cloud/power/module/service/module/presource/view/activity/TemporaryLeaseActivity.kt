/*
 * Shows the shared resource list for the "BETA_SITE" type, which BaseResourceActivity uses for the
 * request, the adapter and the screen opened from an item; child-item clicks in the list do
 * nothing.
 */
package com.galmera.cloud.power.module.service.module.presource.view.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.entity.bean.PublicResourceBean

/**
 * desc   : 临租场地
 */
@Route(path = "/Service/TemporaryVenue")
class TemporaryLeaseActivity : BaseResourceActivity() {
    override fun getResourceType(): String = "BETA_SITE"

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: PublicResourceBean
    ) {
    }
}
