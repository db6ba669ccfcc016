/*
 * Keeps its text on one line, cutting the end with an ellipsis.
 */
package com.galmera.cloud.power.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 单行显示、超出以省略号结尾的文字
 */
class LineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Assigning mText also sets the shown text; reading it returns only what was assigned here,
     * not text set through setText.
     */
    var mText: String? = null
        set(value) {
            field = value
            text = value
        }

    init {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.END
    }
}
