/*
 * Wraps a text entry with a running character counter capped at len, which is 300 by default. The
 * constructor inflates the layout and then installs a length filter and a text watcher, and
 * setLength replaces the filter when the cap changes. The watcher keeps totalLen in step with each
 * edit instead of reading the current text length.
 */
package com.galmera.cloud.power.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import com.galmera.cloud.power.information.R
import kotlinx.android.synthetic.main.information_sign_up_introduce_layout.view.*

/***
 * @desc ：集成中的关于介绍字段的view
 * */

class SignUpIntroduceView : SignUpView {
    private val mContext: Context
        get() = context

    @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.information_sign_up_introduce_layout, this)
        initListener()
    }

    private var totalLen: Int = 0
    private var len = 300

    @SuppressLint("SetTextI18n")
    private fun initListener() {

        // The filter is built from len at construction. A later setLength rebuilds it
        // along with the counter's maximum.
        mClearEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getLength()))
        mClearEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change adds the inserted characters minus the replaced ones: typing 3 new
            // characters gives +3, and replacing 2 characters with 1 gives -1.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                totalLen += count - before
                // Only an exact match with len shows the limit message, and the length filter
                // keeps the text from going past len.
                if (totalLen == len) {
                    mTextLenTv.text = "已到最大限制字符数无法输入"
                } else {
                    mTextLenTv.text = "已输入$totalLen/$len"
                }
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun setLength(len: Int) {
        this.len = len
        mClearEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(getLength()))
    }

    private fun getLength(): Int {
        return len
    }

    // Exposes the inner field so callers can read its text or set it in advance.
    val editText: EditText
        get() = mClearEditText
}
