/*
 * Shows a money amount: whenever its text changes, it reparses the text as a Double and rewrites
 * it with a grouped two-decimal pattern. It can also switch between a hint font size for empty
 * text and a normal size otherwise. The constructor reads both switches and both sizes from XML
 * attributes, then applies them once to the initial text, and onTextChanged reapplies them on
 * every later change.
 */
package com.galmera.cloud.money_tv

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.galmera.cloud.candy.ui.R
import java.text.DecimalFormat

class MoneyTextView : AppCompatTextView, TextWatcher {
    private var mFormatFlag: Boolean = true //格式化标志，默认进行格式化处理
    private var mPattern: String = ",##0.00"
    private var mDf: DecimalFormat? = null
    private var mHintSize = 14F // Text.length == 0 时的文字字体大小
    private var mNormalSize = 16F // 正常状态下字体大小
    private var mDifferentFlag = false //是否根据文字是否为空切换不同字体大小

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Throws if context is null; each attribute falls back to the field's current default when it
     * is not set in XML.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        val ta = context!!.obtainStyledAttributes(attrs, R.styleable.MoneyTextView)
        mFormatFlag = ta.getBoolean(R.styleable.MoneyTextView_formatFlag, mFormatFlag)
        mDifferentFlag = ta.getBoolean(R.styleable.MoneyTextView_differentFlag, mDifferentFlag)
        mHintSize = ta.getFloat(R.styleable.MoneyTextView_hintSize, mHintSize)
        mNormalSize = ta.getFloat(R.styleable.MoneyTextView_normalSize, mNormalSize)
        ta.recycle()
        showDiff()
        formatNumStr()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        showDiff()
        formatNumStr()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    private fun showDiff() {
        // Sizes are in sp; when the two sizes are equal, switching would change nothing, so it
        // returns early.
        if (!mDifferentFlag || mNormalSize == mHintSize) return
        if (text != null && text.length == 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mHintSize)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize)
        }
    }

    /**
     * 进行金额格式化处理
     */
    private fun formatNumStr() {
        if (mFormatFlag) {
            try {
                // Empty or non-numeric text throws here, so the catch logs and the text stays as
                // it is. For example, "1234.5" becomes "1,234.50" under a locale with comma
                // grouping and dot decimals.
                val n: Double? = text?.toString()?.toDouble()
                mDf = DecimalFormat(mPattern)
                val formatted = mDf?.format(n)
                // setText 会再次回调 onTextChanged，内容不变时不再回写
                if (formatted != text?.toString()) {
                    setText(formatted)
                }
            } catch (e: Exception) {
                Log.e("error", "it is not a num str")
            }
        }
    }
}
