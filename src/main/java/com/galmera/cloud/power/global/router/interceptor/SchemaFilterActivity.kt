/*
 * Acts as a pass-through link screen: the launching intent's data URI is parsed by RouterParse
 * into a target and extras, which are opened.
 */
package com.galmera.cloud.power.global.router.interceptor

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.power.utils.RouterParse

class SchemaFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.toString()?.let { uri ->
            RouterParse.parseWebUrl(uri)?.let {
                navigationActivityFromPair(
                    this,
                    it.first,
                    *it.second
                )
            }
        }
        // Runs even when the URI is missing or unparsed, so the screen never lingers.
        finish()
    }
}
