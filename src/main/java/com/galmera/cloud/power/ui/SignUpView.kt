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

    var need: Boolean = true
        set(value) {
            field = value
            // Looked up in the subclass's inflated layout each time, so this has an effect only
            // after that layout is inflated.
            findViewById<TextView>(R.id.mStarFlagTv).visibilityOrGone(value)
        }

    /**
     * Only stored by setRex. Nothing here reads it.
     */
    private var rexRule: String = ""

    var fieldId: Int = 0

    var fieldValue: String = ""

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    fun getTitleTextView(): TextView {
        return findViewById(R.id.mTitleTv)
    }

    fun getContentTextView(): TextView {
        return findViewById(R.id.mContentTv)
    }

    fun setRex(rexRule: String) {
        this.rexRule = rexRule
    }
}
