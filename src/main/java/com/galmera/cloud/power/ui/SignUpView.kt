/*
 * Base row for the sign-up fields: it holds per-field metadata and looks up views by id, and each
 * subclass layout must supply those ids.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.information.R

/***
 * @desc：基类
 * */

open class SignUpView : LinearLayout {

    /**
     * The setter looks up mStarFlagTv, so it should run only after the subclass has inflated its
     * layout.
     */
    var need: Boolean = true
        set(value) {
            field = value
            findViewById<TextView>(R.id.mStarFlagTv).visibilityOrGone(value)
        }

    /**
     * rex, fieldId and fieldValue are plain holders, and nothing in these files reads them.
     */
    var rex: String? = ""

    var fieldId: Int = 0

    var fieldValue: String = ""

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    val titleTextView: TextView
        get() = findViewById(R.id.mTitleTv)

    val contentTextView: TextView
        get() = findViewById(R.id.mContentTv)

}
