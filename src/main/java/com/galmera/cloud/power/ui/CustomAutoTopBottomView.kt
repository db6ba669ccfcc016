/*
 * Shows two stacked text views from an inflated layout, styled from XML attributes. The
 * constructor inflates the layout and reads the text, size and color for the top and bottom lines
 * into fields. onFinishInflate then switches to vertical orientation and pushes those fields into
 * the two TextViews through the public setters. The setters take no arguments and only re-apply
 * the stored values, looking each TextView up by id on every call.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.td.framework.expand.dp2px
import com.td.framework.expand.px2dp
import com.galmera.cloud.power.profile.R

open class CustomAutoTopBottomView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var topStr : String = ""
    /**
     * These defaults are replaced by initView, which runs in init after these initializers; sizes
     * are held in pixels.
     */
    private var topSize : Float = dp2px(this.context, 13).toFloat()
    private var topColor : Int = Color.parseColor("#0E1236")

    private var bottomStr : String = ""
    private var bottomSize : Float = dp2px(this.context, 13).toFloat()
    private var bottomColor : Int = Color.parseColor("#BEC2D2")

    private val mContext : Context = context!!

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_top_bottom_tv, this)
        // attrs must be non-null: the !! throws when the view is built in code without an
        // attribute set.
        initView(attrs!!)
    }

    private fun initView(attrs : AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.service_custom_top_bottom_txt)
        typedArray?.let {
            topStr = typedArray.getString(R.styleable.service_custom_top_bottom_txt_service_top_tv_str) ?: ""
            // getDimension returns pixels, falling back to 13 dp converted by dp2px when the
            // attribute is absent.
            topSize = typedArray.getDimension(R.styleable.service_custom_top_bottom_txt_service_top_tv_size, dp2px(context, 13).toFloat())
            topColor = typedArray.getColor(R.styleable.service_custom_top_bottom_txt_service_top_tv_color, Color.parseColor("#61697D"))

            bottomStr = typedArray.getString(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_str_r) ?: ""
            bottomSize = typedArray.getDimension(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_size_r, dp2px(context, 13).toFloat())
            bottomColor = typedArray.getColor(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_color_r, Color.parseColor("#BEC2D2"))
        }
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        // onFinishInflate runs only for XML inflation; an empty string leaves whatever text the
        // layout already holds.
        if (topStr.isNotEmpty()) {
            setTopTextStr()
        }
        if (bottomStr.isNotEmpty()) {
            setBottomTextStr()
        }

        //设置字号
        setTopTextSize()
        setBottomTextSize()

        //设置字体颜色
        setTopTextColor()
        setBottomTextColor()
    }

    fun setBottomTextColor() {
        val mBottomTv = findViewById<TextView>(R.id.mBottomTv)
        mBottomTv.setTextColor(bottomColor)
    }

    fun setTopTextColor() {
        val mTopTv = findViewById<TextView>(R.id.mTopTv)
        mTopTv.setTextColor(topColor)
    }

    fun setBottomTextSize() {
        val mBottomTv = findViewById<TextView>(R.id.mBottomTv)
        // textSize is read as sp, so the stored pixel size goes back through px2dp; toInt drops
        // any fraction before the conversion.
        mBottomTv.textSize = px2dp(context, bottomSize.toInt()).toFloat()
    }

    fun setTopTextSize() {
        val mTopTv = findViewById<TextView>(R.id.mTopTv)
        mTopTv.textSize = px2dp(context, topSize.toInt()).toFloat()
    }

    fun setBottomTextStr() {
        val mBottomTv = findViewById<TextView>(R.id.mBottomTv)
        mBottomTv.text = bottomStr
    }

    fun setTopTextStr() {
        val mTopTv = findViewById<TextView>(R.id.mTopTv)
        mTopTv.text = topStr
    }
}
