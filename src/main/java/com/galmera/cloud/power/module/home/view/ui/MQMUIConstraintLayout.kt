/*
 * A constraint layout that gives itself a fixed rounded corner and shadow as soon as it is built.
 */
package com.galmera.cloud.power.module.home.view.ui

import android.content.Context
import android.util.AttributeSet

import com.galmera.cloud.qmui.QMUIConstraintLayout
import com.galmera.cloud.utils.DensityUtils

@Deprecated("")
class MQMUIConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : QMUIConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The radius and shadow sizes are given in dp (8 and 10) and converted to pixels for the
        // device's density; the third value is passed as is.
        setRadiusAndShadow(DensityUtils.dp2px(context, 8f), DensityUtils.dp2px(context, 10f), .3f)
    }
}
