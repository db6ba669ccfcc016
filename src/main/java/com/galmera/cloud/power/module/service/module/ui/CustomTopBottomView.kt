/*
 * Shows two stacked text views, a top label and a bottom value, inside a vertical LinearLayout.
 * XML attributes are copied into private fields, with 13dp size defaults, and onFinishInflate
 * applies them through the public setters. Those setters take no arguments and reapply the stored
 * fields, so calling them later only restores the configured text, size and color.
 */
package com.galmera.cloud.power.module.service.module.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.td.framework.expand.dp2px
import com.td.framework.expand.px2dp
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_top_bottom_tv.view.*

/**
 * 自定义上下2个的TextView
 *
 */
class CustomTopBottomView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    private var topStr = ""
    // The defaults are pixel values from dp2px, matching the pixels getDimension returns for a
    // given attribute, so both are later applied as pixels.
    private var topSize = this.context.dp2px(13).toFloat()
    private var topColor = resources.getColor(R.color.thirdLvColor)

    private var bottomStr = ""
    private var bottomSize = this.context.dp2px(13).toFloat()
    private var bottomColor = resources.getColor(R.color.firstLvColor)

    init {
        LayoutInflater.from(context).inflate(R.layout.service_top_bottom_tv, this)
        // attrs may be null when the view is created in code. Values are stored now and applied in onFinishInflate, once
        // the children exist.
        attrs?.let { initView(attrs = it) }
    }

    private fun initView(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.service_custom_top_bottom_txt)
        // getString returns null for an absent attribute; the empty-string fallback makes
        // onFinishInflate skip setting that text.
        topStr = array.getString(R.styleable.service_custom_top_bottom_txt_service_top_tv_str) ?: ""
        topSize = array.getDimension(R.styleable.service_custom_top_bottom_txt_service_top_tv_size, context.dp2px(13).toFloat())
        topColor = array.getColor(R.styleable.service_custom_top_bottom_txt_service_top_tv_color, resources.getColor(R.color.thirdLvColor))

        bottomStr = array.getString(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_str) ?: ""
        bottomSize = array.getDimension(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_size, context.dp2px(13).toFloat())
        bottomColor = array.getColor(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_color, resources.getColor(R.color.firstLvColor))
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Forces vertical stacking after inflation, overriding any orientation given in XML.
        this.orientation = VERTICAL
        if(topStr.isNotEmpty())
            setTopTextStr()

        if(bottomStr.isNotEmpty())
            setBottomTextStr()

        // Sizes and colors are always applied, using the defaults when no attribute was given.
        setTopTextSize()
        setBottomTextSize()

        setTopTextColor()
        setBottomTextColor()

    }

    fun setBottomTextColor() {
        mBottomTv.setTextColor(bottomColor)
    }

    fun setTopTextColor() {
        mTopTv.setTextColor(topColor)
    }

    fun setBottomTextSize() {
        // The pixel size is applied directly in pixels. For example, 13dp at density 2
        // is 26px, which is applied as 26px.
        mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomSize)
    }

    fun setTopTextSize() {
        // Applied in raw pixels, unlike CommonItemLayout, which converts its size and sets it as
        // sp.
        mTopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topSize)
    }

    fun setBottomTextStr() {
        mBottomTv.text = bottomStr
    }

    open fun setTopTextStr() {
        mTopTv.text = topStr
    }
}
