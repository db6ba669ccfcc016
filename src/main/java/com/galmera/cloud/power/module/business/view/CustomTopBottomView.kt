/*
 * A compound LinearLayout that inflates a two-TextView layout and lets XML attributes set each
 * line's text, size and colour. The property defaults are assigned first. The init block then
 * inflates the children and, when attributes exist, overwrites those defaults from the styled
 * attributes. onFinishInflate pushes the stored values onto mTopTv and mBottomTv, and the public
 * setters change the text afterwards.
 */
package com.galmera.cloud.power.module.business.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.td.framework.expand.dp2px
import com.galmera.cloud.power.business.R

class CustomTopBottomView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var topStr = ""
    /**
     * These defaults match the fallbacks in initView, so a missing attribute gives the same size
     * and colour as having no attributes at all.
     */
    private var topSize = this.context.dp2px(13).toFloat()
    private var topColor = resources.getColor(R.color.thirdLvColor)
    private var bottomStr = ""
    private var bottomSize = this.context.dp2px(13).toFloat()
    private var bottomColor = resources.getColor(R.color.firstLvColor)

    init {
        // Inflating with this as root adds the two TextViews as children, which every later
        // findViewById call relies on.
        LayoutInflater.from(context).inflate(R.layout.business_top_bottom_tv, this)
        if (attrs != null) {
            initView(attrs)
        }
    }

    private fun initView(attrs: AttributeSet) {
        val mTypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.service_custom_top_bottom_txt)

        topStr = mTypedArray.getString(R.styleable.service_custom_top_bottom_txt_service_top_tv_str) ?: ""
        // getDimension returns pixels, so a value like 16sp arrives already converted.
        topSize = mTypedArray.getDimension(R.styleable.service_custom_top_bottom_txt_service_top_tv_size, context.dp2px(13).toFloat())
        topColor = mTypedArray.getColor(R.styleable.service_custom_top_bottom_txt_service_top_tv_color, resources.getColor(R.color.thirdLvColor))
        bottomStr = mTypedArray.getString(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_str) ?: ""
        bottomSize = mTypedArray.getDimension(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_size, context.dp2px(13).toFloat())
        bottomColor = mTypedArray.getColor(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_color, resources.getColor(R.color.firstLvColor))
        // The TypedArray has to be recycled once it is read; recycle returns Unit, so this is just
        // an ordinary call.
        return mTypedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Orientation is forced to vertical after inflation, so the top view stacks above the
        // bottom one whatever the XML set.
        this.orientation = VERTICAL
        // An empty string skips the call and leaves whatever text the inflated layout already
        // holds.
        if (topStr.isNotEmpty()) {
            setTopTextStr(topStr)
        }
        if (bottomStr.isNotEmpty()) {
            setBottomTextStr(bottomStr)
        }
        // Size and colour are always applied, using the defaults when no attribute was given.
        setTopTextSize()
        setBottomTextSize()
        setTopTextColor()
        setBottomTextColor()
    }

    private fun setBottomTextColor() {
        findViewById<TextView>(R.id.mBottomTv).setTextColor(bottomColor)
    }

    private fun setTopTextColor() {
        findViewById<TextView>(R.id.mTopTv).setTextColor(topColor)
    }

    private fun setBottomTextSize() {
        // The pixel size is applied in pixels.
        findViewById<TextView>(R.id.mBottomTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomSize)
    }

    private fun setTopTextSize() {
        findViewById<TextView>(R.id.mTopTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, topSize)
    }

    /**
     * Can be called any time after construction, because the children exist from init onward.
     */
    fun setBottomTextStr(string: String) {
        findViewById<TextView>(R.id.mBottomTv).text = string
    }

    fun setTopTextStr(string: String) {
        findViewById<TextView>(R.id.mTopTv).text = string
    }
}
