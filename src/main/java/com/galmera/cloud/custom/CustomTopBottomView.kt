/*
 * Shows two stacked texts in a vertical LinearLayout. The constructor inflates the pair of
 * TextViews and always reads attributes into fields, and onFinishInflate applies text, pixel sizes
 * and colors to them. Every setter is private, so only XML attributes decide the look.
 */
package com.galmera.cloud.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.galmera.cloud.candy.ui.R
import com.galmera.cloud.utils.DensityUtils

/**
 * 作用: 上下两行文本View
 */

class CustomTopBottomView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleInt:Int = 0
) : LinearLayout(context, attrs,defStyleInt) {


    /**
     * initView runs in every constructor and overwrites all of these, so the effective defaults
     * are the attribute fallbacks in initView, such as the 13 dp sizes, not these initializers.
     */
    private var topStr = ""
    private var topSize: Float = -1f
    private var bottomSize: Float = -1f
    private var topColor: Int = Color.parseColor("#0E1236")
    private var bottomColor: Int = Color.parseColor("#BEC2D2")
    private var bottomStr: String = ""
    private val mContext: Context = context!!

    constructor(context: Context?) : this(context, null)

    init {
        // Requires a non-null context, dereferenced with !!; attrs may be null.
        LayoutInflater.from(context).inflate(R.layout.layout_top_bottom_tv, this)
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Each attribute missing from attrs takes its fallback, and missing strings become empty
        // so that onFinishInflate can skip them.
        val ta = context.obtainStyledAttributes(
            attrs
            , R.styleable.service_custom_top_bottom_txt
        )
        topStr = ta.getString(R.styleable.service_custom_top_bottom_txt_service_top_tv_str) ?: ""
        topSize = ta.getDimension(
            R.styleable.service_custom_top_bottom_txt_service_top_tv_size,
            DensityUtils.dp2px(mContext, 13f).toFloat()
        )
        topColor = ta.getColor(
            R.styleable.service_custom_top_bottom_txt_service_top_tv_color,
            Color.parseColor("#61697D")
        )
        bottomStr =
            ta.getString(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_str_r) ?: ""
        bottomSize = ta.getDimension(
            R.styleable.service_custom_top_bottom_txt_service_bottom_tv_size_r,
            DensityUtils.dp2px(mContext, 13f).toFloat()
        )
        bottomColor = ta.getColor(
            R.styleable.service_custom_top_bottom_txt_service_bottom_tv_color_r,
            Color.parseColor("#BEC2D2")
        )
        ta.recycle()
    }

    override fun onFinishInflate() {
        // Runs as the last step of XML inflation. It forces vertical orientation over any XML
        // value and keeps a child's own text when the matching string is empty.
        super.onFinishInflate()
        orientation = VERTICAL
        if (topStr.isNotEmpty()) {
            setTopTextStr()
        }
        if(bottomStr.isNotEmpty()){
            setBottomTextStr()
        }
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
        // Like the bottom size, this is applied in raw pixels with no sp or dp conversion.
        findViewById<TextView>(R.id.mTopTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, topSize)
    }

    private fun setBottomTextStr() {
        findViewById<TextView>(R.id.mBottomTv).text = bottomStr
    }

    private fun setTopTextStr() {
        findViewById<TextView>(R.id.mTopTv).text = topStr

    }
}
