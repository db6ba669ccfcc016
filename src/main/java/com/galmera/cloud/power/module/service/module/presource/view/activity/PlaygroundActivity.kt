/*
 * Shows the shared resource list for the "ATHLETIC_GROUND" type, which BaseResourceActivity uses
 * for the request, the adapter and the screen opened from an item; child-item clicks do nothing.
 */
package com.galmera.cloud.power.module.service.module.presource.view.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.entity.bean.PublicResourceBean

/**
 * desc   : 活动场地
 */
@Route(name = "活动场地", path = "/Service/Playground")
class PlaygroundActivity : BaseResourceActivity() {

    override fun getResourceType(): String = "ATHLETIC_GROUND"

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: PublicResourceBean
    ) {
    }
}
