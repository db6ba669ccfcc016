/*
 * Shows a title TextView and a view with id mView from an inflated layout, styled from XML
 * attributes. The constructor reads the title text, color and size and the view's background
 * color. onFinishInflate applies them via the public setters, which callers can also use later
 * with their own values.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.galmera.cloud.power.information.R
import com.galmera.cloud.utils.DensityUtils

class DetailIndicatorView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable because getString returns null when the attribute is absent; onFinishInflate then
     * skips the title.
     */
    private var title_str : String? = ""
    private var title_size : Float = 16f
    private var title_color : Int = Color.parseColor("#0E1236")

    private var view_bg_color : Int = Color.parseColor("#5a77fb")
    private val mContext: Context
        get() = context

    init {
        LayoutInflater.from(context).inflate(R.layout.information_detail_recommend_text_layout, this)
        initView(attrs!!)
    }

    private fun initView(attrs : AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.information_DetailIndicatorViewLayout)
        typedArray?.let {
            title_str = typedArray.getString(R.styleable.information_DetailIndicatorViewLayout_information_title_str)
            // Color attributes fall back to the current field values, so the initializers above
            // serve as defaults.
            title_color = typedArray.getColor(R.styleable.information_DetailIndicatorViewLayout_information_title_color, title_color)
            // Size is stored in pixels; its fallback is 16 dp converted by DensityUtils, so the
            // field initializer of 16f is replaced whenever initView completes.
            title_size = typedArray.getDimension(R.styleable.information_DetailIndicatorViewLayout_information_title_size, DensityUtils.dp2px(mContext, 16f).toFloat())
            view_bg_color = typedArray.getColor(R.styleable.information_DetailIndicatorViewLayout_information_view_bg_color, view_bg_color)
        }
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        title_str?.let {
            if (it.isNotEmpty()) {
                setIndicatorTitle(it)
            }
        }
        setTitleTextColor(title_color)
        setTitleTextSize(title_size)
        setViewColor(view_bg_color)
    }

    fun setTitleTextColor(titleColor: Int) {
        val mIndicatorTitleTv = findViewById<TextView>(R.id.mIndicatorTitleTv)
        mIndicatorTitleTv.setTextColor(titleColor)
    }

    fun setTitleTextSize(titleSize : Float) {
        val mIndicatorTitleTv = findViewById<TextView>(R.id.mIndicatorTitleTv)
        // Expects a pixel value: it is converted with DensityUtils.px2dp before being set as
        // textSize, which reads it as sp.
        mIndicatorTitleTv.textSize = DensityUtils.px2dp(mContext, titleSize).toFloat()
    }

    fun setViewColor(color: Int) {
        findViewById<View>(R.id.mView).setBackgroundColor(color)
    }

    fun setIndicatorTitle(title: String) {
        findViewById<TextView>(R.id.mIndicatorTitleTv).text = title
    }
}
