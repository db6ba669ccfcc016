/*
 * Opens the "/Park/ChnstoneRecognition" route as a page from the pay-H5 base. The page address is
 * the face-recognition path joined to the configured request URL, which is first cut down to its
 * first two colon-separated parts.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.park.R

@Route(path = "/Park/ChnstoneRecognition")
class ChnstoneRecognitionActivity : BasePayH5Activity() {

    override fun initContentView() {
        setContentView(inflateView(R.layout.activity_chnstone_recognition))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep only scheme and host of the request URL (drops the port part)
        intent.putExtra(
            "intent_data_key",
            (if (PowerAppConstant.REQUEST_URL.contains(":")) PowerAppConstant.REQUEST_URL.split(':')[0] + ":" + PowerAppConstant.REQUEST_URL.split(':')[1] else PowerAppConstant.REQUEST_URL) +
                    "/chnstone-wx-h5/face"
        )
        setToolBarTitle("")

    }

}
