/*
 * Shows the shared resource list for the "ADVERTISMENT_SITE" type, which BaseResourceActivity
 * sends with each request and gives to the adapter; child-item clicks in the list do nothing here.
 */
package com.galmera.cloud.power.module.service.module.presource.view.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.entity.bean.PublicResourceBean

@Route(path = "/Service/AdvertisementMain")
class AdvertisementActivity : BaseResourceActivity() {
    override fun getResourceType(): String = "ADVERTISMENT_SITE"

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: PublicResourceBean
    ) {
    }
}
