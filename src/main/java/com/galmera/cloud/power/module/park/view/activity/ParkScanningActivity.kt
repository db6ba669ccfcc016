/*
 * Hosts a QR capture fragment inside a container view, offers a text toggle for the camera light,
 * and hands the decode outcome back to the caller. The fragment is given its layout arguments and
 * its analyze callback before the transaction commits it. On success or failure the callback puts
 * `RESULT_TYPE` and `RESULT_STRING` into the result extras, sets the result and finishes. Both
 * outcomes report `Activity.RESULT_OK`, so callers must read `RESULT_TYPE` to tell them apart.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.galmera.cloud.power.park.R

class ParkScanningActivity : TDBaseActivity() {

    /**
     * Lazy, so the one instance that receives arguments and the callback is the same one placed in
     * the container.
     */
    private val captureFragment: CaptureFragment by lazy { CaptureFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.park_activity_park_scanning)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        StatusBarUtil.setTranslucentForImageView(this,0,findViewById<RelativeLayout>(R.id.mToolbarBackgroundRl))
        StatusBarModeUtil.StatusBarLightMode(this)
        // Arguments and callback go in before `replace` so the fragment has them when it attaches.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.park_q_code_camera)
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()
        //点击切换闪光灯
        val mLightTv = findViewById<TextView>(R.id.mLightTv)
        mLightTv.setDelayOnClickListener {
            // `isLight` is tracked only in this activity and starts false, so the first tap turns
            // the light on and the text then names the next action.
            if (isLight) {
                CodeUtils.isLightEnable(false)
                mLightTv.text="轻触点亮"
            } else {
                CodeUtils.isLightEnable(true)
                mLightTv.text="轻触关闭"
            }
            isLight=!isLight
        }
    }

    /**
     * Initialized when the object is constructed, so it is already false before `onCreate`
     * registers the click listener.
     */
    private var isLight:Boolean = false

    /**
     * Fires once per decode attempt; either branch finishes the activity, so the result is
     * delivered only once.
     */
    internal var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS)
            bundle.putString(CodeUtils.RESULT_STRING, result)
            resultIntent.putExtras(bundle)
            this@ParkScanningActivity.setResult(Activity.RESULT_OK, resultIntent)
            this@ParkScanningActivity.finish()
        }

        override fun onAnalyzeFailed() {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED)
            // On failure `RESULT_STRING` is still written, so callers reading it do not get a
            // missing extra.
            bundle.putString(CodeUtils.RESULT_STRING, "")
            resultIntent.putExtras(bundle)
            // Failure also returns `RESULT_OK`; only the `RESULT_FAILED` type in the bundle marks
            // it.
            this@ParkScanningActivity.setResult(Activity.RESULT_OK, resultIntent)
            this@ParkScanningActivity.finish()
        }
    }

}
